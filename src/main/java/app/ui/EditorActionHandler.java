package app.ui;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valneto.si.deeptools.elements.GaugeView;

import app.fonts.AppState;
import app.fonts.BaseDiveView;
import app.fonts.DiveToolbar;
import app.checks.KotlinChecks;
import app.dive.Dive;
import app.planner.PlannerEditPlanView;

/**
 * Kind 0 serves a GaugeView. Any other value serves a PlannerEditPlanView.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final ViewGroup owner;

    public EditorActionHandler(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.owner = viewGroup;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        ViewGroup viewGroup = this.owner;
        Dive dive;
        String name;
        String obj;
        if (this.kind != 0) {
            PlannerEditPlanView plannerEditPlanView = (PlannerEditPlanView) viewGroup;
            KotlinChecks.checkNotNullParameter(plannerEditPlanView, "this$0");
            plannerEditPlanView.binding.editText.setCursorVisible(false);
            // Both the edit view and its dive must exist. Otherwise only the cursor is hidden.
            if (!(plannerEditPlanView.editView == null || plannerEditPlanView.getEditView().getDive() == null)) {
                dive = plannerEditPlanView.getEditView().getDive();
                KotlinChecks.checkNotNull(dive);
                // The old name is captured before the text overwrites it, for the change check
                // below.
                name = dive.diveName;
                dive = plannerEditPlanView.getEditView().getDive();
                KotlinChecks.checkNotNull(dive);
                obj = plannerEditPlanView.binding.editText.getText().toString();
                KotlinChecks.checkNotNullParameter(obj, "<set-?>");
                dive.diveName = obj;
                plannerEditPlanView.refreshSlateText();
                dive = plannerEditPlanView.getEditView().getDive();
                KotlinChecks.checkNotNull(dive);
                // Only a real rename marks the dive new, refreshes toolbar buttons and notifies.
                // The slate text is refreshed either way.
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
            // 5 and 6 are IME_ACTION_NEXT and IME_ACTION_DONE.
            if (i == 5 || i == 6) {
                gaugeView.setEditing(false);
            }
        }
        // Returns false so the text view's default action handling still runs.
        return false;
    }
}
