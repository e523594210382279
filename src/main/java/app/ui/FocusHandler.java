package app.ui;

import android.view.View;

import com.valneto.si.deeptools.elements.GaugeView;

import app.checks.KotlinChecks;
import editing.TapTarget;
import editing.ValueEditor;

public final class FocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 0: the gauge view stops editing on focus loss. Kind 1: the editor commits its current
     * value on any focus change, gain or loss. Otherwise the tap target records focus and, on
     * loss, is deactivated and disarmed.
     */
    @Override
    public final void onFocusChange(View view, boolean z) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                GaugeView gaugeView = (GaugeView) obj;
                KotlinChecks.checkNotNullParameter(gaugeView, "this$0");
                if (!z) {
                    gaugeView.setEditing(false);
                }
                return;
            case 1:
                ValueEditor valueEditor = (ValueEditor) obj;
                valueEditor.commit(valueEditor.readValue());
                return;
            default:
                TapTarget tapTarget = (TapTarget) obj;
                tapTarget.hasFocus = z;
                tapTarget.onFocusChanged();
                if (!z) {
                    tapTarget.setActive(false);
                    tapTarget.armed = false;
                    return;
                }
                return;
        }
    }
}
