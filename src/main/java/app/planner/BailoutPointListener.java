/*
 * Applies the bailout choice from a dialog to a dive plan. The Dive and the segments in pointList
 * are the same objects the edit view shows, so they are changed in place rather than copied. Only
 * after that change is made does the view recompute its add button and redraw.
 */
package app.planner;

import android.content.DialogInterface;

import app.dive.Dive;
import app.dive.DiveSegment;

import app.checks.KotlinChecks;

import java.util.ArrayList;

/**
 * Handles the bailout choice. An index inside the list marks that segment; any later index turns
 * bailout off.
 */
public final class BailoutPointListener implements DialogInterface.OnClickListener {

    /**
     * Candidate segments in dialog order: dialog item i must be element i here, and every element
     * is cast to DiveSegment.
     */
    public final ArrayList pointList;

    public final Dive dive;

    public final PlannerEditPlanView editView;

    public BailoutPointListener(ArrayList pointList, Dive dive, PlannerEditPlanView editView) {
        this.pointList = pointList;
        this.dive = dive;
        this.editView = editView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList pointList = this.pointList;
        Dive dive = this.dive;
        PlannerEditPlanView editView = this.editView;
        KotlinChecks.checkNotNullParameter(pointList, "$pointList");
        KotlinChecks.checkNotNullParameter(dive, "$dive");
        KotlinChecks.checkNotNullParameter(editView, "this$0");
        // For example, with 3 points, i = 3 means the extra option past the list and clears
        // bailoutOnOc.
        if (i < pointList.size()) {
            dive.bailoutOnOc = true;
            // Elements must be DiveSegment instances; the cast runs after bailoutOnOc has already
            // been set to true.
            DiveSegment pdSegment = (DiveSegment) pointList.get(i);
            pdSegment.bailoutMark = true;
        } else {
            dive.bailoutOnOc = false;
        }
        // The add button and views are refreshed in both branches.
        editView.updateAddButton();
        editView.refreshDiveViews();
    }
}
