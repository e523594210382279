/*
 * Computes a lift value from four pickers (water type, tank volume, weight and depth) and shows it
 * as text. The constructor inflates the layout, checks that each required child exists, keeps them
 * in the binding and registers this view as listener on every picker. Any picker change therefore
 * reaches onPickerChanged and updateResult. resetDefaults sets picker ranges and start values for
 * the active unit settings, then recomputes. onLayout sizes all four pickers to 80% of the width,
 * capped at 1080 pixels.
 */
package com.valneto.si.deeptools.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ServiceFactory;
import app.checks.KotlinChecks;
import app.connection.PressureUnits;
import app.dive.DiveSettings;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.core.AppContext;
import app.ui.PickerListener;
import app.ui.PickerType;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.google.android.gms.internal.measurement.g3_2;

import java.util.Arrays;
import java.util.Locale;

public final class ToolsLiftView extends FrameLayout implements PickerListener {
    /**
     * Holds the inflated root, the four pickers, the scroll view and the text views; every method
     * below reaches the children through it.
     */
    public final ServiceFactory binding;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The width is capped so the pickers stop growing on wide layouts: a 1440-pixel span
            // still uses 1080, while 720 is used as is.
            int availableWidth = Integer.min(1080, right - left);
            ServiceFactory viewBinding = this.binding;
            // throw null runs only if the check call returns, and then raises a
            // NullPointerException itself.
            if (viewBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccess("binding");
                throw null;
            }

            ((DBPickerView) viewBinding.waterPicker).getLayoutParams().width = availableWidth * 8 / 10;
            if (viewBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccess("binding");
                throw null;
            }

            ((DBPickerView) viewBinding.volumePicker).getLayoutParams().width = availableWidth * 8 / 10;
            if (viewBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccess("binding");
                throw null;
            }

            ((DBPickerView) viewBinding.weightPicker).getLayoutParams().width = availableWidth * 8 / 10;
            if (viewBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccess("binding");
                throw null;
            }

