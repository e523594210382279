/*
 * Drives the planner's plan list and editor pages the way a user would, with Robolectric. Each
 * test gets a new activity in setUp and seeds plans or tanks through AppState. It then opens the
 * planner and clicks toolbar buttons, rows and pickers, checking both the views and the AppState
 * lists. PlannerTestSupport's swipe and tapDialog stand in for gestures and confirmations: neutral
 * is Cancel, negative confirms a delete and positive confirms a duplicate. Editor pages count from
 * 0: settings, tanks 1, points 2 and the computed plan 3. Next stays put while the current page's
 * requirement is unmet.
 */
package com.valneto.si.deeptools.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.dialogMessage;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.row;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.swipe;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.tapDialog;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;
import com.valneto.si.deeptools.MainActivity;
import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.GregorianCalendar;

import app.binding.ToolbarBinding;
import app.dive.Dive;
import app.dive.DiveSegment;
import app.dive.DiveType;
import app.dive.Tank;
import app.fonts.AppState;
import app.planner.DiveViewHolder;
import app.planner.DivePointEditView;
import app.planner.PlannerSettingsView;
import app.planner.PlannerTanksView;
import app.planner.PointViewHolder;
import app.planner.TankViewHolder;

/**
 * The planner's plan list (rows, open, swipe delete and duplicate) and the editor's CCR settings,
 * tanks and points pages, reached from the drawer as the user does.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerListTest {
    /**
     * Reassigned by setUp for every test, so no test sees another's activity.
     */
    MainActivity main;
    /**
     * The activity's toolbar; its Add, Next, Done and Back buttons are how every page is driven
     * here.
     */
    ToolbarBinding toolbar;

    @Before
    public void setUp() {
        main = PlannerTestSupport.start();
        toolbar = main.toolbarBinding;
    }

    /** A stored plan on the stored EAN32 tank: one point. */
    static void savePlan(String name, double depth, double minutes) {
        // Builds a one-tank, one-point plan; the tank's third argument, 0.32, is the oxygen
        // fraction the tests later read through gasMix.oxygenFraction.
        Dive dive = new Dive();
        dive.diveName = name;
        // GregorianCalendar months count from zero, so the month argument 4 shows as the fifth
        // month in the row's date text.
        dive.diveDate = new GregorianCalendar(2024, 4, 17).getTime();
        dive.tanks.add(new Tank(12.0, 200.0, 0.32, 0.0));
        dive.points.add(new DiveSegment(depth, minutes));
        // Added and saved before the planner opens, so the list it builds already holds every plan
        // seeded this way, in insertion order.
        AppState.getDives().add(dive);
        AppState.saveDives();
    }

    @Test
    public void savedPlansAreListedAndARowTapOpensThePlan() throws InterruptedException {
        savePlan("Reef", 18, 45);
        savePlan("Wreck", 40, 25);
        PlannerView planner = PlannerTestSupport.open(main);
        // Rows follow insertion order, with Reef at 0 and Wreck at 1, so index 1 is the Wreck
        // plan.
        DiveViewHolder holder = (DiveViewHolder) row(planner.binding.recyclerview, 1);
        assertEquals("Wreck", holder.titleText.getText().toString());
        assertEquals("May 17, 2024", holder.dateText.getText().toString());
        // Keys and values are newline-joined so each key lines up with its value in the two text
        // columns.
        assertEquals("Type:\nMax depth:\nTime:\nGases:", holder.paramKeyText.getText().toString());
        // OC is the plan type, 40 m and 25 min come from savePlan, and Nx 32 comes from the 0.32
        // oxygen fraction.
        assertEquals("OC\n40 m\n25 min\nNx 32", holder.paramValueText.getText().toString());
        assertEquals("ZH-L16C\n40/85", holder.buhlmannText.getText().toString());
        // Row 1 is the last of two rows, and its divider is expected to be hidden.
        assertEquals(View.GONE, holder.rowLine.getVisibility());

        holder.itemView.performClick();
        PlannerEditView editor = planner.binding.editView;
        assertEquals(View.VISIBLE, editor.getVisibility());
        // Opening a stored plan lands on page 3, the computed plan, and not on the settings page
        // where a new plan starts.
        assertEquals(3, editor.getPageIndex());
        assertEquals("Wreck", editor.getDive().getName());
        assertEquals("Dive plan", toolbar.toolbarTitle.getText().toString());
        // Waits for the plan page's calculation to finish before pressing Back; the wait is why
        // the test declares InterruptedException.
        PlannerTestSupport.waitForPlan(editor);
        toolbar.btnBack.performClick();
        assertEquals(View.VISIBLE, planner.binding.tableView.getVisibility());
        // Back returns to the list without adding or dropping a plan.
        assertEquals(2, AppState.getDives().size());
    }

    @Test
    public void swipeLeftDeletesAndSwipeRightDuplicatesAPlanOnlyWhenConfirmed() {
        savePlan("Reef", 18, 45);
        savePlan("Wreck", 40, 25);
        PlannerView planner = PlannerTestSupport.open(main);

        // The last argument picks the direction: false is a left swipe, which asks whether to
        // delete the plan. The message is built from its name, depth and time.
        swipe(planner.binding.recyclerview, 0, false);
        assertEquals("Reef - 18 m, 45 min", dialogMessage());
        // Cancel must leave both rows and slide the swiped row back to a translation of 0, so it
        // is not left half-open.
        tapDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, planner.getAdapter().getItemCount());
        assertEquals(0f, row(planner.binding.recyclerview, 0).itemView.getTranslationX(), 0f);
        swipe(planner.binding.recyclerview, 0, false);
        // Negative confirms the delete; Reef at row 0 goes, leaving Wreck first in AppState.
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, AppState.getDives().size());
        assertEquals("Wreck", ((Dive) AppState.getDives().get(0)).getName());

        // A right swipe on the one remaining plan asks whether to duplicate it.
        swipe(planner.binding.recyclerview, 0, true);
        assertEquals("Wreck - 40 m, 25 min", dialogMessage());
        tapDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, planner.getAdapter().getItemCount());
        swipe(planner.binding.recyclerview, 0, true);
        // Positive duplicates; the copy is appended, so row 1 also reads Wreck.
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, planner.getAdapter().getItemCount());
        assertEquals("Wreck", ((DiveViewHolder) row(planner.binding.recyclerview, 1)).titleText.getText().toString());
    }

    @Test
    public void ccrPlanTakesSetpointsBailoutAndOneDiluent() {
        // Air at 0.21 oxygen goes after the stored EAN32, so the tank rows are EAN32 at 0 and air
        // at 1.
        AppState.getTanks().add(new Tank(11.0, 200.0, 0.21, 0.0));
        PlannerView planner = PlannerTestSupport.open(main);
        PlannerEditView editor = planner.binding.editView;
        // Add opens a new plan on the settings page.
        toolbar.btnAdd.performClick();

        // Settings: CCR, bottom setpoint 1.3, bailout on OC.
        PlannerSettingsView settings = editor.getSettingsView();
        settings.binding.labelDiveType.labelButton.performClick();
        // The test calls onPickerChanged itself after setting the index, as the picker's listener
        // would; list index 1 gives closedCircuitRebreather.
        settings.binding.pickerView.setSelectedListIndex(1);
        settings.onPickerChanged(settings.binding.pickerView);
        assertEquals(DiveType.closedCircuitRebreather, editor.getDive().diveType);
        // The bottom setpoint label is expected to show once the type is CCR.
        assertEquals(View.VISIBLE, settings.binding.labelSetPointBottom.getVisibility());
        settings.binding.labelSetPointBottom.labelButton.performClick();
        // List index 6 is the entry the assertion below reads back as a setpoint of 1.3.
        settings.binding.pickerView.setSelectedListIndex(6);
        settings.onPickerChanged(settings.binding.pickerView);
        assertEquals(1.3, editor.getDive().setPointBottom, 1e-9);
        // Done closes the open picker before the bailout toggle is tapped.
        toolbar.btnDone.performClick();
        settings.binding.labelBailoutOnOC.toggleButton.performClick();
        assertTrue(editor.getDive().bailoutOnOc);
        // Bailout GF low 35 %: the plan takes it and shows it.
        settings.binding.labelBailoutGFLow.labelButton.performClick();
        // The picker works in whole percent: 35 is stored on the plan as 0.35 and labelled "35 %".
        settings.binding.pickerView.setValue(35);
        settings.onPickerChanged(settings.binding.pickerView);
        assertEquals("35 %", settings.binding.labelBailoutGFLow.getValueText());
        assertEquals(0.35, editor.getDive().getBailoutGFLow(), 1e-9);
        toolbar.btnDone.performClick();

        // Tanks: EAN32 (row 0) as bailout is not enough, Next asks for a diluent.
        toolbar.btnNext.performClick();
        PlannerTanksView tanks = editor.getTanksView();
        TankViewHolder ean32 = (TankViewHolder) row(tanks.binding.recyclerview, 0);
        // On a CCR plan each tank row offers a DIL button next to BO.
        assertEquals(View.VISIBLE, ean32.dilButton.getVisibility());
        // Marking EAN32 as bailout alone leaves the plan with no diluent.
        ean32.boButton.performClick();
        toolbar.btnNext.performClick();
        // Next therefore shows the diluent dialog and stays on the tanks page, index 1.
        assertEquals("Please select a diluent tank.", dialogMessage());
        assertEquals(1, editor.getPageIndex());

        // DIL on air, then on EAN32: only one diluent is kept; air back as bailout.
        ((TankViewHolder) row(tanks.binding.recyclerview, 1)).dilButton.performClick();
        ((TankViewHolder) row(tanks.binding.recyclerview, 0)).dilButton.performClick();
        // Setting DIL on air and then on EAN32 clears air's flag, so only one stored tank is ever
        // the diluent.
        Tank air = (Tank) AppState.getTanks().get(1);
        assertFalse(air.ccrDiluent);
        assertTrue(((Tank) AppState.getTanks().get(0)).ccrDiluent);
        ((TankViewHolder) row(tanks.binding.recyclerview, 1)).boButton.performClick();
        // With a diluent and a bailout set, Next moves on to the points page.
        toolbar.btnNext.performClick();
        assertEquals(2, editor.getPageIndex());
        // Both tanks are now in the plan.
        assertEquals(2, editor.getDive().tanks.size());
        // The points page's gas picker is expected to be hidden on this CCR plan.
        assertEquals(View.GONE, editor.getPointsView().binding.gasPicker.getVisibility());
    }

    @Test
    public void tanksPageSortsAndSetsASwitchDepth() {
        // Adds a pure oxygen tank, fraction 1.0, after the stored EAN32.
        AppState.getTanks().add(new Tank(3.0, 200.0, 1.0, 0.0));
        PlannerView planner = PlannerTestSupport.open(main);
        PlannerEditView editor = planner.binding.editView;
        toolbar.btnAdd.performClick();
        toolbar.btnNext.performClick();
        PlannerTanksView tanks = editor.getTanksView();

        // Each tap moves to the next sort order; the first tap sorts by oxygen from high to low,
        // so the 1.0 tank comes first.
        tanks.binding.buttonOrderBy.performClick();
        assertEquals("by O₂ high to low", tanks.binding.buttonOrderBy.getText().toString());
        assertEquals(1.0, tanks.getAdapter().items.get(0).gasMix.oxygenFraction, 1e-9);
        // The second tap puts EAN32 first and stores the choice as 3 under planSortedTanksBy.
        tanks.binding.buttonOrderBy.performClick();
        assertEquals(0.32, tanks.getAdapter().items.get(0).gasMix.oxygenFraction, 1e-9);
        assertEquals(3, AppState.getPrefs().getInt("planSortedTanksBy", 0));

        // Oxygen is a deco gas: its row offers the switch depth (MOD at 1.6: 6 m).
        TankViewHolder oxygen = (TankViewHolder) row(tanks.binding.recyclerview, 1);
        // Oxygen at 1.0 counts as a deco gas, so its row shows a switch depth.
        assertEquals(View.VISIBLE, oxygen.gasSwitchLayout.getVisibility());
        // At a ppO2 of 1.6, 1.6 / 1.0 gives 1.6 bar absolute, which is 0.6 bar of water, or 6 m.
        assertEquals("6 m", oxygen.gasDepthText.getText().toString());
        oxygen.gasDepthText.performClick();
        assertEquals(View.VISIBLE, tanks.binding.pickerView.getVisibility());
        DBPickerView picker = tanks.binding.picker;
        // The test calls the picker's listener by hand to apply 4 m as a user's scroll would.
        picker.setValue(4);
        picker.getListener().onPickerChanged(picker);
        assertEquals("4 m", oxygen.gasDepthText.getText().toString());
        // Done hides the picker again.
        toolbar.btnDone.performClick();
        assertEquals(View.GONE, tanks.binding.pickerView.getVisibility());
        // The switch depth is written to the stored tank. AppState keeps its insertion order while
        // the adapter sorts its own items, so oxygen is still at index 1.
        assertEquals(4.0, ((Tank) AppState.getTanks().get(1)).switchAtDepth, 1e-9);
    }

    @Test
    public void tanksPageEditsAddsAndDeletesTanks() {
        PlannerView planner = PlannerTestSupport.open(main);
        PlannerEditView editor = planner.binding.editView;
        toolbar.btnAdd.performClick();
        toolbar.btnNext.performClick();
        PlannerTanksView tanks = editor.getTanksView();

        // Edit the stored tank: EAN36.
        ((TankViewHolder) row(tanks.binding.recyclerview, 0)).tankView.performClick();
        // A tap on a tank row opens the tank editor over the list.
        assertEquals(View.VISIBLE, tanks.binding.editTankView.getVisibility());
        tanks.binding.editTankView.getBinding().oxygenGauge.setValue(0.36);
        toolbar.btnDone.performClick();
        // Editing changes the tank in place and adds no new one.
        assertEquals(1, AppState.getTanks().size());
        assertEquals(0.36, ((Tank) AppState.getTanks().get(0)).gasMix.oxygenFraction, 1e-9);

        // A new tank is added in front, the edited one stays.
        tanks.binding.buttonNewTank.performClick();
        tanks.binding.editTankView.getBinding().oxygenGauge.setValue(0.5);
        tanks.binding.editTankView.getBinding().volumePicker.setValue(7);
        toolbar.btnAdd.performClick();
        // The new 50 % tank is inserted at index 0, pushing the edited EAN36 to index 1.
        assertEquals(2, AppState.getTanks().size());
        assertEquals(0.5, ((Tank) AppState.getTanks().get(0)).gasMix.oxygenFraction, 1e-9);
        assertEquals(0.36, ((Tank) AppState.getTanks().get(1)).gasMix.oxygenFraction, 1e-9);
        assertEquals(View.VISIBLE, tanks.binding.tableView.getVisibility());

        // The 7 L tank opened after the 12 L one: its volume wheels show 0 0 7.
        ((TankViewHolder) row(tanks.binding.recyclerview, 1)).tankView.performClick();
        toolbar.btnDone.performClick();
        ((TankViewHolder) row(tanks.binding.recyclerview, 0)).tankView.performClick();
        DBPickerView volume = tanks.binding.editTankView.getBinding().volumePicker;
        // pickers.get(0) is the ones wheel, holding 7, and get(1) is the tens wheel, holding 0.
        assertEquals(7, ((NumberPicker) volume.pickers.get(0)).getValue());
        assertEquals(0, ((NumberPicker) volume.pickers.get(1)).getValue());
        toolbar.btnDone.performClick();

        // Swipe left: Cancel keeps the tank, Delete removes it.
        swipe(tanks.binding.recyclerview, 0, false);
        // Neutral is Cancel: the tank stays in the adapter.
        tapDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, tanks.getAdapter().getItemCount());
        swipe(tanks.binding.recyclerview, 0, false);
        // Negative deletes the tank from both AppState and the adapter.
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, AppState.getTanks().size());
        assertEquals(1, tanks.getAdapter().getItemCount());
    }

    @Test
    public void inBarWithCubicFeetATankEditedOnTheTanksPageKeepsItsSize() {
        // Switches tank sizes to cubic feet; commit writes the preference synchronously before the
        // planner opens.
        AppState.getPrefs().edit().putBoolean("useLitersUnits", false).commit();
        // 80 CF is given in liters at 28.3168466 liters per cubic foot, with a service pressure of
        // 232.
        AppState.getTanks().set(0, new Tank(80 * 28.3168466, 232.0, 200.0, 0.21, 0.0));
        PlannerView planner = PlannerTestSupport.open(main);
        toolbar.btnAdd.performClick();
        toolbar.btnNext.performClick();
        PlannerTanksView tanks = planner.binding.editView.getTanksView();
        ((TankViewHolder) row(tanks.binding.recyclerview, 0)).tankView.performClick();
        // Opening the editor converts back to whole units: 232 for pressure and 80 for size.
        assertEquals(232, tanks.binding.editTankView.getBinding().servicePressurePicker.getValue());
        assertEquals(80, tanks.binding.editTankView.getBinding().serviceVolumePicker.getValue());
        // Done with no changes must leave the pressure at exactly 232 and the row label at 80 CF,
        // so the round trip drifts neither value.
        toolbar.btnDone.performClick();
        assertEquals(232.0, ((Tank) AppState.getTanks().get(0)).servicePressure, 1e-9);
        assertEquals("80 CF", ((TankViewHolder) row(tanks.binding.recyclerview, 0)).tankTypeText.getText().toString());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void pointsPageEditsTheFirstPointTakesAGasAndTheRate() {
        PlannerView planner = PlannerTestSupport.open(main);
        PlannerEditView editor = planner.binding.editView;
        toolbar.btnAdd.performClick();
        toolbar.btnNext.performClick();
        ((TankViewHolder) row(editor.getTanksView().binding.recyclerview, 0)).toggleButton.performClick();
        toolbar.btnNext.performClick();
        DivePointEditView points = editor.getPointsView();

        // 30 m for 20 min on auto gas, then 20 m for 10 min on the plan's EAN32.
        points.binding.depthPicker.setValue(30);
        points.binding.timePicker.setValue(20);
        points.binding.buttonNewPoint.performClick();
        // A new point's gas picker starts on "auto".
        assertEquals("auto", points.binding.gasPicker.getSelectedListValue().toString());
        points.binding.depthPicker.setValue(20);
        points.binding.timePicker.setValue(10);
        // List index 1 is the plan's EAN32, after auto at 0.
        points.binding.gasPicker.setSelectedListIndex(1);
        points.binding.buttonNewPoint.performClick();
        Dive dive = editor.getDive();
        // The auto gas is stored as a null tank on the point.
        assertNull(dive.points.get(0).tank);
        assertEquals(0.32, dive.points.get(1).tank.gasMix.oxygenFraction, 1e-9);
        PointViewHolder second = (PointViewHolder) row(points.binding.recyclerview, 1);
        // The second row shows its extra line.
        assertEquals(View.VISIBLE, second.row2View.getVisibility());

        // The first point is selected and edited: 15 m, so the second row turns to a descent.
        PointViewHolder first = (PointViewHolder) row(points.binding.recyclerview, 0);
        // Selecting a point loads its depth and gas back into the pickers.
        first.cellView.performClick();
        assertEquals(0, points.getSelectedPointIndex());
        // The row is fetched again because selection rebinds it; the selected row gets the
        // border_bottom background.
        first = (PointViewHolder) row(points.binding.recyclerview, 0);
        assertEquals(R.drawable.border_bottom, shadowOf(first.cellView.getBackground()).getCreatedFromResId());
        assertEquals(30, points.binding.depthPicker.getValue());
        assertEquals(0, points.binding.gasPicker.getSelectedListIndex());
        // Raising the first point to 15 m puts it above the second point's 20 m, so the second row
        // turns into a descent arrow.
        points.binding.depthPicker.setValue(15);
        points.onPickerChanged(points.binding.depthPicker);
        assertEquals(15.0, dive.points.get(0).depth, 1e-9);
        assertEquals("15 m", ((PointViewHolder) row(points.binding.recyclerview, 0)).depthText.getText().toString());
        second = (PointViewHolder) row(points.binding.recyclerview, 1);
        assertEquals(R.drawable.icon_arrow_downward_24, shadowOf(second.directionButton.getDrawable()).getCreatedFromResId());

        // The arrow toggles the rate: a descent at the set rate shows the slanted arrow.
        first = (PointViewHolder) row(points.binding.recyclerview, 0);
        // The direction arrow toggles calculateRate on the point.
        first.directionButton.performClick();
        assertTrue(dive.points.get(0).calculateRate);
        // With the rate set, the arrow is flipped vertically by a Y scale of -1.
        assertEquals(-1f, ((PointViewHolder) row(points.binding.recyclerview, 0)).directionButton.getScaleY(), 0f);

        // Tapping the selected point again deselects it.
        ((PointViewHolder) row(points.binding.recyclerview, 0)).cellView.performClick();
        // -1 means no point is selected.
        assertEquals(-1, points.getSelectedPointIndex());

        // A right swipe deletes a point too, once confirmed.
        swipe(points.binding.recyclerview, 0, true);
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        // The 15 m point goes, leaving the 20 m point first.
        assertEquals(1, dive.points.size());
        assertEquals(20.0, dive.points.get(0).depth, 1e-9);
    }
}
