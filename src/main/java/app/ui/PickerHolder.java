package app.ui;

import com.valneto.si.deeptools.elements.DBPickerView;

import wheel.WheelPickerCallback;

/**
 * Pairs a picker view with its index as a wheel picker callback.
 */
public final class PickerHolder implements WheelPickerCallback {
    public final int index;
    public final DBPickerView picker;

    public PickerHolder(DBPickerView dBPickerView, int i) {
        this.index = i;
        this.picker = dBPickerView;
    }
}
