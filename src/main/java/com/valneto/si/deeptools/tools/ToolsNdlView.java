/*
 * Estimates a no-decompression limit at a chosen depth for a gas built from a gauge value, using a
 * freshly reset compartment model. The gauge and the depth picker both call updateNdl. It first
 * caps the depth picker at the depth where the gas reaches the bottom ppO₂ limit. Then, for each
 * compartment, it solves the exponential uptake equation for the time to reach a
 * gradient-factor-scaled limit and keeps the smallest time. The result fills an NDL text and a
 * description chosen by whether the limit is positive.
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
import app.dive.BuhlmannModel;
import app.dive.Compartment;
import app.dive.DiveModel;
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

import java.util.ArrayList;
import java.util.Arrays;

public final class ToolsNdlView extends FrameLayout implements PickerListener, GaugeChangeListener {
    public final GaugeReadoutAlt binding;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onPickerChanged(DBPickerView view) {
        this.updateNdl();
    }

    @Override
    public final void onGaugeChanged(GaugeView view) {
        this.updateNdl();
    }

    /**
     * Every call builds a new model and recomputes from scratch, so results never depend on
     * earlier calls.
     */
    public final void updateNdl() {
        GaugeReadoutAlt viewBinding = this.binding;
        if (viewBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccess("binding");
            throw null;
        }

        GasMix gas = new GasMix(viewBinding.gaugeView.getValue(), 0.0D);
        DiveModel model = DiveSettings.getEnvironment();
        double ppO2Limit = DiveSettings.getMaxPpO2Bottom();
        boolean ndlFound = false;
        double maxDepth = model.maxOperatingDepth(gas, ppO2Limit, false);
        // Converts the cap to feet when not metric, so the picker maximum matches its display
        // unit: 40 m × 3.28084 ≈ 131.2, rounded to 131.
        int maxDepthInt = KotlinChecks.roundToInt(!AppState.isMetricUnits() ? l3_2.L(maxDepth * 3.28084D, 0) : maxDepth);
        DBPickerView depthPicker = viewBinding.pickerView;
        // Capping here ties the depth range to the current gas, so changing the gauge can shrink
        // the range.
        depthPicker.setMaxValue(maxDepthInt);
        BuhlmannModel buhlmann = new BuhlmannModel();
        DiveModel buhlmannEnvironment = buhlmann.ambient = DiveSettings.getEnvironment();
        // The gradient factors are fixed here instead of taken from settings, and only gfHigh
        // enters the limits below.
        buhlmann.setGfLow(0.4D);
        buhlmann.setGfHigh(0.97D);
        // Resetting gives every call the same starting compartment loadings.
        buhlmann.resetCompartments();
        double ambientPressure = buhlmannEnvironment.ambientPressure(depthPicker.getDepth(), false);
        double nitrogenFraction = gas.getNitrogenFraction();
        double heliumFraction = gas.heliumFraction;
        // Water vapour pressure is taken off the ambient pressure before each gas fraction is
        // applied, giving the inspired pressures.
        double nitrogenPressure = (ambientPressure - buhlmann.getWaterVaporPressure()) * nitrogenFraction;
        double heliumPressure = (ambientPressure - buhlmann.getWaterVaporPressure()) * heliumFraction;
        // -1 means that no valid time has been found yet; the first valid candidate replaces it.
        double ndl = -1.0D;

        // Time until each compartment reaches its limit; the shortest one is the NDL
        for (Compartment compartment : (ArrayList<Compartment>) buhlmann.compartments) {
            // ln 2 divided by the half-time gives the rate constant k.
            double nitrogenRate = 0.6931471805599453D / compartment.getHalfTime();
            double nitrogenLimit = compartment.getMaxPressure() * buhlmann.gfHigh;
            double nitrogenLoad = compartment.pN2;
            double nitrogenGradient = nitrogenPressure - nitrogenLoad;
            // Solves limit = Pinsp + (P0 - Pinsp)·e^(-k·t) for t. For example, Pinsp 3.0, P0 0.75,
            // limit 2.0 and k 0.1 give t = -ln(1.0 / 2.25) / 0.1 ≈ 8.1.
            double nitrogenNdl = Math.log((nitrogenPressure - nitrogenLimit) / nitrogenGradient) * (-1.0D / nitrogenRate);
            // A candidate is dropped when the gradient is 0, when a limit above the inspired
            // pressure makes the log ratio negative and so NaN, or when the time comes out
            // negative. The smallest surviving time wins.
            if (nitrogenGradient != 0.0D && !Double.isNaN(nitrogenNdl) && nitrogenNdl >= 0.0D && (ndl == -1.0D || ndl > nitrogenNdl)) {
                ndlFound = true;
                ndl = nitrogenNdl;
            }

            if (heliumFraction > 0.0D) {
                // Helium uses its own half-time from the coefficient table, indexed by
                // compartmentNumber minus one.
                double heliumRate = 0.6931471805599453D / compartment.getBuhlmann().getCoefficients().heHalfTimes[compartment.compartmentNumber - 1];
                double heliumLimit = compartment.getMaxPressure() * buhlmann.gfHigh;
                double heliumGradient = heliumPressure - compartment.pHe;
                double heliumNdl = Math.log((heliumPressure - heliumLimit) / heliumGradient) * (-1.0D / heliumRate);
                if (heliumGradient != 0.0D && !Double.isNaN(heliumNdl) && heliumNdl >= 0.0D && (ndl == -1.0D || ndl > heliumNdl)) {
                    ndlFound = true;
                    ndl = heliumNdl;
                }
            }
        }

        // 999 is shown when no compartment produced a valid time.
        if (!ndlFound) {
            ndl = 999.0D;
        }

        TextView ndlText = viewBinding.firstValueText;
        String description;
        // Valid times are never negative and the unfound case became 999, so the else branch runs
        // only for an NDL of exactly 0.
        if (ndl > 0.0D) {
            String ndlValue = String.format("NDL = %s",
                    Arrays.copyOf(new Object[]{a0_2.m(new Object[]{Integer.valueOf(KotlinChecks.roundToInt(ndl))}, 1, "%d min",
                    "format(format, *args)")}, 1));
            KotlinChecks.checkNotNullExpressionValue(ndlValue, "format(format, *args)");
            ndlText.setText(ndlValue);
            // The description falls back to an empty string when the app context is not set; the
            // else branch does the same.
            Context appContext = AppContext.context;
            if (appContext != null) {
                description = appContext.getString(R.string.NDL_NAME);
            } else {
                description = null;
            }

            if (description == null) {
                description = "";
            }
        } else {
            ndlText.setText("NDL = 0 min");
            Context appContext = AppContext.context;
            if (appContext != null) {
                description = appContext.getString(R.string.NDL_DECO);
            } else {
                description = null;
            }

            if (description == null) {
                description = "";
            }
        }

        viewBinding.secondValueText.setText(description);
    }

    /**
     * Inflates and attaches the layout, resolves the depth picker, gauge and both text views in
     * turn, then wires both listeners so either control triggers updateNdl.
     */
    public ToolsNdlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        KotlinChecks.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_tools_ndl, this, false);
        this.addView(view);
        int viewId = R.id.depthPicker;
        DBPickerView depthPicker = (DBPickerView) g3_2.g(view, viewId);
        if (depthPicker != null) {
            viewId = R.id.gauge;
            GaugeView gauge = (GaugeView) g3_2.g(view, viewId);
            if (gauge != null) {
                viewId = R.id.textNdl;
                TextView textNdl = (TextView) g3_2.g(view, viewId);
                if (textNdl != null) {
                    viewId = R.id.textNdlDescription;
                    TextView textNdlDescription = (TextView) g3_2.g(view, viewId);
                    if (textNdlDescription != null) {
                        this.binding = new GaugeReadoutAlt(depthPicker, gauge, textNdl, textNdlDescription);
                        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        gauge.setListener(this);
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

        // viewId still holds the ID of the lookup that returned null, so the exception names that
        // view.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
