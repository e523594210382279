/*
 * Confirm-button listener for swipe-to-delete dialogs: once Delete is pressed it removes the
 * swiped item from the data behind the list and refreshes the adapter. The mode picks the target:
 * 0 is a dive point in a DivePointEditView, 1 a tank in a PlannerTanksView, and any other value a
 * tank in a TanksView. The view must be of the matching type or the cast fails. Tank deletes also
 * update the app-wide tank list and save it.
 */
package app.planner;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import app.dive.Dive;
import app.dive.DiveSegment;
import app.dive.Tank;
import app.fonts.AppState;
import app.tanks.TankListAdapter;

import app.checks.KotlinChecks;

import com.valneto.si.deeptools.tanks.TanksView;

import java.util.ArrayList;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final FrameLayout view;

    /**
     * Adapter index of the swiped row, captured when the dialog was built; a negative value makes
     * onClick remove nothing.
     */
    public final int position;

    public DeleteConfirmListener(FrameLayout view, int position, int mode) {
        this.mode = mode;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                DivePointEditView divePointEditView = (DivePointEditView) this.view;
                KotlinChecks.checkNotNullParameter(divePointEditView, "this$0");
                PointsAdapter adapter = divePointEditView.getAdapter();
                int pointPosition = this.position;
                // Points are removed from the plan's own points list; with no plan or no list,
                // only the refresh runs.
                if (pointPosition >= 0) {
                    ArrayList points;
                    Dive dive = adapter.plan;
                    if (dive != null && (points = dive.points) != null) {
                        DiveSegment diveSegment = (DiveSegment) points.remove(pointPosition);
                    }
                    adapter.notifyDataChanged();
                } else {
                    adapter.getClass();
                }
                // Runs even when nothing was removed, and is followed by a second refresh so the
                // list shows the recalculated descents.
                divePointEditView.recalculateDescents();
                divePointEditView.getAdapter().notifyDataChanged();
                break;
            case 1:
                PlannerTanksView plannerTanksView = (PlannerTanksView) this.view;
                KotlinChecks.checkNotNullParameter(plannerTanksView, "this$0");
                TanksAdapter adapter2 = plannerTanksView.getAdapter();
                int tankPosition = this.position;
                if (tankPosition >= 0) {
                    ArrayList items = adapter2.items;
                    // The stored index is read before the row is removed, because the app-wide
                    // remove is keyed by that index and not by the row position.
                    int tankIndex = ((Tank) items.get(tankPosition)).index;
                    items.remove(tankPosition);
                    AppState.getTanks().remove(tankIndex);
                    // Indices are reassigned after both removals and before saving, so saveTanks
                    // sees the list with the tank already gone.
                    AppState.assignTankIndices();
                    AppState.saveTanks();
                    adapter2.notifyDataChanged();
                } else {
                    adapter2.getClass();
                }
                break;
            default:
                TanksView tanksView = (TanksView) this.view;
                KotlinChecks.checkNotNullParameter(tanksView, "this$0");
                TankListAdapter adapter3 = tanksView.getAdapter();
                int tankPosition2 = this.position;
                if (tankPosition2 >= 0) {
                    ArrayList tanks = adapter3.tanks;
                    // Same steps as mode 1, on the TanksView adapter's tanks list.
                    int tankIndex2 = ((Tank) tanks.get(tankPosition2)).index;
                    tanks.remove(tankPosition2);
                    AppState.getTanks().remove(tankIndex2);
                    AppState.assignTankIndices();
                    AppState.saveTanks();
                    adapter3.notifyDataChanged();
                } else {
                    adapter3.getClass();
                }
                break;
        }
    }
}
