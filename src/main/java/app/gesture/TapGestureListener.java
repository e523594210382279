/*
 * Handles tap events for the zoom controller. Taps are consumed with no effect, a double tap is
 * only logged, and each down event clears the controller's panning and settling flags.
 */
package app.gesture;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public TapGestureListener(ZoomController zoomer) {
        this.zoomer = zoomer;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Log.e(ZoomController.TAG, "Double touch");
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ZoomController controller = this.zoomer;
        // handleTouch drops events while isPanning is set and isSettling is not, so clearing both
        // here lets later events through.
        controller.isPanning = false;
        controller.isSettling = false;
        return true;
    }

    public final ZoomController zoomer;
}
