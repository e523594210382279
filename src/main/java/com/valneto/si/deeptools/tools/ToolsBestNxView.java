/*
 * Shows a suggested oxygen mix for a chosen depth and ppO₂ limit. The constructor inflates a
 * layout, checks that each required child exists, and wraps the children in a ToolsBestNxBinding.
 * It then styles the ppO₂ list picker and the depth picker and registers itself as their listener.
 * Each picker change runs updateDisplay, which picks the ppO₂ level, caps the depth picker, and
 * derives an oxygen fraction from the ambient pressure at the selected depth. It then shows either
 * that mix with its EAD or a red error state.
 */
package com.valneto.si.deeptools.tools;

import android.content.Context;
import binding.ToolsBestNxBinding;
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

import app.checks.KotlinChecks;
import app.core.AppContext;
import app.connection.PressureUnits;
import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.dive.WaterDensity;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.gesture.Units;
import app.compat.ColorResolver;
import app.ui.PickerListener;
import app.ui.PickerType;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.TankView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

/**
 * Acts as the PickerListener for both of its pickers, so any scroll of either one recomputes the
 * whole display.
 */
public final class ToolsBestNxView extends FrameLayout implements PickerListener {

    /**
     * Assigned only on the constructor's success path. The inflated root is passed in twice, along
     * with the six children.
     */
    public final ToolsBestNxBinding binding;

    public ToolsBestNxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false so that the inflated root, not this, is returned and
        // can be added explicitly. The root is cast to ConstraintLayout further down, so a layout
        // with a different root type throws ClassCastException.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tools_bestnx, this, false);

        addView(view);

