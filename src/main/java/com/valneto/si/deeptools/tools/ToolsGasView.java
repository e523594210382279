/*
 * Computes surface air consumption and respiratory minute volume from four pickers: tank volume,
 * depth, time and pressure used. The constructor inflates the layout, builds the GasBinding, and
 * styles and registers each picker. Any picker change calls updateConsumption, which reads all
 * four values and writes the RMV and SAC texts in the current volume and pressure units.
 * resetPickers sets ranges and defaults for the active units and then recomputes, and onLayout
 * sizes the pickers to the view width.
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

import androidx.fragment.app.a0_2;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.Arrays;

import app.binding.GasBinding;
import app.connection.PressureUnits;
import app.core.AppContext;
import app.dive.DiveSettings;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.ui.PickerListener;
import app.ui.PickerType;
import app.checks.KotlinChecks;

/**
 * Implements only the picker listener, because all of its inputs are the four pickers.
 */
public final class ToolsGasView extends FrameLayout implements PickerListener {
    /**
     * Holds the four pickers and the two result texts. The scroll view and the description texts
     * are looked up but left out of it.
     */
    public final GasBinding binding;

    public ToolsGasView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        KotlinChecks.checkNotNullParameter(context, "context");

        // The layout is inflated unattached and added as the single child. All lookups run against
        // that root.
        View inflateRoot = LayoutInflater.from(getContext()).inflate(R.layout.view_tools_gas, this, false);
        addView(inflateRoot);
        // i always holds the ID being looked up, so the exception at the end can name the first
        // one that is missing.
        int i = R.id.depthPicker;
        DBPickerView depthPicker = (DBPickerView) g3_2.g(inflateRoot, R.id.depthPicker);
        if (depthPicker != null) {
            i = R.id.scrollBar;
            ScrollView scrollBar = (ScrollView) g3_2.g(inflateRoot, R.id.scrollBar);
            if (scrollBar != null) {
                i = R.id.tankPicker;
                DBPickerView tankPicker = (DBPickerView) g3_2.g(inflateRoot, R.id.tankPicker);
                if (tankPicker != null) {
                    i = R.id.textRMV;
                    TextView textRmv = (TextView) g3_2.g(inflateRoot, R.id.textRMV);
                    if (textRmv != null) {
                        i = R.id.textRMVDescription;
                        TextView textRmvDescription = (TextView) g3_2.g(inflateRoot, R.id.textRMVDescription);
                        if (textRmvDescription != null) {
                            i = R.id.textSAC;
                            TextView textSac = (TextView) g3_2.g(inflateRoot, R.id.textSAC);
                            if (textSac != null) {
                                i = R.id.textSACDescription;
                                TextView textSacDescription = (TextView) g3_2.g(inflateRoot, R.id.textSACDescription);
                                if (textSacDescription != null) {
                                    i = R.id.timePicker;
                                    DBPickerView timePicker = (DBPickerView) g3_2.g(inflateRoot, R.id.timePicker);
                                    if (timePicker != null) {

                                        i = R.id.usedPicker;
                                        DBPickerView usedPicker = (DBPickerView) g3_2.g(inflateRoot, R.id.usedPicker);
                                        if (usedPicker != null) {

                                            // Built only after all nine lookups succeed.
                                            this.binding = new GasBinding(depthPicker, tankPicker, textRmv, textSac, timePicker, usedPicker);
                                            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                                            // Each picker gets its own type and prefix but the
                                            // same blue palette. The text sizes are read once and
                                            // reused for all four pickers.
                                            tankPicker.setType(PickerType.volume);
                                            tankPicker.setPrefix(AppContext.getString(R.string.tank));
                                            tankPicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                            tankPicker.setSuffixColor(AppContext.getColor(R.color.gaugeBlue));
                                            tankPicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));

                                            float textSizeUnselected = TextStyles.textSizeSubtitle;
                                            tankPicker.setTextSizeUnselected(textSizeUnselected);

                                            float textSizeSelected = TextStyles.textSizeXLarge;
                                            tankPicker.setTextSizeSelected(textSizeSelected);
                                            // Every picker reports back to this view, so a change
                                            // to any input recomputes both results.
                                            tankPicker.setListener(this);

                                            depthPicker.setType(PickerType.depth);
                                            depthPicker.setPrefix(AppContext.getString(R.string.depth));
                                            depthPicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                            depthPicker.setSuffixColor(AppContext.getColor(R.color.gaugeBlue));
                                            depthPicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));
                                            depthPicker.setTextSizeUnselected(textSizeUnselected);
                                            depthPicker.setTextSizeSelected(textSizeSelected);
                                            depthPicker.setListener(this);

                                            timePicker.setType(PickerType.minutes);
                                            timePicker.setPrefix(AppContext.getString(R.string.time));
                                            timePicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                            timePicker.setSuffixColor(AppContext.getColor(R.color.gaugeBlue));
                                            timePicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));
                                            timePicker.setTextSizeUnselected(textSizeUnselected);
                                            timePicker.setTextSizeSelected(textSizeSelected);
                                            timePicker.setListener(this);

                                            usedPicker.setType(PickerType.pressure);
                                            usedPicker.setPrefix(AppContext.getString(R.string.used));
                                            usedPicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                            usedPicker.setSuffixColor(AppContext.getColor(R.color.gaugeBlue));
                                            usedPicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));
                                            usedPicker.setTextSizeUnselected(textSizeUnselected);
                                            usedPicker.setTextSizeSelected(textSizeSelected);
                                            usedPicker.setListener(this);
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
        // Reached only if a required child is missing. The message carries the resource name of
        // the failing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflateRoot.getResources().getResourceName(i)));
    }

