/*
 * Called by PickerHolder with the DBPickerView once its value has been rebuilt from its pickers.
 */
package app.ui;

import com.valneto.si.deeptools.elements.DBPickerView;

public interface PickerListener {
    void onPickerChanged(DBPickerView picker);
}
