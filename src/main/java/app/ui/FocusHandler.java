/*
 * Routes focus changes to one of three targets, chosen by kind. Kind 0 ends a GaugeView's editing
 * when focus is lost. Kind 1 commits a ValueEditor's current value. Any other kind updates a
 * TapTarget's focus state.
 */
package app.ui;

import android.view.View;

import com.valneto.si.deeptools.elements.GaugeView;

import app.checks.KotlinChecks;
import editing.TapTarget;
import editing.ValueEditor;

public final class FocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                GaugeView gaugeView = (GaugeView) obj;
                KotlinChecks.checkNotNullParameter(gaugeView, "this$0");
                if (!hasFocus) {
                    gaugeView.setEditing(false);
                }
                return;
            case 1:
                ValueEditor valueEditor = (ValueEditor) obj;
                // Runs both when focus is gained and when it is lost.
                valueEditor.commit(valueEditor.readValue());
                return;
            default:
                TapTarget tapTarget = (TapTarget) obj;
                tapTarget.hasFocus = hasFocus;
                tapTarget.onFocusChanged();
                // On focus loss the target is deactivated and disarmed, so the next tap in
                // TouchHandler starts a fresh double-tap sequence.
                if (!hasFocus) {
                    tapTarget.setActive(false);
                    tapTarget.armed = false;
                    return;
                }
                return;
        }
    }
}
