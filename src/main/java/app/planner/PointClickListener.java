/*
 * Handles taps inside rows of the dive points list; each instance keeps its PointsAdapter, the row
 * position from bind time and a mode. In both modes the adapter's listener is cast to
 * DivePointEditView, the dive's points are changed or read through it, and the adapter is told to
 * redraw. A null listener makes the tap do nothing.
 */
package app.planner;

import android.view.View;

import com.google.android.gms.internal.measurement.l3_2;

import app.checks.KotlinChecks;
import app.dive.Dive;
import app.dive.DiveSegment;
import app.dive.Tank;
import app.fonts.AppState;

import java.util.ArrayList;

public final class PointClickListener implements View.OnClickListener {

    public final int mode;
    public final PointsAdapter owner;
    public final int position;

    public PointClickListener(PointsAdapter pointsAdapter, int position, int mode) {
        this.mode = mode;
        this.owner = pointsAdapter;
        this.position = position;
    }

    // Mode 0 toggles the rate calculation of a point, any other mode selects or deselects it
    @Override
    public void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        PointsAdapter pointsAdapter = this.owner;
        // Starts at 1 because gas list entry 0 is the automatic choice.
        int listIndex = 1;
        switch (mode) {
            case 0: {
                KotlinChecks.checkNotNullParameter(pointsAdapter, "this$0");
                PointListener pointListener = pointsAdapter.listener;
                if (pointListener != null) {
                    DivePointEditView divePointEditView = (DivePointEditView) pointListener;
                    Dive dive = divePointEditView.getEditView().getDive();
                    KotlinChecks.checkNotNull(dive);
                    DiveSegment diveSegment = dive.points.get(position);
                    KotlinChecks.checkNotNullValue(diveSegment, "get(...)");
                    // The flag is flipped on the point itself, so the change lives in the dive
                    // rather than in the row view.
                    diveSegment.calculateRate = !diveSegment.calculateRate;
                    divePointEditView.getAdapter().notifyDataChanged();
                }
                return;
            }
            default: {
                KotlinChecks.checkNotNullParameter(pointsAdapter, "this$0");
                PointListener pointListener2 = pointsAdapter.listener;
                if (pointListener2 != null) {
                    DivePointEditView pointEditView = (DivePointEditView) pointListener2;
                    // Tapping the selected row again clears the selection; tapping another row
                    // moves the selection there.
                    if (pointEditView.selectedPointIndex == position) {
                        pointEditView.selectedPointIndex = -1;
                    } else {
                        pointEditView.selectedPointIndex = position;
                    }
                    if (pointEditView.selectedPointIndex != -1) {
                        Dive dive2 = pointEditView.getEditView().getDive();
                        KotlinChecks.checkNotNull(dive2);
                        DiveSegment segment = dive2.points.get(pointEditView.selectedPointIndex);
                        KotlinChecks.checkNotNullValue(segment, "get(...)");
                        // depth in feet when metric units are off
                        pointEditView.binding.depthPicker.setValue((int) (AppState.isMetricUnits() ? segment.depth : l3_2.L(segment.depth * 3.28084d, 0)));
                        // Seconds become whole minutes by truncation: 150 seconds sets the time
                        // picker to 2.
                        pointEditView.binding.timePicker.setValue((int) (segment.seconds / 60.0d));
                        Tank tank = segment.tank;
                        if (tank != null) {
                            Dive dive3 = pointEditView.getEditView().getDive();
                            KotlinChecks.checkNotNull(dive3);
                            // Walks the dive's tanks in order and selects the first one equivalent
                            // to the point's tank at its position plus one; if none matches, the
                            // gas picker keeps its previous selection.
                            for (Tank next : (ArrayList<Tank>) dive3.tanks) {
                                KotlinChecks.checkNotNull(next);
                                if (tank.isEquivalentTo(next, false)) {
                                    pointEditView.binding.gasPicker.setSelectedListIndex(listIndex);
                                    break;
                                }
                                listIndex++;
                            }
                        } else {
                            pointEditView.binding.gasPicker.setSelectedListIndex(0);
                        }
                    }
                    // The adapter gets the new selection before redrawing, including -1 after a
                    // deselect.
                    pointEditView.getAdapter().selectedIndex = pointEditView.selectedPointIndex;
                    pointEditView.getAdapter().notifyDataChanged();
                }
                return;
            }
        }
    }
}
