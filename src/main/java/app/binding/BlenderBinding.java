/*
 * Plain holder of view references, all final and set once by the constructor, with no logic or
 * null checks. The views form three parallel gas groups (current, desired and topoff), each with a
 * bar picker, a container, He and O2 gauges and a tank view. Beside these groups sit five buttons,
 * an error text, a recycler view and the steps container.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.valneto.si.deeptools.elements.TankView;

/**
 * The views of view_blender that BlenderView uses.
 */
public final class BlenderBinding {
    public final AppCompatButton buttonMixToDesiredGas;
    public final AppCompatButton buttonMixWithTopoffGas;
    public final AppCompatButton buttonRestart;
    public final AppCompatButton buttonSetTopOffGas;
    public final AppCompatButton buttonShowSteps;
    public final DBPickerView currentBarPicker;
    public final ConstraintLayout currentGasView;
    public final GaugeView currentGaugeHe;
    public final GaugeView currentGaugeO2;
    public final TankView currentTankView;
    public final DBPickerView desiredBarPicker;
    public final ConstraintLayout desiredGasView;
    public final GaugeView desiredGaugeHe;
    public final GaugeView desiredGaugeO2;
    public final TankView desiredTankView;
    public final TextView errorTextView;
    public final RecyclerView recyclerview;
    /**
     * stepsView and the three gas containers are ConstraintLayouts; errorTextView is the only
     * plain TextView.
     */
    public final ConstraintLayout stepsView;
    public final DBPickerView topoffBarPicker;
    public final GaugeView topoffGaugeHe;
    public final GaugeView topoffGaugeO2;
    public final TankView topoffTankView;
    /**
     * ConstraintLayout of the topoff group, matching currentGasView and desiredGasView in type and
     * in its place among the group's fields.
     */
    public final ConstraintLayout topoffdGasView;

    /**
     * Parameters follow the fields' alphabetical order. Many share a type (five buttons, six
     * gauges, three pickers and three tank views), so swapped arguments still compile and only
     * show up as the wrong view being used.
     */
    public BlenderBinding(AppCompatButton buttonMixToDesiredGas, AppCompatButton buttonMixWithTopoffGas, AppCompatButton buttonRestart, AppCompatButton buttonSetTopOffGas, AppCompatButton buttonShowSteps, DBPickerView currentBarPicker, ConstraintLayout currentGasView, GaugeView currentGaugeHe, GaugeView currentGaugeO2, TankView currentTankView, DBPickerView desiredBarPicker, ConstraintLayout desiredGasView, GaugeView desiredGaugeHe, GaugeView desiredGaugeO2, TankView desiredTankView, TextView errorTextView, RecyclerView recyclerview, ConstraintLayout stepsView, DBPickerView topoffBarPicker, GaugeView topoffGaugeHe, GaugeView topoffGaugeO2, TankView topoffTankView, ConstraintLayout topoffdGasView) {
        this.buttonMixToDesiredGas = buttonMixToDesiredGas;
        this.buttonMixWithTopoffGas = buttonMixWithTopoffGas;
        this.buttonRestart = buttonRestart;
        this.buttonSetTopOffGas = buttonSetTopOffGas;
        this.buttonShowSteps = buttonShowSteps;
        this.currentBarPicker = currentBarPicker;
        this.currentGasView = currentGasView;
        this.currentGaugeHe = currentGaugeHe;
        this.currentGaugeO2 = currentGaugeO2;
        this.currentTankView = currentTankView;
        this.desiredBarPicker = desiredBarPicker;
        this.desiredGasView = desiredGasView;
        this.desiredGaugeHe = desiredGaugeHe;
        this.desiredGaugeO2 = desiredGaugeO2;
        this.desiredTankView = desiredTankView;
        this.errorTextView = errorTextView;
        this.recyclerview = recyclerview;
        this.stepsView = stepsView;
        this.topoffBarPicker = topoffBarPicker;
        this.topoffGaugeHe = topoffGaugeHe;
        this.topoffGaugeO2 = topoffGaugeO2;
        this.topoffTankView = topoffTankView;
        this.topoffdGasView = topoffdGasView;
    }
}
