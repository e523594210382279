/*
 * Suggests a blend for a chosen depth, equivalent narcotic depth (END) and ppO₂ limit. The
 * constructor inflates a layout, checks that each required child exists, and stores them in a
 * ServiceFactory binding. It then styles one ppO₂ list picker and two depth pickers, one labelled
 * depth and one END, and registers itself as their listener. Each change runs updateDisplay, which
 * asks the dive environment for two blends from the same inputs, one with the final solveBlend
 * flag off and one with it on. When both exist it shows the first on the tank and the gas density
 * of each; otherwise it shows a red error state.
 */
package com.valneto.si.deeptools.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.a0_2;

import app.binding.ServiceFactory;
import app.core.AppContext;
import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.dive.WaterDensity;
import app.fonts.TextStyles;
import app.compat.ColorResolver;
import kotlin.text.StringsKt;
import app.ui.PickerListener;
import app.ui.PickerType;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.TankView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.Locale;

public final class ToolsBestTxView extends FrameLayout implements PickerListener {

    /**
     * updateDisplay reads the depth picker through picker, the END picker through secondaryPicker
     * and the ppO₂ picker through tertiaryPicker. It also reads the tank through gaugeOrTank and
     * the two texts through primaryText and secondaryText, casting each one. So the binding must
     * expose the views under those fields.
     */
    public final ServiceFactory binding;

    public ToolsBestTxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without attaching so the root can be added explicitly. It is cast to
        // ConstraintLayout below, which throws ClassCastException for any other root type.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tools_besttx, this, false);

        addView(view);

