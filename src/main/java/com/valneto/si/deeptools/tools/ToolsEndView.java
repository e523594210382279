/*
 * Computes an END readout from a depth picker, two gas gauges and a toggle label marking O₂ as not
 * narcotic. The constructor inflates the layout, checks that every child is present, builds the
 * ServiceFactory binding and registers listeners. Picker, gauge and toggle events all end in
 * updateLabels. The toggle state drives two things that must stay in step: onLabelToggled and
 * onLayout size the gauges, while updateLabels shows or hides the O₂ gauge and picks which mix and
 * flag go into the END calculation.
 */
package com.valneto.si.deeptools.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.a0_2;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.Arrays;

import app.binding.ServiceFactory;
import app.connection.PressureUnits;
import app.core.AppContext;
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.gesture.Units;
import app.ui.GaugeChangeListener;
import app.ui.LabelListener;
import app.ui.LabelType;
import app.ui.PickerListener;
import app.ui.PickerType;
import app.checks.KotlinChecks;

/**
 * Listens to its own picker, gauges and toggle label, and keeps both the layout and the readout
 * tied to the toggle state.
 */
public final class ToolsEndView extends FrameLayout implements PickerListener, GaugeChangeListener, LabelListener {
    /**
     * The binding's generic field names are used through casts elsewhere: gaugeOrTank is the
     * toggle label, secondaryPicker the He gauge, tertiaryPicker the O₂ gauge, picker the depth
     * picker, and primaryText and secondaryText the two readouts.
     */
    public final ServiceFactory binding;

    public ToolsEndView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        KotlinChecks.checkNotNullParameter(context, "context");

