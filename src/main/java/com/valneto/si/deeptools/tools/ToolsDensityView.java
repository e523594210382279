/*
 * Shows the density of a gas mix at a chosen depth. The constructor inflates a layout, checks that
 * each required child exists, and keeps the depth picker, both gauges and two texts in a
 * GaugeReadout binding. It then registers itself with the gauges and the depth picker. Any change
 * from those three runs updateDisplay. That method first pulls the sum of the two gauge fractions
 * back to at most 1, then multiplies the mix's density by the ambient pressure at the picked depth
 * and writes the result and a label.
 */
package com.valneto.si.deeptools.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.a0_2;

import app.binding.GaugeReadout;
import app.core.AppContext;
import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.fonts.TextStyles;
import app.ui.GaugeChangeListener;
import app.ui.PickerListener;
import app.ui.PickerType;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

public final class ToolsDensityView extends FrameLayout implements PickerListener, GaugeChangeListener {

    public final GaugeReadout binding;

    public ToolsDensityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tools_density, this, false);

        addView(view);

        // Look up every child view; the id of the first missing one is reported
        int missingId = R.id.depthPicker;
        DBPickerView depthPicker = (DBPickerView) g3_2.g(view, R.id.depthPicker);
        if (depthPicker != null) {
            missingId = R.id.gaugeHe;
            GaugeView gaugeHe = (GaugeView) g3_2.g(view, R.id.gaugeHe);
            if (gaugeHe != null) {
                missingId = R.id.gaugeO2;
                GaugeView gaugeO2 = (GaugeView) g3_2.g(view, R.id.gaugeO2);
                if (gaugeO2 != null) {
                    missingId = R.id.gauges;
                    // The gauges container must be present for construction to succeed, but it is
                    // not kept in the binding.
                    if (g3_2.g(view, R.id.gauges) != null) {
                        missingId = R.id.textDensity;
                        TextView textDensity = (TextView) g3_2.g(view, R.id.textDensity);
                        if (textDensity != null) {
                            missingId = R.id.textDensityDescription;
                            TextView textDensityDescription = (TextView) g3_2.g(view, R.id.textDensityDescription);
                            if (textDensityDescription != null) {
                                // Unlike the other tool views, the inflated root is not cast or
                                // stored, so any root view type is accepted.
                                binding = new GaugeReadout(depthPicker, gaugeHe, gaugeO2, textDensity, textDensityDescription);

                                setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                                // Registering with both gauges means a change to either fraction
                                // re-runs the clamp and density calculation.
                                gaugeO2.setListener(this);
                                gaugeHe.setListener(this);

                                depthPicker.setType(PickerType.depth);
                                depthPicker.setPrefix(AppContext.getString(R.string.depth));
                                depthPicker.setPrefixColor(AppContext.getColor(R.color.gaugeBlue));
                                depthPicker.setSuffixColor(AppContext.getColor(R.color.gaugeBlue));
                                depthPicker.setLineColor(AppContext.getColor(R.color.gaugeBlueDark));
                                depthPicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                depthPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                // No initial updateDisplay call is made, so the texts stay blank
                                // until the first change event or an outside call.
                                depthPicker.setListener(this);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that id's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Picker
    @Override
    public final void onPickerChanged(DBPickerView pickerView) {
        updateDisplay();
    }

    // Gauge
    @Override
    public final void onGaugeChanged(GaugeView gaugeView) {
        updateDisplay();
    }

    /**
     * Public and stateless: it rereads both gauges and the picker on every call.
     */
    public final void updateDisplay() {
        // O2 and He fractions together may not exceed 1
        if (binding.rightGauge.getValue() + binding.leftGauge.getValue() > 1.0) {
            // Only the leftGauge value is adjusted. Example: right 0.32 and left 0.80 sum to 1.12,
            // so left is set to 1 − 0.32 = 0.68.
            binding.leftGauge.setValue(1 - binding.rightGauge.getValue());
        }
        DiveModel diveModel = DiveSettings.getEnvironment();
        // rightGauge goes into GasMix's first argument and leftGauge into its second, after the
        // clamp above.
        GasMix mix = new GasMix(binding.rightGauge.getValue(), binding.leftGauge.getValue());
        double ambientPressure = diveModel.ambientPressure(binding.pickerView.getDepth(), true);
        // Example: a mix density of 1.4 at ambient pressure 3.0 gives 4.2, shown through "%.2f
        // g/L".
        String density = a0_2.m(new Object[]{l3_2.L(mix.getDensity() * ambientPressure, 2)}, 1, "%.2f g/L", "format(format, *args)");
        // leftValueText receives the density value and rightValueText the description label.
        binding.leftValueText.setText(a0_2.m(new Object[]{density}, 1, "%s", "format(format, *args)"));

        Context textContext = AppContext.context;
        String description = null;
        if (textContext != null) {
            description = textContext.getString(R.string.Gas_density);
        }
        // Falls back to an empty label when AppContext.context is null.
        binding.rightValueText.setText(description == null ? "" : description);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // No layout logic beyond FrameLayout's own.
        super.onLayout(changed, left, top, right, bottom);
    }
}
