/*
 * Holds the views of the ToolsBestNxView layout in final fields, each set once by the constructor.
 */
package binding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.TankView;

/**
 * Views of view_tools_bestnx (ToolsBestNxView); the layout's root is held twice, as rootView and
 * root.
 */
public final class ToolsBestNxBinding {
    /**
     * rootView and root come from separate parameters; they refer to one view only when the caller
     * passes the same layout for both.
     */
    public final ConstraintLayout rootView;
    public final DBPickerView depthPicker;
    public final DBPickerView ppo2Picker;
    public final ScrollView scrollBar;
    public final TankView tankView;
    public final TextView textDescription;
    public final TextView textResult;
    public final ConstraintLayout root;

    /**
     * The two pickers share a type, as do the two text views and the two layouts, so swapped
     * arguments compile unnoticed; the order must follow the fields.
     */
    public ToolsBestNxBinding(ConstraintLayout rootView, DBPickerView depthPicker, DBPickerView ppo2Picker,
            ScrollView scrollBar, TankView tankView, TextView textDescription, TextView textResult,
            ConstraintLayout root) {
        this.rootView = rootView;
        this.depthPicker = depthPicker;
        this.ppo2Picker = ppo2Picker;
        this.scrollBar = scrollBar;
        this.tankView = tankView;
        this.textDescription = textDescription;
        this.textResult = textResult;
        this.root = root;
    }
}
