/*
 * Turns pinch gestures into scale and position changes on the controller's target view.
 * onScaleBegin marks the controller as scaling and snapshots the start scale, a pivot, the view's
 * position and the pivot offset at that scale. onScale rebuilds scale and position from those
 * snapshots on each event. onScaleEnd passes control to the controller's onScaleEnd, which settles
 * the view.
 */
package app.gesture;

import android.view.ScaleGestureDetector;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public ScaleGestureListener(ZoomController zoomer) {
        this.zoomer = zoomer;
    }

    public float startScale = 1.0F;

    public float pivotX;

    public float pivotY;

    public float translateX;

    public float translateY;

    public float offsetX;

    public float offsetY;

    public float lastFocusX;

    public float lastFocusY;

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");

        // To scale around center of window -> use half of maxWidth/maxHeight
        zoomer.isScaling = true;
        this.startScale = zoomer.zoomTarget.getScaleX();
        // The focus is moved into unscaled view coordinates by subtracting the scaled left edge
        // and dividing by the start scale, then measured from half the viewport width.
        this.pivotX = zoomer.maxWidth / 2F - (detector.getFocusX() - zoomer.centerOffsetX(zoomer.zoomTarget.getScaleX())) / this.startScale;
        this.pivotY = zoomer.maxHeight / 2F - (detector.getFocusY() - zoomer.centerOffsetY(zoomer.zoomTarget.getScaleY())) / this.startScale;

        this.translateX = zoomer.zoomTarget.getX();
        this.translateY = zoomer.zoomTarget.getY();
        // Baseline pivot shift at the start scale. onScale subtracts it, so the view moves only by
        // the change since the gesture began: with pivotX 100 and start scale 1 this is 0, and
        // reaching 1.5 later shifts x by 50.
        this.offsetX = this.pivotX * zoomer.zoomTarget.getScaleX() - this.pivotX;
        this.offsetY = this.pivotY * zoomer.zoomTarget.getScaleY() - this.pivotY;

        this.lastFocusX = detector.getFocusX();
        this.lastFocusY = detector.getFocusY();

        return super.onScaleBegin(detector);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        if (zoomer.zoomTarget != null) {
            float delta = startScale * detector.getScaleFactor();
            // Don't let the object get too small or too large.
            float scaleFactor = delta;
            // Past maxScale only 5% of the overshoot is kept: start 1.5 with factor 1.6 gives 2.4,
            // overshoot 0.4, scale 2.02. Below minScale the scale clamps hard to 1.
            if (delta > zoomer.maxScale) {
                float maxOvershoot = delta - zoomer.maxScale;
                scaleFactor = delta - (0.95f * maxOvershoot);
            } else if (delta < zoomer.minScale) {
                scaleFactor = zoomer.minScale;
            }

            float offsetX = pivotX * scaleFactor - pivotX;
            float offsetY = pivotY * scaleFactor - pivotY;

            // Follow the movement of the focus point
            translateX += detector.getFocusX() - lastFocusX;
            translateY += detector.getFocusY() - lastFocusY;

            Intrinsics.checkNotNull(zoomer.zoomTarget);
            zoomer.zoomTarget.setScaleX(scaleFactor);
            Intrinsics.checkNotNull(zoomer.zoomTarget);
            zoomer.zoomTarget.setScaleY(scaleFactor);

            Intrinsics.checkNotNull(zoomer.zoomTarget);
            zoomer.zoomTarget.setX((offsetX - this.offsetX) + this.translateX);
            Intrinsics.checkNotNull(zoomer.zoomTarget);
            zoomer.zoomTarget.setY((offsetY - this.offsetY) + this.translateY);

            this.lastFocusX = detector.getFocusX();
            this.lastFocusY = detector.getFocusY();
        }

        // The simple listener's onScale returns false, so the detector keeps accumulating and
        // getScaleFactor stays relative to the gesture start, which the startScale product above
        // relies on.
        return super.onScale(detector);
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        zoomer.onScaleEnd();
        super.onScaleEnd(detector);
    }


    public final ZoomController zoomer;
}
