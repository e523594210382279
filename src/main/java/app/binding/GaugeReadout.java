package app.binding;

import android.widget.TextView;

import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;

/**
 * Holds a picker and two gauges, each with a text readout. Views are stored as given, including
 * null.
 */
public final class GaugeReadout
{
	public final DBPickerView pickerView;
	public final GaugeView secondaryGauge;
	public final GaugeView tertiaryGauge;
	public final TextView secondaryValue;
	public final TextView tertiaryValue;

	public GaugeReadout(DBPickerView pickerView, GaugeView secondaryGauge, GaugeView tertiaryGauge, TextView secondaryValue, TextView tertiaryValue)
	{	
		this.pickerView = pickerView;
		this.secondaryGauge = secondaryGauge;
		this.tertiaryGauge = tertiaryGauge;
		this.secondaryValue = secondaryValue;
		this.tertiaryValue = tertiaryValue;
	}
}