        // Look up every child view; the id of the first missing one is reported
        int missingId = R.id.depthPicker;
        // missingId is advanced just before each lookup. When a result is null, the nesting falls
        // through to the throw carrying the id that failed. When all six are present, the
        // constructor returns early.
        DBPickerView depthPicker = (DBPickerView) g3_2.g(view, R.id.depthPicker);
        if (depthPicker != null) {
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
                                binding = new ToolsBestNxBinding(root, depthPicker, ppo2Picker, scrollBar, tankView,
                                        textDescription, textResult, root);

                                // Replaces whatever layout params the inflating parent supplied
                                // with MATCH_PARENT in both directions.
                                setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                                binding.ppo2Picker.setType(PickerType.list);
                                binding.ppo2Picker.setPrefix("ppO₂");
                                // updateDisplay indexes ppO2ShortLevels with this picker's list
                                // index. The labels given here must therefore match those levels
                                // entry for entry, or the wrong level is read or the index runs
                                // past the array.
                                binding.ppo2Picker.setListValues(DiveSettings.getPpO2ShortLabels().toArray());
                                binding.ppo2Picker.setPrefixColor(AppContext.getColor(R.color.gaugeGreen));
                                binding.ppo2Picker.setLineColor(AppContext.getColor(R.color.gaugeGreenDark));
                                binding.ppo2Picker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                binding.ppo2Picker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                // updateDisplay is not called here, so the tank and texts stay
                                // empty until a picker changes or a caller invokes updateDisplay
                                // directly.
                                binding.ppo2Picker.setListener(this);

                                binding.depthPicker.setType(PickerType.depth);
                                binding.depthPicker.setPrefix(AppContext.getString(R.string.depth));
                                binding.depthPicker.setPrefixColor(AppContext.getColor(R.color.gaugeGreen));
                                binding.depthPicker.setSuffixColor(AppContext.getColor(R.color.gaugeGreen));
                                binding.depthPicker.setLineColor(AppContext.getColor(R.color.gaugeGreenDark));
                                binding.depthPicker.setTextSizeUnselected(TextStyles.textSizeSubtitle);
                                binding.depthPicker.setTextSizeSelected(TextStyles.textSizeXLarge);
                                binding.depthPicker.setListener(this);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name of the failing id is put
        // into the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Picker
    @Override
    public final void onPickerChanged(DBPickerView pickerView) {
        updateDisplay();
    }

    /**
     * Public so callers can refresh the view without a picker event. It reads both pickers fresh
     * on every call and keeps no state between calls.
     */
    public final void updateDisplay() {
        double ppO2 = DiveSettings.getDefaultPpO2();
        // Throws ArrayIndexOutOfBoundsException if the picker's selected index is outside
        // ppO2ShortLevels.
        double selectedPpO2 = DiveSettings.ppO2ShortLevels[binding.ppo2Picker.getSelectedListIndex()];

        // The selected level is only used when it lies within 0..1.6
        if (selectedPpO2 > 0.0 && selectedPpO2 <= 1.6) {
            // Example: a selected level of 1.4 replaces the default. A level of 0.0 or 1.8 fails
            // the check, so the default from DiveSettings is kept.
            ppO2 = selectedPpO2;
        }

        // Computed from a 0.21/0 mix at the chosen ppO₂. The result becomes the depth picker's
        // upper limit below.
        double maxDepth = DiveSettings.getEnvironment().maxOperatingDepth(new GasMix(0.21, 0), ppO2, false);
        // the depth picker counts in feet for imperial units
        if (!AppState.isMetricUnits()) {
            // Example: a result of 40 metres becomes 40 × 3.28084 = 131.23 before it reaches
            // roundToInt.
            maxDepth = l3_2.L(maxDepth * 3.28084, 0);
        }
        // Updated on every call, so lowering the ppO₂ level shrinks the depth range the picker
        // offers.
        binding.depthPicker.setMaxValue(KotlinChecks.roundToInt(maxDepth));

        DiveModel diveModel = DiveSettings.getEnvironment();
        double depth = binding.depthPicker.getDepth();

        double minO2 = 0.21;

        GasMix mix;
        double o2;
        // The oxygen fraction is only computed after both range checks pass, so o2 is assigned
        // only on that path. The (int) cast truncates, which keeps o2 × ambient pressure at or
        // below ppO2. Example: ppO2 1.4 at ambient 3.0 gives 140 / 3.0 = 46.67, truncated to 46,
        // so o2 is 0.46.
        if (!(ppO2 < DiveSettings.getMinPpO2Value()) && !(ppO2 > 1.6)
                && (o2 = l3_2.L((int) (ppO2 * 100 / diveModel.ambientPressure(depth, true)) / 100.0, 2)) >= minO2) {
            mix = new GasMix(o2, 0);
        }
        else {
            // Reached when ppO2 is out of range or the derived fraction is below 0.21. Example:
            // 1.4 at ambient 7.0 gives 20, so 0.20 < 0.21 and no mix is offered.
            mix = null;
        }

        if (mix != null) {
            Context colorContext = AppContext.context;
            Integer color;
            if (colorContext != null) {
                color = ColorResolver.getColor(colorContext, R.color.gaugeGreen);
            } else {
                color = null;
            }
            // When AppContext.context is null, no colour is resolved, and -1 is the packed ARGB
            // value for opaque white.
            binding.tankView.setColor(color != null ? color.intValue() : -1);
            binding.tankView.setText(mix.describe());

            Context textContext = AppContext.context;
            String bestMix;
            if (textContext != null) {
                bestMix = textContext.getString(R.string.best_mix);
            } else {
                bestMix = null;
            }
            binding.textDescription.setText(bestMix != null ? bestMix : "");

            // The depth is read from the picker again rather than reusing the earlier local, which
            // holds the same value when no picker changes in between.
            double ead = DiveSettings.getEnvironment().equivalentAirDepth(mix, binding.depthPicker.getDepth());
            // Metric output goes through PressureUnits.formatLength in metres. The imperial branch
            // passes ead with the 3.28084 feet-per-metre factor into a "%d ft" pattern.
            binding.textResult.setText(String.format("%s = %s", "EAD", AppState.isMetricUnits() ? PressureUnits.formatLength(ead, Units.meter, true) : a0_2.m(new Object[]{a0_2.f(ead, 3.28084, 0)}, 1, "%d ft", "format(format, *args)")));
        }
        else {
            Context colorContext = AppContext.context;
            Integer color;
            if (colorContext != null) {
                color = ColorResolver.getColor(colorContext, R.color.red);
            } else {
                color = null;
            }
            binding.tankView.setColor(color != null ? color.intValue() : -1);
            // The red tank with a fixed label is the only sign of failure, since no exception is
            // thrown for an unreachable mix.
            binding.tankView.setText("Error");

            Context textContext = AppContext.context;
            String outOfRange;
            if (textContext != null) {
                outOfRange = textContext.getString(R.string.depth_out_of_range);
            } else {
                outOfRange = null;
            }
            binding.textDescription.setText(outOfRange == null ? "" : outOfRange);
            // Cleared so that a stale EAD from an earlier valid selection is not left on screen.
            binding.textResult.setText("");
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Adds nothing to FrameLayout's layout pass.
        super.onLayout(changed, left, top, right, bottom);
    }
}
