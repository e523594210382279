/*
 * Shows the equivalent air depth for an oxygen fraction at a chosen depth. The constructor
 * inflates a layout, checks that each required child exists, and stores the depth picker, gauge
 * and two texts in a GaugeReadoutAlt binding. It registers itself with the gauge and the picker.
 * Each change runs updateDisplay, which scales the ambient pressure by the mix's nitrogen share
 * relative to air and converts that pressure back to a depth.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.a0_2;

import app.binding.GaugeReadoutAlt;
import app.core.AppContext;
import app.connection.PressureUnits;
import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.gesture.Units;
import app.ui.GaugeChangeListener;
import app.ui.PickerListener;
import app.ui.PickerType;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

public final class ToolsEadView extends FrameLayout implements PickerListener, GaugeChangeListener {

    public final GaugeReadoutAlt binding;

    public ToolsEadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tools_ead, this, false);

        addView(view);

        // Look up every child view; the id of the first missing one is reported
        int missingId = R.id.depthPicker;
        DBPickerView depthPicker = (DBPickerView) g3_2.g(view, R.id.depthPicker);
        if (depthPicker != null) {
            missingId = R.id.gauge;
            GaugeView gauge = (GaugeView) g3_2.g(view, R.id.gauge);
            if (gauge != null) {
                missingId = R.id.textEad;
                TextView textEad = (TextView) g3_2.g(view, R.id.textEad);
                if (textEad != null) {
                    missingId = R.id.textEadDescription;
                    TextView textEadDescription = (TextView) g3_2.g(view, R.id.textEadDescription);
                    if (textEadDescription != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        // The layout root is cast to ConstraintLayout but not passed to the
                        // binding. Only the four children are kept.
                        binding = new GaugeReadoutAlt(depthPicker, gauge, textEad, textEadDescription);

                        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        // Gauge and picker changes both lead to updateDisplay, so either input
                        // refreshes the EAD.
                        gauge.setListener(this);

                        depthPicker.setType(PickerType.depth);
                        depthPicker.setPrefix(AppContext.getString(R.string.depth));
                        depthPicker.setPrefixColor(AppContext.getColor(R.color.gaugeGreen));
                        depthPicker.setSuffixColor(AppContext.getColor(R.color.gaugeGreen));
                        depthPicker.setLineColor(AppContext.getColor(R.color.gaugeGreenDark));
                        depthPicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                        depthPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                        depthPicker.setListener(this);
                        return;
                    }
                }
            }
        }
        // Only reached when one of the four lookups returned null.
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
     * Public and stateless: it reads the gauge and picker on every call and writes both texts.
     */
    public final void updateDisplay() {
        double o2 = binding.gaugeView.getValue();
        DiveModel diveModel = DiveSettings.getEnvironment();
        double depth = binding.pickerView.getDepth();
        // nitrogen fraction of the mix relative to air
        double n2Ratio = l3_2.L(((1 - o2) - 0), 2) / 0.79;
        // The scaled pressure goes through pressureToDepth, and Double.max clamps any negative
        // depth to 0 before the value is displayed.
        double ead = l3_2.L(Double.max(0.0, l3_2.L(diveModel.pressureToDepth(diveModel.ambientPressure(depth, true) * n2Ratio, true), 1)), 0);
        // Metric output uses PressureUnits.formatLength in metres. Otherwise ead and the 3.28084
        // feet-per-metre factor go into a "%d ft" pattern. Either result is wrapped in "EAD = %s".
        binding.firstValueText.setText(a0_2.m(new Object[]{AppState.isMetricUnits() ? PressureUnits.formatLength(ead, Units.meter, false) : a0_2.m(new Object[]{a0_2.f(ead, 3.28084, 0)}, 1, "%d ft", "format(format, *args)")}, 1, "EAD = %s", "format(format, *args)"));

        Context textContext = AppContext.context;
        String description = null;
        if (textContext != null) {
            description = textContext.getString(R.string.EAD_NAME);
        }
        // An empty label is shown when AppContext.context is null.
        binding.secondValueText.setText(description == null ? "" : description);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Adds nothing to FrameLayout's layout pass.
        super.onLayout(changed, left, top, right, bottom);
    }
}
