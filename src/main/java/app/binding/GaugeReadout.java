package app.binding;

import android.widget.TextView;

import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;

/**
 * Holds a picker, the He and O2 gauges, and the result and description texts. Views are stored as
 * given, including null.
 */
public final class GaugeReadout
{
	public final DBPickerView pickerView;
	public final GaugeView leftGauge;
	public final GaugeView rightGauge;
	public final TextView leftValueText;
	public final TextView rightValueText;

	public GaugeReadout(DBPickerView pickerView, GaugeView heGauge, GaugeView o2Gauge, TextView resultText, TextView descriptionText)
	{	
		this.pickerView = pickerView;
		this.leftGauge = heGauge;
		this.rightGauge = o2Gauge;
		this.leftValueText = resultText;
		this.rightValueText = descriptionText;
	}
}
