/*
 * Handles the keyboard action key for two editors, chosen by kind. Kind 0 treats owner as a
 * GaugeView and ends its editing on Next or Done. Any other kind treats owner as a
 * PlannerEditPlanView and copies the typed text into the edited dive's name. onEditorAction
 * returns false in every case, so the text view's default action handling still runs.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valneto.si.deeptools.elements.GaugeView;

import app.fonts.AppState;
import app.fonts.BaseDiveView;
import app.fonts.DiveToolbar;
import app.checks.KotlinChecks;
import app.dive.Dive;
import app.planner.PlannerEditPlanView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Decides how owner is cast in onEditorAction; an owner of the other type throws
     * ClassCastException.
     */
    public final int kind;
    public final ViewGroup owner;

    public EditorActionHandler(ViewGroup owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ViewGroup viewGroup = this.owner;
        Dive dive;
        String name;
        String newName;
        if (this.kind != 0) {
            PlannerEditPlanView plannerEditPlanView = (PlannerEditPlanView) viewGroup;
            KotlinChecks.checkNotNullParameter(plannerEditPlanView, "this$0");
            // This branch runs for every action id, not only Done, and always hides the cursor
            // first.
            plannerEditPlanView.binding.editText.setCursorVisible(false);
            // The rename is skipped when there is no edit view or the edit view has no dive.
            if (!(plannerEditPlanView.editView == null || plannerEditPlanView.getEditView().getDive() == null)) {
                dive = plannerEditPlanView.getEditView().getDive();
                KotlinChecks.checkNotNull(dive);
                // The old name is kept so the code can tell whether the edit changed anything.
                name = dive.diveName;
                dive = plannerEditPlanView.getEditView().getDive();
                KotlinChecks.checkNotNull(dive);
                newName = plannerEditPlanView.binding.editText.getText().toString();
                KotlinChecks.checkNotNullParameter(newName, "<set-?>");
                dive.diveName = newName;
                plannerEditPlanView.refreshSlateText();
                dive = plannerEditPlanView.getEditView().getDive();
                KotlinChecks.checkNotNull(dive);
                // Only a real change marks the dive as new, rebuilds the main activity's toolbar
                // buttons from the edit view and notifies listeners. Retyping the same name does
                // none of this.
                if (!KotlinChecks.areEqual(name, dive.diveName)) {
                    plannerEditPlanView.getEditView().setNewDive(true);
                    BaseDiveView baseDiveView = AppState.getMainActivity().diveView;
                    if (baseDiveView != null) {
                        DiveToolbar toolBar = baseDiveView.getToolBar();
                        if (toolBar != null) {
                            toolBar.setButtons(plannerEditPlanView.getEditView().getToolbarButtons());
                        }
                    }
                    plannerEditPlanView.getEditView().notifyDiveChanged();
                }
            }
        } else {
            GaugeView gaugeView = (GaugeView) viewGroup;
            KotlinChecks.checkNotNullParameter(gaugeView, "this$0");
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                gaugeView.setEditing(false);
            }
        }
        return false;
    }
}
