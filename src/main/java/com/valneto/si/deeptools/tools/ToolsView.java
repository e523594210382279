/*
 * Builds the dive tools screen: the constructor inflates a layout, finds a recycler list, a second
 * container and eleven tool views, and stores them in a binding. It then fills the list with
 * eleven title-and-text item models through an adapter. The list and the container slide
 * horizontally. resetSlide puts the list at x 0 and pushes the container to the right edge.
 * closeIfOpen treats a negative list x as an open tool, slides back and restores the toolbar.
 * onRefresh and the back button both go through this reset path, and each reads the shared binding
 * field.
 */
package com.valneto.si.deeptools.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import app.fonts.AppState;
import app.fonts.ButtonType;
import app.fonts.BaseDiveView;
import app.fonts.DiveToolbar;

import java.util.ArrayList;

import binding.ToolsBinding;

import app.core.AppContext;

import app.checks.KotlinChecks;

import app.tools.items.ToolViewItemModel;

import adapters.ToolsAdapter;

/**
 * Overrides onRefresh, onButtonClick and onLayout from BaseDiveView, and uses getToolBar from that
 * supertype to switch between the hamburger and back-button states.
 */
public final class ToolsView extends BaseDiveView {
    /**
     * Assigned only on the constructor's success path; every failed lookup ends in a throw, so a
     * constructed instance holds a non-null binding. The null branches in the methods below are
     * reached only if one of them runs before that assignment.
     */
    public final ToolsBinding binding;

