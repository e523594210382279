/*
 * Callback run when background work ends, which dispatches on mode; only mode 2 has an effect. In
 * that mode owner must be a PlannerEditPlanView, and every part of the plan page is rebuilt from
 * the dive of its edit view. The call always returns Unit.INSTANCE, so its result carries no data.
 */
package app.planner;

import android.view.View;

import java.util.ArrayList;

import androidx.appcompat.widget.AppCompatButton;

import app.dive.Dive;
import app.dive.Tank;
import app.fonts.AppState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs on the main thread when the work it waits for is done; the mode tells whose. Mode 2: a
 * plan of the plan page (PlannerEditPlanView) is calculated: the plan and slate
 * texts are filled, the lost-gas buttons get the plan's first four tanks (all on), the charts are
 * drawn again, the progress bar goes and the toolbar gets the page's buttons back.
 */
public final class PlanReadyAction implements Function0<Object> {
    public final int mode;
    public final Object owner;

    public PlanReadyAction(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 2: {
                PlannerEditPlanView view = (PlannerEditPlanView) owner;
                // If either the edit view or its dive is null, nothing changes: the texts, charts,
                // progress bar and toolbar all stay as they were.
                if (view.editView == null || view.getEditView().getDive() == null) {
                    break;
                }
                Dive dive = view.getEditView().getDive();
                view.getBinding().textPlan.setText(view.buildPlanText(dive, true, true));
                view.getBinding().textPlan.scrollTo(0, 0);
                view.refreshSlate();
                ArrayList<AppCompatButton> buttons = view.getLostButtons();
                // Buttons and tanks pair by index: with 4 buttons and 2 tanks, buttons 0 and 1
                // show those tanks and are switched on, while buttons 2 and 3 are hidden and their
                // slots set to null.
                for (int i = 0; i < buttons.size(); i++) {
                    if (i < dive.tanks.size()) {
                        Tank tank = (Tank) dive.tanks.get(i);
                        // The lost-tank list must already hold at least as many entries as there
                        // are buttons, because List.set replaces an entry and never grows the
                        // list.
                        view.getLostTanks().set(i, tank);
                        buttons.get(i).setText(tank.gasMix.describe());
                        buttons.get(i).setVisibility(View.VISIBLE);
                        view.setLostButtonState(i, true);
                    } else {
                        view.getLostTanks().set(i, null);
                        buttons.get(i).setVisibility(View.GONE);
                        view.setLostButtonState(i, false);
                    }
                }
                // Runs after the loop, so every slot and button state has been updated first.
                view.refreshLostPlan();
                view.getBinding().planChartView.invalidate();
                view.getBinding().profilePPChartView.invalidate();
                view.getBinding().pGraphView.setDive(dive);
                view.getBinding().pGraphView.invalidate();
                view.updateCompartmentButtons();
                // Hiding the progress bar and restoring the toolbar come last, once every view
                // holds the new data.
                view.getBinding().progressBar.setVisibility(View.GONE);
                AppState.getMainActivity().getToolbar().setButtons(view.getEditView().getButtons());
                break;
            }
            // Other modes do nothing.
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
