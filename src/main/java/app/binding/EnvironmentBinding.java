package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;

/**
 * The views of view_environment: a root, b altitude_label, c altitude_picker, d textView,
 * e water_label, f water_picker.
 */
public final class EnvironmentBinding {
    public final FrameLayout a;
    public final DBLabel b;
    public final DBPickerView c;
    public final TextView d;
    public final DBLabel e;
    public final DBPickerView f;

    public EnvironmentBinding(FrameLayout a, DBLabel b, DBPickerView c, TextView d, DBLabel e, DBPickerView f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
