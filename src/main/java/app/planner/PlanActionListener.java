/*
 * Handles the confirm button of a plan action dialog by editing AppState's shared dive list in
 * place. A copy is rebuilt from the chosen dive's JSON form instead of reusing the object, and the
 * list is persisted after every action.
 */
package app.planner;

import android.content.DialogInterface;

import com.valneto.si.deeptools.planner.PlannerView;

import java.util.ArrayList;

import app.dive.Dive;
import app.fonts.AppState;

/**
 * The confirming button of the plan list's swipe dialog. Action 0 deletes the plan at position,
 * action 1 adds a copy of it at the end of the list; then the plans are saved and the list shown
 * again.
 */
public final class PlanActionListener implements DialogInterface.OnClickListener {
    public final PlannerView plannerView;
    public final int position;
    public final int action;

    public PlanActionListener(PlannerView plannerView, int position, int action) {
        this.plannerView = plannerView;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList dives = AppState.getDives();
        // Any action other than 0 copies, not only action 1.
        if (action == 0) {
            // remove(int) shifts later plans down by one; a position outside the list throws
            // IndexOutOfBoundsException.
            dives.remove(position);
        } else {
            dives.add(new Dive(((Dive) dives.get(position)).toJson()));
        }
        // The list is shown before the save, and both steps run for either action.
        plannerView.showPlanList();
        AppState.saveDives();
    }
}
