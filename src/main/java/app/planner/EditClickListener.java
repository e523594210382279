/*
 * Handles taps on rows of two lists, planned dives and tanks. Each instance keeps the adapter, the
 * row position from bind time and a mode; a tap hides the host's list, shows its edit view, gives
 * the toolbar an edit title with a back button, and loads the tapped entry into the editor.
 * Nothing happens when the adapter's host listener is null or the position falls outside the list
 * it is checked against. The owner has to be a DiveListAdapter in mode 0 and a TankListAdapter
 * otherwise, because the cast is chosen by mode.
 */
package app.planner;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.GaugeView;
import com.valneto.si.deeptools.planner.PlannerEditView;
import com.valneto.si.deeptools.planner.PlannerView;
import com.valneto.si.deeptools.tanks.TanksEditView;
import com.valneto.si.deeptools.tanks.TanksView;

import app.binding.TanksBinding;
import app.checks.KotlinChecks;
import app.dive.Dive;
import app.dive.Tank;
import app.fonts.AppState;
import app.fonts.DiveToolbar;
import app.binding.PlannerBinding;
import app.recycler.RecyclerAdapter;
import app.tanks.TankListAdapter;
import app.tanks.TanksViewHost;
import app.core.AppContext;
import binding.TanksViewBinding;

public final class EditClickListener implements View.OnClickListener {

    /**
     * Picks the adapter type owner is cast to: 0 for DiveListAdapter, any other value for
     * TankListAdapter.
     */
    public final int mode;
    public final RecyclerAdapter owner;
    /**
     * Row index from bind time; it is checked against the current list size on each tap.
     */
    public final int position;

    public EditClickListener(RecyclerAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.position = position;
    }

