/*
 * Shows a depth picker and two gas gauges and turns their values into an EADD readout. The
 * constructor inflates the layout, looks up each required child and builds the GaugeReadout
 * binding. It then registers this view as the listener on both gauges and on the picker. Every
 * picker or gauge change calls updateReadings, which recomputes both text fields from the current
 * values, so no result is cached between events.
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

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import app.binding.GaugeReadout;
import app.connection.PressureUnits;
import app.core.AppContext;
import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.gesture.Units;
import app.ui.GaugeChangeListener;
import app.ui.PickerListener;
import app.ui.PickerType;
import app.checks.KotlinChecks;

/**
 * A full-size panel that acts as both the picker and the gauge listener for its own children, so
 * all recalculation stays inside this class.
 */
public final class ToolsEaddView extends FrameLayout implements PickerListener, GaugeChangeListener {
    /**
     * Holds the picker, both gauges and both text fields. It is assigned only on the constructor's
     * success path, so every later method can read the children through it.
     */
    public final GaugeReadout binding;

    public ToolsEaddView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        KotlinChecks.checkNotNullParameter(context, "context");

        // The layout is inflated with attachToRoot false and then added by hand, so inflateRoot is
        // the layout's own root and not this FrameLayout. The lookups below run against that root.
        View inflateRoot = LayoutInflater.from(getContext()).inflate(R.layout.view_tools_eadd, this, false);
        addView(inflateRoot);
        // i always holds the ID currently being looked up. If any lookup returns null, control
        // falls through to the throw at the end, which names that ID in its message.
        int i = R.id.depthPicker;
        DBPickerView depthPicker = (DBPickerView) g3_2.g(inflateRoot, R.id.depthPicker);
        if (depthPicker != null) {
            i = R.id.gaugeHe;
            GaugeView gaugeHe = (GaugeView) g3_2.g(inflateRoot, R.id.gaugeHe);
            if (gaugeHe != null) {
                i = R.id.gaugeO2;
                GaugeView gaugeO2 = (GaugeView) g3_2.g(inflateRoot, R.id.gaugeO2);
                if (gaugeO2 != null) {
                    i = R.id.gauges;
                    LinearLayout linearLayout = (LinearLayout) g3_2.g(inflateRoot, R.id.gauges);
                    if (linearLayout != null) {
                        i = R.id.textEadd;
                        TextView textEadd = (TextView) g3_2.g(inflateRoot, R.id.textEadd);
                        if (textEadd != null) {
                            i = R.id.textEaddDescription;
                            TextView textEaddDescription = (TextView) g3_2.g(inflateRoot, R.id.textEaddDescription);
                            if (textEaddDescription != null) {

                                // The binding is only built once every lookup has succeeded. The
                                // gauges container is checked for presence but is not passed in.
                                binding = new GaugeReadout(depthPicker, gaugeHe, gaugeO2, textEadd, textEaddDescription);
                                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                // Both gauges report changes to this view, which routes them into
                                // updateReadings.
                                gaugeO2.setListener(this);
                                gaugeHe.setListener(this);

                                // Styles the depth picker in the green gauge palette. The same
                                // subtitle and extra-large text sizes are used here as in the
                                // other tool views.
                                depthPicker.setType(PickerType.depth);
                                depthPicker.setPrefix(AppContext.getString(R.string.depth));
                                depthPicker.setPrefixColor(AppContext.getColor(R.color.gaugeGreen));
                                depthPicker.setSuffixColor(AppContext.getColor(R.color.gaugeGreen));
                                depthPicker.setLineColor(AppContext.getColor(R.color.gaugeGreenDark));

                                float textSizeUnselected = TextStyles.textSizeSubtitle;
                                depthPicker.setTextSizeUnselected(textSizeUnselected);

                                depthPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                depthPicker.setListener(this);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing from the inflated layout. The exception
        // carries the resource name of the first ID that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(inflateRoot.getResources().getResourceName(i)));
    }

    /**
     * Picker and gauge events carry no data that is used. Both simply trigger a full recomputation
     * from the current widget values.
     */
    @Override
    public final void onPickerChanged(DBPickerView picker) {
        this.updateReadings();
    }

    @Override
    public final void onGaugeChanged(GaugeView gauge) {
        this.updateReadings();
    }

    /**
     * Reads both gauge fractions and the picker depth, computes an equivalent depth from the
     * density ratio of the mix to air, and writes the formatted result and the name label into the
     * two text fields.
     */
    public final void updateReadings() {
        GaugeReadout gaugeReadoutBinding = this.binding;
        if (gaugeReadoutBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        GaugeView right = gaugeReadoutBinding.rightGauge;
        double value = right.getValue();

        GaugeView left = gaugeReadoutBinding.leftGauge;
        // Keeps the two fractions from summing past 1 by lowering the left gauge, never the right
        // one. For example, right 0.32 and left 0.80 sets left to 0.68.
        if (left.getValue() + value > 1.0) {
            left.setValue(1 - right.getValue());
        }
        // The mix is built only after the clamp, so it always uses the corrected left value.
        DiveModel diveModel = DiveSettings.getEnvironment();
        GasMix mix = new GasMix(right.getValue(), left.getValue());

        double depth = gaugeReadoutBinding.pickerView.getDepth();
        double ambientPressure = diveModel.ambientPressure(depth, true);
        double mixDensity = mix.getDensity();
        // Air is taken as a 0.21 first fraction with 0.0 second fraction. Its density is the
        // reference that the chosen mix is scaled against.
        double airDensity = new GasMix(0.21, 0.0).getDensity();
        // Ambient pressure is scaled by the density ratio. For example, ambient 4 with a mix twice
        // as dense as air gives 8, which is then turned back into a depth.
        double eadPressure = ambientPressure * mixDensity / airDensity;
        String str;
        // The scaled pressure is converted back to depth through the same environment, and the
        // result is passed through l3_2.L with 1 before formatting.
        double eadDepth = l3_2.L(DiveSettings.getEnvironment().pressureToDepth(eadPressure, true), 1);
        // The unit setting is read on every update, so a change of units shows up at the next
        // picker or gauge event.
        if (AppState.isMetricUnits()) {
            str = PressureUnits.formatLength(eadDepth, Units.meter, true);
        } else {
            Object[] args = new Object[]{a0_2.f(eadDepth, 3.28084, 0)};
            str = a0_2.m(args, 1, "%d ft", "format(format, *args)");
        }
        Object[] args = new Object[]{str};
        String eaddText = a0_2.m(args, 1, "EADD = %s", "format(format, *args)");
        gaugeReadoutBinding.leftValueText.setText(eaddText);
        String subText = null;

        // The name label falls back to an empty string when the app context is null, so setText
        // never receives null.
        if (AppContext.context != null) {
            subText = AppContext.context.getString(R.string.EADD_NAME);
        }
        String nameText = subText;
        if (nameText == null) {
            nameText = "";
        }

        gaugeReadoutBinding.rightValueText.setText(nameText);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
