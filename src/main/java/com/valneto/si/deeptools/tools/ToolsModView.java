/*
 * Shows the maximum operating depth for a gas mix built from a gauge value and a ppO₂ level chosen
 * from a list picker. The constructor inflates the layout, checks each child, stores them in the
 * binding and registers this view on both the gauge and the picker. Either change calls updateMod,
 * which recomputes the depth and writes it as MOD text in meters or whole feet, depending on the
 * metric setting.
 */
package com.valneto.si.deeptools.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.a0_2;

import app.binding.GaugeReadoutAlt;
import app.checks.KotlinChecks;
import app.compat.ColorResolver;
import app.connection.PressureUnits;
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.dive.WaterDensity;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.gesture.Units;
import app.core.AppContext;
import app.ui.GaugeChangeListener;
import app.ui.PickerListener;
import app.ui.PickerType;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.google.android.gms.internal.measurement.g3_2;

public final class ToolsModView extends FrameLayout implements PickerListener, GaugeChangeListener {
    public final GaugeReadoutAlt binding;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onPickerChanged(DBPickerView view) {
        this.updateMod();
    }

    @Override
    public final void onGaugeChanged(GaugeView view) {
        this.updateMod();
    }

    /**
     * Keeps no state: every call reads the gauge and picker afresh and overwrites the first text
     * view.
     */
    public final void updateMod() {
        GaugeReadoutAlt viewBinding = this.binding;
        if (viewBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        double maxPpO2 = DiveSettings.getMaxPpO2Value();
        // The picker index selects from ppO2ShortLevels, so that array must follow the order of
        // the labels set on the picker in the constructor. A selected 1.4 is used as is, while 0
        // or a value such as 1.8 falls back to the configured maximum.
        double selectedPpO2 = DiveSettings.ppO2ShortLevels[viewBinding.pickerView.getSelectedListIndex()];
        // Fall back to the configured maximum when the selection is outside the usable range
        double ppO2 = selectedPpO2 > 0.0D && selectedPpO2 <= 1.6D ? selectedPpO2 : maxPpO2;
        // Only the gauge value varies the gas; the second GasMix argument is always 0 here.
        GasMix gas = new GasMix(viewBinding.gaugeView.getValue(), 0.0D);
        double mod = DiveSettings.getEnvironment().maxOperatingDepth(gas, ppO2, false);
        // Metric shows the formatted meter value. Otherwise the depth is passed with the
        // feet-per-meter factor 3.28084 and printed with %d as a whole number of feet.
        String depthText = AppState.isMetricUnits() ? PressureUnits.formatLength(mod, Units.meter, false)
                : a0_2.m(new Object[]{a0_2.f(mod, 3.28084D, 0)}, 1, "%d ft", "format(format, *args)");
        String modText = a0_2.m(new Object[]{depthText}, 1, "MOD = %s", "format(format, *args)");
        viewBinding.firstValueText.setText(modText);
    }

    /**
     * Inflates and attaches the layout, then resolves the gauge, picker and both text views in
     * turn, tracking viewId so a null lookup can be reported by ID.
     */
    public ToolsModView(Context context, AttributeSet attrs) {
        super(context, attrs);
        KotlinChecks.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_tools_mod, this, false);
        this.addView(view);
        int viewId = R.id.gauge;
        GaugeView gauge = (GaugeView) g3_2.g(view, viewId);
        if (gauge != null) {
            viewId = R.id.ppo2Picker;
            DBPickerView ppo2Picker = (DBPickerView) g3_2.g(view, viewId);
            if (ppo2Picker != null) {
                viewId = R.id.textMod;
                TextView textMod = (TextView) g3_2.g(view, viewId);
                if (textMod != null) {
                    viewId = R.id.textModDescription;
                    TextView textModDescription = (TextView) g3_2.g(view, viewId);
                    if (textModDescription != null) {
                        this.binding = new GaugeReadoutAlt(gauge, ppo2Picker, textMod, textModDescription);
                        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        gauge.setListener(this);
                        ppo2Picker.setType(PickerType.list);
                        ppo2Picker.setPrefix("ppO\u2082");
                        ppo2Picker.setListValues(DiveSettings.getPpO2ShortLabels().toArray());
                        // Colors are resolved only when the static app context is set. Otherwise
                        // -1, which as an ARGB int is opaque white, is passed as the color.
                        Context appContext = AppContext.context;
                        Integer lineColor = null;
                        Integer prefixColor;
                        if (appContext != null) {
                            prefixColor = ColorResolver.resolveColor(appContext, R.color.gaugeBlue);
                        } else {
                            prefixColor = null;
                        }

                        ppo2Picker.setPrefixColor(prefixColor != null ? prefixColor.intValue() : -1);
                        Context lineContext = AppContext.context;
                        if (lineContext != null) {
                            lineColor = ColorResolver.resolveColor(lineContext, R.color.gaugeBlueDark);
                        }

                        ppo2Picker.setLineColor(lineColor != null ? lineColor.intValue() : -1);
                        ppo2Picker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                        ppo2Picker.setTextSizeSelected(TextStyles.textSizeXLarge);
                        ppo2Picker.setListener(this);
                        return;
                    }
                }
            }
        }

        // viewId still holds the ID of the lookup that returned null, so the exception names that
        // view.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
