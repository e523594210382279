/*
 * Holds final view references of the new-dive layout, set once by a six-argument constructor that
 * fills seven fields.
 */
package app.binding;

import android.widget.LinearLayout;

import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;

/**
 * Views of view_divelog_new. dateItem is the date label, the same view as labelDate.
 */
public final class NewDiveBinding {
    public final DBLabel labelDate;
    public final DBLabel dateItem;
    public final DBLabel labelDiveTime;
    public final DBLabel labelMaxDepth;
    public final DBLabel labelTime;
    public final DBPickerView picker;
    public final LinearLayout pickerView;

    public NewDiveBinding(DBLabel labelDate, DBLabel labelDiveTime, DBLabel labelMaxDepth,
                          DBLabel labelTime, DBPickerView picker, LinearLayout pickerView) {
        this.labelDate = labelDate;
        // dateItem gets the same object as labelDate, so there is no separate view, and a change
        // made through one name shows under the other.
        this.dateItem = labelDate;
        this.labelDiveTime = labelDiveTime;
        this.labelMaxDepth = labelMaxDepth;
        this.labelTime = labelTime;
        this.picker = picker;
        this.pickerView = pickerView;
    }
}
