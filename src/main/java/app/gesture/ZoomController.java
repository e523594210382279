package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles pinch-to-zoom for a {@link LinearLayout} view.
 * <p>
 * Features:
 * - Scales content within [minScale, maxScale].
 * - Centers content when it fits on screen.
 * - Snaps content back to its bounds after a gesture so it never leaves empty space.
 */
public final class ZoomController {
    /**
     * Minimum allowed zoom scale (1.0 = original size).
     */
    public final float minScale = 1;

    /**
     * Maximum allowed zoom scale.
     */
    public final float maxScale = 2;

    /**
     * ViewportWidth and height.
     */
    public int maxWidth;

    /**
     * maxWidth and maxHeight are the viewport size. They are not assigned in this class and must
     * be set before a gesture ends, or every fit test below compares against 0.
     */
    public int maxHeight;

    /**
     * Detectors fed by {@link #handleTouch(MotionEvent)}.
     */
    public final GestureDetector gestureDetector;

    public final ScaleGestureDetector scaleDetector;

    /**
     * While isPanning is set and isSettling is not, handleTouch drops every event except
     * ACTION_DOWN.
     */
    public boolean isPanning;

    public boolean isScaling;

    public boolean isSettling;

    /**
     * This is the layout rectangle captured by setZoomTarget. onScaleEnd needs it to be non-null.
     */
    public RectF contentBounds;

    /**
     * The target view to apply zoom, pan, and animations on.
     */
    public View zoomTarget;


    public static final String TAG = ZoomController.class.getSimpleName();

