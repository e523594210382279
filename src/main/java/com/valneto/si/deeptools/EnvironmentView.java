/*
 * Builds the dive-environment settings screen from two pickers, one for altitude and one for water
 * type, each followed by a label. The labels show the surface pressure and the water density
 * derived from the current environment. The constructor inflates the layout, looks up the five
 * child views and registers itself as the listener of both pickers. If a view is missing, it
 * throws NullPointerException naming that view's resource. Each picker change writes into the
 * shared environment from DiveSettings, saves it as the default and recomputes both labels.
 * refresh reloads the altitude picker's suffix and value from the stored altitude.
 */
package com.valneto.si.deeptools;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.EnvironmentBinding;

import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.google.android.gms.internal.measurement.g3_2;

import app.core.AppContext;

import app.fonts.AppState;
import app.fonts.BaseDiveView;
import app.fonts.TextStyles;

import java.util.Arrays;

import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.WaterDensity;
import app.dive.WaterType;

import app.connection.PressureUnits;

import app.ui.LabelType;
import app.ui.PickerListener;
import app.ui.PickerType;

import kotlin.jvm.internal.Intrinsics;

public final class EnvironmentView extends BaseDiveView implements PickerListener {
    /**
     * Holds the inflated root and its child views; assigned once in the constructor and used by
     * every other method.
     */
    public final EnvironmentBinding binding;

    /**
     * Both labels read the shared environment on every call, so they reflect whatever the pickers
     * last wrote. The density is cast to int and so truncated, e.g. 1025.7 shows as "1025 kg/m3".
     */
    public final void updateLabels() {
        DBLabel b = binding.altitudeLabel;
        b.setValueText(PressureUnits.formatPressureAuto(DiveModel.surfacePressure(DiveSettings.getEnvironment(), false)));
        DBLabel b2 = binding.waterLabel;
        String str = String.format("%d kg/m3", Arrays.copyOf(new Object[]{Integer.valueOf((int) DiveSettings.getEnvironment().waterModel.getDensity())}, 1));
        b2.setValueText(str);
    }

    @Override
    public final void onPickerChanged(DBPickerView dBPickerView) {
        // Stays null when no WaterType carries the selected index, in which case the water model
        // is left unchanged.
        WaterType waterType = null;
        if (Intrinsics.areEqual(dBPickerView, binding.altitudePicker)) {
            // Stored as getDepth returns it; the constructor and refresh display this value
            // multiplied by 3.28084 when metric units are off.
            DiveSettings.getEnvironment().altitude = dBPickerView.getDepth();
        } else if (Intrinsics.areEqual(dBPickerView, binding.waterPicker)) {
            int selectedListIndex = dBPickerView.getSelectedListIndex();
            // Pick the water type whose index matches the selected list entry
            for (WaterType type : WaterType.values()) {
                if (type.index == selectedListIndex) {
                    waterType = type;
                    break;
                }
            }
            if (waterType != null) {
                WaterDensity water = DiveSettings.getEnvironment().waterModel;
                water.waterType = waterType;
            }
        }
        // Runs after either picker so the saved default and both labels always match the edited
        // environment.
        DiveSettings.saveDefaultEnvironment();
        updateLabels();
    }

    @Override
    public final void refresh() {
        // The units may have changed in Settings since the picker was filled.
        binding.altitudePicker.updateSuffix();
        // Metric shows the stored altitude as is; otherwise it is converted to feet and rounded,
        // e.g. 1000 becomes round(3280.84) = 3281.
        binding.altitudePicker.setValue((int) Math.round(AppState.isMetricUnits() ? DiveSettings.getEnvironment().altitude : DiveSettings.getEnvironment().altitude * 3.28084));
        updateLabels();
    }