    // Mode 0 opens a planned dive for editing, any other mode opens a tank
    @Override
    public void onClick(View view) {
        int mode = this.mode;
        int presetListIndex = 0;
        int position = this.position;
        RecyclerAdapter owner = this.owner;
        switch (mode) {
            case 0: {
                DiveListAdapter diveListAdapter = (DiveListAdapter) owner;
                KotlinChecks.checkNotNullParameter(diveListAdapter, "this$0");
                PlannerViewHost plannerViewHost = diveListAdapter.listener;
                if (plannerViewHost != null) {
                    PlannerView plannerView = (PlannerView) plannerViewHost;
                    // Bounds come from AppState.getDives(), not the adapter's own list, and the
                    // dive is also taken from there.
                    if (position >= 0 && position < AppState.getDives().size()) {
                        PlannerBinding plannerBinding = plannerView.binding;
                        if (plannerBinding == null) {
                            KotlinChecks.throwUninitialized("binding");
                            throw null;
                        }
                        LinearLayout linearLayout = (LinearLayout) plannerBinding.tableView;
                        KotlinChecks.checkNotNullValue(linearLayout, "tableView");
                        linearLayout.setVisibility(View.GONE);
                        PlannerEditView plannerEditView = (PlannerEditView) plannerBinding.editView;
                        KotlinChecks.checkNotNullValue(plannerEditView, "editView");
                        plannerEditView.setVisibility(View.VISIBLE);
                        DiveToolbar toolBar = plannerView.getToolBar();
                        Context context = AppContext.context;
                        String title = context != null ? context.getString(R.string.edit_plan) : null;
                        toolBar.setTitle(title != null ? title : "");
                        plannerView.getToolBar().setHamburger(false);
                        plannerView.getToolBar().setBackButton(true);
                        // The planner edits a separate Dive rebuilt from the stored dive's JSON,
                        // and editedDiveIndex records which stored entry it came from.
                        plannerView.editedDive = new Dive(((Dive) AppState.getDives().get(position)).toJson());
                        plannerView.editedDiveIndex = position;
                        // The dive is marked as not new before setDive, then the editor is set to
                        // page index 3 and refreshed.
                        plannerEditView.setNewDive(false);
                        plannerEditView.setDive(plannerView.editedDive);
                        plannerEditView.setPageIndex(3);
                        plannerEditView.refresh();
                    }
                }
                return;
            }
            default: {
                TankListAdapter tankListAdapter = (TankListAdapter) owner;
                KotlinChecks.checkNotNullParameter(tankListAdapter, "this$0");
                TanksViewHost tanksViewHost = tankListAdapter.selectionListener;
                if (tanksViewHost != null) {
                    TanksView tanksView = (TanksView) tanksViewHost;
                    // Bounds come from tankList, but the row's Tank supplies an index into
                    // AppState.getTanks(), so editedTank is the stored object itself.
                    if (position >= 0 && position < tanksView.tankList.size()) {
                        TanksViewBinding tanksViewBinding = tanksView.binding;
                        if (tanksViewBinding == null) {
                            KotlinChecks.throwUninitialized("binding");
                            throw null;
                        }
                        ConstraintLayout constraintLayout = tanksViewBinding.tableView;
                        KotlinChecks.checkNotNullValue(constraintLayout, "tableView");
                        constraintLayout.setVisibility(View.GONE);
                        TanksEditView tanksEditView = tanksViewBinding.editView;
                        KotlinChecks.checkNotNullValue(tanksEditView, "editView");
                        tanksEditView.setVisibility(View.VISIBLE);
                        DiveToolbar toolBar2 = tanksView.getToolBar();
                        Context context2 = AppContext.context;
                        String tankTitle = context2 != null ? context2.getString(R.string.Edit_tank) : null;
                        toolBar2.setTitle(tankTitle != null ? tankTitle : "");
                        tanksView.getToolBar().setHamburger(false);
                        tanksView.getToolBar().setBackButton(true);
                        tanksView.getToolBar().setButtons(tanksView.getEditButtons());
                        // The pickers are set up before any tank values are written into them.
                        tanksViewBinding.editView.setupPickers();
                        tanksView.editedTankIndex = ((Tank) tanksView.tankList.get(position)).index;
                        tanksView.editedTank = (Tank) AppState.getTanks().get(tanksView.editedTankIndex);
                        TanksBinding binding = tanksViewBinding.editView.getBinding();
                        GaugeView gaugeView = binding.oxygenGauge;
                        Tank tank = tanksView.editedTank;
                        KotlinChecks.checkNotNull(tank);
                        // The volume cast below truncates toward zero; capacity and pressures round.
                        gaugeView.setValue(tank.gasMix.oxygenFraction);
                        Tank tank2 = tanksView.editedTank;
                        KotlinChecks.checkNotNull(tank2);
                        double helium = tank2.gasMix.heliumFraction;
                        binding.heliumGauge.setValue(helium);
                        Tank tank3 = tanksView.editedTank;
                        KotlinChecks.checkNotNull(tank3);
                        int volume = (int) tank3.volume;
                        binding.volumePicker.setValue(volume);
                        Tank tank4 = tanksView.editedTank;
                        KotlinChecks.checkNotNull(tank4);
                        // litres to cubic feet
                        int capacity = (int) Math.round(tank4.getCapacityLiters() * 0.0353146667d);
                        // For example, 2400 L gives 84.75 and is shown as 85.
                        binding.capacityPicker.setValue(capacity);
                        Tank tank5 = tanksView.editedTank;
                        KotlinChecks.checkNotNull(tank5);
                        // bar as stored, or bar to psi: 232 bar gives 3364.87 and is shown as 3365.
                        int servicePressure = (int) Math.round(AppState.isBarUnits() ? tank5.getServicePressure() : tank5.getServicePressure() * 14.503773773d);
                        binding.servicePressurePicker.setValue(servicePressure);
                        double pressure;
                        // Current pressure uses the same bar or psi choice as service pressure;
                        // 200 bar gives 2900.75 psi, shown as 2901.
                        if (AppState.isBarUnits()) {
                            Tank tank6 = tanksView.editedTank;
                            KotlinChecks.checkNotNull(tank6);
                            pressure = tank6.pressure;
                        } else {
                            Tank tank7 = tanksView.editedTank;
                            KotlinChecks.checkNotNull(tank7);
                            pressure = tank7.pressure * 14.503773773d;
                        }
                        binding.pressurePicker.setValue((int) Math.round(pressure));
                        Tank tank8 = tanksView.editedTank;
                        KotlinChecks.checkNotNull(tank8);
                        // Preset list entry 0 stands for a tank with no preset (index -1); preset
                        // n is shown at list index n + 1, so preset 2 selects entry 3.
                        if (tank8.getPresetIndex() != -1) {
                            Tank tank9 = tanksView.editedTank;
                            KotlinChecks.checkNotNull(tank9);
                            presetListIndex = tank9.getPresetIndex() + 1;
                        }
                        binding.presetPicker.setSelectedListIndex(presetListIndex);
                        // Called after every picker holds the tank's values.
                        tanksViewBinding.editView.updateVisibility();
                    }
                }
                return;
            }
        }
    }
}
