/*
 * No-argument callback that fills the report and slate texts for a dive, scrolls both back to the
 * top and hides the loading banner.
 */
package app.planner;

import android.view.View;

import app.dive.Dive;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import lambdas.ObjectHolder;

public final class RefreshDetailsAction extends Lambda<Object> implements Function0<Object> {

    public final PlannerEditPlanView editView;

    public final Dive dive;

    public final ObjectHolder textHolder;

    public RefreshDetailsAction(PlannerEditPlanView editView, Dive dive, ObjectHolder textHolder) {
        super(0);
        this.editView = editView;
        this.dive = dive;
        this.textHolder = textHolder;
    }

    @Override
    public final Object invoke() {
        this.editView.getBinding().reportText.setText(this.editView.buildDiveReport(this.dive, false, false));
        // textHolder.value is read when the callback runs, not when it is created, so any value
        // stored in between is used; it must be a String or null.
        this.editView.getBinding().slateText.setText(this.editView.buildSlateText(this.dive, (String) this.textHolder.value));
        this.editView.getBinding().reportText.scrollTo(0, 0);
        this.editView.getBinding().slateText.scrollTo(0, 0);
        this.editView.getBinding().loadingBanner.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
