package com.valneto.si.deeptools;

import static com.valneto.si.deeptools.ScreensTestSupport.open;
import static com.valneto.si.deeptools.ScreensTestSupport.scroll;
import static com.valneto.si.deeptools.ScreensTestSupport.start;
import static com.valneto.si.deeptools.ScreensTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.WaterType;
import app.fonts.AppState;

/** Settings (units and planner tabs), environment and feedback, each reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void unitsTabStoresTheUnitsTheOtherScreensFollow() {
        MainActivity activity = start(true);
        SettingsView settings = open(activity, R.id.menu_settings, R.id.settingsView);
        assertEquals(View.VISIBLE, settings.binding.settingsUnits.getVisibility());
        scroll(settings.binding.depthPicker, 0, 1);
        scroll(settings.binding.pressurePicker, 0, 1);
        scroll(settings.binding.volumePicker, 0, 1);
        scroll(settings.binding.tempPicker, 0, 1);
        assertFalse(AppState.getPrefs().getBoolean("useMetricUnits", true));
        assertFalse(AppState.getPrefs().getBoolean("useBarsUnits", true));
        assertFalse(AppState.getPrefs().getBoolean("useLitersUnits", true));
        assertFalse(AppState.getPrefs().getBoolean("useCelsiusUnits", true));
        // The environment screen now shows the sea-level pressure in psi: 1.01325 bar × 14.5038.
        EnvironmentView environment = open(activity, R.id.menu_environment, R.id.environmentView);
        assertEquals("15 psi", text(environment.binding.b.valueView));
    }

    @Test
    public void plannerTabStoresTheDecoLimitAndTheToggles() {
        MainActivity activity = start(true);
        SettingsView settings = open(activity, R.id.menu_settings, R.id.settingsView);
        settings.binding.buttonPlanner.performClick();
        assertEquals(View.VISIBLE, settings.binding.settingsPlanner.getVisibility());
        assertEquals(View.GONE, settings.binding.settingsUnits.getVisibility());
        // The limit opens at the stored 0.4 (40 %); the tens wheel goes to 5.
        assertEquals(40, settings.binding.fo2Picker.getValue());
        scroll(settings.binding.fo2Picker, 1, 5);
        assertEquals(0.5, DiveSettings.getDecoGasFo2Limit(), 1e-9);
        settings.binding.toggleO2NotNarcotic.toggleButton.performClick();
        settings.binding.togglePlotENDOnPlan.toggleButton.performClick();
        settings.binding.toggleShowN2ICDWarning.toggleButton.performClick();
        assertTrue(DiveSettings.isOnlyN2Narcotic());
        assertTrue(DiveSettings.isShowEndOnPlan());
        assertTrue(AppState.getPrefs().getBoolean("showICDWarning", false));
    }

    @Test
    public void environmentGivesSurfacePressureAndDensityAndIsTheDefault() throws Exception {
        MainActivity activity = start(true);
        EnvironmentView environment = open(activity, R.id.menu_environment, R.id.environmentView);
        assertEquals("1013 mbar", text(environment.binding.b.valueView));
        assertEquals("1020 kg/m3", text(environment.binding.e.valueView));
        // Thousands wheel to 2: 2000 m; standard atmosphere 1.01325 × (1 − 2.25577e-5 × 2000)^5.25588.
        scroll(environment.binding.c, 3, 2);
        scroll(environment.binding.f, 0, 1);
        assertEquals("795 mbar", text(environment.binding.b.valueView));
        assertEquals("1000 kg/m3", text(environment.binding.e.valueView));
        JSONObject saved = new JSONObject(DiveSettings.getPreferences().getString("defaultEnvironment", null));
        DiveModel model = new DiveModel(saved.toString());
        assertEquals(2000.0, model.altitude, 1e-9);
        assertEquals(WaterType.fresh, model.waterModel.waterType);
    }

    @Test
    public void environmentPickersShowTheStoredEnvironmentInFeet() {
        DiveSettings.environment = null;
        MainActivity activity = start(false);
        DiveSettings.getEnvironment().altitude = 1000.0;
        DiveSettings.getEnvironment().waterModel.waterType = WaterType.salt;
        DiveSettings.saveDefaultEnvironment();
        EnvironmentView environment = open(activity, R.id.menu_environment, R.id.environmentView);
        environment = new EnvironmentView(activity, null);
        // 1000 m is 3281 ft; the list shows the stored salt water.
        assertEquals(3281, environment.binding.c.getValue());
        assertEquals(2, environment.binding.f.getSelectedListIndex());
        assertEquals(1000.0, environment.binding.c.getDepth(), 0.2);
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
    }
}
