/*
 * Holds twelve final view references, set once in the constructor and never changed. They are two
 * buttons, five pickers, three toggle labels, a ScrollView settingsPlanner and a ConstraintLayout
 * settingsUnits.
 */
package app.binding;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;

/**
 * The views of view_settings that SettingsView uses.
 */
public final class SettingsBinding {
    public final AppCompatButton buttonPlanner;
    public final AppCompatButton buttonUnits;
    public final DBPickerView depthPicker;
    public final DBPickerView fo2Picker;
    public final DBPickerView pressurePicker;
    public final ScrollView settingsPlanner;
    public final ConstraintLayout settingsUnits;
    public final DBPickerView tempPicker;
    /**
     * The three toggles are typed as DBLabel, not as switches or check boxes.
     */
    public final DBLabel toggleO2NotNarcotic;
    public final DBLabel togglePlotENDOnPlan;
    public final DBLabel toggleShowN2ICDWarning;
    public final DBPickerView volumePicker;

    /**
     * Parameters are in alphabetical order; five DBPickerViews and three DBLabels sit among them,
     * so a swapped pair of the same type still compiles.
     */
    public SettingsBinding(AppCompatButton buttonPlanner, AppCompatButton buttonUnits, DBPickerView depthPicker, DBPickerView fo2Picker, DBPickerView pressurePicker, ScrollView settingsPlanner, ConstraintLayout settingsUnits, DBPickerView tempPicker, DBLabel toggleO2NotNarcotic, DBLabel togglePlotENDOnPlan, DBLabel toggleShowN2ICDWarning, DBPickerView volumePicker) {
        this.buttonPlanner = buttonPlanner;
        this.buttonUnits = buttonUnits;
        this.depthPicker = depthPicker;
        this.fo2Picker = fo2Picker;
        this.pressurePicker = pressurePicker;
        this.settingsPlanner = settingsPlanner;
        this.settingsUnits = settingsUnits;
        this.tempPicker = tempPicker;
        this.toggleO2NotNarcotic = toggleO2NotNarcotic;
        this.togglePlotENDOnPlan = togglePlotENDOnPlan;
        this.toggleShowN2ICDWarning = toggleShowN2ICDWarning;
        this.volumePicker = volumePicker;
    }
}
