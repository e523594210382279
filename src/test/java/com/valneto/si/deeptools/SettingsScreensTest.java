/*
 * Works the settings, environment and feedback screens through the drawer and checks what each
 * stores. Unit choices change how the tank list formats values. Planner and environment choices
 * must reach a new plan, whose settings page reads the stored defaults. The feedback button must
 * start an email intent and survive having no mail app. Values converted between feet and meters
 * must come back without truncation loss.
 */
package com.valneto.si.deeptools;

import static com.valneto.si.deeptools.ScreensTestSupport.idle;
import static com.valneto.si.deeptools.ScreensTestSupport.open;
import static com.valneto.si.deeptools.ScreensTestSupport.start;
import static com.valneto.si.deeptools.ScreensTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.planner.PlannerView;
import com.valneto.si.deeptools.tanks.TanksView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dive.DiveSettings;
import app.dive.Tank;
import app.dive.WaterType;
import app.fonts.AppState;
import app.fonts.ButtonType;
import app.planner.PlannerSettingsView;
import app.tanks.TankViewHolder;
import app.ui.PickerType;

/** Settings (units and planner tabs), environment and feedback, each reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Sets a picker as its wheel's change listener does (a list by index), then the screen's handler. */
    private static void pick(DBPickerView picker, int value) {
        // List pickers select an entry by index, so the index is set before the value; a number
        // picker takes the number itself, such as 2000 for altitude.
        if (picker.getType() == PickerType.list) {
            picker.setSelectedListIndex(value);
        }
        picker.setValue(value);
        // The screen's listener is called by hand, so its handler stores the choice as it would
        // after a wheel drag.
        picker.getListener().onPickerChanged(picker);
        idle();
    }

    /** The settings page of a new plan, which takes its defaults from the stored settings. */
    private static PlannerSettingsView newPlan(MainActivity activity) {
        PlannerView planner = open(activity, R.id.menu_planner, R.id.plannerView);
        // The add action on the planner opens a new plan's editor, whose settings page is
        // returned.
        activity.onToolbarAction(ButtonType.add);
        idle();
        return planner.binding.editView.getSettingsView();
    }

    @Test
    public void unitsTabStoresTheUnitsTheTanksListFollows() {
        MainActivity activity = start(true);
        SettingsView settings = open(activity, R.id.menu_settings, R.id.settingsView);
        assertEquals(View.VISIBLE, settings.binding.settingsUnits.getVisibility());
        assertEquals("meters", settings.binding.depthPicker.getSelectedListValue());
        // Index 1 in each units list is the imperial choice, as the asserts below show.
        pick(settings.binding.depthPicker, 1);
        pick(settings.binding.pressurePicker, 1);
        pick(settings.binding.volumePicker, 1);
        pick(settings.binding.tempPicker, 1);
        assertEquals("feet", settings.binding.depthPicker.getSelectedListValue());
        assertEquals("psi", settings.binding.pressurePicker.getSelectedListValue());
        assertEquals("cubic feet", settings.binding.volumePicker.getSelectedListValue());
        assertEquals("°F", settings.binding.tempPicker.getSelectedListValue());
        // Each default of true makes its assert fail unless the key was stored as false.
        assertFalse(AppState.getPrefs().getBoolean("useMetricUnits", true));
        assertFalse(AppState.getPrefs().getBoolean("useBarsUnits", true));
        assertFalse(AppState.getPrefs().getBoolean("useLitersUnits", true));
        assertFalse(AppState.getPrefs().getBoolean("useCelsiusUnits", true));

        // The tank is added after the switch, so its row must come out in imperial units.
        AppState.getTanks().add(new Tank(12.0, 200.0, 0.32, 0.0));
        TanksView tanks = open(activity, R.id.menu_tanks, R.id.tanksView);
        RecyclerView list = tanks.getRecyclerview();
        // The list is measured and laid out at 1080 by 1920 so it binds row 0; without layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TankViewHolder row = (TankViewHolder) list.findViewHolderForAdapterPosition(0);
        // 200 bar × 14.5038 = 2901 psi; 2400 L / 28.3168 = 84.76 cf; MOD at 1.6: 5 bar, 40 m, 131 ft.
        assertTrue(text(row.paramValueText).startsWith("2901 psi\n84.76 cf\n"));
        // The MOD line shows 40 m × 3.28084 = 131.2 ft without decimals.
        assertEquals("131 ft", text(row.paramModValueText));
    }

    @Test
    public void plannerTabStoresWhatThePlannerReads() {
        MainActivity activity = start(true);
        SettingsView settings = open(activity, R.id.menu_settings, R.id.settingsView);
        settings.binding.buttonPlanner.performClick();
        assertEquals(View.VISIBLE, settings.binding.settingsPlanner.getVisibility());
        assertEquals(View.GONE, settings.binding.settingsUnits.getVisibility());
        // The FO2 picker opens at 40.
        assertEquals(40, settings.binding.fo2Picker.getValue());
        // Stored as 0.29 and read back: 0.29 × 100 is a hair under 29, truncated it showed 28.
        pick(settings.binding.fo2Picker, 29);
        assertEquals(29, settings.binding.fo2Picker.getValue());
        // Before the toggle, oxygen counts as narcotic as well as nitrogen.
        assertFalse(DiveSettings.isOnlyN2Narcotic());
        // Each tap flips one stored flag; the three asserts below read them back through
        // DiveSettings and the preferences.
        settings.binding.toggleO2NotNarcotic.toggleButton.performClick();
        settings.binding.togglePlotENDOnPlan.toggleButton.performClick();
        settings.binding.toggleShowN2ICDWarning.toggleButton.performClick();
        assertTrue(DiveSettings.isOnlyN2Narcotic());
        assertTrue(DiveSettings.isShowEndOnPlan());
        // The default of false makes this assert fail unless the key was stored as true.
        assertTrue(AppState.getPrefs().getBoolean("showICDWarning", false));

        PlannerSettingsView plan = newPlan(activity);
        // The new plan shows the stored 29, so the value reached the plan from the settings
        // screen.
        assertEquals("29 %", plan.binding.labelDecoIfFO2.getValueText());
    }

    @Test
    public void environmentGivesSurfacePressureAndDensityThatANewPlanTakes() {
        MainActivity activity = start(true);
        EnvironmentView environment = open(activity, R.id.menu_environment, R.id.environmentView);
        // The screen opens at 1013 mbar of surface pressure and 1020 kg/m3 water density.
        assertEquals("1013 mbar", text(environment.binding.altitudeLabel.valueView));
        assertEquals("1020 kg/m3", text(environment.binding.waterLabel.valueView));
        // In metric the altitude picker takes meters directly; index 1 of the water list is Fresh.
        pick(environment.binding.altitudePicker, 2000);
        pick(environment.binding.waterPicker, 1);
        // Standard atmosphere at 2000 m: 1.01325 × (1 − 2.25577e-5 × 2000)^5.25588 = 0.795 bar.
        assertEquals("795 mbar", text(environment.binding.altitudeLabel.valueView));
        assertEquals("1000 kg/m3", text(environment.binding.waterLabel.valueView));
        assertEquals("Fresh", environment.binding.waterPicker.getSelectedListValue());
        // Altitude is kept in meters, exact to 1e-9.
        assertEquals(2000.0, DiveSettings.getEnvironment().altitude, 1e-9);
        assertEquals(WaterType.fresh, DiveSettings.getEnvironment().waterModel.waterType);

        // A new plan takes the stored default, not the one held in memory.
        DiveSettings.environment = null;
        PlannerSettingsView plan = newPlan(activity);
        // All four labels must match the environment screen, so the plan took both altitude and
        // water type from what was stored.
        assertEquals("2000 m", plan.binding.labelAltitude.getValueText());
        assertEquals("795 mbar", plan.binding.labelPressure.getValueText());
        assertEquals("Fresh", plan.binding.labelWaterType.getValueText());
        assertEquals("1000 kg/m3", plan.binding.labelDensity.getValueText());
    }

    @Test
    public void feedbackSendStartsAnEmail() {
        MainActivity activity = start(true);
        FeedbackView feedback = open(activity, R.id.menu_feedback, R.id.feedbackView);
        feedback.findViewById(R.id.buttonSend).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:", intent.getDataString());
        assertEquals("feedback@mail.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Only the end of the subject is fixed, so only that part is checked.
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" android feedback"));
        // With no email app to take the intent, a tap sends nothing and the screen stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        feedback.findViewById(R.id.buttonSend).performClick();
        // The second tap must not end the test with that exception, and the feedback view must
        // still be shown.
        assertTrue(feedback.isShown());
    }

    @Test
    public void imperialAltitudeAndWaterTypeShowAgainAtTheNextStart() {
        MainActivity activity = start(false);
        EnvironmentView environment = open(activity, R.id.menu_environment, R.id.environmentView);
        // With imperial units the altitude picker works in feet.
        assertEquals("ft", environment.binding.altitudePicker.getSuffix());
        // Seven feet is chosen; index 2 of the water list is Salt, as checked after the restart.
        pick(environment.binding.altitudePicker, 7);
        pick(environment.binding.waterPicker, 2);
        // The altitude is stored in meters: 7 / 3.28084 = 2.1336 m.
        assertEquals(7 / 3.28084, DiveSettings.getEnvironment().altitude, 1e-9);
        // 7 / 3.28084 × 3.28084 is a hair under 7: truncated it came back as 6 ft.
        MainActivity again = start(false);
        environment = open(again, R.id.menu_environment, R.id.environmentView);
        assertEquals(7, environment.binding.altitudePicker.getValue());
        assertEquals("Salt", environment.binding.waterPicker.getSelectedListValue());
    }

    @Test
    public void environmentAltitudeFollowsAUnitSwitchInSettings() {
        MainActivity activity = start(true);
        EnvironmentView environment = open(activity, R.id.menu_environment, R.id.environmentView);
        // 1000 m is stored while the units are still metric.
        pick(environment.binding.altitudePicker, 1000);
        SettingsView settings = open(activity, R.id.menu_settings, R.id.settingsView);
        // Index 1 of the depth list is feet, as the units test shows.
        pick(settings.binding.depthPicker, 1);
        // The picker reads feet now, so it must show 1000 m as 3281 ft, not "1000 m".
        environment = open(activity, R.id.menu_environment, R.id.environmentView);
        assertEquals("ft", environment.binding.altitudePicker.getSuffix());
        // 1000 × 3.28084 = 3280.84 is shown rounded to 3281.
        assertEquals(3281, environment.binding.altitudePicker.getValue());
        // getDepth converts back to meters: 3281 / 3.28084 = 1000.05, which is inside the 0.2
        // tolerance.
        assertEquals(1000.0, environment.binding.altitudePicker.getDepth(), 0.2);
    }
}
