/*
 * Swipe handler for the plan list in a PlannerView. A swipe reads the plan at the swiped position,
 * calls removeAt on the adapter and asks for confirmation in a dialog. The confirming button
 * carries a PlanActionListener with the same view and position, using mode 0 to delete and mode 1
 * to duplicate, and Cancel carries a DialogCancelListener. Each instance serves one swipe
 * direction.
 */
package app.planner;

import android.content.Context;

import alert.DialogParams;
import app.core.AppContext;
import app.dive.Dive;
import app.gesture.SwipeBackgroundCallback;

import app.checks.KotlinChecks;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.planner.PlannerView;
import com.google.android.gms.internal.measurement.l3_2;

import dialogs.AlertDialogBuilder;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;

public final class PlanSwipeActions extends SwipeBackgroundCallback {

    // 0: confirm deleting the swiped plan, otherwise confirm duplicating it.
    public final int mode;

    public final PlannerView plannerView;

    public PlanSwipeActions(PlannerView plannerView, Context context, int mode) {
        // Mode 1 swipes only right (ItemTouchHelper RIGHT is 8); every other mode, 0 included,
        // swipes only left (LEFT is 4).
        super(context, mode != 1 ? 4 : 8);
        this.mode = mode;
        this.plannerView = plannerView;
        KotlinChecks.checkNotNull(context);
    }

    @Override
    public final void onSwiped(RecyclerViewHolder viewHolder) {
        String str;
        String string;
        switch (this.mode) {
            case 0:
                KotlinChecks.checkNotNullParameter(viewHolder, "viewHolder");
                int position = viewHolder.getPosition();
                // The plan is fetched before removeAt so the dialog can still show its name, depth
                // and duration.
                Dive dive = this.plannerView.getAdapter().getItem(position);
                RecyclerAdapter adapter = this.plannerView.getAdapter();
                if (position >= 0) {
                    adapter.removeAt(position);
                } else {
                    adapter.getClass();
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(this.context);
                Context context = AppContext.context;
                // Labels fall back to an empty string when there is no app context or getString
                // returns null.
                if (context == null || (str = context.getString(R.string.delete_plan)) == null) {
                    str = "";
                }
                // Under the title, the message joins name, maximum depth and total minutes / 60.0
                // under the "%s - %s, %s" pattern, so 90 minutes becomes 1.5.
                builder.setTitle(str);
                ((DialogParams) builder.params).message = androidx.fragment.app.a0_2.m(new Object[]{dive.getName(), l3_2.m(dive.getMaxDepth()), l3_2.q(dive.getTotalMinutes() / 60.0)}, 3, "%s - %s, %s", "format(format, *args)");
                Context context2 = AppContext.context;
                String cancelText = (context2 == null || (string = context2.getString(R.string.Cancel)) == null) ? "" : string;
                DialogCancelListener dialogCancelListener = new DialogCancelListener(5);
                DialogParams params = (DialogParams) builder.params;
                params.neutralButtonText = cancelText;
                params.neutralButtonListener = dialogCancelListener;
                Context context3 = AppContext.context;
                String deleteText = (context3 == null || (string = context3.getString(R.string.Delete)) == null) ? "" : string;
                // Delete sits on the negative button, and PlanActionListener mode 0 receives the
                // swiped position.
                PlanActionListener planActionListener = new PlanActionListener(this.plannerView, position, 0);
                DialogParams params2 = (DialogParams) builder.params;
                params2.negativeButtonText = deleteText;
                params2.negativeButtonListener = planActionListener;
                builder.show();
                break;
            default:
                KotlinChecks.checkNotNullParameter(viewHolder, "viewHolder");
                int position2 = viewHolder.getPosition();
                Dive dive2 = this.plannerView.getAdapter().getItem(position2);
                RecyclerAdapter adapter2 = this.plannerView.getAdapter();
                if (position2 >= 0) {
                    adapter2.removeAt(position2);
                } else {
                    adapter2.getClass();
                }
                AlertDialogBuilder builder2 = new AlertDialogBuilder(this.context);
                Context context4 = AppContext.context;
                // This title reads duplicate_plan; the message below uses the same pattern as the
                // delete dialog.
                if (context4 == null || (string = context4.getString(R.string.duplicate_plan)) == null) {
                    string = "";
                }
                builder2.setTitle(string);
                ((DialogParams) builder2.params).message = androidx.fragment.app.a0_2.m(new Object[]{dive2.getName(), l3_2.m(dive2.getMaxDepth()), l3_2.q(dive2.getTotalMinutes() / 60.0)}, 3, "%s - %s, %s", "format(format, *args)");
                Context context5 = AppContext.context;
                String cancelText2 = (context5 == null || (string = context5.getString(R.string.Cancel)) == null) ? "" : string;
                DialogCancelListener dialogCancelListener2 = new DialogCancelListener(6);
                DialogParams params3 = (DialogParams) builder2.params;
                params3.neutralButtonText = cancelText2;
                params3.neutralButtonListener = dialogCancelListener2;
                Context context6 = AppContext.context;
                String duplicateText = (context6 == null || (string = context6.getString(R.string.Duplicate)) == null) ? "" : string;
                // Duplicating uses the positive button, unlike delete, with PlanActionListener
                // mode 1.
                PlanActionListener planActionListener2 = new PlanActionListener(this.plannerView, position2, 1);
                DialogParams params4 = (DialogParams) builder2.params;
                params4.positiveButtonText = duplicateText;
                params4.positiveButtonListener = planActionListener2;
                builder2.show();
                break;
        }
    }
}
