/*
 * Holds six final view references set once by the constructor: a FrameLayout root, an altitude
 * label and picker, a water label and picker, and a TextView.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;

/**
 * The views of view_environment.
 */
public final class EnvironmentBinding {
    public final FrameLayout root;
    public final DBLabel altitudeLabel;
    public final DBPickerView altitudePicker;
    public final TextView textView;
    public final DBLabel waterLabel;
    public final DBPickerView waterPicker;

    /**
     * root comes first and the rest follow in alphabetical order; the two pickers and the two
     * labels share types, so swapping them still compiles.
     */
    public EnvironmentBinding(FrameLayout root, DBLabel altitudeLabel, DBPickerView altitudePicker, TextView textView,
            DBLabel waterLabel, DBPickerView waterPicker) {
        this.root = root;
        this.altitudeLabel = altitudeLabel;
        this.altitudePicker = altitudePicker;
        this.textView = textView;
        this.waterLabel = waterLabel;
        this.waterPicker = waterPicker;
    }
}
