/*
 * Holds view references of the tank editor, all final and set once by an eight-argument
 * constructor. That constructor also fills six alias fields from the same arguments.
 */
package app.binding;

import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.valneto.si.deeptools.elements.TankView;

/**
 * The views of view_tanks_edit. The gauges and the type picker are also read under the names
 * oxygenGauge/o2Picker, heliumGauge/hePicker and presetPicker; the capacity picker as
 * serviceVolumePicker.
 */
public final class TanksBinding {
    public final DBPickerView capacityPicker;
    public final GaugeView gaugeHe;
    public final GaugeView gaugeO2;
    public final DBPickerView pressurePicker;
    public final DBPickerView servicePressurePicker;
    public final DBPickerView typePicker;
    public final TankView tankView;
    public final DBPickerView volumePicker;
    /**
     * From here on the fields are aliases: each one is the same object as a field above, so code
     * may use either name.
     */
    public final GaugeView oxygenGauge;
    public final GaugeView heliumGauge;
    /**
     * o2Picker and hePicker hold the gauges and are GaugeViews, not DBPickerViews.
     */
    public final GaugeView o2Picker;
    public final GaugeView hePicker;
    public final DBPickerView presetPicker;
    public final DBPickerView serviceVolumePicker;

    /**
     * Parameters are in alphabetical order; swapping gaugeHe and gaugeO2 still compiles and also
     * swaps all four gauge aliases, just as swapping typePicker and capacityPicker carries over to
     * presetPicker and serviceVolumePicker.
     */
    public TanksBinding(DBPickerView capacityPicker, GaugeView gaugeHe, GaugeView gaugeO2, DBPickerView pressurePicker, DBPickerView servicePressurePicker, DBPickerView typePicker, TankView tankView, DBPickerView volumePicker) {
        this.capacityPicker = capacityPicker;
        this.gaugeHe = gaugeHe;
        this.gaugeO2 = gaugeO2;
        this.pressurePicker = pressurePicker;
        this.servicePressurePicker = servicePressurePicker;
        this.typePicker = typePicker;
        this.tankView = tankView;
        this.volumePicker = volumePicker;
        this.oxygenGauge = gaugeO2;
        this.heliumGauge = gaugeHe;
        this.o2Picker = gaugeO2;
        this.hePicker = gaugeHe;
        this.presetPicker = typePicker;
        this.serviceVolumePicker = capacityPicker;
    }
}
