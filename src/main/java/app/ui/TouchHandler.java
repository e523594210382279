/*
 * Handles touches for two kinds of target. For kind 0 the target is a CircularGauge: moves of the
 * first pointer become an angle around the view center, which is mapped onto the 270-degree arc
 * and passed to setValue. A real change then refreshes the GaugeView listener and its
 * GaugeChangeListener. Any other kind treats the target as a TapTarget and uses lastTapTime and
 * armed to tell a second tap within 300 ms from a lone tap.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.valneto.si.deeptools.elements.GaugeView;
import com.google.android.gms.internal.measurement.l3_2;

import app.checks.KotlinChecks;
import editing.TapTarget;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.kind;
        Object obj = this.target;
        int i2 = 0;
        double d;
        if (i != 0) {
            TapTarget tapTarget = (TapTarget) obj;
            this.target.getClass();
            // A tap counts as a follow-up when it lands 0 to 300 ms after the previous one;
            // otherwise armed is cleared before refreshState runs. So refreshState sees armed true
            // only on a quick second tap. Afterwards the target is re-armed and the time is
            // recorded for the next tap.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                long currentTimeMillis = System.currentTimeMillis() - tapTarget.lastTapTime;
                boolean z = false;
                if (0 <= currentTimeMillis && currentTimeMillis <= 300) {
                    z = true;
                }
                if (!z) {
                    tapTarget.armed = false;
                }
                tapTarget.refreshState();
                tapTarget.armed = true;
                tapTarget.lastTapTime = System.currentTimeMillis();
            }
            // Returning false lets the view's own touch handling run as well.
            return false;
        }
        CircularGauge circularGauge = (CircularGauge) obj;
        KotlinChecks.checkNotNullParameter(circularGauge, "this$0");
        // Stops a scrolling parent from taking over the gesture while the ring is being dragged.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (motionEvent.getPointerCount() > 0) {
            float x = motionEvent.getX(0);
            float y = motionEvent.getY(0);
            // Only moves change the value; a down or up event alone changes nothing.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                double value = circularGauge.getValue();
                x = (circularGauge.getWidth() * 0.5f) - x;
                // The angle is measured from the center with both axes flipped, then shifted by
                // 270 into the gauge's frame. A touch left of center gives atan2(0, positive) = 0,
                // which becomes 90 and a value of (90-45)/270 ≈ 0.17. A touch right of center
                // gives 180, which becomes 270 and ≈ 0.83. A touch straight below gives 0, inside
                // the bottom gap, so nothing is set.
                float toDegrees = (float) Math.toDegrees(Math.atan2((circularGauge.getHeight() * 0.5f) - y, x));
                if (toDegrees < 0.0f) {
                    toDegrees += 360.0f;
                }
                toDegrees -= 270;
                if (toDegrees < 0.0f) {
                    toDegrees += 360.0f;
                }
                // The arc spans 45 to 315. The top (180) gives 135/270 = 0.50 and 315 gives 1.
                if (toDegrees >= 45.0d && toDegrees <= 315.0d) {
                    d = (toDegrees - 45) / 270.0f;
                    circularGauge.setValue(d);
                } else if (toDegrees < 45.0f && toDegrees > 35.0f) {
                    d = 0.0d;
                    circularGauge.setValue(d);
                } else if (toDegrees > 315.0f && toDegrees < 325.0f) {
                    d = 1.0d;
                    circularGauge.setValue(d);
                }
                circularGauge.setValue(l3_2.L(circularGauge.getValue(), 2));
                // Compared with the value from before the move, so the listener is called only
                // when the value actually changed.
                if (value == circularGauge.getValue()) {
                    i2 = 1;
                }
                if (i2 == 0) {
                    GaugeCallback gaugeCallback = circularGauge.getListener();
                    if (gaugeCallback != null) {
                        // The listener must be a GaugeView; any other GaugeCallback throws
                        // ClassCastException here.
                        GaugeView gaugeView = (GaugeView) gaugeCallback;
                        gaugeView.refreshDisplay();
                        GaugeChangeListener changeListener = gaugeView.getListener();
                        if (changeListener != null) {
                            changeListener.onGaugeChanged(gaugeView);
                        }
                    }
                }
            }
        }
        // Returning true for every event, including the down, keeps the later moves of the gesture
        // coming to this listener.
        return true;
    }
}