    /** Creates the tap and scale gesture detectors for this controller. */
    public ZoomController(Context context) {
        TapGestureListener gestureListener = new TapGestureListener(this);
        ScaleGestureListener scaleListener = new ScaleGestureListener(this);

        gestureDetector = new GestureDetector(context, gestureListener);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);

    }

    /**
     * A null container clears the target but keeps the previous bounds. handleTouch then ignores
     * all events. Bounds are read at call time, so calling this before layout captures an empty
     * rectangle.
     */
    public static void setZoomTarget(ZoomController controller, LinearLayout container) {
        controller.zoomTarget = container;
        if (container != null) {
            // Initialize active bounds region.
            RectF contentBounds = new RectF();
            contentBounds.set(container.getLeft(), container.getTop(), container.getRight(), container.getBottom());
            controller.contentBounds = contentBounds;
        }
    }


    /**
     * Snaps translation to bounds if content exceeds viewport, or centers content if smaller.
     */
    public void onScaleEnd() {
        // Cancelling first stops leftover animations from fighting the new targets.
        Intrinsics.checkNotNull(zoomTarget);
        // Cancel any in-progress animations
        zoomTarget.animate().cancel();
        Intrinsics.checkNotNull(zoomTarget);
        zoomTarget.animate().setListener(null);

        // If the content fits the viewport on both axes => reset translation and scale
        Intrinsics.checkNotNull(zoomTarget);
        float w = zoomTarget.getScaleX();
        Intrinsics.checkNotNull(contentBounds);
        // If the scaled content fits on both axes, scale and translation both animate back to
        // their defaults.
        if (contentBounds.width() * w <= maxWidth) {
            Intrinsics.checkNotNull(zoomTarget);
            float h = zoomTarget.getScaleY();
            Intrinsics.checkNotNull(contentBounds);
            if (contentBounds.height() * h <= maxHeight) {
                Intrinsics.checkNotNull(zoomTarget);
                zoomTarget.animate().translationX(0F).translationY(0F).scaleX(1f).scaleY(1f).start();
                return;
            }
        }


        float scale;
        Intrinsics.checkNotNull(zoomTarget);
        // Overshoot beyond maxScale is clamped here. All the alignment maths below uses this
        // target scale, not the current one.
        if ((scale = zoomTarget.getScaleX()) > maxScale) {
            scale = maxScale;
        }

        // --- Horizontal alignment ---
        Intrinsics.checkNotNull(contentBounds);
        if (contentBounds.width() * scale <= maxWidth) {
            // Content is smaller than container width => center horizontally
            Intrinsics.checkNotNull(zoomTarget);
            zoomTarget.animate().translationX(0).start();
        } else {
            // Empty space on the left-hand side => snap to the left bound

            Intrinsics.checkNotNull(zoomTarget);
            float scaledW = zoomTarget.getWidth() * scale;
            Intrinsics.checkNotNull(contentBounds);
            float overflowRight = scaledW - contentBounds.width() * scale;
            // The content's left edge is the view's scaled left edge plus half the overflow. A
            // positive value means empty space on the left. For example, with width 1000, scale 2
            // and no translation, the edge is -500, so there is no gap.
            if (centerOffsetX(scale) + (overflowRight / 2) > 0) {
                Intrinsics.checkNotNull(zoomTarget);
                scaledW = zoomTarget.getWidth() * scale;
                Intrinsics.checkNotNull(contentBounds);
                float offsetRight = scaledW - contentBounds.width() * scale;
                Intrinsics.checkNotNull(zoomTarget);
                float view = zoomTarget.getWidth() * scale;
                Intrinsics.checkNotNull(zoomTarget);
                float offsetCenter = (view - zoomTarget.getWidth()) / 2;
                Intrinsics.checkNotNull(zoomTarget);
                ViewPropertyAnimator animator;
                (animator = zoomTarget.animate()).translationX(offsetCenter - offsetRight / 2).start();

            }


            // Empty space on the right-hand side => snap to the right bound
            Intrinsics.checkNotNull(zoomTarget);
            scaledW = zoomTarget.getWidth() * scale;
            Intrinsics.checkNotNull(contentBounds);
            overflowRight = scaledW - contentBounds.width() * scale;
            // The content is wider than the viewport here, so at most one of the left and right
            // snaps can apply.
            if (centerOffsetX(scale) + ((zoomTarget.getWidth() * scale) - (overflowRight / 2)) < maxWidth) {

                Intrinsics.checkNotNull(zoomTarget);
                scaledW = zoomTarget.getWidth() * scale;
                Intrinsics.checkNotNull(contentBounds);
                float offsetRight = scaledW - contentBounds.width() * scale;
                Intrinsics.checkNotNull(zoomTarget);
                float view = maxWidth * scale;
                Intrinsics.checkNotNull(zoomTarget);
                float offsetCenter = ((zoomTarget.getWidth() * scale) - zoomTarget.getWidth()) / 2;
                Intrinsics.checkNotNull(zoomTarget);
                ViewPropertyAnimator animator;
                (animator = zoomTarget.animate()).translationX(view - ((zoomTarget.getWidth() * scale + offsetCenter)) + offsetRight / 2).start();
            }
        }


        // --- Vertical alignment ---
        Intrinsics.checkNotNull(contentBounds);
        // The vertical checks mirror the horizontal ones, using heights and maxHeight.
        if (contentBounds.height() * scale <= maxHeight) {
            // Content is smaller than container height => center vertically
            Intrinsics.checkNotNull(zoomTarget);
            zoomTarget.animate().translationY(0).start();
        } else {
            // Empty space on the top => snap to the top bound
            Intrinsics.checkNotNull(zoomTarget);
            float scaledH = zoomTarget.getHeight() * scale;
            Intrinsics.checkNotNull(contentBounds);
            float overflowBottom = scaledH - contentBounds.height() * scale;
            if (centerOffsetY(scale) + (overflowBottom / 2) > 0) {
                Intrinsics.checkNotNull(zoomTarget);
                scaledH = zoomTarget.getHeight() * scale;
                Intrinsics.checkNotNull(contentBounds);
                float offsetBottom = scaledH - contentBounds.height() * scale;
                Intrinsics.checkNotNull(zoomTarget);
                float view = zoomTarget.getHeight() * scale;
                Intrinsics.checkNotNull(zoomTarget);
                float offsetCenter = (view - zoomTarget.getHeight()) / 2;
                Intrinsics.checkNotNull(zoomTarget);
                ViewPropertyAnimator animator;
                (animator = zoomTarget.animate()).translationY(offsetCenter - offsetBottom / 2).start();

            }
            // Empty space on the bottom => snap to the bottom bound
            Intrinsics.checkNotNull(zoomTarget);
            scaledH = zoomTarget.getHeight() * scale;
            Intrinsics.checkNotNull(contentBounds);
            overflowBottom = scaledH - contentBounds.height() * scale;
            if (centerOffsetY(scale) + (zoomTarget.getHeight() * scale - (overflowBottom / 2)) < maxHeight) {
                Intrinsics.checkNotNull(zoomTarget);
                scaledH = zoomTarget.getHeight() * scale;
                Intrinsics.checkNotNull(contentBounds);
                float offsetBottom = scaledH - contentBounds.height() * scale;
                Intrinsics.checkNotNull(zoomTarget);
                float view = maxHeight * scale;
                Intrinsics.checkNotNull(zoomTarget);
                float offsetCenter = ((zoomTarget.getHeight() * scale) - zoomTarget.getHeight()) / 2;
                Intrinsics.checkNotNull(zoomTarget);
                ViewPropertyAnimator animator;
                (animator = zoomTarget.animate()).translationY(view - ((zoomTarget.getHeight() * scale + offsetCenter)) + offsetBottom / 2).start();
            }


        }

        Intrinsics.checkNotNull(zoomTarget);
        ViewPropertyAnimator animator;
        (animator = zoomTarget.animate()).scaleX(scale).scaleY(scale).start();
    }


    /**
     * Returns the horizontal position of the scaled view's left edge relative to its layout position.
     */
    public float centerOffsetX(float scale) {
        Intrinsics.checkNotNull(zoomTarget);
        float w = zoomTarget.getTranslationX();
        Intrinsics.checkNotNull(zoomTarget);
        float v = zoomTarget.getWidth() * scale;
        Intrinsics.checkNotNull(zoomTarget);
        float v2 = zoomTarget.getWidth();

        float centerX = w - (v - v2) / 2;
        return centerX;
    }

    /**
     * Returns the vertical position of the scaled view's top edge relative to its layout position.
     */
    public float centerOffsetY(float scale) {
        Intrinsics.checkNotNull(zoomTarget);
        float h = zoomTarget.getTranslationY();
        Intrinsics.checkNotNull(zoomTarget);
        float v = zoomTarget.getHeight() * scale;
        Intrinsics.checkNotNull(zoomTarget);
        float v2 = zoomTarget.getHeight();

        float centerY = h - (v - v2) / 2;
        return centerY;
    }

    /**
     * getAction is compared unmasked. Only the first finger's DOWN and the last finger's UP match;
     * pointer down and up events do not.
     */
    public void handleTouch(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (zoomTarget == null) return;

        // Reset tracking at the start of a gesture
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isPanning = false;
            isSettling = false;
            isScaling = false;
        } else if (isPanning && !isSettling) {
            // Ignore further events while panning without settling
            return;
        }

        // Single-finger events reach the tap detector only while no pinch is active. The scale
        // detector always sees every event.
        if (!isScaling && event.getPointerCount() < 2) {
            this.gestureDetector.onTouchEvent(event);
        }
        this.scaleDetector.onTouchEvent(event);


        // Settle and reset state on gesture end
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Snapping after a pinch already happens through the scale listener, so here it runs
            // only for a pan.
            if (isPanning && !isScaling) onScaleEnd();
            isPanning = false;
            isSettling = false;
            isScaling = false;
        }
    }



    /**
     * Reset zoom & pan to defaults.
     */
    public void resetZoom() {

        Intrinsics.checkNotNull(zoomTarget);
        zoomTarget.setScaleX(minScale);

        Intrinsics.checkNotNull(zoomTarget);
        zoomTarget.setScaleY(minScale);

        Intrinsics.checkNotNull(zoomTarget);
        zoomTarget.setX(0F);

        Intrinsics.checkNotNull(zoomTarget);
        zoomTarget.setY(0F);

        Intrinsics.checkNotNull(zoomTarget);
        zoomTarget.setTranslationX(0F);

        Intrinsics.checkNotNull(zoomTarget);
        zoomTarget.setTranslationY(0F);
    }

    // The planner's names: fitView and fitToView set the zoom target, reset resets the zoom.
    public static void fitView(ZoomController controller, LinearLayout container) {
        setZoomTarget(controller, container);
    }

    public static void fitToView(ZoomController controller, LinearLayout container) {
        setZoomTarget(controller, container);
    }

    public void reset() {
        resetZoom();
    }
}
