/*
 * Runs a dive planner screen that switches, within one view, between a list of saved plans and a
 * step-by-step plan editor. The constructor inflates the layout, binds the editor, list and table
 * container, and attaches swipe handlers to the list. Toolbar presses arrive in onButtonClick,
 * which, depending on what is visible, forwards to an open tank or settings picker, moves the
 * editor's pageIndex back or forward, or ends through saveDive. editedDive and editedDiveIndex are
 * the shared state: saveDive uses them to append or replace an entry in AppState.getDives(),
 * renumbers every plan, stores the list and returns to it through showPlanList.
 */
package com.valneto.si.deeptools.planner;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import app.alert.AlertDialogParams;

import app.binding.PlannerBinding;

import app.collections.CollectionUtils;

import app.dialog.MessageDialogBuilder;

import app.dive.BuhlmannModel;
import app.dive.DecoAlgorithm;
import app.dive.Dive;
import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.DiveType;
import app.dive.GasMix;
import app.dive.GasType;
import app.dive.Tank;
import app.dive.WaterDensity;

import app.fonts.AppState;
import app.fonts.BaseDiveView;
import app.fonts.ButtonType;
import app.fonts.DiveToolbar;
import app.fonts.ShareDialogFragment;

import app.gesture.SwipeBackgroundCallback;

import app.planner.DialogCancelListener;
import app.planner.DiveListAdapter;
import app.planner.DivePointEditView;
import app.planner.PlanSwipeActions;
import app.planner.PlannerTanksView;
import app.planner.PlannerViewHost;

import app.core.AppContext;


import org.json.JSONException;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the host for the plan list adapter and the swipe callbacks, which receive this instance.
 * It also hands toolbar button sets to the inherited toolbar through getItems.
 */
public final class PlannerView extends BaseDiveView implements View.OnClickListener, PlannerViewHost {
    /**
     * Assigned only on the constructor's successful path; every other path throws, so the field is
     * never seen unset.
     */
    public final PlannerBinding binding;
    /**
     * The plan the editor works on, or null before any plan has been opened; saveDive stores it
     * only when it is non-null.
     */
    public Dive editedDive;
    /**
     * -1 means the edited plan is new and saveDive appends it; any other value is the position in
     * AppState.getDives() that saveDive overwrites.
     */
    public int editedDiveIndex = -1;
    /**
     * Replaced by a fresh adapter on every showPlanList call, so it always wraps the current dive
     * list.
     */
    public DiveListAdapter adapter;

