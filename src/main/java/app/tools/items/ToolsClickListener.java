/*
 * Routes a click to one of four handlers chosen by the integer actionId given at construction,
 * casting the stored target to the type that handler needs. Action 0 opens a tool from the tools
 * list. It shows only the tool view whose key matches the item's id and hides the rest. It then
 * resets the shown tool's gauges, pickers, labels and toolbar title to fixed defaults, runs that
 * tool's own refresh method, and slides the tool panel over the main view. Action 1 empties a
 * clearable text field, action 2 hands the click to a date picker callback, and every other value
 * toggles a password field between masked and plain text.
 */
package app.tools.items;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.binding.GaugeReadout;
import app.binding.GaugeReadoutAlt;
import app.binding.ServiceFactory;
import binding.ToolsBestNxBinding;
import binding.ToolsBinding;
import app.dive.DiveSettings;
import app.fonts.AppState;
import app.fonts.DiveToolbar;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.valneto.si.deeptools.elements.TankView;
import com.valneto.si.deeptools.tools.ToolsBestNxView;
import com.valneto.si.deeptools.tools.ToolsBestTxView;
import com.valneto.si.deeptools.tools.ToolsDensityView;
import com.valneto.si.deeptools.tools.ToolsEadView;
import com.valneto.si.deeptools.tools.ToolsEaddView;
import com.valneto.si.deeptools.tools.ToolsEndView;
import com.valneto.si.deeptools.tools.ToolsModView;
import com.valneto.si.deeptools.tools.ToolsNdlView;
import com.valneto.si.deeptools.tools.ToolsPpO2View;
import com.valneto.si.deeptools.tools.ToolsView;
import com.google.android.gms.internal.measurement.l3_2;

import app.core.AppContext;

import app.checks.KotlinChecks;

import textfield.ClearableField;
import textfield.DatePickerCallback;
import textfield.PasswordField;

import app.compat.ColorResolver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each instance is bound to one clickable view. The pair fixed in the constructor decides the
 * whole behaviour, and the runtime class of target must match what the chosen branch casts it to.
 */
