/*
 * Touch listener for the plan edit screen, with its role chosen by mode. Mode 0 moves a cursor
 * across the chart and its overlay. Mode 1 feeds touches to the plan's zoom controller and mode 2
 * to the report's, and each forwards single-finger touches outside a pinch to the content beneath.
 * Every event is reported as consumed.
 */
package app.planner;

import android.view.MotionEvent;
import android.view.View;

import app.gesture.ZoomController;

import app.checks.KotlinChecks;

public final class PlannerTouchListener implements View.OnTouchListener {

    public final int mode;

    public final PlannerEditPlanView editView;

    public PlannerTouchListener(PlannerEditPlanView editView, int mode) {
        this.mode = mode;
        this.editView = editView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                KotlinChecks.checkNotNullParameter(this.editView, "this$0");
                // The listener sits on the chart, so the touch x is already relative to it; it is
                // clamped to 0..chartView.getWidth(). For example, -12 becomes 0.
                float x = motionEvent.getX();
                float cursorX = x < 0.0f ? 0.0f : x;
                if (cursorX > this.editView.binding.chartView.getWidth()) {
                    cursorX = this.editView.binding.chartView.getWidth();
                }
                // y is measured from the chart's top and floored at 0; only x is passed to the
                // cursor.
                float y = motionEvent.getY() - this.editView.binding.chartView.getY();
                if (y < 0.0f) {
                    y = 0.0f;
                }
                if (y > this.editView.binding.chartView.getBottom()) {
                    this.editView.binding.chartView.getBottom();
                }
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, so the cursor follows the finger;
                // lifting it leaves the cursor where it was.
                if (action == 0 || action == 2) {
                    this.editView.binding.chartView.setCursor(cursorX);
                    this.editView.binding.chartView.invalidate();
                    this.editView.binding.overlayChartView.setCursor(cursorX);
                    this.editView.binding.overlayChartView.invalidate();
                }
                break;
            case 1:
                KotlinChecks.checkNotNullParameter(this.editView, "this$0");
                ZoomController touchHandler = this.editView.touchHandler;
                KotlinChecks.checkNotNull(motionEvent);
                // The zoom controller sees every event first; planContent only receives
                // single-pointer events while no scale gesture is in progress.
                touchHandler.handleTouch(motionEvent);
                if (motionEvent.getPointerCount() < 2 && !this.editView.touchHandler.isScaling) {
                    this.editView.binding.planContent.dispatchTouchEvent(motionEvent);
                    break;
                }
                break;
            default:
                KotlinChecks.checkNotNullParameter(this.editView, "this$0");
                ZoomController touchHandlerLost = this.editView.touchHandlerLost;
                KotlinChecks.checkNotNull(motionEvent);
                touchHandlerLost.handleTouch(motionEvent);
                if (motionEvent.getPointerCount() < 2 && !this.editView.touchHandlerLost.isScaling) {
                    this.editView.binding.reportText.dispatchTouchEvent(motionEvent);
                    break;
                }
                break;
        }
        // Returning true marks each event as handled, so the view's own onTouchEvent does not run
        // for it.
        return true;
    }
}
