/*
 * Runs a gas-blending calculator screen made of four stacked pages: current gas, desired gas,
 * top-off gas and a list of fill steps. The constructor inflates the layout, collects the views
 * into a BlenderBinding and registers this object on every gauge, picker and button. Each gauge or
 * picker change calls readGaugeValues, which copies the on-screen values into the currentGas,
 * desiredGas and topoffGas fields and the two pressures. onRefresh resets all controls and shows
 * the current-gas page, and onClick and navigateBack move between pages through showGasLayout,
 * which also rebuilds the toolbar. The show-steps button copies the fields into the shared
 * BlendState, fills its step list for the chosen mode and then hands over to ShowStepsCallback.
 */
package com.valneto.si.deeptools.blender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import blend.ShowStepsCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.valneto.si.deeptools.elements.TankView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import app.fonts.BaseDiveView;
import app.fonts.ButtonType;
import app.fonts.TextStyles;
import app.core.AppContext;

import java.util.ArrayList;
import java.util.Arrays;

import blend.BlendState;
import blend.BlendMode;
import blend.BlendStep;

import app.binding.BlenderBinding;

import app.dive.GasMix;
import app.dive.DiveSettings;

import app.ui.PickerListener;
import app.ui.PickerType;
import app.ui.GaugeChangeListener;

import app.fonts.AppState;

import app.checks.KotlinChecks;

import app.collections.CollectionUtils;

/**
 * Class for the blend cylinder view.
 */