    @Override
    public final void onPickerChanged(DBPickerView picker) {
        this.updateConsumption();
    }

    /**
     * Reads all four picker values through their typed getters and writes the RMV and SAC lines.
     * The pressure rate is normalized by the ambient pressure at the chosen depth.
     */
    public final void updateConsumption() {
        GasBinding gasBindingBinding = this.binding;
        if (gasBindingBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        double volume = gasBindingBinding.tankPicker.getTankVolume();
        double depth = gasBindingBinding.depthPicker.getDepth();
        double timeMinutes = gasBindingBinding.timePicker.getTimeMinutes();
        double pressure = gasBindingBinding.usedPicker.getPressure();
        // Ambient pressure comes from the shared dive environment, so its settings change the
        // result.
        double ambientPressure = DiveSettings.getEnvironment().ambientPressure(depth, true);
        String str;
        String sacText;
            // sac is the used pressure per minute divided by ambient pressure, which is the SAC
            // figure. Multiplying by the tank volume gives RMV. For example, 60 used over 55
            // minutes at ambient 2 is about 0.545 per minute, and with a 12 tank that is about
            // 6.55 per minute.
            double sac = (pressure / timeMinutes) / ambientPressure;
            double rmvLiters = volume * sac;
            // The volume unit setting chooses between litre and cubic-foot formatting for the same
            // rmvLiters value, and the pressure unit setting is checked separately below for SAC.
            if (AppState.isLitersUnits()) {

                Object[] args = new Object[]{PressureUnits.formatLiters(PressureUnits.defaultDelegate, rmvLiters, false)};
                str = String.format("%s / min", Arrays.copyOf(args, 1));
            } else {

                // The cubic-foot formatter is given true and 2, while the litre branch passes only
                // false. The two branches do not share settings.
                Object[] args = new Object[]{PressureUnits.formatCubicFeetWithDefaults(PressureUnits.defaultDelegate, rmvLiters, true, 2)};
                str = String.format("%s / min", Arrays.copyOf(args, 1));
            }

            KotlinChecks.checkNotNullExpressionValue(str, "format(format, *args)");
            String rmvText = String.format("RMV = %s", Arrays.copyOf(new Object[]{str}, 1));
            KotlinChecks.checkNotNullExpressionValue(rmvText, "format(format, *args)");
            gasBindingBinding.textRmv.setText(rmvText);
            // In bar units the per-minute rate is formatted with one decimal. Otherwise it is
            // multiplied by the psi-per-bar factor 14.503773773 and rounded to a whole number, for
            // example 0.545 giving 8 psi.
            if (AppState.isBarUnits()) {
                String sacText0 = PressureUnits.formatPressureBar(sac, true, 1);

                Object[] args = new Object[]{sacText0};
                sacText = String.format("%s / min", Arrays.copyOf(args, 1));
            } else {

                Object[] args = new Object[]{KotlinChecks.roundToInt(sac * 14.503773773)};
                args = new Object[]{a0_2.m(args, 1, "%d psi", "format(format, *args)")};
                sacText = String.format("%s / min", Arrays.copyOf(args, 1));
            }

            KotlinChecks.checkNotNullExpressionValue(sacText, "format(format, *args)");
            Object[] args = new Object[1];
            args[0] = sacText;
            sacText = String.format("SAC = %s", Arrays.copyOf(args, 1));

        KotlinChecks.checkNotNullExpressionValue(sacText, "format(format, *args)");
        gasBindingBinding.textSac.setText(sacText);
    }

    /**
     * Puts every picker back to unit-dependent limits and defaults, shows the placeholder texts,
     * and then recomputes. With metric, litre and bar settings the defaults are a 12 tank, depth
     * 10, 55 minutes and 60 used.
     */
    public final void resetPickers() {
        GasBinding gasBindingBinding = this.binding;
        if (gasBindingBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        DBPickerView tankPicker = gasBindingBinding.tankPicker;
        tankPicker.setMinValue(1);
        // Tank range and default follow the volume setting: 1 to 48 with default 12 for litres,
        // otherwise 1 to 400 with default 100.
        tankPicker.setMaxValue(AppState.isLitersUnits() ? 48 : 400);
        tankPicker.setValue(AppState.isLitersUnits() ? 12 : 100);
        // The suffix is refreshed after the new range is set, so the displayed unit matches the
        // current setting.
        tankPicker.updateSuffix();
        DBPickerView depthPicker = gasBindingBinding.depthPicker;
        // The depth range follows the length setting: 1 to 50 with default 10 for metric,
        // otherwise 3 to 150 with default 64.
        depthPicker.setMinValue(AppState.isMetricUnits() ? 1 : 3);
        depthPicker.setMaxValue(AppState.isMetricUnits() ? 50 : 150);
        depthPicker.setValue(AppState.isMetricUnits() ? 10 : 64);
        depthPicker.updateSuffix();
        // Time uses the same 1 to 120 range with default 55 in every unit system, and it is the
        // one picker here that gets no suffix refresh.
        DBPickerView timePicker = gasBindingBinding.timePicker;
        timePicker.setMinValue(1);
        timePicker.setMaxValue(120);
        timePicker.setValue(55);
        DBPickerView usedPicker = gasBindingBinding.usedPicker;
        // The digit count follows the pressure setting before the range is set: 3 digits up to 300
        // in bar, otherwise 4 digits up to 4000.
        usedPicker.setDigits(AppState.isBarUnits() ? 3 : 4);
        usedPicker.setMinValue(1);
        usedPicker.setMaxValue(AppState.isBarUnits() ? 300 : 4000);
        usedPicker.setValue(AppState.isBarUnits() ? 60 : 1987);
        usedPicker.updateSuffix();
        TextView rmvText = gasBindingBinding.textRmv;
        // The placeholder texts are overwritten by updateConsumption at the end of this method.
        // The blue backgrounds set here remain.
        rmvText.setText("RMV = ?");
        rmvText.setBackground(AppContext.getColorDrawable(R.color.gaugeBlue));
        TextView sacText = gasBindingBinding.textSac;
        sacText.setText("SAC = ?");
        sacText.setBackground(AppContext.getColorDrawable(R.color.gaugeBlue));
        updateConsumption();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Sizing only runs when the bounds actually changed. The width used is capped at 1080
        // pixels.
        if (changed) {
            int parentWidth = (r - l);
            int parentWidthClamped = Math.min(1080, parentWidth);
            GasBinding gasBindingBinding = this.binding;
            if (gasBindingBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Each picker gets four fifths of the capped width, using integer math. For example, a
            // width of 1440 is capped to 1080 and gives 864, while a width of 900 gives 720.
            gasBindingBinding.tankPicker.getLayoutParams().width = parentWidthClamped * 8 / 10;
            GasBinding gasBindingBinding2 = this.binding;
            if (gasBindingBinding2 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            gasBindingBinding2.depthPicker.getLayoutParams().width = parentWidthClamped * 8 / 10;
            GasBinding gasBindingBinding3 = this.binding;
            if (gasBindingBinding3 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            gasBindingBinding3.timePicker.getLayoutParams().width = parentWidthClamped * 8 / 10;
            GasBinding gasBindingBinding4 = this.binding;
            if (gasBindingBinding4 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            gasBindingBinding4.usedPicker.getLayoutParams().width = parentWidthClamped * 8 / 10;
        }
    }

}
