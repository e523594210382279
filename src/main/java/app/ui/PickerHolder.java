/*
 * Bridges a NumberPicker value change to a DBPickerView. It has the view rebuild its value from
 * its pickers, then passes the view to its PickerListener if one is set.
 */
package app.ui;

import com.valneto.si.deeptools.elements.DBPickerView;

import com.shawnlin.numberpicker.NumberPicker;

public final class PickerHolder implements NumberPicker.OnValueChangeListener {
    public final int index;
    public final DBPickerView picker;

    public PickerHolder(DBPickerView picker, int index) {
        this.index = index;
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        // The old and new numbers are ignored. The view recomputes its value from all of its
        // pickers, so the listener sees the combined result.
        this.picker.updateValueFromPickers();
        if (this.picker.listener != null) {
            this.picker.listener.onPickerChanged(this.picker);
        }
    }
}
