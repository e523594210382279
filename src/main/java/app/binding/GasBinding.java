/*
 * Holds final references to four DBPickerViews and two TextViews, each set once in the
 * constructor.
 */
package app.binding;

import android.widget.TextView;

import com.valneto.si.deeptools.elements.DBPickerView;

/**
 * The gas consumption tool's four pickers and its two result texts.
 */
public final class GasBinding {
    public final DBPickerView depthPicker;
    public final DBPickerView tankPicker;
    public final TextView textRmv;
    public final TextView textSac;
    public final DBPickerView timePicker;
    public final DBPickerView usedPicker;

    /**
     * Parameters are in alphabetical order, and pickers and texts share types, so a swapped pair
     * compiles and only shows as the wrong picker or text being read.
     */
    public GasBinding(DBPickerView depthPicker, DBPickerView tankPicker, TextView textRmv, TextView textSac, DBPickerView timePicker, DBPickerView usedPicker) {
        this.depthPicker = depthPicker;
        this.tankPicker = tankPicker;
        this.textRmv = textRmv;
        this.textSac = textSac;
        this.timePicker = timePicker;
        this.usedPicker = usedPicker;
    }
}
