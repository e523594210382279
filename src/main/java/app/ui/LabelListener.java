package app.ui;

import com.valneto.si.deeptools.elements.DBLabel;

/**
 * Callbacks for a label being clicked or switched on or off.
 */
public interface LabelListener {
    void onLabelClicked(DBLabel label);

    void onLabelToggled(DBLabel label, boolean on);
}
