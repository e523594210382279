package app.planner;

import android.view.View;

import kotlin.Unit;

import app.fonts.AppState;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Failure callback. Both modes hide the loading banner; mode 0, the plan page's own plan, also gives
 * the toolbar its buttons back.
 */
public final class HideBannerAction extends Lambda<Object> implements Function1<Object, Object> {

    public final int mode;

    public final PlannerEditPlanView editView;

    public HideBannerAction(PlannerEditPlanView editView, int mode) {
        super(1);
        this.mode = mode;
        this.editView = editView;
    }

    public final void hideBanner() {
        switch (this.mode) {
            case 0:
                // Gone, so the banner takes no layout space.
                this.editView.getBinding().loadingBanner.setVisibility(View.GONE);
                // The plan page hid the toolbar buttons while planning; they come back here too.
                AppState.getMainActivity().getToolbar().setButtons(this.editView.getEditView().getButtons());
                return;
            default:
                this.editView.getBinding().loadingBanner.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // The cast throws for any argument other than an Error. Null passes through.
                Error th = (Error) obj;
                hideBanner();
                return unit;
            default:
                Error th2 = (Error) obj;
                hideBanner();
                return unit;
        }
    }
}
