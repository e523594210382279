/*
 * Swipe handler for three editable lists: dive points in a DivePointEditView, tanks in a
 * PlannerTanksView and tanks in a TanksView. When a row is swiped, onSwiped reads the row's item,
 * calls removeAt on the adapter and opens a confirmation dialog. Its Delete button carries a
 * DeleteConfirmListener with the same view, position and mode, and its Cancel button a
 * DialogCancelListener. The mode set by each constructor and the view's type must match, because
 * both onSwiped and DeleteConfirmListener cast the view by mode.
 */
package app.planner;

import android.content.Context;
import android.widget.FrameLayout;

import alert.DialogParams;
import app.core.AppContext;
import app.dive.DiveSegment;
import app.dive.Tank;
import app.gesture.SwipeBackgroundCallback;
import app.tanks.TankListAdapter;

import app.checks.KotlinChecks;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.tanks.TanksView;
import com.google.android.gms.internal.measurement.l3_2;

import dialogs.AlertDialogBuilder;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;

public final class ItemActionsCallback extends SwipeBackgroundCallback {

    // 0: dive points, 1: planner tanks, otherwise: tank list.
    public final int mode;

    /**
     * Held as a FrameLayout and cast back to the concrete view type for the current mode in
     * onSwiped.
     */
    public final FrameLayout view;

    /**
     * Each constructor fixes both the mode and the view type that onSwiped casts this.view to.
     * Rows swipe either way (12 is LEFT | RIGHT); both sides show Delete.
     */
    public ItemActionsCallback(DivePointEditView divePointEditView, Context context) {
        super(context, 12);
        this.mode = 0;
        this.view = divePointEditView;
        // Asserts a non-null context; super(context, 12) has already run with it by this point.
        KotlinChecks.checkNotNull(context);
    }

    public ItemActionsCallback(PlannerTanksView plannerTanksView, Context context) {
        super(context, 12);
        this.mode = 1;
        this.view = plannerTanksView;
        KotlinChecks.checkNotNull(context);
    }

    public ItemActionsCallback(TanksView tanksView, Context context) {
        super(context, 12);
        // Mode 2 reaches the default branch both in onSwiped and in DeleteConfirmListener, and
        // both treat it as the tank list.
        this.mode = 2;
        this.view = tanksView;
        KotlinChecks.checkNotNull(context);
    }