            ((DBPickerView) viewBinding.picker).getLayoutParams().width = availableWidth * 8 / 10;
        }

    }

    @Override
    public final void onPickerChanged(DBPickerView view) {
        this.updateResult();
    }

    /**
     * Reads all four pickers on every call and keeps no state between calls.
     */
    public final void updateResult() {
        ServiceFactory viewBinding = this.binding;
        if (viewBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        // Salt water (first list entry) is denser than fresh water
        double waterDensity = ((DBPickerView) viewBinding.waterPicker).getSelectedListIndex() == 0 ? 1.03D : 1.0D;
        double weight = ((DBPickerView) viewBinding.weightPicker).getWeight();
        double tankVolume = ((DBPickerView) viewBinding.volumePicker).getVolume();
        // Nothing clamps this value. A volume times density larger than the weight yields a
        // negative buoyancy and so a negative lift; for example, weight 100 and volume 10 in salt
        // water give 100 - 10 * 1.03 = 89.7.
        double buoyancy = weight - tankVolume * waterDensity;
        double ambientPressure = DiveSettings.getEnvironment().ambientPressure(((DBPickerView) viewBinding.picker).getDepth(), true);
        // Scales buoyancy by the pressure at the chosen depth: if ambientPressure returns 2.0, the
        // 89.7 above becomes 179.4.
        double lift = ambientPressure * buoyancy;
        TextView resultText = (TextView) viewBinding.primaryText;
        Object[] formatArgs = new Object[1];
        PressureUnits units = PressureUnits.defaultDelegate;
        // The liters setting picks the formatter, and both receive the same lift number, which
        // this method does not convert before formatting.
        formatArgs[0] = AppState.isLitersUnits() ? PressureUnits.formatLiters(units, lift, true) : PressureUnits.formatCubicFeetWithDefaults(units, lift, false, 3);
        // A lone %s gives the chosen formatted value's string form unchanged.
        String result = String.format("%s", Arrays.copyOf(formatArgs, 1));
        KotlinChecks.checkNotNullExpressionValue(result, "format(format, *args)");
        resultText.setText(result);
    }

    /**
     * Restores the start state. Each picker gets its bounds, then its value, then updateSuffix, so
     * the suffix is refreshed after the value is set. The method ends by recomputing, so the text
     * matches the new values.
     */
    public final void resetDefaults() {
        ServiceFactory viewBinding = this.binding;
        if (viewBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        ((DBPickerView) viewBinding.waterPicker).setSelectedListIndex(0);
        DBPickerView currentPicker = (DBPickerView) viewBinding.volumePicker;
        currentPicker.setMinValue(1);
        currentPicker.setMaxValue(9999);
        // Volume follows the liters setting: 10 in liter mode, else 1, both inside 1..9999.
        currentPicker.setValue(AppState.isLitersUnits() ? 10 : 1);
        currentPicker.updateSuffix();
        currentPicker = (DBPickerView) viewBinding.weightPicker;
        // Weight and depth follow the metric setting, which is read apart from the liters flag:
        // metric weight is 1..9999 starting at 100, otherwise 2..9999 starting at 200.
        currentPicker.setMinValue(AppState.isMetricUnits() ? 1 : 2);
        currentPicker.setMaxValue(9999);
        currentPicker.setValue(AppState.isMetricUnits() ? 100 : 200);
        currentPicker.updateSuffix();
        currentPicker = (DBPickerView) viewBinding.picker;
        // Depth is 1..300 starting at 10 when metric, otherwise 3..999 starting at 30.
        currentPicker.setMinValue(AppState.isMetricUnits() ? 1 : 3);
        currentPicker.setMaxValue(AppState.isMetricUnits() ? 300 : 999);
        currentPicker.setValue(AppState.isMetricUnits() ? 10 : 30);
        currentPicker.updateSuffix();
        TextView resultText = (TextView) viewBinding.primaryText;
        // The result text background is loaded from a color resource through getDrawable.
        resultText.setBackground(AppContext.getDrawable(R.color.gaugeBlue));
        this.updateResult();
    }

    /**
     * Inflates the layout with attachToRoot false and then adds it as a child. Required children
     * are resolved one at a time, and viewId is updated before each lookup so the code after the
     * nested checks can name the missing one.
     */
    public ToolsLiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        KotlinChecks.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_tools_lift, this, false);
        this.addView(view);
        int viewId = R.id.depthPicker;
        DBPickerView depthPicker = (DBPickerView) g3_2.g(view, viewId);
        if (depthPicker != null) {
            viewId = R.id.scrollBar;
            ScrollView scrollBar = (ScrollView) g3_2.g(view, viewId);
            if (scrollBar != null) {
                viewId = R.id.textResult;
                TextView textResult = (TextView) g3_2.g(view, viewId);
                if (textResult != null) {
                    viewId = R.id.textResultDescription;
                    TextView textResultDescription = (TextView) g3_2.g(view, viewId);
                    if (textResultDescription != null) {
                        // The inflated root is cast to ConstraintLayout and passed to the binding
                        // twice.
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        viewId = R.id.volumePicker;
                        DBPickerView volumePicker = (DBPickerView) g3_2.g(view, viewId);
                        if (volumePicker != null) {
                            viewId = R.id.waterPicker;
                            DBPickerView waterPicker = (DBPickerView) g3_2.g(view, viewId);
                            if (waterPicker != null) {
                                viewId = R.id.weightPicker;
                                DBPickerView weightPicker = (DBPickerView) g3_2.g(view, viewId);
                                if (weightPicker != null) {
                                    this.binding = new ServiceFactory(rootLayout, depthPicker, scrollBar, textResult, textResultDescription, rootLayout, volumePicker, waterPicker, weightPicker);
                                    // Asks the parent for match-parent size in both directions.
                                    this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                    waterPicker.setType(PickerType.list);
                                    // Locale.ROOT keeps the lowercase form from depending on
                                    // device locale casing rules, such as Turkish dotted and
                                    // dotless i.
                                    String waterTypePrefix = AppContext.getString(R.string.Water_type).toLowerCase(Locale.ROOT);
                                    KotlinChecks.checkNotNullExpressionValue(waterTypePrefix, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                                    waterPicker.setPrefix(waterTypePrefix);
                                    waterPicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                    waterPicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));
                                    // The list order fixes the index meaning, 0 salt and 1 fresh,
                                    // which updateResult and resetDefaults rely on.
                                    waterPicker.setListValues(new Object[]{AppContext.getString(R.string.salt), AppContext.getString(R.string.fresh)});
                                    waterPicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                    waterPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                    // Without this registration, changes on this picker would not
                                    // reach updateResult; each picker below is registered the same
                                    // way.
                                    waterPicker.setListener(this);
                                    volumePicker.setType(PickerType.volume);
                                    volumePicker.setDigits(4);
                                    volumePicker.setPrefix(AppContext.getString(R.string.volume));
                                    volumePicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                    volumePicker.setSuffixColor(AppContext.getColor(R.color.gaugeBlue));
                                    volumePicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));
                                    volumePicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                    volumePicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                    volumePicker.setListener(this);
                                    weightPicker.setType(PickerType.weight);
                                    weightPicker.setDigits(4);
                                    weightPicker.setPrefix(AppContext.getString(R.string.weight));
                                    weightPicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                    weightPicker.setSuffixColor(AppContext.getColor(R.color.gaugeBlue));
                                    weightPicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));
                                    weightPicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                    weightPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                    weightPicker.setListener(this);
                                    depthPicker.setType(PickerType.depth);
                                    depthPicker.setPrefix(AppContext.getString(R.string.depth));
                                    depthPicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                    depthPicker.setSuffixColor(AppContext.getColor(R.color.gaugeBlue));
                                    depthPicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));
                                    depthPicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                    depthPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                    depthPicker.setListener(this);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup came back null; viewId still holds that view's ID, so the
        // message names the missing child.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
