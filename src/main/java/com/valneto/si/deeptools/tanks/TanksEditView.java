/*
 * Builds an editor panel for one dive tank: the constructor inflates a layout, binds its child
 * gauges and pickers, registers itself as their listener and fills them with defaults. A picker
 * change clears gauge focus and runs updateVisibility, which resets the tank label to the gas
 * description and shows or hides the size pickers for the selected tank type. A gauge change
 * clamps the O2 and He fractions, colours the tank and shows either the maximum operating depth or
 * the equivalent narcotic depth, then restarts a single description timer. The three fields hold
 * the shared state, and every method except the getters and setters dereferences binding, so they
 * all depend on the constructor having finished.
 */
package com.valneto.si.deeptools.tanks;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.a0_2;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.valneto.si.deeptools.elements.TankView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import app.fonts.AppState;
import app.fonts.TextStyles;

import java.util.ArrayList;
import java.util.List;

import app.binding.TanksBinding;

import app.core.AppContext;

import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.dive.Tank;
import app.dive.TankPreset;

import app.connection.PressureUnits;

import app.ui.GaugeChangeListener;
import app.ui.PickerListener;
import app.ui.PickerType;

import app.gesture.Units;

import app.compat.ColorResolver;

import app.tanks.TankEditTimer;

/** Expanded tank management view component with element selectors and editors */
public final class TanksEditView extends FrameLayout implements PickerListener, GaugeChangeListener
{
  /**
   * Assigned in the constructor only after every child lookup succeeds, so it is non-null once
   * construction returns unless setBinding replaces it.
   */
  public TanksBinding binding;
  /**
   * At most one timer is kept; the gauge handler cancels the current one before storing its
   * replacement, and it stays null until the first gauge change.
   */
  public CountDownTimer tankDescTimer;
  /**
   * Initialised before the constructor body runs; onGaugeChanged uses it for both depth
   * calculations, and setEnvironment can swap it later.
   */
  public DiveModel environment = DiveSettings.getEnvironment();


  public TanksEditView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The layout is inflated without attaching it and then added explicitly, so it becomes this
    // frame's single child.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tanks_edit, this, false);
    addView(view);