    @Override
    public final void onSwiped(RecyclerViewHolder viewHolder) {
        switch (this.mode) {
            case 0:
                String str;
                String string;
                KotlinChecks.checkNotNullParameter(viewHolder, "viewHolder");
                // This one position is used to read the item, to remove the row and later by
                // DeleteConfirmListener.
                int position = viewHolder.getPosition();
                DivePointEditView divePointEditView = (DivePointEditView) this.view;
                PointsAdapter adapter = divePointEditView.getAdapter();
                DiveSegment segment;
                // The item is fetched before removeAt so the dialog can still describe it; for a
                // negative position a fresh DiveSegment supplies the message values and no row is
                // removed.
                if (position >= 0) {
                    Object item = adapter.items.get(position);
                    KotlinChecks.checkNotNullExpressionValue(item, "get(...)");
                    segment = (DiveSegment) item;
                } else {
                    adapter.getClass();
                    segment = new DiveSegment();
                }
                RecyclerAdapter listAdapter = divePointEditView.getAdapter();
                if (position >= 0) {
                    listAdapter.removeAt(position);
                } else {
                    listAdapter.getClass();
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(this.context);
                Context context = AppContext.context;
                // Each label falls back to an empty string when AppContext.context is null or
                // getString returns null, so the dialog is still built without a context.
                if (context == null || (str = context.getString(R.string.Delete_point)) == null) {
                    str = "";
                }
                // Under the title, the message pairs the depth with the time in minutes under the
                // "%s - %s" pattern, the minutes being seconds / 60.0, so 150 s becomes 2.5.
                builder.setTitle(str);
                ((DialogParams) builder.params).message = androidx.fragment.app.a0_2.m(new Object[]{l3_2.m(segment.depth), l3_2.q(segment.seconds / 60.0)}, 2, "%s - %s", "format(format, *args)");
                Context context2 = AppContext.context;
                String cancelText = (context2 == null || (string = context2.getString(R.string.Cancel)) == null) ? "" : string;
                // Cancel goes on the neutral button and Delete on the negative one.
                DialogCancelListener dialogCancelListener = new DialogCancelListener(0);
                DialogParams params = (DialogParams) builder.params;
                params.neutralButtonText = cancelText;
                params.neutralButtonListener = dialogCancelListener;
                Context context3 = AppContext.context;
                String deleteText = (context3 == null || (string = context3.getString(R.string.Delete)) == null) ? "" : string;
                // The view and position are captured now; the delete itself happens only when this
                // button is pressed.
                DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(divePointEditView, position, 0);
                DialogParams params2 = (DialogParams) builder.params;
                params2.negativeButtonText = deleteText;
                params2.negativeButtonListener = deleteConfirmListener;
                builder.show();
                break;
            case 1:
                String str2;
                String string2;
                KotlinChecks.checkNotNullParameter(viewHolder, "viewHolder");
                int position2 = viewHolder.getPosition();
                PlannerTanksView plannerTanksView = (PlannerTanksView) this.view;
                TanksAdapter adapter2 = plannerTanksView.getAdapter();
                Tank tank;
                // Tank rows mirror the dive-point case: the tank is read before removeAt, and a
                // fresh Tank fills the message when the position is negative.
                if (position2 >= 0) {
                    Object item2 = adapter2.items.get(position2);
                    KotlinChecks.checkNotNullExpressionValue(item2, "get(...)");
                    tank = (Tank) item2;
                } else {
                    adapter2.getClass();
                    tank = new Tank();
                }
                RecyclerAdapter listAdapter2 = plannerTanksView.getAdapter();
                if (position2 >= 0) {
                    listAdapter2.removeAt(position2);
                } else {
                    listAdapter2.getClass();
                }
                AlertDialogBuilder builder2 = new AlertDialogBuilder(this.context);
                Context context4 = AppContext.context;
                if (context4 == null || (str2 = context4.getString(R.string.Delete_tank)) == null) {
                    str2 = "";
                }
                // Under the title, the message shows the gas mix label and the tank size label.
                builder2.setTitle(str2);
                ((DialogParams) builder2.params).message = androidx.fragment.app.a0_2.m(new Object[]{tank.gasMix.getLabel(), tank.getSizeLabel()}, 2, "%s - %s", "format(format, *args)");
                Context context5 = AppContext.context;
                String cancelText2 = (context5 == null || (string2 = context5.getString(R.string.Cancel)) == null) ? "" : string2;
                DialogCancelListener dialogCancelListener2 = new DialogCancelListener(1);
                DialogParams params3 = (DialogParams) builder2.params;
                params3.neutralButtonText = cancelText2;
                params3.neutralButtonListener = dialogCancelListener2;
                Context context6 = AppContext.context;
                String deleteText2 = (context6 == null || (string2 = context6.getString(R.string.Delete)) == null) ? "" : string2;
                // Mode 1 makes DeleteConfirmListener cast back to PlannerTanksView and also remove
                // the tank from the app-wide list.
                DeleteConfirmListener deleteConfirmListener2 = new DeleteConfirmListener(plannerTanksView, position2, 1);
                DialogParams params4 = (DialogParams) builder2.params;
                params4.negativeButtonText = deleteText2;
                params4.negativeButtonListener = deleteConfirmListener2;
                builder2.show();
                break;
            default:
                String str3;
                String string3;
                KotlinChecks.checkNotNullParameter(viewHolder, "viewHolder");
                // Reached by mode 2; items come from the TanksView adapter's tanks list rather
                // than an items list.
                int position3 = viewHolder.getPosition();
                TanksView tanksView = (TanksView) this.view;
                TankListAdapter adapter3 = tanksView.getAdapter();
                Tank tank2;
                if (position3 >= 0) {
                    Object item3 = adapter3.tanks.get(position3);
                    KotlinChecks.checkNotNullExpressionValue(item3, "get(...)");
                    tank2 = (Tank) item3;
                } else {
                    adapter3.getClass();
                    tank2 = new Tank();
                }
                RecyclerAdapter listAdapter3 = tanksView.getAdapter();
                if (position3 >= 0) {
                    listAdapter3.removeAt(position3);
                } else {
                    listAdapter3.getClass();
                }
                AlertDialogBuilder builder3 = new AlertDialogBuilder(this.context);
                Context context7 = AppContext.context;
                if (context7 == null || (str3 = context7.getString(R.string.Delete_tank)) == null) {
                    str3 = "";
                }
                builder3.setTitle(str3);
                ((DialogParams) builder3.params).message = androidx.fragment.app.a0_2.m(new Object[]{tank2.gasMix.getLabel(), tank2.getSizeLabel()}, 2, "%s - %s", "format(format, *args)");
                Context context8 = AppContext.context;
                String cancelText3 = (context8 == null || (string3 = context8.getString(R.string.Cancel)) == null) ? "" : string3;
                DialogCancelListener dialogCancelListener3 = new DialogCancelListener(7);
                DialogParams params5 = (DialogParams) builder3.params;
                params5.neutralButtonText = cancelText3;
                params5.neutralButtonListener = dialogCancelListener3;
                Context context9 = AppContext.context;
                String deleteText3 = (context9 == null || (string3 = context9.getString(R.string.Delete)) == null) ? "" : string3;
                // Mode 2 lands in DeleteConfirmListener's default branch, which removes the tank
                // from the TanksView list and from the app-wide list.
                DeleteConfirmListener deleteConfirmListener3 = new DeleteConfirmListener(tanksView, position3, 2);
                DialogParams params6 = (DialogParams) builder3.params;
                params6.negativeButtonText = deleteText3;
                params6.negativeButtonListener = deleteConfirmListener3;
                builder3.show();
                break;
        }
    }
}
