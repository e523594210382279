/*
 * Layout-change listener that sizes a zoom controller to its container after the container has
 * been laid out, then fits the content. Mode 0 pairs the plan container with touchHandler; any
 * other mode pairs the report container with touchHandlerLost.
 */
package app.planner;

import android.view.View;

import app.gesture.ZoomController;

import app.checks.KotlinChecks;

public final class LayoutSizeListener implements View.OnLayoutChangeListener {

    public final int mode;

    public final PlannerEditPlanView editView;

    public LayoutSizeListener(PlannerEditPlanView editView, int mode) {
        this.mode = mode;
        this.editView = editView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                KotlinChecks.checkNotNullParameter(view, "view");
                // The listener removes itself first, so it reacts to one layout pass and later
                // relayouts do not refit the content.
                view.removeOnLayoutChangeListener(this);
                ZoomController touchHandler = this.editView.getTouchHandler();
                int width = this.editView.getBinding().planContainer.getWidth();
                int height = this.editView.getBinding().planContainer.getHeight();
                // The bounds are stored before fitToView, which receives the same controller, so
                // the fit works with the container's measured size.
                touchHandler.maxWidth = width;
                touchHandler.maxHeight = height;
                ZoomController.fitToView(this.editView.getTouchHandler(), this.editView.getBinding().planContainer);
                break;
            default:
                KotlinChecks.checkNotNullParameter(view, "view");
                view.removeOnLayoutChangeListener(this);
                ZoomController touchHandlerLost = this.editView.getTouchHandlerLost();
                int width2 = this.editView.getBinding().reportContainer.getWidth();
                int height2 = this.editView.getBinding().reportContainer.getHeight();
                touchHandlerLost.maxWidth = width2;
                touchHandlerLost.maxHeight = height2;
                ZoomController.fitToView(this.editView.getTouchHandlerLost(), this.editView.getBinding().reportContainer);
                break;
        }
    }
}