    public PlannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without attaching and then added explicitly as the only child of
        // this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_planner, this, false);
        addView(root);
        // missingId always holds the ID of the lookup being tried, so the exception names the
        // first absent view; for example, if editView is found but recyclerview is not, the
        // message names recyclerview.
        int missingId = R.id.editView;
        PlannerEditView editView = (PlannerEditView) g3_2.g(root, R.id.editView);
        if (editView != null) {
            missingId = R.id.recyclerview;
            RecyclerView recyclerView = (RecyclerView) g3_2.g(root, R.id.recyclerview);
            if (recyclerView != null) {
                missingId = R.id.tableView;
                LinearLayout tableView = (LinearLayout) g3_2.g(root, R.id.tableView);
                if (tableView != null) {
                    this.binding = new PlannerBinding((FrameLayout) root, editView, recyclerView, tableView);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    this.binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                    // Swipe actions on the plan list: delete and duplicate.
                    Context context2 = getContext();
                    // Each callback gets its own ItemTouchHelper on the same RecyclerView. This one
                    // fills only the end side and the next only the start side.
                    SwipeBackgroundCallback swipeBackgroundCallback = new PlanSwipeActions(this, context2, 0);
                    swipeBackgroundCallback.endColor = AppContext.getColor(R.color.red);
                    swipeBackgroundCallback.endLabel = AppContext.getString(R.string.Delete);
                    swipeBackgroundCallback.endIcon = null;
                    new ItemTouchHelper(swipeBackgroundCallback).attachToRecyclerView(this.binding.recyclerview);
                    Context context3 = getContext();
                    SwipeBackgroundCallback swipeBackgroundCallback2 = new PlanSwipeActions(this, context3, 1);
                    swipeBackgroundCallback2.startColor = AppContext.getColor(R.color.grayText);
                    swipeBackgroundCallback2.startLabel = AppContext.getString(R.string.Duplicate);
                    swipeBackgroundCallback2.startIcon = null;
                    new ItemTouchHelper(swipeBackgroundCallback2).attachToRecyclerView(this.binding.recyclerview);
                    // Returning here skips the throw below, which is reached only when one of the
                    // three lookups returned null.
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onRefresh() {
        // Any refresh shows the list again, which hides the editor even if a plan was half edited.
        showPlanList();
    }

    @Override
    public final ArrayList getItems() {
        // The list offers only Add, and the editor supplies its own buttons.
        LinearLayout tableView = this.binding.tableView;
        // The table container's visibility tells which mode is active, because showPlanList and
        // the add branch always toggle it together with the editor.
        if (tableView.getVisibility() == View.VISIBLE) {
            return CollectionUtils.arrayListOf(new ButtonType[]{ButtonType.add});
        }
        return this.binding.editView.getButtons();
    }

    @Override
    public final void onButtonClick(ButtonType buttonType) {
        PlannerEditView editView = this.binding.editView;
        if (buttonType == ButtonType.back) {
            // Back does nothing while the list is shown.
            if (editView.getVisibility() != View.VISIBLE) {
                return;
            }
            // Page 0 of any plan, or page 3 of an existing plan, leaves the editor through
            // saveDive(false), which returns to the list without storing the plan.
            if (editView.getPageIndex() == 0 || (editView.getPageIndex() == 3 && !editView.getNewDive())) {
                saveDive(false);
                return;
            }
            View editTankView = editView.getTanksView().getBinding().editTankView;
            // An open tank editor is closed first, and the page stays the same.
            if (editTankView.getVisibility() == View.VISIBLE) {
                PlannerTanksView tanksView = editView.getTanksView();
                l3_2.A(AppState.getMainActivity());
                tanksView.refreshTanks();
                return;
            }
            int step = editView.pageIndex;
            // Otherwise the editor steps back one page; the page 0 case was already handled above.
            if (step > 0) {
                editView.pageIndex = step - 1;
                editView.showCurrentStep();
            }
            return;
        }
        if (buttonType == ButtonType.add) {
            // Inside the editor, add first acts as the confirm button for an open tank editor or
            // tank picker.
            if (editView.getVisibility() == View.VISIBLE) {
                View editTankView = editView.getTanksView().getBinding().editTankView;
                if (editTankView.getVisibility() == View.VISIBLE) {
                    editView.getTanksView().saveEditedTank();
                    return;
                }
                View pickerView = editView.getTanksView().getBinding().pickerView;
                if (pickerView.getVisibility() == View.VISIBLE) {
                    editView.getTanksView().applyPickedValue();
                    return;
                }
            }
            // With no sub-panel open, add starts a new plan: a blank Dive with index -1 on page 0.
            // This replaces whatever editedDive held before.
            LinearLayout tableView = this.binding.tableView;
            tableView.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            DiveToolbar toolBar = getToolBar();
            String title = null;
            Context context = AppContext.context;
            if (context != null) {
                title = context.getString(R.string.new_plan);
            }
            toolBar.setTitle(title != null ? title : "");
            getToolBar().setHamburger(false);
            getToolBar().setBackButton(true);
            Dive dive = new Dive();
            this.editedDive = dive;
            this.editedDiveIndex = -1;
            editView.setNewDive(true);
            editView.setDive(dive);
            editView.setPageIndex(0);
            editView.refresh();
            return;
        }
        if (buttonType == ButtonType.done) {
            // Done closes open sub-panels one at a time, in the order tank editor, settings
            // content, then tank picker. A later press saves only when none of them is open.
            if (editView.getVisibility() == View.VISIBLE) {
                View editTankView = editView.getTanksView().getBinding().editTankView;
                if (editTankView.getVisibility() == View.VISIBLE) {
                    editView.getTanksView().saveEditedTank();
                    return;
                }
                View settingsPickerView = editView.getSettingsView().getBinding().contentLayout;
                if (settingsPickerView.getVisibility() == View.VISIBLE) {
                    editView.getSettingsView().applyPickedValue();
                    return;
                }
                View tanksPickerView = editView.getTanksView().getBinding().pickerView;
                if (tanksPickerView.getVisibility() == View.VISIBLE) {
                    editView.getTanksView().applyPickedValue();
                    return;
                }
            }
            // Stores the edited plan and returns to the list.
            saveDive(true);
            return;
        }
        if (editView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any button other than next, share and edit is ignored in the editor.
        if (buttonType != ButtonType.next) {
            if (buttonType == ButtonType.share) {
                // Sharing needs a plan loaded in the editor; the dialog gets the editor as its
                // planner listener.
                if (editView.dive == null) {
                    return;
                }
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                shareDialogFragment.plannerListener = editView;
                shareDialogFragment.show(AppState.getMainActivity().getSupportFragmentManager(), "ShareDialogFragment");
                return;
            }
            if (buttonType != ButtonType.edit) {
                return;
            }
            // Edit marks the plan as new and restarts the editor at its first page. From then on
            // back on page 3 steps back instead of leaving the editor.
            editView.newDive = true;
            editView.pageIndex = 0;
            editView.showCurrentStep();
            return;
        }
        // Next checks the current step. Page 0 syncs the stored tanks, page 1 copies the available
        // tanks into the plan, page 2 needs at least one point, and later pages just advance. Each
        // dialog branch returns before the increment, so the user stays on that step.
        int step = editView.pageIndex;
        if (step != 0) {
            if (step == 1) {
                // The plan's tanks are rebuilt from scratch out of every stored tank flagged
                // available. Each one becomes a separate Tank built from its JSON.
                editView.dive.tanks.clear();
                boolean hasDiluent = false;
                for (Tank tank : (ArrayList<Tank>) AppState.getTanks()) {
                    if (tank.available) {
                        if (tank.ccrDiluent) {
                            hasDiluent = true;
                        }
                        editView.dive.tanks.add(new Tank(tank.toJson()));
                    }
                }
                if (!editView.dive.tanks.isEmpty()) {
                    // A closed-circuit rebreather plan also needs at least one diluent among those
                    // tanks. For example, a rebreather plan with only bailout tanks available gets
                    // the diluent dialog and stays on page 1.
                    if (editView.dive.diveType != DiveType.closedCircuitRebreather || hasDiluent) {
                        DivePointEditView pointsView = editView.getPointsView();
                        // The depth picker gets a range of 1–300 with a default of 10 in metric,
                        // or 3–999 with a default of 30 otherwise. The time picker always gets
                        // 1–180 with a default of 5.
                        pointsView.binding.depthPicker.setMinValue(AppState.defaultIsMetric() ? 1 : 3);
                        pointsView.binding.depthPicker.setMaxValue(AppState.defaultIsMetric() ? 300 : 999);
                        pointsView.binding.depthPicker.setValue(AppState.defaultIsMetric() ? 10 : 30);
                        pointsView.binding.depthPicker.updateLines();
                        pointsView.binding.timePicker.setMinValue(1);
                        pointsView.binding.timePicker.setMaxValue(180);
                        pointsView.binding.timePicker.setValue(5);
                        pointsView.refreshPoints();
                    } else {
                        // Shown when the rebreather plan has no diluent. A null application
                        // context leaves the message and button text empty rather than failing.
                        MessageDialogBuilder builder = new MessageDialogBuilder(editView.getContext());
                        String message = null;
                        Context messageContext = AppContext.context;
                        if (messageContext != null) {
                            message = messageContext.getString(R.string.please_select_diluent);
                        }
                        builder.setMessage(message == null ? "" : message);
                        String okText = null;
                        Context okContext = AppContext.context;
                        if (okContext != null) {
                            okText = okContext.getString(R.string.OK);
                        }
                        DialogCancelListener dialogCancelListener = new DialogCancelListener(2);
                        AlertDialogParams params = (AlertDialogParams) builder.params;
                        params.positiveButtonText = okText == null ? "" : okText;
                        params.positiveButtonListener = dialogCancelListener;
                        builder.show();
                        return;
                    }
                } else {
                    // Shown when no stored tank is marked available, which leaves the plan without
                    // tanks.
                    MessageDialogBuilder builder = new MessageDialogBuilder(editView.getContext());
                    String message = null;
                    Context messageContext = AppContext.context;
                    if (messageContext != null) {
                        message = messageContext.getString(R.string.please_select_tank);
                    }
                    builder.setMessage(message == null ? "" : message);
                    String okText = null;
                    Context okContext = AppContext.context;
                    if (okContext != null) {
                        okText = okContext.getString(R.string.OK);
                    }
                    DialogCancelListener dialogCancelListener = new DialogCancelListener(3);
                    AlertDialogParams params = (AlertDialogParams) builder.params;
                    params.positiveButtonText = okText == null ? "" : okText;
                    params.positiveButtonListener = dialogCancelListener;
                    builder.show();
                    return;
                }
            } else if (step == 2) {
                // The plan is calculated before the editor moves to the next page, so that page
                // shows current results.
                if (!editView.dive.points.isEmpty()) {
                    editView.getPlanView().calculate();
                } else {
                    // Shown when the plan has no points yet, since there is nothing to calculate.
                    MessageDialogBuilder builder = new MessageDialogBuilder(editView.getContext());
                    String message = null;
                    Context messageContext = AppContext.context;
                    if (messageContext != null) {
                        message = messageContext.getString(R.string.please_add_point);
                    }
                    builder.setMessage(message == null ? "" : message);
                    String okText = null;
                    Context okContext = AppContext.context;
                    if (okContext != null) {
                        okText = okContext.getString(R.string.OK);
                    }
                    DialogCancelListener dialogCancelListener = new DialogCancelListener(4);
                    AlertDialogParams params = (AlertDialogParams) builder.params;
                    params.positiveButtonText = okText == null ? "" : okText;
                    params.positiveButtonListener = dialogCancelListener;
                    builder.show();
                    return;
                }
            }
        } else {
            // Leaving the first step: reset the stored tanks, then mark or add the ones the plan uses.
            if (editView.dive != null) {
                // Every stored tank is first reclassified against this plan. A mix above
                // decoGasFO2Limit becomes a deco gas limited by maxPpO2Deco; otherwise the limit
                // is setPointBottom for a rebreather plan or maxPpO2Bottom for other plans.
                for (Tank tank : (ArrayList<Tank>) AppState.getTanks()) {
                    GasMix gasMix = tank.gasMix;
                    tank.gasType = gasMix.isOxygenAbove(editView.dive.decoGasFO2Limit) ? GasType.deco : GasType.backGas;
                    double maxPpO2;
                    if (tank.gasMix.isOxygenAbove(editView.dive.decoGasFO2Limit)) {
                        maxPpO2 = editView.dive.maxPpO2Deco;
                    } else if (editView.dive.diveType == DiveType.closedCircuitRebreather) {
                        maxPpO2 = editView.dive.setPointBottom;
                    } else {
                        maxPpO2 = editView.dive.maxPpO2Bottom;
                    }
                    tank.updateEnvironment(editView.dive.environment, DiveSettings.getMinPpO2Value(), maxPpO2);
                    // Clearing available and switchAtDepth on all stored tanks means that
                    // afterwards only tanks matched to the plan below are marked.
                    tank.available = false;
                    tank.switchAtDepth = 0.0d;
                }
                // Each plan tank is matched to the first stored tank that isEquivalentTo it; the
                // rebreather flag is passed into the comparison.
                for (Tank planTank : (ArrayList<Tank>) editView.dive.tanks) {
                    Tank storedTank = null;
                    for (Tank candidate : (ArrayList<Tank>) AppState.getTanks()) {
                        if (candidate.isEquivalentTo(planTank, editView.dive.diveType == DiveType.closedCircuitRebreather)) {
                            storedTank = candidate;
                            break;
                        }
                    }
                    if (storedTank != null) {
                        // On a rebreather plan a matched tank stays available only if it is a
                        // bailout or a diluent. On other plans it is always available and both
                        // rebreather flags are cleared.
                        if (editView.dive.diveType == DiveType.closedCircuitRebreather) {
                            boolean ccrBailout = planTank.ccrBailout;
                            storedTank.available = ccrBailout || planTank.ccrDiluent;
                            storedTank.ccrBailout = ccrBailout;
                            storedTank.ccrDiluent = planTank.ccrDiluent;
                        } else {
                            storedTank.available = true;
                            storedTank.ccrBailout = false;
                            storedTank.ccrDiluent = false;
                        }
                        storedTank.switchAtDepth = planTank.switchAtDepth;
                    } else {
                        // A plan tank with no stored match is added as a new stored copy,
                        // classified with the same rule as above. The inner search loop has
                        // already finished, so inserting at index 0 does not change a list that is
                        // being iterated.
                        Tank newTank = new Tank(planTank.toJson());
                        newTank.available = true;
                        GasMix gasMix = newTank.gasMix;
                        newTank.gasType = gasMix.isOxygenAbove(editView.dive.decoGasFO2Limit) ? GasType.deco : GasType.backGas;
                        double maxPpO2;
                        if (gasMix.isOxygenAbove(editView.dive.decoGasFO2Limit)) {
                            maxPpO2 = editView.dive.maxPpO2Deco;
                        } else if (editView.dive.diveType == DiveType.closedCircuitRebreather) {
                            maxPpO2 = editView.dive.setPointBottom;
                        } else {
                            maxPpO2 = editView.dive.maxPpO2Bottom;
                        }
                        newTank.updateEnvironment(editView.dive.environment, DiveSettings.getMinPpO2Value(), maxPpO2);
                        AppState.getTanks().add(0, newTank);
                        // Stored immediately, once for each added tank.
                        AppState.saveTanks();
                    }
                }
            }
        }
        // Every path that reaches this point moves exactly one page forward.
        editView.pageIndex++;
        editView.showCurrentStep();
    }

    public final DiveListAdapter getAdapter() {
        return this.adapter;
    }

    public final Dive getEditedDive() {
        return this.editedDive;
    }

    public final int getEditedDiveIndex() {
        return this.editedDiveIndex;
    }

    // Stores the edited plan and keeps its settings as the new defaults.
    public final void saveDive(boolean save) {
        l3_2.A(AppState.getMainActivity());
        // With save false, or with no plan loaded, only the list is shown again.
        if (save && this.editedDive != null) {
            // The plan's altitude, water type, decompression model and gradient factors become the
            // stored defaults. The Buhlmann settings are then written as JSON indented by 2 spaces
            // under "defaultBuhlmann".
            DiveSettings.getEnvironment().altitude = this.editedDive.environment.altitude;
            DiveModel environment = DiveSettings.getEnvironment();
            environment.waterModel = new WaterDensity(this.editedDive.environment.waterModel.waterType);
            DiveSettings.saveDefaultEnvironment();
            BuhlmannModel buhlmann = DiveSettings.getBuhlmann();
            DecoAlgorithm model = this.editedDive.buhlmann.model;
            buhlmann.model = model;
            BuhlmannModel buhlmann2 = DiveSettings.getBuhlmann();
            buhlmann2.setGfLow(this.editedDive.buhlmann.gfLow);
            BuhlmannModel buhlmann3 = DiveSettings.getBuhlmann();
            buhlmann3.setGfHigh(this.editedDive.buhlmann.gfHigh);
            SharedPreferences.Editor editor = DiveSettings.preferences().edit();
            BuhlmannModel buhlmannModel = DiveSettings.buhlmann;
            String buhlmannJson;
            try {
                buhlmannJson = buhlmannModel.toJson().toString(2);
            } catch (JSONException e) {
                // JSONException is checked, so it is passed on through rethrow, which lets it
                // leave without being declared.
                throw rethrow(e);
            }
            editor.putString("defaultBuhlmann", buhlmannJson);
            editor.apply();
            DiveType diveType = this.editedDive.diveType;
            // Each preference is written through its own editor and applied asynchronously.
            SharedPreferences.Editor edit = AppState.getPrefs().edit();
            edit.putInt("diveType", diveType.value);
            edit.apply();
            boolean lastDecoStopAt6Meters = this.editedDive.lastDecoStopAt6Meters;
            SharedPreferences.Editor edit2 = AppState.getPrefs().edit();
            edit2.putBoolean("lastDecoStopAt6Meters", lastDecoStopAt6Meters);
            edit2.apply();
            int switchGasTime = this.editedDive.switchGasTime;
            SharedPreferences.Editor edit3 = AppState.getPrefs().edit();
            edit3.putInt("switchGasTime", switchGasTime);
            edit3.apply();
            androidx.fragment.app.a0_2.p(this.editedDive.ascentRate, androidx.fragment.app.a0_2.e(), "ascentRate");
            androidx.fragment.app.a0_2.p(this.editedDive.descentRate, androidx.fragment.app.a0_2.e(), "descentRate");
            androidx.fragment.app.a0_2.p(this.editedDive.rmvBottom, androidx.fragment.app.a0_2.e(), "rmvBottom");
            androidx.fragment.app.a0_2.p(this.editedDive.rmvDeco, androidx.fragment.app.a0_2.e(), "rmvDeco");
            androidx.fragment.app.a0_2.p(this.editedDive.maxPpO2Bottom, androidx.fragment.app.a0_2.e(), "maxppO2Bottom");
            androidx.fragment.app.a0_2.p(this.editedDive.maxPpO2Deco, androidx.fragment.app.a0_2.e(), "maxppO2Deco");
            androidx.fragment.app.a0_2.p(this.editedDive.setPointDescent, androidx.fragment.app.a0_2.e(), "ccrSetPointDescent");
            androidx.fragment.app.a0_2.p(this.editedDive.setPointBottom, androidx.fragment.app.a0_2.e(), "ccrSetPointBottom");
            androidx.fragment.app.a0_2.p(this.editedDive.setPoint16Depth, androidx.fragment.app.a0_2.e(), "ccrSetPoint16Depth");
            androidx.fragment.app.a0_2.p(this.editedDive.bailoutRmv, androidx.fragment.app.a0_2.e(), "ccrBailoutRMV");
            androidx.fragment.app.a0_2.p(this.editedDive.getBailoutGFLow(), androidx.fragment.app.a0_2.e(), "ccrBailoutGFLow");
            androidx.fragment.app.a0_2.p(this.editedDive.getBailoutGFHigh(), androidx.fragment.app.a0_2.e(), "ccrBailoutGFHigh");
            // Both new and edited plans are stamped with the time of saving.
            this.editedDive.diveDate = new Date();
            // For a replacement the index must lie within the dive list, otherwise ArrayList.set
            // throws IndexOutOfBoundsException.
            if (this.editedDiveIndex == -1) {
                ArrayList dives = AppState.getDives();
                dives.add(this.editedDive);
            } else {
                ArrayList dives2 = AppState.getDives();
                dives2.set(this.editedDiveIndex, this.editedDive);
            }
            // Renumbers tableOrderIndex to match list order before saving; for example, three
            // plans get 0, 1 and 2. The negative check fires only if the counter wrapped past
            // Integer.MAX_VALUE.
            int index = 0;
            for (Object dive : AppState.getDives()) {
                int nextIndex = index + 1;
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                ((Dive) dive).tableOrderIndex = index;
                index = nextIndex;
            }
            // Saving after renumbering keeps the stored order indexes in line with list positions.
            AppState.saveDives();
        }
        showPlanList();
        getToolBar().setButtons(getItems());
    }

    /**
     * Switches to the list mode, sets the toolbar to match, renumbers all plans the same way
     * saveDive does, and binds a new adapter over AppState.getDives().
     */
    public final void showPlanList() {
        String title = null;
        LinearLayout tableView = this.binding.tableView;
        // Exactly one of the list and the editor is shown.
        tableView.setVisibility(View.VISIBLE);
        PlannerEditView editView = this.binding.editView;
        editView.setVisibility(View.GONE);
        DiveToolbar toolBar = getToolBar();
        Context context = AppContext.context;
        if (context != null) {
            title = context.getString(R.string.Planner);
        }
        toolBar.setTitle(title == null ? "" : title);
        getToolBar().setHamburger(true);
        getToolBar().setBackButton(false);
        // Runs after the table is made visible, so getItems returns only the add button here.
        getToolBar().setButtons(getItems());
        int index = 0;
        for (Object dive : AppState.getDives()) {
            int nextIndex = index + 1;
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            ((Dive) dive).tableOrderIndex = index;
            index = nextIndex;
        }
        setAdapter(new DiveListAdapter(AppState.getDives()));
        // The adapter reports row events back to this view through its listener.
        getAdapter().listener = this;
        this.binding.recyclerview.setAdapter(getAdapter());
    }

    @Override
    public final void onClick(View view) {}

    public final void setAdapter(DiveListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setEditedDive(Dive editedDive) {
        this.editedDive = editedDive;
    }

    public final void setEditedDiveIndex(int editedDiveIndex) {
        this.editedDiveIndex = editedDiveIndex;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception propagates
        // as it is. The RuntimeException return type lets callers write "throw rethrow(e)" so the
        // compiler knows that path ends.
        throw (T) thrown;
    }
}
