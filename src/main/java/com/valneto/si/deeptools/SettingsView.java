/*
 * Builds a settings screen with two panels, settingsUnits and settingsPlanner, switched by two tab
 * buttons. The units controls are four two-entry list pickers (depth, pressure, volume,
 * temperature), and the planner controls are an oxygen-fraction percent picker and three on/off
 * labels. The constructor inflates and checks the layout, configures every control with this view
 * as its listener, loads the current values with refreshValues and opens on the units panel. Each
 * picker or toggle change is written straight to the app's preferences. After a picker change,
 * refreshValues re-reads every control from AppState and DiveSettings, so the screen shows what
 * those sources now report.
 */
package com.valneto.si.deeptools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.a0_2;

import app.binding.SettingsBinding;
import app.core.AppContext;
import app.fonts.AppState;
import app.fonts.BaseDiveView;
import app.fonts.TextStyles;
import app.dive.DiveSettings;
import app.compat.DrawableUtil;
import kotlin.text.StringsKt;
import app.ui.LabelListener;
import app.ui.LabelType;
import app.ui.PickerListener;
import app.ui.PickerType;

import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.google.android.gms.internal.measurement.g3_2;

import java.util.Arrays;
import java.util.Objects;

public final class SettingsView extends BaseDiveView implements PickerListener, View.OnClickListener, LabelListener {
    /**
     * Holds the twelve views the rest of the class uses. It is assigned only after every required
     * lookup in the constructor succeeds, so the other methods can read it without null checks.
     */
    public final SettingsBinding binding;