    // Bind the required child views; fail with the id of the first one missing
    int missingId = R.id.editTankView;
    // missingId is set just before each lookup, so when a lookup returns null the value left in it
    // is that lookup's id.
    if (g3_2.g(view, R.id.editTankView) != null)
    {
      missingId = R.id.scrollBar;
      if (g3_2.g(view, R.id.scrollBar) != null)
      {
        missingId = R.id.tankCapacityPicker;
        DBPickerView capacityPicker = (DBPickerView) g3_2.g(view, R.id.tankCapacityPicker);
        if (capacityPicker != null)
        {
          missingId = R.id.tankGaugeHe;
          GaugeView gaugeHe = (GaugeView) g3_2.g(view, R.id.tankGaugeHe);
          if (gaugeHe != null)
          {
            missingId = R.id.tankGaugeO2;
            GaugeView gaugeO2 = (GaugeView) g3_2.g(view, R.id.tankGaugeO2);
            if (gaugeO2 != null)
            {
              missingId = R.id.tankGauges;
              if (g3_2.g(view, R.id.tankGauges) != null)
              {
                missingId = R.id.tankPressurePicker;
                DBPickerView pressurePicker = (DBPickerView) g3_2.g(view, R.id.tankPressurePicker);
                if (pressurePicker != null)
                {
                  missingId = R.id.tankServicePressurePicker;
                  DBPickerView servicePressurePicker = (DBPickerView) g3_2.g(view, R.id.tankServicePressurePicker);
                  if (servicePressurePicker != null)
                  {
                    missingId = R.id.tankTypePicker;
                    DBPickerView typePicker = (DBPickerView) g3_2.g(view, R.id.tankTypePicker);
                    if (typePicker != null)
                    {
                      missingId = R.id.tankView;
                      TankView tankView = (TankView) g3_2.g(view, R.id.tankView);
                      if (tankView != null)
                      {
                        missingId = R.id.tankVolumePicker;
                        DBPickerView volumePicker = (DBPickerView) g3_2.g(view, R.id.tankVolumePicker);
                        if (volumePicker != null)
                        {
                          // Reached only when all ten lookups return non-null; editTankView,
                          // scrollBar and tankGauges are checked but not stored in the binding.
                          binding = new TanksBinding(capacityPicker, gaugeHe, gaugeO2, pressurePicker,
                                                     servicePressurePicker, typePicker, tankView, volumePicker);

                          setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                          binding.gaugeO2.setListener(this);
                          binding.gaugeHe.setListener(this);
                          binding.tankView.setFontFactor(1.8f);
                          binding.typePicker.setListener(this);
                          binding.volumePicker.setListener(this);
                          binding.capacityPicker.setListener(this);
                          binding.servicePressurePicker.setListener(this);
                          binding.pressurePicker.setListener(this);
                          // Runs after all listeners are registered and needs binding to be set,
                          // since it configures every bound gauge and picker.
                          setupPickers();
                          return;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Thrown when any lookup fails; getResourceName turns the stored id into its resource name for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }


  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b)
  {
    // Picker widths are recomputed only when the bounds actually changed.
    super.onLayout(changed, l, t, r, b);
    if (changed)
    {
      // The width is capped at 1080 and each picker gets 80 percent of it: a width of 1440 gives
      // 1080 and 864, and a width of 720 gives 720 and 576.
      int w = Integer.min(1080, r - l);
      binding.typePicker.getLayoutParams().width = w * 8 / 10;
      binding.volumePicker.getLayoutParams().width = w * 8 / 10;
      binding.capacityPicker.getLayoutParams().width = w * 8 / 10;
      binding.servicePressurePicker.getLayoutParams().width = w * 8 / 10;
      binding.pressurePicker.getLayoutParams().width = w * 8 / 10;
    }
  }


  @Override
  public final void onPickerChanged(DBPickerView picker)
  {
    l3_2.A(AppState.getMainActivity());
    // Both gauges lose focus before the layout is recomputed for the new picker value.
    binding.gaugeO2.clearFocus();
    binding.gaugeHe.clearFocus();
    updateVisibility();
  }


  @Override
  public final void onGaugeChanged(GaugeView gaugeView)
  {
    // Keeps the fractions from summing past 1 by lowering He: O2 0.5 with He 0.6 becomes He 0.5.
    // The O2 value is never changed here.
    if (binding.gaugeO2.getValue() + binding.gaugeHe.getValue() > 1)
    {
      binding.gaugeHe.setValue(1 - binding.gaugeO2.getValue());
    }

    // Only the two gauges change the label; any other view that reaches this method gets only the
    // clamp.
    if (gaugeView == binding.gaugeO2)
    {
      GasMix gasMix = new GasMix(binding.gaugeO2.getValue(), binding.gaugeHe.getValue());
      Context context = AppContext.context;
      // With no context the colour falls back to -1, which is opaque white.
      Integer blue = context != null ? ColorResolver.getColor(context, R.color.gaugeBlue) : null;
      binding.tankView.setColor(blue != null ? blue : -1);
      // The depth comes from the current mix and the configured maximum ppO2, using the
      // environment field.
      double depth = environment.maxOperatingDepth(gasMix, DiveSettings.getMaxPpO2Value(), true);
      // Metric units use the shared length formatter; otherwise the depth is written as a whole
      // number followed by "ft".
      String depthText = AppState.isMetricUnits()? PressureUnits.formatLength(depth, Units.meter, false)
                                                 : String.format("%d ft", a0_2.f(depth, 3.28084, 0));
      String format = String.format("MOD:  %s", depthText);
      SpannableString description = new SpannableString(format);
      // The range 0 to 5 covers "MOD: ", so only the label is shrunk to three quarters and set
      // light, not the depth value.
      description.setSpan(new RelativeSizeSpan(0.75f), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      description.setSpan(new TypefaceSpan(TextStyles.lightTypeface), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

      binding.tankView.textView.setText(description);
      // The pending timer is cancelled before a new one starts, so repeated gauge moves never
      // leave two timers running.
      if (tankDescTimer != null)
      {
        tankDescTimer.cancel();
        tankDescTimer = null;
      }
      tankDescTimer = new TankEditTimer(this).start();
    }
    else if (gaugeView == binding.gaugeHe)
    {
      GasMix gasMix = new GasMix(binding.gaugeO2.getValue(), binding.gaugeHe.getValue());
      Context context = AppContext.context;
      // orange falls back to -1 (opaque white) when no context is set, the same as the O2
      // branch.
      Integer orange = context != null ? ColorResolver.getColor(context, R.color.gaugeOrange) : null;
      binding.tankView.setColor(orange != null ? orange : -1);
      double depth = environment.maxOperatingDepth(gasMix, DiveSettings.getMaxPpO2Value(), true);
      // END is evaluated at the MOD just computed, and the setting decides whether only nitrogen
      // counts as narcotic.
      double end = environment.equivalentNarcoticDepth(gasMix, depth, true, DiveSettings.isOnlyN2Narcotic());

      String endText = AppState.isMetricUnits()? PressureUnits.formatLength(end, Units.meter, false)
                                                  : String.format("%d ft", a0_2.f(end, 3.28084, 0));
      String format = String.format("END:  %s", endText);
      SpannableString description = new SpannableString(format);
      // As in the O2 branch, the span covers the five characters of "END: ".
      description.setSpan(new RelativeSizeSpan(0.75f), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      description.setSpan(new TypefaceSpan(TextStyles.lightTypeface), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

      binding.tankView.textView.setText(description);

      if (tankDescTimer != null)
      {
        tankDescTimer.cancel();
        tankDescTimer = null;
      }
      tankDescTimer = new TankEditTimer(this).start();
    }
  }


  /**
   * Always rewrites the tank label first and then sets picker visibility, so a picker change
   * discards any MOD or END text.
   */
  public final void updateVisibility()
  {
    updateDescription();

    // Index 0 is the custom entry inserted by setupPickers; every preset index hides all three
    // size pickers.
    if (binding.typePicker.getSelectedListIndex() == 0)
    {
      // Custom tanks without litre units are sized by capacity and service pressure; with litres a
      // single volume picker is shown instead.
      if (AppState.isLitersUnits() == false)
      {
        binding.volumePicker.setVisibility(GONE);
        binding.capacityPicker.setVisibility(VISIBLE);
        binding.servicePressurePicker.setVisibility(VISIBLE);
      }
      else
      {
        binding.volumePicker.setVisibility(VISIBLE);
        binding.capacityPicker.setVisibility(GONE);
        binding.servicePressurePicker.setVisibility(GONE);
      }
    }
    else
    {
      binding.volumePicker.setVisibility(GONE);
      binding.capacityPicker.setVisibility(GONE);
      binding.servicePressurePicker.setVisibility(GONE);
    }
  }


  public final void setupPickers()
  {
    // O2 starts at 0.21 and cannot go below 0.08, while He starts and bottoms out at 0.
    binding.gaugeO2.setMinValue(0.08);
    binding.gaugeO2.setValue(0.21);
    binding.gaugeO2.setOnColor(AppContext.getColor(R.color.gaugeBlue));
    binding.gaugeO2.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
    binding.gaugeO2.setOuterTextColor(AppContext.getColor(R.color.white));
    // The inner label reads "FO₂" using the subscript-two character.
    binding.gaugeO2.setInnerText(String.format("F%s", "O\u2082"));

    binding.gaugeHe.setMinValue(0.0);
    binding.gaugeHe.setValue(0.0);
    binding.gaugeHe.setOnColor(AppContext.getColor(R.color.gaugeOrange));
    binding.gaugeHe.setOffColor(AppContext.getColor(R.color.gaugeOrangeDark));
    binding.gaugeHe.setOuterTextColor(AppContext.getColor(R.color.white));
    binding.gaugeHe.setInnerText(String.format("F%s", "He"));

    binding.typePicker.setType(PickerType.list);
    binding.typePicker.setPrefix(AppContext.getString(R.string.type));
    List<String> names = new ArrayList<>();
    for (TankPreset tank: Tank.presets)
    {
      names.add(tank.name);
    }
    // Custom is inserted ahead of the presets, so preset i in Tank.presets appears at list index i
    // + 1.
    names.add(0, AppContext.getString(R.string.custom));
    binding.typePicker.setListValues(names.toArray());
    // The list starts on custom, which is the case where updateVisibility shows the size pickers.
    binding.typePicker.setValue(0);

    binding.typePicker.setTextSizeUnselected(TextStyles.textSizeTitle);
    binding.typePicker.setTextSizeSelected(TextStyles.textSizeTitle);
    binding.volumePicker.setType(PickerType.volume);
    binding.volumePicker.setPrefix(AppContext.getString(R.string.volume));
    binding.volumePicker.setTextSizeUnselected(TextStyles.textSizeTitle);
    binding.volumePicker.setTextSizeSelected(TextStyles.textSizeTitle);
    // The number of digits follows the unit setting: 3 with litres, 4 otherwise.
    binding.volumePicker.setDigits(AppState.isLitersUnits()? 3 : 4);
    binding.volumePicker.setMinValue((int)1.0);
    binding.volumePicker.setMaxValue(48);
    binding.volumePicker.setValue((int)12.0);

    binding.capacityPicker.setType(PickerType.volume);
    binding.capacityPicker.setPrefix(AppContext.getString(R.string.capacity));
    binding.capacityPicker.setTextSizeUnselected(TextStyles.textSizeTitle);
    binding.capacityPicker.setTextSizeSelected(TextStyles.textSizeTitle);
    binding.capacityPicker.setDigits(AppState.isLitersUnits()? 3 : 4);
    binding.capacityPicker.setMinValue((int)1.0);
    binding.capacityPicker.setMaxValue(999);
    // Capacity ranges from 1 to 999 and starts at 100, while volume ranges from 1 to 48 and starts
    // at 12.
    binding.capacityPicker.setValue((int)100.0);

    binding.servicePressurePicker.setType(PickerType.pressure);
    binding.servicePressurePicker.setPrefix(AppContext.getString(R.string.service_pressure));
    binding.servicePressurePicker.setTextSizeUnselected(TextStyles.textSizeTitle);
    binding.servicePressurePicker.setTextSizeSelected(TextStyles.textSizeTitle);
    binding.servicePressurePicker.setDigits(AppState.isBarUnits()? 3 : 4);
    binding.servicePressurePicker.setMinValue((int)1.0);
    // Both pressure pickers share the same upper bound from the settings, truncated to int.
    binding.servicePressurePicker.setMaxValue((int)DiveSettings.getMaxFillPressure());
    // The default service pressure depends on whether bar units are active.
    binding.servicePressurePicker.setValue(AppState.isBarUnits()? 237 : 3442);

    binding.pressurePicker.setType(PickerType.pressure);
    binding.pressurePicker.setPrefix(AppContext.getString(R.string.fill_pressure));
    binding.pressurePicker.setTextSizeUnselected(TextStyles.textSizeTitle);
    binding.pressurePicker.setTextSizeSelected(TextStyles.textSizeTitle);
    binding.pressurePicker.setDigits(AppState.isBarUnits()? 3 : 4);
    binding.pressurePicker.setMinValue((int)1.0);
    binding.pressurePicker.setMaxValue((int)DiveSettings.getMaxFillPressure());
    // The fill pressure starts at the configured default, truncated to int.
    binding.pressurePicker.setValue((int)DiveSettings.getDefaultFillPressure());
  }


  /**
   * Draws the tank in the grey text colour, or opaque white without a context, and labels it with
   * the description of the current gauge mix.
   */
  public final void updateDescription()
  {
    Context context = AppContext.context;
    Integer gray = context != null ? ColorResolver.getColor(context, R.color.grayText) : null;
    binding.tankView.setColor(gray != null ? gray : -1);
    binding.tankView.setText(new GasMix(binding.gaugeO2.getValue(), binding.gaugeHe.getValue()).describe());
  }


  public final TanksBinding getBinding()
  {
    return binding;
  }


  public final DiveModel getEnvironment()
  {
    return environment;
  }


  public final CountDownTimer getTankDescTimer()
  {
    return tankDescTimer;
  }


  /**
   * Replacing the binding does not re-register this view as a listener on the new child views.
   */
  public final void setBinding(TanksBinding binding)
  {
    this.binding = binding;
  }


  public final void setEnvironment(DiveModel environment)
  {
    this.environment = environment;
  }


  /**
   * Stores the timer as given; unlike the gauge handler, it does not cancel the one already held.
   */
  public final void setTankDescTimer(CountDownTimer tankDescTimer)
  {
    this.tankDescTimer = tankDescTimer;
  }
}
