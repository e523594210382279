package app.ui;

import com.valneto.si.deeptools.elements.DBLabel;

/**
 * Callbacks for a label being dismissed or switched on or off.
 */
public interface LabelListener {
    void onLabelDismissed(DBLabel dBLabel);

    void onLabelToggled(DBLabel dBLabel, boolean z);
}