    public SettingsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The layout is inflated against this view so its root gets layout params from the XML,
        // but with attachToRoot false, so it has to be added explicitly on the next line.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_settings, this, false);
        addView(root);
        // id always holds the resource id of the lookup being tried. When any lookup returns null,
        // control skips past the nested ifs to the throw at the end, which reports this id.
        int id = R.id.buttonPlanner;
        AppCompatButton buttonPlanner = (AppCompatButton) g3_2.g(root, R.id.buttonPlanner);
        if (buttonPlanner != null) {
            id = R.id.buttonUnits;
            AppCompatButton buttonUnits = (AppCompatButton) g3_2.g(root, R.id.buttonUnits);
            if (buttonUnits != null) {
                id = R.id.depthPicker;
                DBPickerView depthPicker = (DBPickerView) g3_2.g(root, R.id.depthPicker);
                if (depthPicker != null) {
                    id = R.id.fo2Label;
                    TextView fo2Label = (TextView) g3_2.g(root, R.id.fo2Label);
                    if (fo2Label != null) {
                        id = R.id.fo2Picker;
                        DBPickerView fo2Picker = (DBPickerView) g3_2.g(root, R.id.fo2Picker);
                        if (fo2Picker != null) {
                            id = R.id.labelO2NotNarcotic;
                            TextView labelO2NotNarcotic = (TextView) g3_2.g(root, R.id.labelO2NotNarcotic);
                            if (labelO2NotNarcotic != null) {
                                id = R.id.labelShowN2ICDWarning;
                                TextView labelShowN2ICDWarning = (TextView) g3_2.g(root, R.id.labelShowN2ICDWarning);
                                if (labelShowN2ICDWarning != null) {
                                    id = R.id.pressurePicker;
                                    DBPickerView pressurePicker = (DBPickerView) g3_2.g(root, R.id.pressurePicker);
                                    if (pressurePicker != null) {
                                        id = R.id.settingsBar;
                                        LinearLayout settingsBar = (LinearLayout) g3_2.g(root, R.id.settingsBar);
                                        if (settingsBar != null) {
                                            id = R.id.settingsPlanner;
                                            ScrollView settingsPlanner = (ScrollView) g3_2.g(root, R.id.settingsPlanner);
                                            if (settingsPlanner != null) {
                                                id = R.id.settingsUnits;
                                                ConstraintLayout settingsUnits = (ConstraintLayout) g3_2.g(root, R.id.settingsUnits);
                                                if (settingsUnits != null) {
                                                    id = R.id.tempPicker;
                                                    DBPickerView tempPicker = (DBPickerView) g3_2.g(root, R.id.tempPicker);
                                                    if (tempPicker != null) {
                                                        id = R.id.toggleO2NotNarcotic;
                                                        DBLabel toggleO2NotNarcotic = (DBLabel) g3_2.g(root, R.id.toggleO2NotNarcotic);
                                                        if (toggleO2NotNarcotic != null) {
                                                            id = R.id.togglePlotENDOnPlan;
                                                            DBLabel togglePlotENDOnPlan = (DBLabel) g3_2.g(root, R.id.togglePlotENDOnPlan);
                                                            if (togglePlotENDOnPlan != null) {
                                                                id = R.id.toggleShowN2ICDWarning;
                                                                DBLabel toggleShowN2ICDWarning = (DBLabel) g3_2.g(root, R.id.toggleShowN2ICDWarning);
                                                                if (toggleShowN2ICDWarning != null) {
                                                                    id = R.id.volumePicker;
                                                                    DBPickerView volumePicker = (DBPickerView) g3_2.g(root, R.id.volumePicker);
                                                                    if (volumePicker != null) {
                                                                        // Sixteen views are looked up but only twelve are
                                                                        // kept. fo2Label, labelO2NotNarcotic,
                                                                        // labelShowN2ICDWarning and settingsBar must exist
                                                                        // or the constructor throws, yet they are not
                                                                        // stored.
                                                                        SettingsBinding settingsBinding = new SettingsBinding(buttonPlanner, buttonUnits, depthPicker, fo2Picker, pressurePicker, settingsPlanner, settingsUnits, tempPicker, toggleO2NotNarcotic, togglePlotENDOnPlan, toggleShowN2ICDWarning, volumePicker);
                                                                        this.binding = settingsBinding;
                                                                        // Fills the parent in both directions, replacing any
                                                                        // params given when this view was created.
                                                                        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                                                        buttonPlanner.setOnClickListener(this);
                                                                        buttonUnits.setOnClickListener(this);
                                                                        // All four unit pickers share one layout: index 0 is
                                                                        // the metric unit and index 1 the other unit.
                                                                        // onPickerChanged and refreshValues both depend on
                                                                        // this order, so adding or reordering entries would
                                                                        // invert or break the stored booleans.
                                                                        PickerType pickerType = PickerType.list;
                                                                        depthPicker.setType(pickerType);
                                                                        depthPicker.setPrefix(AppContext.getString(R.string.Depth));
                                                                        Object[] depthValues = {AppContext.getString(R.string.meters), AppContext.getString(R.string.feet)};
                                                                        depthPicker.setListValues(depthValues);
                                                                        // The same title size is used for the selected and
                                                                        // unselected states, so a picker's text does not
                                                                        // change size when its selection moves.
                                                                        float f = TextStyles.textSizeTitle;
                                                                        depthPicker.setTextSizeUnselected(f);
                                                                        depthPicker.setTextSizeSelected(f);
                                                                        depthPicker.setListener(this);
                                                                        pressurePicker.setType(pickerType);
                                                                        pressurePicker.setPrefix(AppContext.getString(R.string.Pressure));
                                                                        Object[] pressureValues = {AppContext.getString(R.string.bar), AppContext.getString(R.string.psi)};
                                                                        pressurePicker.setListValues(pressureValues);
                                                                        pressurePicker.setTextSizeUnselected(f);
                                                                        pressurePicker.setTextSizeSelected(f);
                                                                        pressurePicker.setListener(this);
                                                                        volumePicker.setType(pickerType);
                                                                        volumePicker.setPrefix(AppContext.getString(R.string.Volume));
                                                                        volumePicker.setListValues(new Object[]{AppContext.getString(R.string.liter), AppContext.getString(R.string.cubic_feet)});
                                                                        volumePicker.setTextSizeUnselected(f);
                                                                        volumePicker.setTextSizeSelected(f);
                                                                        volumePicker.setListener(this);
                                                                        tempPicker.setType(pickerType);
                                                                        tempPicker.setPrefix(AppContext.getString(R.string.Temp));
                                                                        tempPicker.setListValues(new Object[]{AppContext.getString(R.string.temp_c), AppContext.getString(R.string.temp_f)});
                                                                        tempPicker.setTextSizeUnselected(f);
                                                                        tempPicker.setTextSizeSelected(f);
                                                                        tempPicker.setListener(this);
                                                                        fo2Picker.setType(PickerType.percent);
                                                                        // Formats to "FO₂ >". Arrays.copyOf of a one-element
                                                                        // array only passes the same single argument on to
                                                                        // the format varargs.
                                                                        String fo2Prefix = String.format("F%s >", Arrays.copyOf(new Object[]{"O₂"}, 1));
                                                                        fo2Picker.setPrefix(fo2Prefix);
                                                                        fo2Picker.setTextSizeUnselected(f);
                                                                        fo2Picker.setTextSizeSelected(f);
                                                                        // The picker works in whole percent from 10 to 99.
                                                                        // onPickerChanged stores this as a fraction, so the
                                                                        // stored limit stays between 0.10 and 0.99 when set
                                                                        // from here.
                                                                        fo2Picker.setMinValue(10);
                                                                        fo2Picker.setMaxValue(99);
                                                                        fo2Picker.setListener(this);
                                                                        LabelType labelType = LabelType.toggle;
                                                                        toggleO2NotNarcotic.setType(labelType);
                                                                        toggleO2NotNarcotic.setTopLine(false);
                                                                        toggleO2NotNarcotic.setBottomLine(false);
                                                                        // Joins the subscripted "O₂" and the translated
                                                                        // phrase with one space, giving "O₂ " followed by
                                                                        // the resource text.
                                                                        Object[] objArr = {"O₂", AppContext.getString(R.string.is_not_narcotic)};
                                                                        String format = String.format("%s %s", Arrays.copyOf(objArr, objArr.length));
                                                                        toggleO2NotNarcotic.setLabelText(format);
                                                                        toggleO2NotNarcotic.setListener(this);
                                                                        togglePlotENDOnPlan.setType(labelType);
                                                                        togglePlotENDOnPlan.setTopLine(false);
                                                                        togglePlotENDOnPlan.setBottomLine(false);
                                                                        togglePlotENDOnPlan.setLabelText(AppContext.getString(R.string.plot_end_on_plan));
                                                                        togglePlotENDOnPlan.setListener(this);
                                                                        toggleShowN2ICDWarning.setType(labelType);
                                                                        toggleShowN2ICDWarning.setTopLine(false);
                                                                        toggleShowN2ICDWarning.setBottomLine(false);
                                                                        // Replaces every plain "N2" in the translated text
                                                                        // with the subscript form. The match is
                                                                        // case-sensitive because ignoreCase is false, so
                                                                        // "n2" is left alone.
                                                                        toggleShowN2ICDWarning.setLabelText(StringsKt.replace(AppContext.getString(R.string.show_n2_icd_warning), "N2", "N₂", false));
                                                                        toggleShowN2ICDWarning.setListener(this);
                                                                        // Loads stored values only after all pickers and
                                                                        // labels are configured, so setSelectedListIndex and
                                                                        // setValue act on fully set-up controls. The onClick
                                                                        // call then opens the units panel and gives the
                                                                        // units button its border.
                                                                        refreshValues();
                                                                        onClick(buttonUnits);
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
                }
            }
        }
        // Reached only when one of the sixteen lookups returned null. The numeric id is turned
        // into its resource name so the exception names the missing view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Switches between the two tabs. Clicks from any view other than the two tab buttons are
     * ignored. Exactly one panel is laid out at a time.
     */
    @Override
    public final void onClick(View view) {
        // Stays null in the units branch, so the line after the if/else clears the planner
        // button's border. The planner branch replaces it with the border drawable.
        Drawable drawable = null;
        if (Objects.equals(view, binding.buttonUnits)) {
            ConstraintLayout constraintLayout = binding.settingsUnits;
            constraintLayout.setVisibility(View.VISIBLE);
            ScrollView scrollView = binding.settingsPlanner;
            scrollView.setVisibility(View.GONE);
            Context context = AppContext.context;
            Drawable border;
            // If AppContext.context is null the border cannot be loaded, and the units button ends
            // up with no background even though its panel is shown.
            if (context != null) {
                border = DrawableUtil.getDrawable(context, R.drawable.border_bottom);
            } else {
                border = null;
            }
            binding.buttonUnits.setBackground(border);
        } else {
            // Any other sender returns before the planner button's background is touched, so the
            // current tab state is kept.
            if (!Objects.equals(view, binding.buttonPlanner)) {
                return;
            }
            ConstraintLayout constraintLayout = binding.settingsUnits;
            constraintLayout.setVisibility(View.GONE);
            ScrollView scrollView = binding.settingsPlanner;
            scrollView.setVisibility(View.VISIBLE);
            binding.buttonUnits.setBackground(null);
            Context context2 = AppContext.context;
            if (context2 != null) {
                drawable = DrawableUtil.getDrawable(context2, R.drawable.border_bottom);
            }
        }
        // Shared by both branches. A units click leaves drawable null here, clearing the planner
        // border, while a planner click sets it. Each click therefore leaves at most one button
        // with the border.
        binding.buttonPlanner.setBackground(drawable);
    }

    /**
     * Clicking a label has no effect on this screen.
     */
    @Override
    public final void onLabelClicked(DBLabel sender) {
    }

    /**
     * Each of the three toggles writes isOn under its own preference key, and any other sender is
     * ignored. apply() updates the in-memory preferences at once and writes to disk in the
     * background. Unlike onPickerChanged, this does not call refreshValues, so the toggles keep
     * their displayed state.
     */
    @Override
    public final void onLabelToggled(DBLabel sender, boolean isOn) {
        if (Objects.equals(sender, binding.toggleO2NotNarcotic)) {
            SharedPreferences.Editor edit = AppState.getPrefs().edit();
            edit.putBoolean("onlyN2narcotic", isOn);
            edit.apply();
        } else if (Objects.equals(sender, binding.togglePlotENDOnPlan)) {
            SharedPreferences.Editor edit2 = AppState.getPrefs().edit();
            edit2.putBoolean("showENDonPlan", isOn);
            edit2.apply();
        } else if (Objects.equals(sender, binding.toggleShowN2ICDWarning)) {
            SharedPreferences.Editor edit3 = AppState.getPrefs().edit();
            edit3.putBoolean("showICDWarning", isOn);
            edit3.apply();
        }
    }

    /**
     * Each list picker stores true when index 0, the metric entry, is selected, and false
     * otherwise. For example, choosing psi (index 1) on the pressure picker saves useBarsUnits as
     * false.
     */
    @Override
    public final void onPickerChanged(DBPickerView picker) {
        boolean metricSelected = true;
        if (Objects.equals(picker, binding.depthPicker)) {
            // metricSelected starts true and is reused by whichever branch runs. Only one branch
            // runs per call, so it never carries a value over between pickers.
            if (picker.getSelectedListIndex() != 0) {
                metricSelected = false;
            }
            SharedPreferences.Editor edit = AppState.getPrefs().edit();
            edit.putBoolean("useMetricUnits", metricSelected);
            edit.apply();
        } else if (Objects.equals(picker, binding.pressurePicker)) {
            if (picker.getSelectedListIndex() != 0) {
                metricSelected = false;
            }
            SharedPreferences.Editor edit2 = AppState.getPrefs().edit();
            edit2.putBoolean("useBarsUnits", metricSelected);
            edit2.apply();
        } else if (Objects.equals(picker, binding.volumePicker)) {
            if (picker.getSelectedListIndex() != 0) {
                metricSelected = false;
            }
            SharedPreferences.Editor edit3 = AppState.getPrefs().edit();
            edit3.putBoolean("useLitersUnits", metricSelected);
            edit3.apply();
        } else if (Objects.equals(picker, binding.tempPicker)) {
            if (picker.getSelectedListIndex() != 0) {
                metricSelected = false;
            }
            SharedPreferences.Editor edit4 = AppState.getPrefs().edit();
            edit4.putBoolean("useCelsiusUnits", metricSelected);
            edit4.apply();
        } else if (Objects.equals(picker, binding.fo2Picker)) {
            // Converts the percent shown back to a fraction before it is passed on under the
            // "decoGasFO2Limit" key. For example, 32 becomes 0.32.
            a0_2.p(picker.getValue() / 100.0, a0_2.e(), "decoGasFO2Limit");
        }
        // Runs for every sender, including unknown ones, so all controls are reloaded from their
        // sources after any change.
        refreshValues();
    }

    /**
     * Returns the planner panel to its top before reloading, so the screen reopens at the first
     * setting.
     */
    @Override
    public final void onRefresh() {
        binding.settingsPlanner.scrollTo(0, 0);
        refreshValues();
    }

    /**
     * Turns each stored boolean into a list index, where true gives 0 (metric) and false gives 1,
     * which is the reverse of the mapping in onPickerChanged. For example, isBarsUnits() returning
     * false selects psi.
     */
    public final void refreshValues() {
        binding.depthPicker.setSelectedListIndex(!AppState.isMetricUnits() ? 1 : 0);
        binding.pressurePicker.setSelectedListIndex(!AppState.isBarsUnits() ? 1 : 0);
        binding.volumePicker.setSelectedListIndex(!AppState.isLitersUnits() ? 1 : 0);
        // Temperature follows the metric setting until it has been chosen explicitly.
        binding.tempPicker.setSelectedListIndex((AppState.getPrefs().contains("useCelsiusUnits") ? AppState.getPrefs().getBoolean("useCelsiusUnits", true) : AppState.isMetricUnits()) ^ true ? 1 : 0);
        // The stored fraction goes back to whole percent, for example 0.5 becomes 50. Rounded, as
        // 0.29 × 100 is a hair under 29.
        binding.fo2Picker.setValue((int) Math.round(DiveSettings.getDecoGasFo2Limit() * 100.0));
        // The first two toggles read through DiveSettings, while the ICD toggle below reads its
        // preference key directly.
        binding.toggleO2NotNarcotic.setOn(DiveSettings.isOnlyN2Narcotic());
        binding.togglePlotENDOnPlan.setOn(DiveSettings.isShowEndOnPlan());
        // With no stored value the ICD warning toggle shows off, because the default is false.
        // This differs from temperature, which falls back to the metric setting.
        binding.toggleShowN2ICDWarning.setOn(AppState.getPrefs().getBoolean("showICDWarning", false));
    }
}
