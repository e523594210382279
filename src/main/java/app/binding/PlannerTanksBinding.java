/*
 * Holds nine final view references of the tanks page, set once in the constructor. They are two
 * buttons, a TanksEditView, a picker with its pickerView layout, a recycler view, the tableView
 * and footerView layouts, and a title text.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.tanks.TanksEditView;

/**
 * The views of view_planner_edit_tanks.
 */
public final class PlannerTanksBinding {
    public final AppCompatButton buttonNewTank;
    public final AppCompatButton buttonOrderBy;
    public final TanksEditView editTankView;
    public final LinearLayout footerView;
    public final DBPickerView picker;
    public final LinearLayout pickerView;
    public final RecyclerView recyclerview;
    public final ConstraintLayout tableView;
    public final TextView titleText;

    /**
     * Parameters are in alphabetical order; footerView and pickerView are both LinearLayouts and
     * the two buttons share a type, so swapped arguments compile unnoticed.
     */
    public PlannerTanksBinding(AppCompatButton buttonNewTank, AppCompatButton buttonOrderBy, TanksEditView editTankView,
            LinearLayout footerView, DBPickerView picker, LinearLayout pickerView, RecyclerView recyclerview,
            ConstraintLayout tableView, TextView titleText) {
        this.buttonNewTank = buttonNewTank;
        this.buttonOrderBy = buttonOrderBy;
        this.editTankView = editTankView;
        this.footerView = footerView;
        this.picker = picker;
        this.pickerView = pickerView;
        this.recyclerview = recyclerview;
        this.tableView = tableView;
        this.titleText = titleText;
    }
}