        // Look up every child view; the id of the first missing one is reported
        int missingId = R.id.depthPicker;
        // missingId is set before each lookup, so a null result falls through every level to the
        // throw with that id. Success returns early from inside the innermost block.
        DBPickerView depthPicker = (DBPickerView) g3_2.g(view, R.id.depthPicker);
        if (depthPicker != null) {
            missingId = R.id.endPicker;
            DBPickerView endPicker = (DBPickerView) g3_2.g(view, R.id.endPicker);
            if (endPicker != null) {
                missingId = R.id.ppo2Picker;
                DBPickerView ppo2Picker = (DBPickerView) g3_2.g(view, R.id.ppo2Picker);
                if (ppo2Picker != null) {
                    missingId = R.id.scrollBar;
                    ScrollView scrollBar = (ScrollView) g3_2.g(view, R.id.scrollBar);
                    if (scrollBar != null) {
                        missingId = R.id.tankView;
                        TankView tankView = (TankView) g3_2.g(view, R.id.tankView);
                        if (tankView != null) {
                            missingId = R.id.textDescription;
                            TextView textDescription = (TextView) g3_2.g(view, R.id.textDescription);
                            if (textDescription != null) {
                                missingId = R.id.textResult;
                                TextView textResult = (TextView) g3_2.g(view, R.id.textResult);
                                if (textResult != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    // The root is passed twice, as in the other tool views. The
                                    // pickers are configured through the local variables, not
                                    // through the binding's fields.
                                    binding = new ServiceFactory(root, depthPicker, endPicker, ppo2Picker,
                                            scrollBar, tankView, textDescription, textResult, root);

                                    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                                    ppo2Picker.setType(PickerType.list);
                                    ppo2Picker.setPrefix("ppO₂");
                                    // updateDisplay looks up ppO2ShortLevels by this picker's
                                    // selected index, so these labels must line up with those
                                    // levels one for one.
                                    ppo2Picker.setListValues(DiveSettings.getPpO2ShortLabels().toArray());
                                    ppo2Picker.setPrefixColor(AppContext.getColor(R.color.gaugeOrange));
                                    ppo2Picker.setLineColor(AppContext.getColor(R.color.gaugeOrangeDark));
                                    ppo2Picker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                    ppo2Picker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                    ppo2Picker.setListener(this);

                                    depthPicker.setType(PickerType.depth);
                                    depthPicker.setPrefix(AppContext.getString(R.string.depth));
                                    depthPicker.setPrefixColor(AppContext.getColor(R.color.gaugeOrange));
                                    depthPicker.setSuffixColor(AppContext.getColor(R.color.gaugeOrange));
                                    depthPicker.setLineColor(AppContext.getColor(R.color.gaugeOrangeDark));
                                    depthPicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                    depthPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                    // The three listener registrations are the only path into
                                    // updateDisplay from the view itself. Nothing is computed
                                    // during construction.
                                    depthPicker.setListener(this);

                                    endPicker.setType(PickerType.depth);
                                    endPicker.setPrefix(AppContext.getString(R.string.END));
                                    endPicker.setPrefixColor(AppContext.getColor(R.color.gaugeOrange));
                                    endPicker.setSuffixColor(AppContext.getColor(R.color.gaugeOrange));
                                    endPicker.setLineColor(AppContext.getColor(R.color.gaugeOrangeDark));
                                    endPicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                    endPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                    // Unlike the nitrox view, neither depth picker is given a
                                    // maximum value here or in updateDisplay.
                                    endPicker.setListener(this);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when one of the seven lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Picker
    @Override
    public final void onPickerChanged(DBPickerView pickerView) {
        updateDisplay();
    }

    /**
     * Public so it can be called to refresh the view. It rereads all three pickers and keeps no
     * state of its own.
     */
    public final void updateDisplay() {
        double defaultPPO2 = DiveSettings.getDefaultPpO2();
        // An index outside ppO2ShortLevels throws ArrayIndexOutOfBoundsException.
        double selectedPpO2 = DiveSettings.ppO2ShortLevels[((DBPickerView) binding.tertiaryPicker).getSelectedListIndex()];

        // The selected level is only used when it lies within 0..1.6
        double ppO2 = selectedPpO2 > 0.0 && selectedPpO2 <= 1.6 ? selectedPpO2 : defaultPPO2;

        DiveModel diveModel = DiveSettings.getEnvironment();
        DBPickerView depthPicker = (DBPickerView) binding.picker;
        DBPickerView endPicker = (DBPickerView) binding.secondaryPicker;

        // The same depth, END and ppO₂ go into both solveBlend calls. Only the last flag differs:
        // false here, true on the next line.
        GasMix mix = diveModel.solveBlend(depthPicker.getDepth(), endPicker.getDepth(), ppO2, false);
        GasMix onlyN2Mix = DiveSettings.getEnvironment().solveBlend(depthPicker.getDepth(), endPicker.getDepth(), ppO2, true);

        TankView tankView = (TankView) binding.gaugeOrTank;
        TextView primaryText = (TextView) binding.primaryText;
        TextView secondaryText = (TextView) binding.secondaryText;

        // Both blends must exist for the success branch. If either call returns null, the whole
        // display switches to the error state.
        if (mix != null && onlyN2Mix != null) {
            // Each density is the mix's own density scaled by the ambient pressure at the selected
            // depth. Example: 1.3 × 4.0 gives 5.2, shown through the "%.2f g/L" pattern.
            double density = mix.getDensity() * DiveSettings.getEnvironment().ambientPressure(depthPicker.getDepth(), true);
            double onlyN2Density = onlyN2Mix.getDensity() * DiveSettings.getEnvironment().ambientPressure(depthPicker.getDepth(), true);

            Context colorContext = AppContext.context;
            Integer color;
            if (colorContext != null) {
                color = ColorResolver.getColor(colorContext, R.color.gaugeOrange);
            } else {
                color = null;
            }
            // -1 is opaque white, used when no context is available to resolve the orange colour.
            tankView.setColor(color != null ? color.intValue() : -1);
            tankView.setText(mix.describe());

            Context bestMixContext = AppContext.context;
            String bestMix;
            if (bestMixContext != null) {
                bestMix = bestMixContext.getString(R.string.best_mix);
            } else {
                bestMix = null;
            }
            // Locale.ROOT keeps the lowercase form of the density label independent of the device
            // locale. The heading falls back to an empty string when no context is set.
            primaryText.setText(String.format("%s\n%s: %s", bestMix == null ? "" : bestMix, l3_2.a(R.string.Density).toLowerCase(Locale.ROOT), a0_2.m(new Object[]{l3_2.L(density, 2)}, 1, "%.2f g/L", "format(format, *args)")));

            Context narcoticContext = AppContext.context;
            String onlyN2;
            if (narcoticContext != null) {
                onlyN2 = narcoticContext.getString(R.string.only_n2_narcotic);
            } else {
                onlyN2 = null;
            }
            // Never null past this point, because an unresolvable string becomes empty before the
            // replace below.
            String narcoticText = onlyN2 != null ? onlyN2 : "";
            // Case-sensitive replacement turns "N2" in the label into the subscript "N₂". The
            // second blend and its density follow on a new line.
            secondaryText.setText(String.format("%s: %s\n%s: %s", StringsKt.replace(narcoticText, "N2", "N₂", false), onlyN2Mix.describe(), l3_2.a(R.string.Density).toLowerCase(Locale.ROOT), a0_2.m(new Object[]{l3_2.L(onlyN2Density, 2)}, 1, "%.2f g/L", "format(format, *args)")));
        }
        else {
            Context colorContext = AppContext.context;
            Integer color;
            if (colorContext != null) {
                color = ColorResolver.getColor(colorContext, R.color.red);
            } else {
                color = null;
            }
            // Same white fallback as the success branch, applied to the red error tint.
            tankView.setColor(color != null ? color.intValue() : -1);
            tankView.setText("Error");

            Context textContext = AppContext.context;
            String outOfRange;
            if (textContext != null) {
                outOfRange = textContext.getString(R.string.depth_out_of_range);
            } else {
                outOfRange = null;
            }
            // The out-of-range message replaces the whole primary text, and the secondary text is
            // emptied so no earlier blend remains visible.
            primaryText.setText(outOfRange == null ? "" : outOfRange);
            secondaryText.setText("");
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Defers entirely to FrameLayout.
        super.onLayout(changed, left, top, right, bottom);
    }
}