public final class BlenderView
extends BaseDiveView
implements PickerListener, View.OnClickListener, GaugeChangeListener {
    /**
     * Holds the views used after construction. It is assigned only in the constructor, and only
     * once every required view has been found; every other method reads it behind a null guard.
     */
    public final BlenderBinding binding;
    /**
     * Mix on the current-gas page. readGaugeValues overwrites its fractions in place from the
     * gauges, so any holder of this object sees the change; the show-steps branch of onClick
     * copies it before giving it to the blender.
     */
    public GasMix currentGas = new GasMix(0.21, 0);
    /**
     * Start pressure, read from currentBarPicker by readGaugeValues; it stays 0 until onRefresh or
     * a picker change runs.
     */
    public double currentPressure;
    /**
     * Target mix, updated in place from the desired gauges, with helium clamped so that oxygen
     * plus helium stays at or below 1.
     */
    public GasMix desiredGas = new GasMix(0.21, 0);
    /**
     * Target pressure from desiredBarPicker; in top-off mode the show-steps branch of onClick
     * overwrites it with the top-off picker pressure instead.
     */
    public double desiredPressure;
    /**
     * Mix used to fill the cylinder after helium and oxygen. readGaugeValues reads only its gauges
     * here, while the top-off picker pressure is read in onClick.
     */
    public GasMix topoffGas = new GasMix(0.21, 0);

    /** Blend calculations. */
    public final BlendState blender = new BlendState();

    /**
     * Inflates view_blender without attaching it, adds it as a child, then looks up each required
     * view in a fixed order. Each lookup is nested inside the success of the previous one. At the
     * first null the else chain leaves resId naming that view, and the throw at the end reports
     * its resource name. If only buttonRestart is absent, for example, the message is "Missing
     * required view with ID: " followed by that button's name. content, the three gauge rows and
     * the three text views must exist too, even though the binding does not keep them.
     */
    public BlenderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        KotlinChecks.checkParam(context, "context");
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_blender, this, false);
        addView(root);
        int resId = R.id.buttonMixToDesiredGas;
        // Each lookup result is cast straight to the expected widget type. A view with the right
        // ID but another class therefore fails with a ClassCastException rather than with the
        // missing-view message.
        AppCompatButton buttonMixToDesiredGas = (AppCompatButton) g3_2.g(root, resId);
        if (buttonMixToDesiredGas != null) {
            resId = R.id.buttonMixWithTopoffGas;
            AppCompatButton buttonMixWithTopoffGas = (AppCompatButton) g3_2.g(root, resId);
            if (buttonMixWithTopoffGas != null) {
                resId = R.id.buttonRestart;
                AppCompatButton buttonRestart = (AppCompatButton) g3_2.g(root, resId);
                if (buttonRestart != null) {
                    resId = R.id.buttonSetTopOffGas;
                    AppCompatButton buttonSetTopOffGas = (AppCompatButton) g3_2.g(root, resId);
                    if (buttonSetTopOffGas != null) {
                        resId = R.id.buttonShowSteps;
                        AppCompatButton buttonShowSteps = (AppCompatButton) g3_2.g(root, resId);
                        if (buttonShowSteps != null) {
                            resId = R.id.content;
                            LinearLayout content = (LinearLayout) g3_2.g(root, resId);
                            if (content != null) {
                                resId = R.id.currentBarPicker;
                                DBPickerView currentBarPicker = (DBPickerView) g3_2.g(root, resId);
                                if (currentBarPicker != null) {
                                    resId = R.id.currentGasView;
                                    ConstraintLayout currentGasView = (ConstraintLayout) g3_2.g(root, resId);
                                    if (currentGasView != null) {
                                        resId = R.id.currentGaugeHe;
                                        GaugeView currentGaugeHe = (GaugeView) g3_2.g(root, resId);
                                        if (currentGaugeHe != null) {
                                            resId = R.id.currentGaugeO2;
                                            GaugeView currentGaugeO2 = (GaugeView) g3_2.g(root, resId);
                                            if (currentGaugeO2 != null) {
                                                resId = R.id.currentGauges;
                                                LinearLayout currentGauges = (LinearLayout) g3_2.g(root, resId);
                                                if (currentGauges != null) {
                                                    resId = R.id.currentTankView;
                                                    TankView currentTankView = (TankView) g3_2.g(root, resId);
                                                    if (currentTankView != null) {
                                                        resId = R.id.currentTextView;
                                                        TextView currentTextView = (TextView) g3_2.g(root, resId);
                                                        if (currentTextView != null) {
                                                            resId = R.id.desiredBarPicker;
                                                            DBPickerView desiredBarPicker = (DBPickerView) g3_2.g(root, resId);
                                                            if (desiredBarPicker != null) {
                                                                resId = R.id.desiredGasView;
                                                                ConstraintLayout desiredGasView = (ConstraintLayout) g3_2.g(root, resId);
                                                                if (desiredGasView != null) {
                                                                    resId = R.id.desiredGaugeHe;
                                                                    GaugeView desiredGaugeHe = (GaugeView) g3_2.g(root, resId);
                                                                    if (desiredGaugeHe != null) {
                                                                        resId = R.id.desiredGaugeO2;
                                                                        GaugeView desiredGaugeO2 = (GaugeView) g3_2.g(root, resId);
                                                                        if (desiredGaugeO2 != null) {
                                                                            resId = R.id.desiredGauges;
                                                                            LinearLayout desiredGauges = (LinearLayout) g3_2.g(root, resId);
                                                                            if (desiredGauges != null) {
                                                                                resId = R.id.desiredTankView;
                                                                                TankView desiredTankView = (TankView) g3_2.g(root, resId);
                                                                                if (desiredTankView != null) {
                                                                                    resId = R.id.desiredTextView;
                                                                                    TextView desiredTextView = (TextView) g3_2.g(root, resId);
                                                                                    if (desiredTextView != null) {
                                                                                        resId = R.id.errorTextView;
                                                                                        TextView errorTextView = (TextView) g3_2.g(root, resId);
                                                                                        if (errorTextView != null) {
                                                                                            resId = R.id.recyclerview;
                                                                                            RecyclerView recyclerview = (RecyclerView) g3_2.g(root, resId);
                                                                                            if (recyclerview != null) {
                                                                                                resId = R.id.stepsTitleTextView;
                                                                                                TextView stepsTitleTextView = (TextView) g3_2.g(root, resId);
                                                                                                if (stepsTitleTextView != null) {
                                                                                                    resId = R.id.stepsView;
                                                                                                    ConstraintLayout stepsView = (ConstraintLayout) g3_2.g(root, resId);
                                                                                                    if (stepsView != null) {
                                                                                                        resId = R.id.topoffBarPicker;
                                                                                                        DBPickerView topoffBarPicker = (DBPickerView) g3_2.g(root, resId);
                                                                                                        if (topoffBarPicker != null) {
                                                                                                            resId = R.id.topoffGaugeHe;
                                                                                                            GaugeView topoffGaugeHe = (GaugeView) g3_2.g(root, resId);
                                                                                                            if (topoffGaugeHe != null) {
                                                                                                                resId = R.id.topoffGaugeO2;
                                                                                                                GaugeView topoffGaugeO2 = (GaugeView) g3_2.g(root, resId);
                                                                                                                if (topoffGaugeO2 != null) {
                                                                                                                    resId = R.id.topoffGauges;
                                                                                                                    LinearLayout topoffGauges = (LinearLayout) g3_2.g(root, resId);
                                                                                                                    if (topoffGauges != null) {
                                                                                                                        resId = R.id.topoffTankView;
                                                                                                                        TankView topoffTankView = (TankView) g3_2.g(root, resId);
                                                                                                                        if (topoffTankView != null) {
                                                                                                                            resId = R.id.topoffTextView;
                                                                                                                            TextView topoffTextView = (TextView) g3_2.g(root, resId);
                                                                                                                            if (topoffTextView != null) {
                                                                                                                                resId = R.id.topoffdGasView;
                                                                                                                                ConstraintLayout topoffdGasView = (ConstraintLayout) g3_2.g(root, resId);
                                                                                                                                if (topoffdGasView != null) {
                                                                                                                                    // Reached only when every lookup succeeded. This is
                                                                                                                                    // the single place binding is assigned; the method
                                                                                                                                    // then configures listeners and returns before the
                                                                                                                                    // throw below.
                                                                                                                                    binding = new BlenderBinding(buttonMixToDesiredGas, buttonMixWithTopoffGas, buttonRestart, buttonSetTopOffGas, buttonShowSteps, currentBarPicker, currentGasView, currentGaugeHe, currentGaugeO2, currentTankView, desiredBarPicker, desiredGasView, desiredGaugeHe, desiredGaugeO2, desiredTankView, errorTextView, recyclerview, stepsView, topoffBarPicker, topoffGaugeHe, topoffGaugeO2, topoffTankView, topoffdGasView);
                                                                                                                                    // Makes the view fill both dimensions of a
                                                                                                                                    // LinearLayout parent.
                                                                                                                                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                                                                                                                    // All six gauges and three pickers report to this
                                                                                                                                    // view. onGaugeChanged and onPickerChanged both just
                                                                                                                                    // rerun readGaugeValues, so any edit refreshes all
                                                                                                                                    // three mixes and both pressures.
                                                                                                                                    currentGaugeO2.setListener(this);
                                                                                                                                    currentGaugeHe.setListener(this);
                                                                                                                                    // Each picker gets the same setup: pressure type, a
                                                                                                                                    // localized prefix, title-size text when unselected
                                                                                                                                    // and large text when selected, and this view as
                                                                                                                                    // listener.
                                                                                                                                    currentBarPicker.setType(PickerType.pressure);
                                                                                                                                    Context context2 = AppContext.context;
                                                                                                                                    // AppContext.context may be null. The prefix then
                                                                                                                                    // falls back to an empty string, so the picker
                                                                                                                                    // always gets a non-null prefix.
                                                                                                                                    String string = context2 != null ? context2.getString(R.string.pressure) : null;
                                                                                                                                    if (string == null) {
                                                                                                                                        string = "";
                                                                                                                                    }
                                                                                                                                    currentBarPicker.setPrefix(string);
                                                                                                                                    currentBarPicker.setTextSizeUnselected(TextStyles.textSizeTitle);
                                                                                                                                    currentBarPicker.setTextSizeSelected(TextStyles.textSizeLarge);
                                                                                                                                    currentBarPicker.setListener(this);
                                                                                                                                    desiredGaugeO2.setListener(this);
                                                                                                                                    desiredGaugeHe.setListener(this);
                                                                                                                                    desiredBarPicker.setType(PickerType.pressure);
                                                                                                                                    Context context3 = AppContext.context;
                                                                                                                                    String string2 = context3 != null ? context3.getString(R.string.pressure) : null;
                                                                                                                                    if (string2 == null) {
                                                                                                                                        string2 = "";
                                                                                                                                    }
                                                                                                                                    desiredBarPicker.setPrefix(string2);
                                                                                                                                    desiredBarPicker.setTextSizeUnselected(TextStyles.textSizeTitle);
                                                                                                                                    desiredBarPicker.setTextSizeSelected(TextStyles.textSizeLarge);
                                                                                                                                    desiredBarPicker.setListener(this);
                                                                                                                                    topoffGaugeO2.setListener(this);
                                                                                                                                    topoffGaugeHe.setListener(this);
                                                                                                                                    // The prefix given to the top-off picker here lasts
                                                                                                                                    // only until onRefresh, which replaces it with the
                                                                                                                                    // to_pressure string.
                                                                                                                                    topoffBarPicker.setType(PickerType.pressure);
                                                                                                                                    Context context4 = AppContext.context;
                                                                                                                                    String string3 = context4 != null ? context4.getString(R.string.pressure) : null;
                                                                                                                                    if (string3 == null) {
                                                                                                                                        string3 = "";
                                                                                                                                    }
                                                                                                                                    topoffBarPicker.setPrefix(string3);
                                                                                                                                    topoffBarPicker.setTextSizeUnselected(TextStyles.textSizeTitle);
                                                                                                                                    topoffBarPicker.setTextSizeSelected(TextStyles.textSizeLarge);
                                                                                                                                    topoffBarPicker.setListener(this);
                                                                                                                                    // All five buttons share onClick, which tells them
                                                                                                                                    // apart by reference.
                                                                                                                                    buttonMixToDesiredGas.setOnClickListener(this);
                                                                                                                                    buttonMixWithTopoffGas.setOnClickListener(this);
                                                                                                                                    buttonSetTopOffGas.setOnClickListener(this);
                                                                                                                                    buttonShowSteps.setOnClickListener(this);
                                                                                                                                    buttonRestart.setOnClickListener(this);
                                                                                                                                    // Returning here skips the throw at the end of the
                                                                                                                                    // method. Falling out of the nested ifs means some
                                                                                                                                    // lookup returned null.
                                                                                                                                    return;
                                                                                                                                } else {
                                                                                                                                    // In each else branch, resId already holds the
                                                                                                                                    // failed view's ID from the assignment made before
                                                                                                                                    // its lookup. Setting it again keeps that same value
                                                                                                                                    // for the message.
                                                                                                                                    resId = R.id.topoffdGasView;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                resId = R.id.topoffTextView;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            resId = R.id.topoffTankView;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        resId = R.id.topoffGauges;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    resId = R.id.topoffGaugeO2;
                                                                                                                }
                                                                                                            } else {
                                                                                                                resId = R.id.topoffGaugeHe;
                                                                                                            }
                                                                                                        } else {
                                                                                                            resId = R.id.topoffBarPicker;
                                                                                                        }
                                                                                                    } else {
                                                                                                        resId = R.id.stepsView;
                                                                                                    }
                                                                                                } else {
                                                                                                    resId = R.id.stepsTitleTextView;
                                                                                                }
                                                                                            } else {
                                                                                                resId = R.id.recyclerview;
                                                                                            }
                                                                                        } else {
                                                                                            resId = R.id.errorTextView;
                                                                                        }
                                                                                    } else {
                                                                                        resId = R.id.desiredTextView;
                                                                                    }
                                                                                } else {
                                                                                    resId = R.id.desiredTankView;
                                                                                }
                                                                            } else {
                                                                                resId = R.id.desiredGauges;
                                                                            }
                                                                        } else {
                                                                            resId = R.id.desiredGaugeO2;
                                                                        }
                                                                    } else {
                                                                        resId = R.id.desiredGaugeHe;
                                                                    }
                                                                } else {
                                                                    resId = R.id.desiredGasView;
                                                                }
                                                            } else {
                                                                resId = R.id.desiredBarPicker;
                                                            }
                                                        } else {
                                                            resId = R.id.currentTextView;
                                                        }
                                                    } else {
                                                        resId = R.id.currentTankView;
                                                    }
                                                } else {
                                                    resId = R.id.currentGauges;
                                                }
                                            }
                                        } else {
                                            resId = R.id.currentGaugeHe;
                                        }
                                    } else {
                                        resId = R.id.currentGasView;
                                    }
                                } else {
                                    resId = R.id.currentBarPicker;
                                }
                            } else {
                                resId = R.id.content;
                            }
                        } else {
                            resId = R.id.buttonShowSteps;
                        }
                    } else {
                        resId = R.id.buttonSetTopOffGas;
                    }
                } else {
                    resId = R.id.buttonRestart;
                }
            } else {
                resId = R.id.buttonMixWithTopoffGas;
            }
        } else {
            resId = R.id.buttonMixToDesiredGas;
        }
        // getResourceName turns the numeric ID into its full resource name for the message. The
        // exception stops construction, so binding is never left unset by a constructor that
        // returns.
        String resourceName = root.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPickerChanged(DBPickerView pickerView) {
        // Any picker movement rereads every control, not just the picker that changed.
        readGaugeValues();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onGaugeChanged(GaugeView gaugeView) {
        // The gaugeView argument is not used; the whole form is reread.
        readGaugeValues();
    }

    /**
     * Reset everything.
     */
    @Override
    public final void onRefresh() {
        // The current-gas page is the top level, so the toolbar shows the hamburger and no back
        // button. showGasLayout below sets the same state again.
        getToolBar().setHamburger(true);
        getToolBar().setBackButton(false);
        getToolBar().setButtons(getItems());

        // Current gas
        BlenderBinding b = binding;
        // If failUninitialized returns, throw null raises a NullPointerException, so nothing below
        // runs with a null binding. The same guard appears in every method that uses binding.
        if (b == null) {
            KotlinChecks.failUninitialized("binding");
            throw null;
        }
        currentPressure = 0.5 * DiveSettings.getDefaultFillPressure();
        currentGas.oxygenFraction = 0.21;
        currentGas.heliumFraction = 0;

        // The current O₂ gauge starts at air, 0.21, with a lower limit of 0.08; the helium gauge
        // below starts at 0 with limit 0. Inner labels come from String.format, so "F%s" with "O₂"
        // gives "FO₂" and with "He" gives "FHe".
        GaugeView currentGaugeO2 = b.currentGaugeO2;
        KotlinChecks.checkValue(currentGaugeO2, "currentGaugeO2");
        currentGaugeO2.setMinValue(0.08);
        currentGaugeO2.setValue(currentGas.oxygenFraction);
        currentGaugeO2.setOnColor(AppContext.getColor(R.color.gaugeBlue));
        currentGaugeO2.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
        currentGaugeO2.setOuterTextColor(AppContext.getColor(R.color.white));
        String format = String.format("F%s", Arrays.copyOf(new Object[] {"O₂"}, 1));
        KotlinChecks.checkValue(format, "format(format, *args)");
        currentGaugeO2.setInnerText(format);

        GaugeView currentGaugeHe = b.currentGaugeHe;
        KotlinChecks.checkValue(currentGaugeHe, "currentGaugeHe");
        currentGaugeHe.setMinValue(0);
        currentGaugeHe.setValue(currentGas.heliumFraction);
        currentGaugeHe.setOnColor(AppContext.getColor(R.color.gaugeOrange));
        currentGaugeHe.setOffColor(AppContext.getColor(R.color.gaugeOrangeDark));
        currentGaugeHe.setOuterTextColor(AppContext.getColor(R.color.white));
        String format2 = String.format("F%s", Arrays.copyOf(new Object[] {"He"}, 1));
        KotlinChecks.checkValue(format2, "format(format, *args)");
        currentGaugeHe.setInnerText(format2);

        // The tank label is set to a gray "?" here. readGaugeValues at the end of this method then
        // replaces both the text and its color with the described mix.
        int color = AppContext.getColor(R.color.grayText);
        TankView currentTankView = b.currentTankView;
        KotlinChecks.checkValue(currentTankView, "currentTankView");
        currentTankView.setColor(color);
        currentTankView.setText("?");

        DBPickerView currentBarPicker = b.currentBarPicker;
        KotlinChecks.checkValue(currentBarPicker, "currentBarPicker");
        // Three digits fit bar values such as 300; any other unit gets four digits.
        currentBarPicker.setDigits(AppState.isBarUnits() ? 3 : 4);
        currentBarPicker.setMinValue(1);
        // The maximum is the maximum fill pressure truncated to an int, so 232.7 would become 232.
        currentBarPicker.setMaxValue((int) DiveSettings.getMaxFillPressure());
        // The cast applies before the division, so it is integer division of the truncated
        // default fill pressure: 200 bar sets 100.
        currentBarPicker.setValue((int) DiveSettings.getDefaultFillPressure() / 2);

        // Desired gas
        desiredPressure = DiveSettings.getDefaultFillPressure();
        // Desired defaults are 34 % oxygen and no helium at the default fill pressure. These are
        // again read back from the controls by readGaugeValues at the end.
        desiredGas.oxygenFraction = 0.34;
        desiredGas.heliumFraction = 0;
        GaugeView desiredGaugeO2 = b.desiredGaugeO2;
        KotlinChecks.checkValue(desiredGaugeO2, "desiredGaugeO2");
        desiredGaugeO2.setMinValue(0.08);
        desiredGaugeO2.setValue(desiredGas.oxygenFraction);
        desiredGaugeO2.setOnColor(AppContext.getColor(R.color.gaugeBlue));
        desiredGaugeO2.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
        desiredGaugeO2.setOuterTextColor(AppContext.getColor(R.color.white));
        String format3 = String.format("F%s", Arrays.copyOf(new Object[] {"O₂"}, 1));
        KotlinChecks.checkValue(format3, "format(format, *args)");
        desiredGaugeO2.setInnerText(format3);

        GaugeView desiredGaugeHe = b.desiredGaugeHe;
        KotlinChecks.checkValue(desiredGaugeHe, "desiredGaugeHe");
        desiredGaugeHe.setMinValue(0);
        desiredGaugeHe.setValue(desiredGas.heliumFraction);
        desiredGaugeHe.setOnColor(AppContext.getColor(R.color.gaugeOrange));
        desiredGaugeHe.setOffColor(AppContext.getColor(R.color.gaugeOrangeDark));
        desiredGaugeHe.setOuterTextColor(AppContext.getColor(R.color.white));
        String format4 = String.format("F%s", Arrays.copyOf(new Object[] {"He"}, 1));
        KotlinChecks.checkValue(format4, "format(format, *args)");
        desiredGaugeHe.setInnerText(format4);

        DBPickerView desiredBarPicker = b.desiredBarPicker;
        KotlinChecks.checkValue(desiredBarPicker, "desiredBarPicker");
        desiredBarPicker.setDigits(AppState.isBarUnits() ? 3 : 4);
        desiredBarPicker.setMinValue(1);
        desiredBarPicker.setMaxValue((int) DiveSettings.getMaxFillPressure());
        // updateLines runs after the range is set and before the value on the desired and top-off
        // pickers; the current picker above does not call it.
        desiredBarPicker.updateLines();
        desiredBarPicker.setValue((int) DiveSettings.getDefaultFillPressure());

        // Top off gas
        GaugeView topoffGaugeO2 = b.topoffGaugeO2;
        KotlinChecks.checkValue(topoffGaugeO2, "topoffGaugeO2");
        // The top-off gauges start at air, 0.21 oxygen and no helium. This method never assigns
        // topoffGas directly; readGaugeValues fills it from these gauges.
        topoffGaugeO2.setMinValue(0.08);
        topoffGaugeO2.setValue(0.21);
        topoffGaugeO2.setOnColor(AppContext.getColor(R.color.gaugeBlue));
        topoffGaugeO2.setOffColor(AppContext.getColor(R.color.gaugeBlueDark));
        topoffGaugeO2.setOuterTextColor(AppContext.getColor(R.color.white));
        String format5 = String.format("F%s", Arrays.copyOf(new Object[] {"O₂"}, 1));
        KotlinChecks.checkValue(format5, "format(format, *args)");
        topoffGaugeO2.setInnerText(format5);

        GaugeView topoffGaugeHe = b.topoffGaugeHe;
        KotlinChecks.checkValue(topoffGaugeHe, "topoffGaugeHe");
        topoffGaugeHe.setMinValue(0);
        topoffGaugeHe.setValue(0);
        topoffGaugeHe.setOnColor(AppContext.getColor(R.color.gaugeOrange));
        topoffGaugeHe.setOffColor(AppContext.getColor(R.color.gaugeOrangeDark));
        topoffGaugeHe.setOuterTextColor(AppContext.getColor(R.color.white));
        String format6 = String.format("F%s", Arrays.copyOf(new Object[] {"He"}, 1));
        KotlinChecks.checkValue(format6, "format(format, *args)");
        topoffGaugeHe.setInnerText(format6);

        // to_pressure replaces, for this picker only, the pressure prefix that the constructor
        // gave it.
        String string = AppContext.getString(R.string.to_pressure);
        DBPickerView topoffBarPicker = b.topoffBarPicker;
        KotlinChecks.checkValue(topoffBarPicker, "topoffBarPicker");
        topoffBarPicker.setPrefix(string);
        topoffBarPicker.setDigits(AppState.isBarUnits() ? 3 : 4);
        topoffBarPicker.setMinValue(1);
        topoffBarPicker.setMaxValue((int) DiveSettings.getMaxFillPressure());
        topoffBarPicker.updateLines();
        topoffBarPicker.setValue((int) DiveSettings.getDefaultFillPressure());

        // A new LinearLayoutManager is attached on every refresh, replacing any earlier one.
        RecyclerView recyclerview = b.recyclerview;
        KotlinChecks.checkValue(recyclerview, "recyclerview");
        LinearLayoutManager viewManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(viewManager);
        ConstraintLayout currentGasView = b.currentGasView;
        KotlinChecks.checkValue(currentGasView, "currentGasView");
        // Returns the screen to the first page. This also rebuilds the toolbar, which shows no
        // buttons here because the steps page is now hidden.
        showGasLayout(currentGasView);

        // Drops the steps of any earlier calculation, so the reset screen starts with an empty
        // list.
        blender.steps.clear();

        // This runs last, so the pickers and gauges set above overwrite the pressures and mixes
        // assigned at the top. currentPressure, for example, ends up as the picker value, not half
        // the default fill pressure.
        readGaugeValues();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ArrayList getItems() {
        BlenderBinding b = binding;
        if (b == null) {
            KotlinChecks.failUninitialized("binding");
            throw null;
        }
        // The only toolbar button is Done, and it appears only while the steps page is visible; on
        // other pages the list is empty. showGasLayout changes visibility before calling this, so
        // the result matches the page just shown.
        ConstraintLayout stepsView = b.stepsView;
        KotlinChecks.checkValue(stepsView, "stepsView");
        if (stepsView.getVisibility() == View.VISIBLE) {
            return CollectionUtils.asList(new ButtonType[] {ButtonType.done});
        }
        return new ArrayList();
    }

    /**
     * Handle back and done.
     */
    @Override
    public final void onButtonClick(ButtonType buttonType) {
        // Back first passes the main activity to l3_2.A, then steps one page back. The boolean
        // from navigateBack is ignored, so on the first page nothing further happens here.
        if (buttonType == ButtonType.back) {
            l3_2.A(AppState.getMainActivity());
            navigateBack();
        } else if (buttonType == ButtonType.done) {
            // Done is offered only on the steps page, and it resets the whole form rather than
            // stepping back.
            onRefresh();
        }
    }

    /**
     * Read gauges and update the view and calculations.
     */
    public final void readGaugeValues() {
        if (binding == null) {
            KotlinChecks.failUninitialized("binding");
            throw null;
        }
        // Gauge values are copied into the existing GasMix objects, not into new ones, so
        // references held elsewhere see the update.
        currentGas.oxygenFraction = binding.currentGaugeO2.getValue();
        currentGas.heliumFraction = binding.currentGaugeHe.getValue();

        // Helium is clamped so the mix never passes 100 %. With O₂ 0.50 and He 0.60 the sum is
        // 1.10, so He becomes 0.50 and the helium gauge is capped at 0.50. When the sum is at most
        // 1, the cap goes back to 1.
        if (currentGas.oxygenFraction + currentGas.heliumFraction > 1.0) {
            currentGas.heliumFraction = 1.0 - currentGas.oxygenFraction;
            binding.currentGaugeHe.setMaxValue(currentGas.heliumFraction);
        } else {
            binding.currentGaugeHe.setMaxValue(1);
        }
        // Writing both values back makes the helium gauge show the clamped value.
        binding.currentGaugeO2.setValue(currentGas.oxygenFraction);
        binding.currentGaugeHe.setValue(currentGas.heliumFraction);
        int color = AppContext.getColor(R.color.text);
        TankView currentTankView = binding.currentTankView;
        KotlinChecks.checkValue(currentTankView, "currentTankView");
        currentTankView.setTextColor(color);
        // describe() supplies the label, shown in the normal text color; this replaces the gray
        // "?" set by onRefresh.
        currentTankView.setText(currentGas.describe());

        // getPressure returns a double that becomes the start pressure used by the show-steps
        // calculation.
        currentPressure = binding.currentBarPicker.getPressure();

        // Same read, clamp, write-back and label sequence for the desired mix; gasMix is only
        // another name for desiredGas.
        GasMix gasMix = desiredGas;
        gasMix.oxygenFraction = binding.desiredGaugeO2.getValue();
        gasMix.heliumFraction = binding.desiredGaugeHe.getValue();
        if (gasMix.oxygenFraction + gasMix.heliumFraction > 1.0) {
            gasMix.heliumFraction = 1.0 - gasMix.oxygenFraction;
            binding.desiredGaugeHe.setMaxValue(gasMix.heliumFraction);
        } else {
            binding.desiredGaugeHe.setMaxValue(1);
        }
        binding.desiredGaugeO2.setValue(desiredGas.oxygenFraction);
        binding.desiredGaugeHe.setValue(desiredGas.heliumFraction);
        int color2 = AppContext.getColor(R.color.text);
        TankView desiredTankView = binding.desiredTankView;
        KotlinChecks.checkValue(desiredTankView, "desiredTankView");
        desiredTankView.setTextColor(color2);
        desiredTankView.setText(desiredGas.describe());

        // The top-off picker is not read in this method. Only the desired pressure is taken here;
        // the top-off pressure is read when steps are shown in top-off mode.
        desiredPressure = binding.desiredBarPicker.getPressure();

        // Same sequence again for the top-off mix; gasMix2 is another name for topoffGas.
        GasMix gasMix2 = topoffGas;
        gasMix2.oxygenFraction = binding.topoffGaugeO2.getValue();
        gasMix2.heliumFraction = binding.topoffGaugeHe.getValue();
        if (gasMix2.oxygenFraction + gasMix2.heliumFraction > 1.0) {
            gasMix2.heliumFraction = 1.0 - gasMix2.oxygenFraction;
            binding.topoffGaugeHe.setMaxValue(gasMix2.heliumFraction);
        } else {
            binding.topoffGaugeHe.setMaxValue(1);
        }
        binding.topoffGaugeO2.setValue(topoffGas.oxygenFraction);
        binding.topoffGaugeHe.setValue(topoffGas.heliumFraction);
        int color3 = AppContext.getColor(R.color.text);
        TankView topoffTankView = binding.topoffTankView;
        KotlinChecks.checkValue(topoffTankView, "topoffTankView");
        topoffTankView.setTextColor(color3);
        topoffTankView.setText(topoffGas.describe());
    }

    /**
     * Shows the given gas layout and hides the others.
     */
    public final void showGasLayout(ConstraintLayout constraintLayout) {
        // Pages are matched by reference, so only the binding's own page objects select a page.
        BlenderBinding binding = this.binding;
        if (binding == null) {
            KotlinChecks.failUninitialized("binding");
            throw null;
        }
        // Exactly one of the four pages is visible afterwards. Any other argument hides all of
        // them.
        binding.currentGasView.setVisibility(KotlinChecks.isSameRef(constraintLayout, binding.currentGasView) ? View.VISIBLE : View.GONE);
        binding.desiredGasView.setVisibility(KotlinChecks.isSameRef(constraintLayout, binding.desiredGasView) ? View.VISIBLE : View.GONE);
        binding.topoffdGasView.setVisibility(KotlinChecks.isSameRef(constraintLayout, binding.topoffdGasView) ? View.VISIBLE : View.GONE);
        binding.stepsView.setVisibility(KotlinChecks.isSameRef(constraintLayout, binding.stepsView) ? View.VISIBLE : View.GONE);
        // The hamburger appears only on the current-gas page, and the back button on every other
        // page, because the back flag is the negation of the hamburger flag just set. getItems is
        // called after the visibility changes because it reads the steps page's visibility.
        getToolBar().setHamburger(KotlinChecks.isSameRef(constraintLayout, binding.currentGasView));
        getToolBar().setBackButton(true ^ getToolBar().getHamburger());
        getToolBar().setButtons(getItems());
    }

    /**
     * Navigates "back" in the view if possible.
     */
    public final boolean navigateBack() {
        BlenderBinding binding = this.binding;
        if (binding == null) {
            KotlinChecks.failUninitialized("binding");
            throw null;
        }
        // Walks the pages backward. Desired goes to current, and steps goes to top-off. Top-off
        // goes to desired in mixToDesiredGas mode and to current otherwise, because the top-off
        // mode button skips the desired page on the way in. Returns false when none of those three
        // pages is visible, which includes the current-gas page.
        ConstraintLayout constraintLayout;
        ConstraintLayout desiredGasView = binding.desiredGasView;
        KotlinChecks.checkValue(desiredGasView, "desiredGasView");
        if (desiredGasView.getVisibility() == View.VISIBLE) {
            constraintLayout = binding.currentGasView;
            KotlinChecks.checkValue(constraintLayout, "currentGasView");
        } else {
            ConstraintLayout topoffdGasView = binding.topoffdGasView;
            KotlinChecks.checkValue(topoffdGasView, "topoffdGasView");
            if (topoffdGasView.getVisibility() == View.VISIBLE) {
                // blender.mode holds the mode set by the last mix button pressed, which tells
                // which page led to the top-off page.
                if (blender.mode == BlendMode.mixToDesiredGas) {
                    constraintLayout = binding.desiredGasView;
                    KotlinChecks.checkValue(constraintLayout, "desiredGasView");
                } else {
                    constraintLayout = binding.currentGasView;
                    KotlinChecks.checkValue(constraintLayout, "currentGasView");
                }
            } else {
                ConstraintLayout stepsView = binding.stepsView;
                KotlinChecks.checkValue(stepsView, "stepsView");
                if (stepsView.getVisibility() == View.VISIBLE) {
                    constraintLayout = binding.topoffdGasView;
                    KotlinChecks.checkValue(constraintLayout, "topoffdGasView");
                } else {
                    return false;
                }
            }
        }
        showGasLayout(constraintLayout);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes come from the laid-out width capped at 1080 pixels. On a 1440-pixel view, buttons
        // get 7 * 1080 / 10 = 756 and pickers 4 * 1080 / 5 = 864; on a 720-pixel view they get 504
        // and 576.
        int width = Integer.min(1080, right - left);

        if (binding == null) {
            KotlinChecks.failUninitialized("binding");
            throw null;
        }
        // Integer arithmetic multiplies before dividing, which keeps precision that width / 10 * 7
        // would lose: 1075 gives 752 rather than 749.
        binding.buttonMixToDesiredGas.getLayoutParams().width = 7 * width / 10;
        binding.buttonMixWithTopoffGas.getLayoutParams().width = 7 * width / 10;
        binding.buttonSetTopOffGas.getLayoutParams().width = 7 * width / 10;
        binding.buttonShowSteps.getLayoutParams().width = 7 * width / 10;
        binding.buttonRestart.getLayoutParams().width = 7 * width / 10;
        binding.currentBarPicker.getLayoutParams().width = 4 * width / 5;
        binding.desiredBarPicker.getLayoutParams().width = 4 * width / 5;
        binding.topoffBarPicker.getLayoutParams().width = 4 * width / 5;
    }

    /**
     * Click buttons.
     */
    @Override
    public final void onClick(View view) {
        // Buttons are told apart by reference. The three navigation buttons choose a page and fall
        // through to showGasLayout at the end; Show steps and Restart return early instead.
        ConstraintLayout constraintLayout;
        BlenderBinding binding = this.binding;
        if (binding == null) {
            KotlinChecks.failUninitialized("binding");
            throw null;
        }
        if (!KotlinChecks.isSameRef(view, binding.buttonMixToDesiredGas)) {
            if (KotlinChecks.isSameRef(view, binding.buttonMixWithTopoffGas)) {
                // Top-off mode skips the desired page. The top-off picker is made opaque because
                // its pressure is the fill target in this mode.
                this.blender.mode = BlendMode.mixWithTopOff;
                binding.topoffBarPicker.setAlpha(1.0f);
                constraintLayout = binding.topoffdGasView;
                KotlinChecks.checkValue(constraintLayout, "topoffdGasView");
            } else if (KotlinChecks.isSameRef(view, binding.buttonSetTopOffGas)) {
                // Here the top-off page only chooses the filler mix, so its pressure picker is
                // made fully transparent. At alpha 0 the picker is not seen but still takes up its
                // space in the layout.
                constraintLayout = binding.topoffdGasView;
                KotlinChecks.checkValue(constraintLayout, "topoffdGasView");

                binding.topoffBarPicker.setAlpha(0.0f);
            } else {
                if (KotlinChecks.isSameRef(view, binding.buttonShowSteps)) {
                    // The start mix is copied into a new GasMix because readGaugeValues keeps
                    // overwriting currentGas in place. Without the copy, later gauge changes would
                    // alter the blender's stored start gas.
                    GasMix gasMix = new GasMix(currentGas.oxygenFraction, currentGas.heliumFraction);
                    BlendState blendState = blender;
                    KotlinChecks.checkParam(gasMix, "<set-?>");
                    blendState.startGas = gasMix;
                    blender.startPressure = currentPressure;
                    // Only the fields each mode reads are copied. In desired-gas mode the blender
                    // gets copies of the top-off and desired mixes plus the desired pressure;
                    // blender.topoffAmount keeps whatever value it had.
                    if (blender.mode == BlendMode.mixToDesiredGas) {
                        GasMix gasMix2 = topoffGas;
                        blender.topoffGas = new GasMix(gasMix2.oxygenFraction, gasMix2.heliumFraction);
                        GasMix gasMix3 = desiredGas;
                        blender.desiredGas = new GasMix(gasMix3.oxygenFraction, gasMix3.heliumFraction);
                        blender.desiredPressure = desiredPressure;

                    } else if (blender.mode == BlendMode.mixWithTopOff) {
                        // In top-off mode the top-off picker sets the fill target, which also
                        // overwrites this view's desiredPressure. topoffAmount is the rise above
                        // the start pressure, for example 200 - 120 = 80. A target below the start
                        // pressure gives a negative amount, which is reported as an error below.
                        double pressure = binding.topoffBarPicker.getPressure();
                        desiredPressure = pressure;
                        GasMix gasMix4 = topoffGas;
                        blender.topoffGas = new GasMix(gasMix4.oxygenFraction, gasMix4.heliumFraction);
                        blender.topoffAmount = pressure - currentPressure;
                    }
                    // Both result views are hidden before the calculation. Further down, only the
                    // error text is made visible again, and only when the calculation failed.
                    TextView errorTextView = binding.errorTextView;
                    KotlinChecks.checkValue(errorTextView, "errorTextView");
                    errorTextView.setVisibility(View.GONE);
                    RecyclerView recyclerview = binding.recyclerview;
                    KotlinChecks.checkValue(recyclerview, "recyclerview");
                    recyclerview.setVisibility(View.GONE);
                    ShowStepsCallback stepsCallback = new ShowStepsCallback(this);
                    BlendState blendState2 = blender;
                    // The step list is rebuilt from scratch and starts with a start step: the
                    // start mix, amount 0, at the start pressure.
                    blendState2.steps.clear();
                    blendState2.addStep(BlendStep.start, blendState2.startGas, 0.0d, blendState2.startPressure);
                    BlendMode mode = blendState2.mode;
                    Error error = null;
                    // Desired-gas mode looks for the smallest bleed, tested in 0.1 steps from
                    // zero, after which adding helium, then oxygen, then top-off gas can reach the
                    // desired mix at the desired pressure.
                    if (mode == BlendMode.mixToDesiredGas) {
                        double startPressure = blendState2.startPressure;
                        double pressure = startPressure;
                        boolean found = false;
                        double bleedAmount = 0.0d;
                        // Bleed the start gas down in 0.1 steps until the desired blend can be reached
                        while (!found) {
                            // The helium to add comes from the desired and current helium
                            // pressures, each measured against the top-off helium fraction,
                            // divided by (1 - top-off helium). Example: start 50 bar of air,
                            // desired 200 bar with He 0.20, top-off air. That gives (0.20 - 0) *
                            // 200 - (0 - 0) * 50 = 40, divided by 1, so 40 before l3_2.L is
                            // applied.
                            double topoffHelium = blendState2.topoffGas.heliumFraction;
                            double heliumNeeded = (blendState2.desiredGas.heliumFraction - topoffHelium) * blendState2.desiredPressure
                                    - (blendState2.startGas.heliumFraction - topoffHelium) * pressure;
                            blendState2.heliumAmount = heliumNeeded / (1 - topoffHelium);
                            blendState2.heliumAmount = l3_2.L(blendState2.heliumAmount, 1);
                            // A negative helium amount means the start gas already holds more
                            // helium than the target allows at this pressure. The pass then fails
                            // and more gas is bled.
                            if (blendState2.heliumAmount >= 0.0) {
                                double afterHelium = blendState2.heliumAmount + pressure;
                                GasMix startGas = blendState2.startGas;
                                // This is the O₂ fraction after helium dilutes the start gas: 50
                                // bar of air plus 40 bar of helium gives 50 / 90 * 0.21 ≈ 0.117.
                                // At zero pressure with no helium added, the start fraction is
                                // used instead of dividing 0 by 0.
                                double oxygenFraction = afterHelium > 0.0
                                        ? pressure / afterHelium * startGas.oxygenFraction
                                        : startGas.oxygenFraction;
                                double topoffOxygen = blendState2.topoffGas.oxygenFraction;
                                // Oxygen follows the same pattern against the top-off oxygen
                                // fraction. Continuing the example with desired O₂ 0.21: ((0.21 -
                                // 0.21) * 200 - (0.117 - 0.21) * 90) / 0.79 ≈ 10.6 bar of oxygen
                                // before l3_2.L. A negative result means too much oxygen is
                                // already present.
                                blendState2.oxygenAmount = ((blendState2.desiredGas.oxygenFraction - topoffOxygen) * blendState2.desiredPressure
                                        - (oxygenFraction - topoffOxygen) * afterHelium) / (1 - topoffOxygen);
                                blendState2.oxygenAmount = l3_2.L(blendState2.oxygenAmount, 1);
                                if (blendState2.oxygenAmount >= 0.0) {
                                    // Top-off is whatever remains to reach the desired pressure:
                                    // 200 - 90 - 10.6 ≈ 99.4 in the example. A negative value
                                    // means helium and oxygen alone already overshoot the target,
                                    // so this pressure fails.
                                    double topoffAmount = blendState2.desiredPressure - afterHelium - blendState2.oxygenAmount;
                                    afterHelium += blendState2.oxygenAmount;
                                    if (topoffAmount >= 0.0) {
                                        double stepPressure;
                                        // Steps record running pressures, and a step is added only
                                        // for a positive amount. A bleed of 10 from 100 gives a
                                        // step at 90 with amount -10; helium, oxygen and top-off
                                        // then each add to the running pressure.
                                        if (bleedAmount > 0.0) {
                                            stepPressure = startPressure - bleedAmount;
                                            blendState2.addStep(BlendStep.bleed, blendState2.startGas, -bleedAmount, stepPressure);
                                        } else {
                                            stepPressure = startPressure;
                                        }
                                        double heliumAmount = blendState2.heliumAmount;
                                        stepPressure += heliumAmount;
                                        if (heliumAmount > 0.0) {
                                            blendState2.addStep(BlendStep.addHelium, new GasMix(0.0, 1.0), heliumAmount, stepPressure);
                                        }
                                        double oxygenAmount = blendState2.oxygenAmount;
                                        stepPressure += oxygenAmount;
                                        if (oxygenAmount > 0.0) {
                                            blendState2.addStep(BlendStep.addOxygen, new GasMix(1.0, 0.0), oxygenAmount, stepPressure);
                                        }
                                        // pressure ends at the running total plus the top-off,
                                        // which by the top-off formula equals the desired pressure
                                        // up to double rounding. The end step below is placed at
                                        // this value.
                                        pressure = stepPressure + topoffAmount;
                                        if (topoffAmount > 0.0) {
                                            blendState2.addStep(BlendStep.addTopoff, blendState2.topoffGas, topoffAmount, pressure);
                                        }
                                        found = true;
                                    } else {
                                        pressure = afterHelium;
                                    }
                                } else {
                                    pressure = afterHelium;
                                }
                            }
                            // After a failed pass, the bleed grows by 0.1 and the pressure is
                            // recomputed from the start pressure. Once it would drop below zero it
                            // is clamped to 0 and bleedAmount is set equal to startPressure, so
                            // the next failed pass stops with an error. With a start pressure of
                            // 0, the first failure stops at once because bleedAmount 0 already
                            // equals it.
                            if (!found) {
                                if (bleedAmount == startPressure) {
                                    error = new Error("");
                                    break;
                                }
                                bleedAmount += 0.1;
                                pressure = startPressure - bleedAmount;
                                if (pressure < 0.0) {
                                    pressure = 0.0;
                                    bleedAmount = startPressure;
                                }
                            }
                        }
                        // Only a successful search adds the end step, showing the desired mix at
                        // the final pressure, and then calls stepsCallback.b.
                        if (error == null) {
                            blendState2.addStep(BlendStep.end, blendState2.desiredGas, 0.0d, pressure);
                            stepsCallback.b();
                        }
                    } else if (mode == BlendMode.mixWithTopOff) {
                        double startPressure = blendState2.startPressure;
                        double topoffAmount = blendState2.topoffAmount;
                        if (topoffAmount < 0.0) {
                            error = new Error("");
                        } else {
                            double endPressure = startPressure + topoffAmount;
                            GasMix startGas = blendState2.startGas;
                            double startOxygen = startGas.oxygenFraction * startPressure;
                            GasMix topoff = blendState2.topoffGas;
                            double oxygenFraction = (topoff.oxygenFraction * topoffAmount + startOxygen) / endPressure;
                            double startHelium = startGas.heliumFraction * startPressure;
                            double heliumFraction = (topoff.heliumFraction * topoffAmount + startHelium) / endPressure;
                            // A zero top-off adds no top-off step, which leaves only the start and
                            // end steps, both at the start pressure.
                            if (topoffAmount > 0.0) {
                                blendState2.addStep(BlendStep.addTopoff, topoff, topoffAmount, endPressure);
                            }
                            blendState2.addStep(BlendStep.end, new GasMix(oxygenFraction, heliumFraction), 0.0d, endPressure);
                            stepsCallback.b();
                        }
                    } else {
                        // If neither mode is set, the list holds only the start step when
                        // stepsCallback.b is called.
                        stepsCallback.b();
                    }
                    // On failure stepsCallback.b is not called. Instead the error object is
                    // printed to standard output and the error text is shown.
                    if (error != null) {
                        System.out.println(error);
                        errorTextView.setVisibility(View.VISIBLE);
                    }
                    // The steps page is shown whether or not the calculation succeeded, which also
                    // puts Done in the toolbar.
                    ConstraintLayout stepsView = binding.stepsView;
                    KotlinChecks.checkValue(stepsView, "stepsView");
                    showGasLayout(stepsView);
                } else if (KotlinChecks.isSameRef(view, binding.buttonRestart)) {
                    // Restart resets every control to its default, the same as Done on the steps
                    // page.
                    onRefresh();
                }
                // Show steps and Restart return here, so the showGasLayout call at the end runs
                // only for the three page-navigation buttons. Any other view is ignored.
                return;
            }
        } else {
            // Records the mode that navigateBack and the show-steps branch read later, then moves
            // to the desired page.
            this.blender.mode = BlendMode.mixToDesiredGas;
            constraintLayout = binding.desiredGasView;
            KotlinChecks.checkValue(constraintLayout, "desiredGasView");
        }
        showGasLayout(constraintLayout);
    }

    /**
     * Returns the shared BlendState itself, so callers see the step list this view fills.
     */
    public final BlendState getBlender() {
        return blender;
    }

    /**
     * Returns the live object that readGaugeValues writes into, not a copy.
     */
    public final GasMix getCurrentGas() {
        return currentGas;
    }

    /**
     * Holds the value from the last readGaugeValues run, from onRefresh or from the setter,
     * whichever came last.
     */
    public final double getCurrentPressure() {
        return currentPressure;
    }

    public final GasMix getDesiredGas() {
        return desiredGas;
    }

    /**
     * The value may come from desiredBarPicker or, after steps are shown in top-off mode, from the
     * top-off picker.
     */
    public final double getDesiredPressure() {
        return desiredPressure;
    }

    public final GasMix getTopoffGas() {
        return topoffGas;
    }

    /**
     * The new object becomes the one readGaugeValues writes into. On the next gauge or picker
     * change its fractions are overwritten with the gauge values, so the caller's object is
     * modified.
     */
    public final void setCurrentGas(GasMix gasMix) {
        KotlinChecks.checkParam(gasMix, "<set-?>");
        currentGas = gasMix;
    }

    /**
     * Replaced by the picker value on the next readGaugeValues call.
     */
    public final void setCurrentPressure(double d) {
        currentPressure = d;
    }

    /**
     * As with setCurrentGas, the next readGaugeValues writes the desired gauges into this object.
     */
    public final void setDesiredGas(GasMix gasMix) {
        KotlinChecks.checkParam(gasMix, "<set-?>");
        desiredGas = gasMix;
    }

    /**
     * Kept until the next readGaugeValues call or a top-off-mode show-steps click, both of which
     * overwrite it.
     */
    public final void setDesiredPressure(double d) {
        desiredPressure = d;
    }

    /**
     * This object is copied into the blender only when steps are shown; until then readGaugeValues
     * writes the top-off gauges into it.
     */
    public final void setTopoffGas(GasMix gasMix) {
        KotlinChecks.checkParam(gasMix, "<set-?>");
        topoffGas = gasMix;
    }
}