    public ToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attachToRoot false and then added by addView, so rootView is
        // the layout's own root and all lookups below search beneath it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_tools, this, false);
        addView(rootView);
        // missingId always holds the id of the lookup in progress, so when a lookup yields null
        // the exception names exactly that id. Each reassignment must stay before its lookup.
        int missingId = R.id.recyclerview;
        // Each result is cast to the type the binding expects before the null check, so an id
        // bound to a view of the wrong class fails with a ClassCastException rather than the
        // missing-view exception at the end.
        RecyclerView recyclerView = (RecyclerView) g3_2.g(rootView, R.id.recyclerview);
        if (recyclerView != null) {
            missingId = R.id.secondView;
            LinearLayout linearLayout = (LinearLayout) g3_2.g(rootView, R.id.secondView);
            if (linearLayout != null) {
                missingId = R.id.toolsBestNxView;
                ToolsBestNxView toolsBestNxView = (ToolsBestNxView) g3_2.g(rootView, R.id.toolsBestNxView);
                if (toolsBestNxView != null) {
                    missingId = R.id.toolsBestTxView;
                    ToolsBestTxView toolsBestTxView = (ToolsBestTxView) g3_2.g(rootView, R.id.toolsBestTxView);
                    if (toolsBestTxView != null) {
                        missingId = R.id.toolsDensityView;
                        ToolsDensityView toolsDensityView = (ToolsDensityView) g3_2.g(rootView, R.id.toolsDensityView);
                        if (toolsDensityView != null) {
                            missingId = R.id.toolsEadView;
                            ToolsEadView toolsEadView = (ToolsEadView) g3_2.g(rootView, R.id.toolsEadView);
                            if (toolsEadView != null) {
                                missingId = R.id.toolsEaddView;
                                ToolsEaddView toolsEaddView = (ToolsEaddView) g3_2.g(rootView, R.id.toolsEaddView);
                                if (toolsEaddView != null) {
                                    missingId = R.id.toolsEndView;
                                    ToolsEndView toolsEndView = (ToolsEndView) g3_2.g(rootView, R.id.toolsEndView);
                                    if (toolsEndView != null) {
                                        missingId = R.id.toolsGasView;
                                        ToolsGasView toolsGasView = (ToolsGasView) g3_2.g(rootView, R.id.toolsGasView);
                                        if (toolsGasView != null) {
                                            missingId = R.id.toolsLiftView;
                                            ToolsLiftView toolsLiftView = (ToolsLiftView) g3_2.g(rootView, R.id.toolsLiftView);
                                            if (toolsLiftView != null) {
                                                missingId = R.id.toolsModView;
                                                ToolsModView toolsModView = (ToolsModView) g3_2.g(rootView, R.id.toolsModView);
                                                if (toolsModView != null) {
                                                    missingId = R.id.toolsNdlView;
                                                    ToolsNdlView toolsNdlView = (ToolsNdlView) g3_2.g(rootView, R.id.toolsNdlView);
                                                    if (toolsNdlView != null) {
                                                        missingId = R.id.toolsPpO2View;
                                                        ToolsPpO2View toolsPpO2View = (ToolsPpO2View) g3_2.g(rootView, R.id.toolsPpO2View);
                                                        if (toolsPpO2View != null) {
                                                            // The argument order must match the binding's
                                                            // constructor: the list, the container, then the
                                                            // eleven tool views. A swap between two views of the
                                                            // same type would compile but wire the wrong views.
                                                            this.binding = new ToolsBinding(recyclerView, linearLayout, toolsBestNxView, toolsBestTxView, toolsDensityView, toolsEadView, toolsEaddView, toolsEndView, toolsGasView, toolsLiftView, toolsModView, toolsNdlView, toolsPpO2View);
                                                            // The screen fills its parent in both directions, so
                                                            // getWidth in resetSlide is the full available width
                                                            // once layout has run.
                                                            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                                            Context context2 = getContext();
                                                            // A LinearLayoutManager built from only a context
                                                            // lays items out vertically.
                                                            recyclerView.setLayoutManager(new LinearLayoutManager(context2));
                                                            // The order of the adds below is the display order,
                                                            // from mod at position 0 to lift at position 10.
                                                            // Each model takes a short lower-case key, then a
                                                            // title and a description.
                                                            ArrayList items = new ArrayList();
                                                            // Each title and text is produced by passing this
                                                            // view, a string resource id and the label
                                                            // "getString(...)" to the same helper. Every model
                                                            // below repeats that pattern with its own pair of
                                                            // resource ids.
                                                            String modTitle = a0_2.h(this, R.string.MOD, "getString(...)");
                                                            String modText = a0_2.h(this, R.string.MOD_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("mod", modTitle, modText));
                                                            String ppO2Title = a0_2.h(this, R.string.PPO2, "getString(...)");
                                                            String ppO2Text = a0_2.h(this, R.string.PPO2_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("ppo2", ppO2Title, ppO2Text));
                                                            String eadTitle = a0_2.h(this, R.string.EAD, "getString(...)");
                                                            String eadText = a0_2.h(this, R.string.EAD_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("ead", eadTitle, eadText));
                                                            String endTitle = a0_2.h(this, R.string.END, "getString(...)");
                                                            String endText = a0_2.h(this, R.string.END_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("end", endTitle, endText));
                                                            String eaddTitle = a0_2.h(this, R.string.EADD, "getString(...)");
                                                            String eaddText = a0_2.h(this, R.string.EADD_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("eadd", eaddTitle, eaddText));
                                                            String densityTitle = a0_2.h(this, R.string.Gas_density, "getString(...)");
                                                            String densityText = a0_2.h(this, R.string.GAS_DENSITY_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("density", densityTitle, densityText));
                                                            String ndlTitle = a0_2.h(this, R.string.NDL, "getString(...)");
                                                            String ndlText = a0_2.h(this, R.string.NDL_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("ndl", ndlTitle, ndlText));
                                                            String bestNxTitle = a0_2.h(this, R.string.BEST_NX, "getString(...)");
                                                            String bestNxText = a0_2.h(this, R.string.BEST_NX_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("best_nx", bestNxTitle, bestNxText));
                                                            String bestTxTitle = a0_2.h(this, R.string.BEST_TX, "getString(...)");
                                                            String bestTxText = a0_2.h(this, R.string.BEST_TX_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("best_tx", bestTxTitle, bestTxText));
                                                            String gasTitle = a0_2.h(this, R.string.GAS_CONSUMPTION, "getString(...)");
                                                            String gasText = a0_2.h(this, R.string.GAS_CONSUMPTION_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("gas", gasTitle, gasText));
                                                            String liftTitle = a0_2.h(this, R.string.LIFT_GAS, "getString(...)");
                                                            String liftText = a0_2.h(this, R.string.LIFT_TEXT, "getString(...)");
                                                            items.add(new ToolViewItemModel("lift", liftTitle, liftText));
                                                            // The adapter receives the finished list of eleven
                                                            // models together with the constant 1. The list is
                                                            // not changed after this point in the shown code.
                                                            recyclerView.setAdapter(new ToolsAdapter(1, items));
                                                            // Returning here skips the missing-view throw that
                                                            // follows the nested checks.
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The message carries the resource name of
        // the id left in missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onRefresh() {
        // A refresh returns the toolbar to its top-level state (hamburger on, back off), slides
        // the list back into place and then jumps it to the first item.
        getToolBar().setHamburger(true);
        getToolBar().setBackButton(false);
        resetSlide();
        ToolsBinding toolsViewBinding = this.binding;
        if (toolsViewBinding != null) {
            // scrollToPosition moves without animation, so the list is already at the top when the
            // 100 ms slide from resetSlide finishes.
            toolsViewBinding.recyclerView.scrollToPosition(0);
        } else {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onButtonClick(ButtonType buttonType) {
        // Only the back button is handled, and other button types do nothing here. The boolean
        // from closeIfOpen is ignored, so pressing back with no tool open still makes the l3_2.A
        // call.
        if (buttonType == ButtonType.back) {
            l3_2.A(AppState.getMainActivity());
            closeIfOpen();
        }
    }

    // The list is slid off to the left while a tool is shown
    public final boolean closeIfOpen() {
        // The list's current x decides whether a tool is open: x at or above 0 means the list is
        // at its home position. For example, a list slid to -1080 counts as open, while one at 0
        // returns false with no changes.
        ToolsBinding toolsViewBinding = this.binding;
        String str = null;
        if (toolsViewBinding != null) {
            if (toolsViewBinding.recyclerView.getX() >= 0.0f) {
                return false;
            }
            // The slide back starts before the toolbar changes; the animations run over 100 ms
            // while the title and buttons switch at once.
            resetSlide();
            // The title is reset to the Tools string from the shared application context. If that
            // context is null, str stays null and the title becomes an empty string instead of
            // null.
            DiveToolbar toolbar = AppState.getMainActivity().getToolbar();
            Context applicationContext = AppContext.context;
            if (applicationContext != null) {
                str = applicationContext.getString(R.string.Tools);
            }
            toolbar.setTitle(str != null ? str : "");
            // The toolbar ends in the same state that onRefresh sets: hamburger shown, back button
            // hidden.
            getToolBar().setHamburger(true);
            getToolBar().setBackButton(false);
            // true tells the caller that an open tool was closed. false, returned above, means
            // nothing was open.
            return true;
        }
        KotlinChecks.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Both views animate over 100 ms. The list goes to x 0 and the container goes to x equal to
     * this view's width, just past the right edge. With a width of 1080, the container ends at x
     * 1080. Before the first layout, getWidth returns 0, so the container would also end at x 0.
     */
    public final void resetSlide() {
        ToolsBinding toolsViewBinding = this.binding;
        if (toolsViewBinding != null) {
            // animate() returns the view's ViewPropertyAnimator, and the chained calls start on
            // the next frame. A later call to resetSlide retargets the running animation instead
            // of queueing a second one.
            toolsViewBinding.recyclerView.animate().setDuration(100L).x(0.0f);
            if (toolsViewBinding != null) {
                toolsViewBinding.secondView.animate().setDuration(100L).x((float) getWidth());
            } else {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
