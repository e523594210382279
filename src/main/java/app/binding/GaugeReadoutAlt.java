/*
 * Holds a picker, one gauge and two texts as final fields. The two constructors store the same
 * four views and differ only in whether the picker or the gauge comes first. In both, resultText
 * lands in firstValueText and descriptionText in secondValueText.
 */
package app.binding;

import android.widget.TextView;

import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;

public final class GaugeReadoutAlt
{
	public final DBPickerView pickerView;
	public final GaugeView gaugeView;
	public final TextView firstValueText;
	public final TextView secondValueText;

	public GaugeReadoutAlt(
		DBPickerView pickerView,
		GaugeView gaugeView,
		TextView resultText,
		TextView descriptionText
	)
	{	
		this.pickerView = pickerView;
		this.gaugeView = gaugeView;
		this.firstValueText = resultText;
		this.secondValueText = descriptionText;
	}
	
	public GaugeReadoutAlt (
		GaugeView gaugeView,
		DBPickerView pickerView,
		TextView resultText,
		TextView descriptionText
	)
	{
		this.gaugeView = gaugeView;
		this.pickerView = pickerView;
		this.firstValueText = resultText;
		this.secondValueText = descriptionText;
	}
}
