/*
 * Holds final references to a new-point button, depth, gas and time pickers and a recycler view,
 * set once in the constructor.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.elements.DBPickerView;

/**
 * The views of view_planner_edit_points.
 */
public final class PlannerPointsBinding {
    public final AppCompatButton buttonNewPoint;
    public final DBPickerView depthPicker;
    public final DBPickerView gasPicker;
    public final RecyclerView recyclerview;
    public final DBPickerView timePicker;

    /**
     * Parameters are in alphabetical order; the three pickers share a type, so swapping them still
     * compiles.
     */
    public PlannerPointsBinding(AppCompatButton buttonNewPoint, DBPickerView depthPicker, DBPickerView gasPicker, RecyclerView recyclerview, DBPickerView timePicker) {
        this.buttonNewPoint = buttonNewPoint;
        this.depthPicker = depthPicker;
        this.gasPicker = gasPicker;
        this.recyclerview = recyclerview;
        this.timePicker = timePicker;
    }
}