    public EnvironmentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The layout is inflated without attaching to this view and then added explicitly as its
        // child.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_environment, this, false);
        addView(inflate);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // first view that was not found.
        int i = R.id.altitude_label;
        DBLabel dBLabel = (DBLabel) g3_2.g(inflate, R.id.altitude_label);
        if (dBLabel != null) {
            i = R.id.altitude_picker;
            DBPickerView dBPickerView = (DBPickerView) g3_2.g(inflate, R.id.altitude_picker);
            if (dBPickerView != null) {
                i = R.id.textView;
                TextView textView = (TextView) g3_2.g(inflate, R.id.textView);
                if (textView != null) {
                    i = R.id.water_label;
                    DBLabel dBLabel2 = (DBLabel) g3_2.g(inflate, R.id.water_label);
                    if (dBLabel2 != null) {
                        i = R.id.water_picker;
                        DBPickerView dBPickerView2 = (DBPickerView) g3_2.g(inflate, R.id.water_picker);
                        if (dBPickerView2 != null) {
                            binding = new EnvironmentBinding((FrameLayout) inflate, dBLabel, dBPickerView, textView, dBLabel2, dBPickerView2);
                            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            DBPickerView dBPickerView3 = binding.altitudePicker;
                            PickerType type = PickerType.depth;
                            dBPickerView3.setType(type);
                            String altitudeText = AppContext.resStr(R.string.Altitude);
                            binding.altitudePicker.setPrefix(altitudeText);
                            binding.altitudePicker.setDigits(4);
                            DBPickerView dBPickerView4 = binding.altitudePicker;
                            float textSize = TextStyles.SYSTEM_FONT_SIZE;
                            dBPickerView4.setTextSizeUnselected(textSize);
                            binding.altitudePicker.setTextSizeSelected(textSize);
                            binding.altitudePicker.setMinValue(0);
                            // The 0 to 9999 range fits the four digits set above.
                            binding.altitudePicker.setMaxValue(9999);
                            // Uses the same unit conversion as refresh.
                            binding.altitudePicker.setValue((int) Math.round(AppState.isMetricUnits() ? DiveSettings.getEnvironment().altitude : DiveSettings.getEnvironment().altitude * 3.28084));
                            binding.altitudePicker.setListener(this);
                            binding.altitudeLabel.setTopLine(false);
                            binding.altitudeLabel.setBottomLine(true);
                            binding.altitudeLabel.setType(LabelType.labelValue);
                            String pressureText = AppContext.resStr(R.string.Pressure);
                            binding.altitudeLabel.setLabelText(pressureText);
                            DBLabel dBLabel3 = binding.altitudeLabel;
                            Typeface typeface = TextStyles.mainFont;
                            dBLabel3.setValueFont(typeface);
                            binding.altitudeLabel.setValueColor(AppContext.resColor(R.color.lightText));
                            binding.waterPicker.setType(PickerType.list);
                            String waterTypeText = AppContext.resStr(R.string.Water_type);
                            binding.waterPicker.setPrefix(waterTypeText);
                            // Position i in this list must correspond to the WaterType whose index
                            // is i. Both the initial selection below and onPickerChanged map
                            // between list entries and water types through that index.
                            binding.waterPicker.setListValues(WaterDensity.waterTypeLabels);
                            binding.waterPicker.setSelectedListIndex(DiveSettings.getEnvironment().waterModel.waterType.index);
                            binding.waterPicker.setTextSizeUnselected(textSize);
                            binding.waterPicker.setTextSizeSelected(textSize);
                            binding.waterPicker.setListener(this);
                            binding.waterLabel.setTopLine(false);
                            binding.waterLabel.setBottomLine(true);
                            binding.waterLabel.setType(LabelType.labelValue);
                            String densityText = AppContext.resStr(R.string.Density);
                            binding.waterLabel.setLabelText(densityText);
                            DBLabel dBLabel4 = binding.waterLabel;
                            Typeface typeface2 = TextStyles.mainFont;
                            dBLabel4.setValueFont(typeface2);
                            binding.waterLabel.setValueColor(AppContext.resColor(R.color.lightText));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered ID into a
        // readable resource name for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
