/*
 * Shows a partial pressure, labelled ppO₂, for a gas built from the gauge value at the depth
 * chosen on a depth picker. A change on either control calls updatePpO2. It first caps the depth
 * picker at the depth where that gas reaches a ppO₂ of 5.0, then writes the partial pressure with
 * two decimals and a caption line. The constructor inflates the layout, checks every child, builds
 * the binding and wires both listeners, with green picker accents.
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
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.core.AppContext;
import app.ui.GaugeChangeListener;
import app.ui.PickerListener;
import app.ui.PickerType;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

public final class ToolsPpO2View extends FrameLayout implements PickerListener, GaugeChangeListener {
    public final GaugeReadoutAlt binding;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onPickerChanged(DBPickerView view) {
        this.updatePpO2();
    }

    @Override
    public final void onGaugeChanged(GaugeView view) {
        this.updatePpO2();
    }

    /**
     * Keeps no state between calls; the picker's maximum and both texts are rewritten every time.
     */
    public final void updatePpO2() {
        String atDepth = null;
        GaugeReadoutAlt viewBinding = this.binding;
        if (viewBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        GasMix gas = new GasMix(viewBinding.gaugeView.getValue(), 0.0D);
        // With 5.0 as the limit, the picker is capped at the depth where this gas reaches that
        // partial pressure, instead of at a configured limit.
        double maxDepth = DiveSettings.getEnvironment().maxOperatingDepth(gas, 5.0D, false);
        // When not metric the cap becomes whole feet, so 40 m gives 40 × 3.28084 ≈ 131.2, rounded
        // to 131.
        int maxDepthInt = KotlinChecks.roundToInt(!AppState.isMetricUnits() ? l3_2.L(maxDepth * 3.28084D, 0) : maxDepth);
        Object[] formatArgs = new Object[1];
        DBPickerView depthPicker = viewBinding.pickerView;
        // The cap is set before the depth is read, so the depth used below comes from the picker
        // after its new maximum.
        depthPicker.setMaxValue(maxDepthInt);
        formatArgs[0] = DiveSettings.getEnvironment().partialPressure(gas, depthPicker.getDepth(), true, true);
        // Prints two decimals, so 1.4 shows as 1.40.
        String ppO2Text = a0_2.m(formatArgs, 1, "ppO\u2082 = %.2f", "format(format, *args)");
        viewBinding.firstValueText.setText(ppO2Text);
        Context appContext = AppContext.context;
        if (appContext != null) {
            atDepth = appContext.getString(R.string.at_depth);
        }

        // When the app context is not set, the caption keeps only its ppO₂ prefix.
        String secondaryValue = a0_2.m(new Object[]{atDepth == null ? "" : atDepth}, 1, "ppO\u2082 %s", "format(format, *args)");
        viewBinding.secondValueText.setText(secondaryValue);
    }

    /**
     * Inflates and attaches the layout, resolves the depth picker, gauge and both text views with
     * viewId tracking, then registers this view on both controls.
     */
    public ToolsPpO2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        KotlinChecks.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_tools_ppo2, this, false);
        this.addView(view);
        int viewId = R.id.depthPicker;
        DBPickerView depthPicker = (DBPickerView) g3_2.g(view, viewId);
        if (depthPicker != null) {
            viewId = R.id.gauge;
            GaugeView gauge = (GaugeView) g3_2.g(view, viewId);
            if (gauge != null) {
                viewId = R.id.textPpO2;
                TextView textPpO2 = (TextView) g3_2.g(view, viewId);
                if (textPpO2 != null) {
                    viewId = R.id.textPpO2Description;
                    TextView textPpO2Description = (TextView) g3_2.g(view, viewId);
                    if (textPpO2Description != null) {
                        this.binding = new GaugeReadoutAlt(depthPicker, gauge, textPpO2, textPpO2Description);
                        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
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

        // viewId still holds the ID of the lookup that returned null, so the exception names that
        // view.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