        // Inflated without attaching and then added, so inflateRoot is the ConstraintLayout root
        // that is cast and handed to the binding below.
        View inflateRoot = LayoutInflater.from(getContext()).inflate(R.layout.view_tools_end, this, false);
        addView(inflateRoot);
        // i tracks the ID being looked up, so the final exception can name the first missing
        // child.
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
                        i = R.id.textEnd;
                        TextView textEnd = (TextView) g3_2.g(inflateRoot, R.id.textEnd);
                        if (textEnd != null) {
                            i = R.id.textEndDescription;
                            TextView textEndDescription = (TextView) g3_2.g(inflateRoot, R.id.textEndDescription);
                            if (textEndDescription != null) {
                                i = R.id.toggleO2NotNarcotic;
                                DBLabel toggleO2NotNarcotic = (DBLabel) g3_2.g(inflateRoot, R.id.toggleO2NotNarcotic);
                                if (toggleO2NotNarcotic != null) {

                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflateRoot;
                                    // The binding is built only after all seven lookups succeed,
                                    // and the root ConstraintLayout is passed in at both the first
                                    // and the last position.
                                    binding = new ServiceFactory(constraintLayout, depthPicker, gaugeHe, gaugeO2, linearLayout, textEnd,
                                            textEndDescription, toggleO2NotNarcotic, constraintLayout);
                                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                                    // Makes the label behave as an on/off toggle. Its on state is
                                    // read later by onLabelToggled, updateLabels and onLayout.
                                    toggleO2NotNarcotic.setType(LabelType.toggle);

                                    // Builds the label text by putting "O₂" in front of the
                                    // localized "is not narcotic" string, joined with one space.
                                    String format = String.format("%s %s", Arrays.copyOf(new Object[]{"O₂", AppContext.getString(R.string.is_not_narcotic)}, 2));
                                    KotlinChecks.checkNotNullExpressionValue(format, "format(format, *args)");
                                    toggleO2NotNarcotic.setLabelText(format);
                                    toggleO2NotNarcotic.setTopLine(false);
                                    toggleO2NotNarcotic.setBottomLine(false);
                                    toggleO2NotNarcotic.setListener(this);

                                    gaugeO2.setListener(this);
                                    gaugeHe.setListener(this);

                                    depthPicker.setType(PickerType.depth);
                                    depthPicker.setPrefix(AppContext.getString(R.string.depth));
                                    // Styles the depth picker in the orange gauge palette, with
                                    // the same text sizes as the other tool views.
                                    depthPicker.setPrefixColor(AppContext.getColor(R.color.gaugeOrange));
                                    depthPicker.setSuffixColor(AppContext.getColor(R.color.gaugeOrange));
                                    depthPicker.setLineColor(AppContext.getColor(R.color.gaugeOrangeDark));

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
        }
        // Reached only when a required child is missing. The message names the resource of the ID
        // that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(inflateRoot.getResources().getResourceName(i)));
    }

    @Override
    public final void onPickerChanged(DBPickerView picker) {
        this.updateLabels();
    }

    @Override
    public final void onGaugeChanged(GaugeView gauge) {
        this.updateLabels();
    }

    @Override
    public final void onLabelToggled(DBLabel sender, boolean toggled) {
        KotlinChecks.checkNotNullParameter(sender, "sender");
        ServiceFactory serviceFactoryBinding = this.binding;
        if (serviceFactoryBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        boolean toggleO2NotNarcotic = ((DBLabel) serviceFactoryBinding.gaugeOrTank).on;
        Object gaugeHe = serviceFactoryBinding.secondaryPicker;
        // When O₂ is counted as not narcotic, both gauges get the expanded size. Otherwise only
        // the He gauge is resized, because updateLabels hides the O₂ gauge in that state.
        if (toggleO2NotNarcotic) {
            GaugeView gaugeO2 = (GaugeView) serviceFactoryBinding.tertiaryPicker;
            gaugeO2.getLayoutParams().width = AppContext.getExpandedSize();
            gaugeO2.getLayoutParams().height = AppContext.getExpandedSize();

            ((GaugeView) gaugeHe).getLayoutParams().width = AppContext.getExpandedSize();
            ((GaugeView) gaugeHe).getLayoutParams().height = AppContext.getExpandedSize();

        } else {
            // Fall back to 0 when the app context or its resources are not available
            Context appContext = AppContext.context;
            Resources resources;
            int bigWidth;
            if (appContext != null && (resources = appContext.getResources()) != null) {
                // The big gauge size comes from the gaugeSizeBig dimension, truncated to int
                // pixels.
                bigWidth = (int) resources.getDimension(R.dimen.gaugeSizeBig);
            } else {
                bigWidth = 0;
            }
            ((GaugeView) gaugeHe).getLayoutParams().width = bigWidth;

            // Height is resolved separately in the same way, and also falls back to 0 when there
            // is no context or resources.
            int bigHeight = 0;
            Context appContext1 = AppContext.context;
            if (appContext1 != null) {
                Resources resources1 = appContext1.getResources();
                if (resources1 != null) {
                    bigHeight = (int) resources1.getDimension(R.dimen.gaugeSizeBig);
                }
            }
            ((GaugeView) gaugeHe).getLayoutParams().height = bigHeight;
        }

        // Called after the sizes change, so the visibility switch and the END text follow the same
        // toggle state.
        updateLabels();
    }

    @Override
    public final void onLabelClicked(DBLabel sender) {
        // A click needs no action here.
        KotlinChecks.checkNotNullParameter(sender, "sender");
    }

    /**
     * Recomputes END from the current depth, the gauges and the toggle, and shows or hides the O₂
     * gauge to match the mix actually used in the calculation.
     */
    public final void updateLabels() {
        if (binding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        boolean on = ((DBLabel) this.binding.gaugeOrTank).on;
        TextView primaryText = (TextView) binding.primaryText;
        DBPickerView picker = (DBPickerView) binding.picker;
        String endOnString;
        GasMix gasMix;
        double narcoticDepth;

        GaugeView gaugeHe = (GaugeView) binding.secondaryPicker;
        GaugeView gaugeO2 = (GaugeView) binding.tertiaryPicker;
        // Toggle on: the mix uses both gauges, and the last equivalentNarcoticDepth flag is true.
        // Toggle off: the O₂ fraction is forced to 0.0, the O₂ gauge is hidden and the flag is
        // false.
        if (on) {
            double value = gaugeO2.getValue();
            // Keeps O₂ plus He at or below 1 by lowering the He gauge. For example, O₂ 0.50 and He
            // 0.60 sets He to 0.50. This clamp only runs when the toggle is on.
            if (gaugeHe.getValue() + value > 1.0) {
                gaugeHe.setValue(1 - gaugeO2.getValue());
            }
            gaugeO2.setVisibility(View.VISIBLE);

            gasMix = new GasMix(gaugeO2.getValue(), gaugeHe.getValue());
            // The computed depth is passed through l3_2.L with 0 before formatting. The metric
            // branch calls formatLength with false as its last argument.
            narcoticDepth = l3_2.L(DiveSettings.getEnvironment().equivalentNarcoticDepth(gasMix, picker.getDepth(), true, true), 0);
            String str = null;

            if (AppState.isMetricUnits()) {
                str = PressureUnits.formatLength(narcoticDepth, Units.meter, false);
            } else {
                Object[] args = new Object[]{a0_2.f(narcoticDepth, 3.28084, 0)};
                str = a0_2.m(args, 1, "%d ft", "format(format, *args)");
            }

            Object[] args = new Object[]{str};
            endOnString = String.format("END = %s", Arrays.copyOf(args, 1));
        } else {

            // The gauge is hidden here and not just zeroed, so its last value stays and comes back
            // if the toggle is turned on again.
            gaugeO2.setVisibility(View.GONE);
            // With the toggle off, only the He fraction enters the mix, whatever the O₂ gauge
            // shows.
            gasMix = new GasMix(0.0, gaugeHe.getValue());
            narcoticDepth = l3_2.L(DiveSettings.getEnvironment().equivalentNarcoticDepth(gasMix, picker.getDepth(), true, false), 0);
            String str = null;

            if (AppState.isMetricUnits()) {
                str = PressureUnits.formatLength(narcoticDepth, Units.meter, false);
            } else {
                Object[] args = new Object[]{a0_2.f(narcoticDepth, 3.28084, 0)};
                str = a0_2.m(args, 1, "%d ft", "format(format, *args)");
            }

            Object[] args = new Object[]{str};
            endOnString = String.format("END = %s", Arrays.copyOf(args, 1));
        }
        KotlinChecks.checkNotNullExpressionValue(endOnString, "format(format, *args)");
        primaryText.setText(endOnString);

        // The name label falls back to an empty string when there is no app context.
        TextView secondaryText = (TextView) this.binding.secondaryText;

        String valueText = null;

        if (AppContext.context != null) {
            valueText = AppContext.context.getString(R.string.END_NAME);
        }

        String endString = valueText;
        if (valueText == null) {
            endString = "";
        }
        secondaryText.setText(endString);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            if (this.binding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((DBLabel) this.binding.gaugeOrTank).getLayoutParams().width = l3_2.h(250);
            boolean on = ((DBLabel) this.binding.gaugeOrTank).on;

            Object gaugeHe = this.binding.secondaryPicker;
            // Same branching as onLabelToggled: expanded size for both gauges when on, and the
            // gaugeSizeBig dimension for the He gauge only when off, with 0 if no context or
            // resources are available.
            if (on) {

                GaugeView gaugeView = (GaugeView) this.binding.tertiaryPicker;
                gaugeView.getLayoutParams().width = AppContext.getExpandedSize();
                gaugeView.getLayoutParams().height = AppContext.getExpandedSize();

                ((GaugeView) gaugeHe).getLayoutParams().width = AppContext.getExpandedSize();
                ((GaugeView) gaugeHe).getLayoutParams().height = AppContext.getExpandedSize();

            } else {
                // Fall back to 0 when the app context or its resources are not available
                Context appContext = AppContext.context;
                Resources resources;
                int bigWidth;
                if (appContext != null && (resources = appContext.getResources()) != null) {
                    bigWidth = (int) resources.getDimension(R.dimen.gaugeSizeBig);
                } else {
                    bigWidth = 0;
                }
                ((GaugeView) gaugeHe).getLayoutParams().width = bigWidth;

                int bigHeight = 0;
                Context appContext1 = AppContext.context;
                if (appContext1 != null) {
                    Resources resources1 = appContext1.getResources();
                    if (resources1 != null) {
                        bigHeight = (int) resources1.getDimension(R.dimen.gaugeSizeBig);
                    }
                }
                ((GaugeView) gaugeHe).getLayoutParams().height = bigHeight;
            }
        }
    }
}