public final class ToolsClickListener implements View.OnClickListener {
    // Selects which click handler runs on target
    public final int actionId;
    /**
     * Cast inside onClick to ToolViewItemModel for 0, ClearableField for 1, DatePickerCallback for
     * 2 and PasswordField for anything else. A target of the wrong class fails with
     * ClassCastException when the view is clicked, not when the listener is built.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatch between actionId and target only
     * shows up on the first click.
     */
    public ToolsClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Copies the two fields into locals and switches on actionId. Each case returns on its own.
     * Case 0 walks every tool block in turn rather than stopping at the match, because each block
     * must also hide its view when the id is a different one.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            case 0:
                ToolViewItemModel toolViewItemModel = (ToolViewItemModel) target;
                KotlinChecks.checkNotNullParameter(toolViewItemModel, "$item");
                // The tools screen is looked up from the main activity on each click and cast to
                // ToolsView; any other object stored there throws ClassCastException.
                ToolsView toolsView = (ToolsView) AppState.getMainActivity().getScreens().tools;
                String itemId = toolViewItemModel.itemId;
                toolsView.getClass();
                KotlinChecks.checkNotNullParameter(itemId, "id");
                // If the screen's binding was never set, the property name is reported and throw
                // null ends the click with an exception, so nothing below runs against an unset
                // binding. The same guard repeats for each tool view's own binding.
                ToolsBinding toolsBinding = toolsView.binding;
                if (toolsBinding == null) {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                ToolsModView toolsModView = toolsBinding.toolsModView;
                KotlinChecks.checkNotNullExpressionValue(toolsModView, "toolsModView");
                // Visibility becomes 0 (VISIBLE) only when itemId equals "mod", and 8 (GONE)
                // otherwise. The next check reads the value just set, so the setup runs only for
                // the chosen tool. Eleven keys follow: mod, ppo2, ead, end, eadd, density, ndl,
                // best_nx, best_tx, gas and lift. An id matching none of them hides every tool,
                // leaves the toolbar title as it was, and still slides the empty panel in.
                toolsModView.setVisibility(KotlinChecks.areEqual(itemId, "mod") ? 0 : 8);
                if (toolsModView.getVisibility() == View.VISIBLE) {
                    // Title, gauges and pickers are reset on every open, so values the user picked
                    // on an earlier visit to this tool are not kept.
                    AppState.getMainActivity().getToolbar().setTitle(AppContext.getString(R.string.MOD));
                    GaugeReadoutAlt gaugeReadoutAlt = toolsModView.binding;
                    if (gaugeReadoutAlt == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    // The oxygen gauge starts at 0.21 with a floor of 0.08. The same two numbers
                    // are used for the oxygen gauge of every gauge-based tool below.
                    gaugeReadoutAlt.gaugeView.setMinValue(0.08d);
                    GaugeView gaugeView = gaugeReadoutAlt.gaugeView;
                    gaugeView.setValue(0.21d);
                    gaugeView.setOnColor(AppContext.getColor(R.color.gaugeBlue));
                    gaugeView.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
                    gaugeView.setOuterTextColor(AppContext.getColor(R.color.white));
                    // Produces the inner label "FO₂"; the helium gauges further down use the same
                    // pattern to get "FHe".
                    String format = String.format("F%s", Arrays.copyOf(new Object[]{"O₂"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format, "format(format, *args)");
                    gaugeView.setInnerText(format);
                    // Collects the picker's ppO2 choices as one-decimal strings, so 1.4 becomes
                    // "1.4". String.format uses the default locale, so a comma-decimal locale
                    // shows "1,4" instead.
                    ArrayList arrayList = new ArrayList();
                    Double[] ppO2Levels = DiveSettings.ppO2ShortLevels;
                    int index = 0;
                    int selectedIndex = 0;
                    int position = 0;
                    while (true) {
                        // Reads exactly the first seven entries of DiveSettings.ppO2ShortLevels,
                        // so that array must hold at least seven. A shorter one throws
                        // ArrayIndexOutOfBoundsException. index and position advance together, so
                        // position always equals index.
                        if (index >= 7) {
                            break;
                        }
                        double doubleValue = ppO2Levels[index].doubleValue();
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = Double.valueOf(doubleValue);
                        String format2 = String.format("%.1f", Arrays.copyOf(formatArgs, 1));
                        KotlinChecks.checkNotNullExpressionValue(format2, "format(format, *args)");
                        arrayList.add(format2);
                        // The preselected entry is the last one whose value equals
                        // DiveSettings.getDefaultPpO2() passed through l3_2.L with 2. The test is
                        // exact double equality; if no entry matches, selectedIndex stays 0 and
                        // the first entry is selected.
                        if (doubleValue == l3_2.L(DiveSettings.getDefaultPpO2(), 2)) {
                            selectedIndex = position;
                        }
                        position++;
                        index++;
                    }
                    // The list is set before the selected index, so the index points into the
                    // seven strings just built rather than into whatever list the picker held
                    // before.
                    Object[] array = arrayList.toArray(new Object[0]);
                    DBPickerView dBPickerView = gaugeReadoutAlt.pickerView;
                    dBPickerView.setListValues(array);
                    dBPickerView.setSelectedListIndex(selectedIndex);
                    TextView textView = gaugeReadoutAlt.firstValueText;
                    // A placeholder result is shown first. updateMod runs last so it works from
                    // the gauge and picker defaults set just above.
                    textView.setText("MOD = ?");
                    textView.setBackground(AppContext.getColorDrawable(R.color.gaugeBlue));
                    toolsModView.updateMod();
                }
                // The ppO2 tool shares the MOD layout but swaps the ppO2 list for a depth picker
                // and uses green instead of blue.
                ToolsPpO2View toolsPpO2View = toolsBinding.toolsPpO2View;
                KotlinChecks.checkNotNullExpressionValue(toolsPpO2View, "toolsPpO2View");
                toolsPpO2View.setVisibility(KotlinChecks.areEqual(itemId, "ppo2") ? 0 : 8);
                if (toolsPpO2View.getVisibility() == View.VISIBLE) {
                    AppState.getMainActivity().getToolbar().setTitle(AppContext.getString(R.string.PPO2));
                    GaugeReadoutAlt gaugeReadoutAlt2 = toolsPpO2View.binding;
                    if (gaugeReadoutAlt2 == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    gaugeReadoutAlt2.gaugeView.setMinValue(0.08d);
                    GaugeView gaugeView2 = gaugeReadoutAlt2.gaugeView;
                    gaugeView2.setValue(0.21d);
                    gaugeView2.setOnColor(AppContext.getColor(R.color.gaugeGreen));
                    gaugeView2.setOffColor(AppContext.getColor(R.color.gaugeGreenDark));
                    gaugeView2.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format3 = String.format("F%s", Arrays.copyOf(new Object[]{"O₂"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format3, "format(format, *args)");
                    gaugeView2.setInnerText(format3);
                    DBPickerView dBPickerView2 = gaugeReadoutAlt2.pickerView;
                    // Depth range and start depend on units: metric gives 3 to 300 starting at 40,
                    // otherwise 10 to 999 starting at 120. The same three ternaries recur for most
                    // depth pickers below. NDL and the second best_tx picker start at different
                    // depths.
                    dBPickerView2.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView2.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    dBPickerView2.setValue(AppState.isMetricUnits() ? 40 : 120);
                    dBPickerView2.updateSuffix();
                    TextView textView2 = gaugeReadoutAlt2.firstValueText;
                    textView2.setText("ppO₂ = ?");
                    textView2.setBackground(AppContext.getColorDrawable(R.color.gaugeGreen));
                    // The refresh comes after every default is in place, matching the order used
                    // by each tool below.
                    toolsPpO2View.updatePpO2();
                }
                // EAD is set up exactly like the ppO2 tool. Only the title, the placeholder text
                // and the final updateDisplay call differ.
                ToolsEadView toolsEadView = toolsBinding.toolsEadView;
                KotlinChecks.checkNotNullExpressionValue(toolsEadView, "toolsEadView");
                toolsEadView.setVisibility(KotlinChecks.areEqual(itemId, "ead") ? 0 : 8);
                if (toolsEadView.getVisibility() == View.VISIBLE) {
                    AppState.getMainActivity().getToolbar().setTitle(AppContext.getString(R.string.EAD_TITLE));
                    GaugeReadoutAlt gaugeReadoutAlt3 = toolsEadView.binding;
                    if (gaugeReadoutAlt3 == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    gaugeReadoutAlt3.gaugeView.setMinValue(0.08d);
                    GaugeView gaugeView3 = gaugeReadoutAlt3.gaugeView;
                    gaugeView3.setValue(0.21d);
                    gaugeView3.setOnColor(AppContext.getColor(R.color.gaugeGreen));
                    gaugeView3.setOffColor(AppContext.getColor(R.color.gaugeGreenDark));
                    gaugeView3.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format4 = String.format("F%s", Arrays.copyOf(new Object[]{"O₂"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format4, "format(format, *args)");
                    gaugeView3.setInnerText(format4);
                    DBPickerView dBPickerView3 = gaugeReadoutAlt3.pickerView;
                    dBPickerView3.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView3.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    dBPickerView3.setValue(AppState.isMetricUnits() ? 40 : 120);
                    dBPickerView3.updateSuffix();
                    TextView textView3 = gaugeReadoutAlt3.firstValueText;
                    textView3.setText("EAD = ?");
                    textView3.setBackground(AppContext.getColorDrawable(R.color.gaugeGreen));
                    toolsEadView.updateDisplay();
                }
                ToolsEndView toolsEndView = toolsBinding.toolsEndView;
                KotlinChecks.checkNotNullExpressionValue(toolsEndView, "toolsEndView");
                toolsEndView.setVisibility(KotlinChecks.areEqual(itemId, "end") ? 0 : 8);
                if (toolsEndView.getVisibility() == View.VISIBLE) {
                    AppState.getMainActivity().getToolbar().setTitle(AppContext.getString(R.string.END));
                    // END's binding is a ServiceFactory whose generic fields are cast to concrete
                    // widgets here. gaugeOrTank becomes a DBLabel, tertiaryPicker and
                    // secondaryPicker become GaugeViews, picker becomes a DBPickerView and
                    // primaryText a TextView. The best_tx block casts the same fields to different
                    // widget types, so each cast holds only for the layout that binding was built
                    // from.
                    ServiceFactory serviceFactory = toolsEndView.binding;
                    if (serviceFactory == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    DBLabel dBLabel = (DBLabel) serviceFactory.gaugeOrTank;
                    // The label is switched off before the gauges are configured, and no later
                    // step in this block turns it back on.
                    dBLabel.setOn(false);
                    GaugeView gaugeView4 = (GaugeView) serviceFactory.tertiaryPicker;
                    gaugeView4.setMinValue(0.08d);
                    gaugeView4.setValue(0.21d);
                    gaugeView4.setOnColor(AppContext.getColor(R.color.gaugeBlue));
                    gaugeView4.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
                    gaugeView4.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format5 = String.format("F%s", Arrays.copyOf(new Object[]{"O₂"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format5, "format(format, *args)");
                    gaugeView4.setInnerText(format5);
                    // The helium gauge starts at 0.1 in orange. This block sets no minimum for it,
                    // so it keeps whatever floor the gauge already has.
                    GaugeView gaugeView5 = (GaugeView) serviceFactory.secondaryPicker;
                    gaugeView5.setValue(0.1d);
                    gaugeView5.setOnColor(AppContext.getColor(R.color.gaugeOrange));
                    gaugeView5.setOffColor(AppContext.getColor(R.color.gaugeOrangeDark));
                    gaugeView5.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format6 = String.format("F%s", Arrays.copyOf(new Object[]{"He"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format6, "format(format, *args)");
                    gaugeView5.setInnerText(format6);
                    DBPickerView dBPickerView4 = (DBPickerView) serviceFactory.picker;
                    dBPickerView4.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView4.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    dBPickerView4.setValue(AppState.isMetricUnits() ? 40 : 120);
                    dBPickerView4.updateSuffix();
                    TextView textView4 = (TextView) serviceFactory.primaryText;
                    textView4.setText("END = ?");
                    textView4.setBackground(AppContext.getColorDrawable(R.color.gaugeOrange));
                    toolsEndView.updateLabels();
                }
                ToolsEaddView toolsEaddView = toolsBinding.toolsEaddView;
                KotlinChecks.checkNotNullExpressionValue(toolsEaddView, "toolsEaddView");
                toolsEaddView.setVisibility(KotlinChecks.areEqual(itemId, "eadd") ? 0 : 8);
                if (toolsEaddView.getVisibility() == View.VISIBLE) {
                    AppState.getMainActivity().getToolbar().setTitle(AppContext.getString(R.string.EADD));
                    // EADD uses a two-gauge binding. rightGauge carries oxygen with the usual 0.08
                    // floor and 0.21 start, while leftGauge carries helium with a floor of 0.0 and
                    // a start of 0.1.
                    GaugeReadout gaugeReadout = toolsEaddView.binding;
                    if (gaugeReadout == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    gaugeReadout.rightGauge.setMinValue(0.08d);
                    GaugeView gaugeView6 = gaugeReadout.rightGauge;
                    gaugeView6.setValue(0.21d);
                    gaugeView6.setOnColor(AppContext.getColor(R.color.gaugeBlue));
                    gaugeView6.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
                    gaugeView6.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format7 = String.format("F%s", Arrays.copyOf(new Object[]{"O₂"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format7, "format(format, *args)");
                    gaugeView6.setInnerText(format7);
                    GaugeView gaugeView7 = gaugeReadout.leftGauge;
                    gaugeView7.setMinValue(0.0d);
                    gaugeView7.setValue(0.1d);
                    gaugeView7.setOnColor(AppContext.getColor(R.color.gaugeOrange));
                    gaugeView7.setOffColor(AppContext.getColor(R.color.gaugeOrangeDark));
                    gaugeView7.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format8 = String.format("F%s", Arrays.copyOf(new Object[]{"He"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format8, "format(format, *args)");
                    gaugeView7.setInnerText(format8);
                    DBPickerView dBPickerView5 = gaugeReadout.pickerView;
                    dBPickerView5.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView5.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    dBPickerView5.setValue(AppState.isMetricUnits() ? 40 : 120);
                    dBPickerView5.updateSuffix();
                    TextView textView5 = gaugeReadout.leftValueText;
                    textView5.setText("EADD = ?");
                    // The placeholder sits on the helium side's text but takes the green
                    // background.
                    textView5.setBackground(AppContext.getColorDrawable(R.color.gaugeGreen));
                    toolsEaddView.updateReadings();
                }
                ToolsDensityView toolsDensityView = toolsBinding.toolsDensityView;
                KotlinChecks.checkNotNullExpressionValue(toolsDensityView, "toolsDensityView");
                toolsDensityView.setVisibility(KotlinChecks.areEqual(itemId, "density") ? 0 : 8);
                KotlinChecks.checkNotNullExpressionValue(toolsDensityView, "toolsDensityView");
                if (toolsDensityView.getVisibility() == View.VISIBLE) {
                    AppState.getMainActivity().getToolbar().setTitle(AppContext.getString(R.string.Gas_density));
                    // Density repeats the EADD two-gauge setup field for field, except for its
                    // placeholder and background colour.
                    GaugeReadout gaugeReadout2 = toolsDensityView.binding;
                    if (gaugeReadout2 == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    gaugeReadout2.rightGauge.setMinValue(0.08d);
                    GaugeView gaugeView8 = gaugeReadout2.rightGauge;
                    gaugeView8.setValue(0.21d);
                    gaugeView8.setOnColor(AppContext.getColor(R.color.gaugeBlue));
                    gaugeView8.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
                    gaugeView8.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format9 = String.format("F%s", Arrays.copyOf(new Object[]{"O₂"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format9, "format(format, *args)");
                    gaugeView8.setInnerText(format9);
                    GaugeView gaugeView9 = gaugeReadout2.leftGauge;
                    gaugeView9.setMinValue(0.0d);
                    gaugeView9.setValue(0.1d);
                    gaugeView9.setOnColor(AppContext.getColor(R.color.gaugeOrange));
                    gaugeView9.setOffColor(AppContext.getColor(R.color.gaugeOrangeDark));
                    gaugeView9.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format10 = String.format("F%s", Arrays.copyOf(new Object[]{"He"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format10, "format(format, *args)");
                    gaugeView9.setInnerText(format10);
                    DBPickerView dBPickerView6 = gaugeReadout2.pickerView;
                    dBPickerView6.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView6.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    dBPickerView6.setValue(AppState.isMetricUnits() ? 40 : 120);
                    dBPickerView6.updateSuffix();
                    TextView textView6 = gaugeReadout2.leftValueText;
                    // Density shows a bare "?" placeholder, unlike the labelled placeholders of
                    // the other tools.
                    textView6.setText("?");
                    textView6.setBackground(AppContext.getColorDrawable(R.color.gaugeBlue));
                    toolsDensityView.updateDisplay();
                }
                ToolsNdlView toolsNdlView = toolsBinding.toolsNdlView;
                KotlinChecks.checkNotNullExpressionValue(toolsNdlView, "toolsNdlView");
                toolsNdlView.setVisibility(KotlinChecks.areEqual(itemId, "ndl") ? 0 : 8);
                KotlinChecks.checkNotNullExpressionValue(toolsNdlView, "toolsNdlView");
                if (toolsNdlView.getVisibility() == View.VISIBLE) {
                    AppState.getMainActivity().getToolbar().setTitle(AppContext.getString(R.string.NDL));
                    GaugeReadoutAlt gaugeReadoutAlt4 = toolsNdlView.binding;
                    if (gaugeReadoutAlt4 == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    gaugeReadoutAlt4.gaugeView.setMinValue(0.08d);
                    GaugeView gaugeView10 = gaugeReadoutAlt4.gaugeView;
                    gaugeView10.setValue(0.21d);
                    gaugeView10.setOnColor(AppContext.getColor(R.color.gaugeBlue));
                    gaugeView10.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
                    gaugeView10.setOuterTextColor(AppContext.getColor(R.color.white));
                    String format11 = String.format("F%s", Arrays.copyOf(new Object[]{"O₂"}, 1));
                    KotlinChecks.checkNotNullExpressionValue(format11, "format(format, *args)");
                    gaugeView10.setInnerText(format11);
                    DBPickerView dBPickerView7 = gaugeReadoutAlt4.pickerView;
                    dBPickerView7.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView7.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    // NDL keeps the usual depth range but starts shallower, at 24 metric or 70
                    // otherwise.
                    dBPickerView7.setValue(AppState.isMetricUnits() ? 24 : 70);
                    dBPickerView7.updateSuffix();
                    TextView textView7 = gaugeReadoutAlt4.firstValueText;
                    textView7.setText("NDL = ?");
                    textView7.setBackground(AppContext.getColorDrawable(R.color.gaugeBlue));
                    toolsNdlView.updateNdl();
                }
                ToolsBestNxView toolsBestNxView = toolsBinding.toolsBestNxView;
                KotlinChecks.checkNotNullExpressionValue(toolsBestNxView, "toolsBestNxView");
                toolsBestNxView.setVisibility(KotlinChecks.areEqual(itemId, "best_nx") ? 0 : 8);
                // The view is read from the binding a second time before checking it; it is the
                // same field that was just shown or hidden.
                ToolsBestNxView toolsBestNxView2 = toolsBinding.toolsBestNxView;
                KotlinChecks.checkNotNullExpressionValue(toolsBestNxView2, "toolsBestNxView");
                if (toolsBestNxView2.getVisibility() == View.VISIBLE) {
                    DiveToolbar toolbar = AppState.getMainActivity().getToolbar();
                    Context titleContext = AppContext.context;
                    // From this tool on, the title is read through AppContext.context. When that
                    // context is null the title becomes an empty string instead of failing.
                    String string = titleContext != null ? titleContext.getString(R.string.BEST_NX) : null;
                    toolbar.setTitle(string == null ? "" : string);
                    ToolsBestNxBinding bestNxBinding = toolsBestNxView2.binding;
                    if (bestNxBinding == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    ArrayList arrayList2 = new ArrayList();
                    // Builds the same seven-entry ppO2 list as the MOD tool, but the preselected
                    // value is fixed at 1.4 rather than taken from the configured default.
                    Double[] ppO2Levels = DiveSettings.ppO2ShortLevels;
                    int selectedIndex = 0;
                    int position = 0;
                    for (int index = 0; index < 7; index++) {
                        double doubleValue2 = ppO2Levels[index].doubleValue();
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = Double.valueOf(doubleValue2);
                        String format12 = String.format("%.1f", Arrays.copyOf(formatArgs, 1));
                        KotlinChecks.checkNotNullExpressionValue(format12, "format(format, *args)");
                        arrayList2.add(format12);
                        // Example: if the fourth entry is exactly 1.4, selectedIndex ends as 3. If
                        // no entry equals 1.4 as a double, the first entry is selected.
                        if (doubleValue2 == 1.4d) {
                            selectedIndex = position;
                        }
                        position++;
                    }
                    bestNxBinding.ppo2Picker.setListValues(arrayList2.toArray(new Object[0]));
                    bestNxBinding.ppo2Picker.setSelectedListIndex(selectedIndex);
                    DBPickerView dBPickerView8 = bestNxBinding.depthPicker;
                    dBPickerView8.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView8.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    dBPickerView8.setValue(AppState.isMetricUnits() ? 40 : 120);
                    dBPickerView8.updateSuffix();
                    TankView tankView = bestNxBinding.tankView;
                    Context context = AppContext.context;
                    // With no context available the colour falls back to -1, which as an ARGB int
                    // is opaque white. The result text below uses the same fallback.
                    Integer tankColor = context != null ? ColorResolver.getColor(context, R.color.gaugeGreen) : null;
                    tankView.setColor(tankColor != null ? tankColor.intValue() : -1);
                    tankView.setText("?");
                    TextView textView8 = bestNxBinding.textResult;
                    Context context2 = AppContext.context;
                    Integer textColor = context2 != null ? ColorResolver.getColor(context2, R.color.gaugeGreen) : null;
                    textView8.setTextColor(textColor != null ? textColor.intValue() : -1);
                    // The description is read through the view's own context, so unlike the title
                    // and colours it does not depend on AppContext.context being set.
                    bestNxBinding.textDescription.setText(toolsBestNxView2.getContext().getString(R.string.best_mix));
                    bestNxBinding.textResult.setText("EAD = ?");
                    toolsBestNxView2.updateDisplay();
                }
                ToolsBestTxView toolsBestTxView = toolsBinding.toolsBestTxView;
                KotlinChecks.checkNotNullExpressionValue(toolsBestTxView, "toolsBestTxView");
                toolsBestTxView.setVisibility(KotlinChecks.areEqual(itemId, "best_tx") ? 0 : 8);
                ToolsBestTxView toolsBestTxView2 = toolsBinding.toolsBestTxView;
                KotlinChecks.checkNotNullExpressionValue(toolsBestTxView2, "toolsBestTxView");
                if (toolsBestTxView2.getVisibility() == View.VISIBLE) {
                    DiveToolbar toolbar = AppState.getMainActivity().getToolbar();
                    Context titleContext = AppContext.context;
                    String string2 = titleContext != null ? titleContext.getString(R.string.BEST_TX) : null;
                    toolbar.setTitle(string2 == null ? "" : string2);
                    // Best trimix reuses the ServiceFactory binding. Here tertiaryPicker holds the
                    // ppO2 list, picker and secondaryPicker are both depth pickers, gaugeOrTank is
                    // a TankView, and primaryText and secondaryText are text lines.
                    ServiceFactory serviceFactory2 = toolsBestTxView2.binding;
                    if (serviceFactory2 == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    ArrayList arrayList3 = new ArrayList();
                    Double[] ppO2Levels = DiveSettings.ppO2ShortLevels;
                    int selectedIndex = 0;
                    int position = 0;
                    // Same seven-entry list and fixed 1.4 preselection as best nitrox, written
                    // into tertiaryPicker.
                    for (int index = 0; index < 7; index++) {
                        double doubleValue3 = ppO2Levels[index].doubleValue();
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = Double.valueOf(doubleValue3);
                        String format13 = String.format("%.1f", Arrays.copyOf(formatArgs, 1));
                        KotlinChecks.checkNotNullExpressionValue(format13, "format(format, *args)");
                        arrayList3.add(format13);
                        if (doubleValue3 == 1.4d) {
                            selectedIndex = position;
                        }
                        position++;
                    }
                    ((DBPickerView) serviceFactory2.tertiaryPicker).setListValues(arrayList3.toArray(new Object[0]));
                    ((DBPickerView) serviceFactory2.tertiaryPicker).setSelectedListIndex(selectedIndex);
                    DBPickerView dBPickerView9 = (DBPickerView) serviceFactory2.picker;
                    dBPickerView9.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView9.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    dBPickerView9.setValue(AppState.isMetricUnits() ? 40 : 120);
                    dBPickerView9.updateSuffix();
                    // The second depth picker shares the usual range but starts lower, at 30
                    // metric or 90 otherwise.
                    DBPickerView dBPickerView10 = (DBPickerView) serviceFactory2.secondaryPicker;
                    dBPickerView10.setMinValue(AppState.isMetricUnits() ? 3 : 10);
                    dBPickerView10.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
                    dBPickerView10.setValue(AppState.isMetricUnits() ? 30 : 90);
                    dBPickerView10.updateSuffix();
                    TankView tankView2 = (TankView) serviceFactory2.gaugeOrTank;
                    Context context3 = AppContext.context;
                    // Tank and result text are orange here, with the same white fallback when no
                    // context is available.
                    Integer tankColor = context3 != null ? ColorResolver.getColor(context3, R.color.gaugeOrange) : null;
                    tankView2.setColor(tankColor != null ? tankColor.intValue() : -1);
                    tankView2.setText("?");
                    TextView textView9 = (TextView) serviceFactory2.secondaryText;
                    Context context4 = AppContext.context;
                    Integer textColor = context4 != null ? ColorResolver.getColor(context4, R.color.gaugeOrange) : null;
                    textView9.setTextColor(textColor != null ? textColor.intValue() : -1);
                    ((TextView) serviceFactory2.primaryText).setText(toolsBestTxView2.getContext().getString(R.string.best_mix));
                    ((TextView) serviceFactory2.secondaryText).setText("?");
                    // The refresh runs only after the description and the "?" result have been
                    // written, so it starts from the reset state.
                    toolsBestTxView2.updateDisplay();
                }
                // Gas and lift views get a title and their defaults, which end in a display refresh.
                View toolsGasView = toolsBinding.toolsGasView;
                KotlinChecks.checkNotNullExpressionValue(toolsGasView, "toolsGasView");
                toolsGasView.setVisibility(KotlinChecks.areEqual(itemId, "gas") ? 0 : 8);
                View view2 = toolsBinding.toolsGasView;
                KotlinChecks.checkNotNullExpressionValue(view2, "toolsGasView");
                if (view2.getVisibility() == View.VISIBLE) {
                    DiveToolbar toolbar = AppState.getMainActivity().getToolbar();
                    Context titleContext = AppContext.context;
                    String string3 = titleContext != null ? titleContext.getString(R.string.GAS_CONSUMPTION) : null;
                    toolbar.setTitle(string3 == null ? "" : string3);
                    // The gas tool resets itself through resetPickers; this listener sets no
                    // widget values for it beyond the title.
                    toolsBinding.toolsGasView.resetPickers();
                }
                View toolsLiftView = toolsBinding.toolsLiftView;
                KotlinChecks.checkNotNullExpressionValue(toolsLiftView, "toolsLiftView");
                toolsLiftView.setVisibility(KotlinChecks.areEqual(itemId, "lift") ? 0 : 8);
                View view3 = toolsBinding.toolsLiftView;
                KotlinChecks.checkNotNullExpressionValue(view3, "toolsLiftView");
                if (view3.getVisibility() == View.VISIBLE) {
                    DiveToolbar toolbar = AppState.getMainActivity().getToolbar();
                    Context titleContext = AppContext.context;
                    String string4 = titleContext != null ? titleContext.getString(R.string.LIFT_GAS) : null;
                    toolbar.setTitle(string4 != null ? string4 : "");
                    // Lift follows the same pattern through resetDefaults.
                    toolsBinding.toolsLiftView.resetDefaults();
                }
                // Slide the tool panel in over the main view
                toolsBinding.toolsPanel.setX(toolsView.getWidth());
                // The panel is moved one screen width to the right before it is made visible, so
                // it first appears off screen and not at its previous x.
                toolsBinding.toolsPanel.setVisibility(View.VISIBLE);
                // Both animations start together and last 100 ms. The main view moves left by the
                // full width while the panel moves to x = 0. With a width of 1080 px, the main
                // view ends at -1080 and the panel at 0, trading places.
                toolsBinding.mainView.animate().setDuration(100L).x(-toolsView.getWidth());
                toolsBinding.toolsPanel.animate().setDuration(100L).x(0.0f);
                // While a tool is open the toolbar shows a back button instead of the hamburger.
                toolsView.getToolBar().setHamburger(false);
                toolsView.getToolBar().setBackButton(true);
                return;
            case 1:
                // Only the field's EditText is touched. With no EditText nothing happens and
                // onCleared is not called.
                ClearableField clearableField = (ClearableField) target;
                EditText editText = clearableField.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    // A null Editable skips the clear but still lets onCleared run, so the field
                    // is told it was cleared either way.
                    if (text != null) {
                        text.clear();
                    }
                    clearableField.onCleared();
                    return;
                }
                return;
            case 2:
                ((DatePickerCallback) target).handleClick();
                return;
            default:
                // Any actionId other than 0, 1 or 2, negatives included, lands here and treats
                // target as a PasswordField.
                PasswordField passwordField = (PasswordField) target;
                TextView textView10 = passwordField.textView;
                // Without a TextView the click is ignored and onToggled is not called.
                if (textView10 != null) {
                    // The cursor end is saved before the transformation changes so it can be put
                    // back afterwards. getSelectionEnd returns -1 when there is no selection, and
                    // that case skips the restore.
                    int selectionEnd = textView10.getSelectionEnd();
                    // The current mask is checked on the field's TextView. A
                    // PasswordTransformationMethod is replaced by null, which shows plain text.
                    // Any other state becomes masked, including the case where that TextView reads
                    // null.
                    TextView textView11 = passwordField.textView;
                    // Toggle between masked and plain text
                    textView10.setTransformationMethod(textView11 != null && textView11.getTransformationMethod() instanceof PasswordTransformationMethod ? null : PasswordTransformationMethod.getInstance());
                    // Restores the saved position so the cursor stays where the user left it after
                    // the toggle.
                    if (selectionEnd >= 0) {
                        passwordField.textView.setSelection(selectionEnd);
                    }
                    // onToggled is called only after the new mask and the cursor position are both
                    // in place.
                    passwordField.onToggled();
                    return;
                }
                return;
        }
    }
}
