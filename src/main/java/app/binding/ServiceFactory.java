/*
 * Stores a tool screen's views by reference, without checks, in Object slots. The type held in
 * each slot follows from the constructor used, so a reader must cast each slot to what that
 * constructor stored. picker, rootLayout and contentLayout keep the same types in every
 * constructor.
 */
package app.binding;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.valneto.si.deeptools.elements.TankView;

/**
 * The same nine slots hold the views of different tools, depending on the constructor used.
 */
public final class ServiceFactory
{
	public final Object rootLayout;
	public final Object picker;
	public final Object containerView;
	public final Object primaryText;
	public final Object secondaryText;
	public final Object contentLayout;
	public final Object secondaryPicker;
	public final Object tertiaryPicker;
	public final Object gaugeOrTank;
	// The lift tool's pickers, set by the first constructor only.
	public Object volumePicker;
	public Object waterPicker;
	public Object weightPicker;
	
	/**
	 * Here picker, secondaryPicker, tertiaryPicker and gaugeOrTank all hold pickers. The last
	 * three are the same objects as volumePicker, waterPicker and weightPicker.
	 */
	public ServiceFactory(ConstraintLayout rootLayout, DBPickerView depthPicker, ScrollView scrollView, TextView resultText, TextView descriptionText, ConstraintLayout contentLayout, DBPickerView volumePicker, DBPickerView waterPicker, DBPickerView weightPicker)
	{
		this.rootLayout = rootLayout;
		this.picker = depthPicker;
		this.containerView = scrollView;
		this.primaryText = resultText;
		this.secondaryText = descriptionText;
		this.contentLayout = contentLayout;
		this.secondaryPicker = volumePicker;
		this.tertiaryPicker = waterPicker;
		this.gaugeOrTank = weightPicker;
		this.volumePicker = volumePicker;
		this.waterPicker = waterPicker;
		this.weightPicker = weightPicker;
	}
	
	
	/**
	 * The texts are reversed against the other constructors: descriptionText goes to primaryText
	 * and resultText to secondaryText. gaugeOrTank holds a TankView, and the three extra picker
	 * slots stay null.
	 */
	public ServiceFactory(ConstraintLayout rootLayout, DBPickerView depthPicker, DBPickerView endPicker, DBPickerView ppO2Picker, ScrollView scrollView, TankView tankView, TextView descriptionText, TextView resultText, ConstraintLayout contentLayout)
	{
		this.rootLayout = rootLayout;
		this.picker = depthPicker;
		this.secondaryPicker = endPicker;
		this.tertiaryPicker = ppO2Picker;
		this.containerView = scrollView;
		this.gaugeOrTank = tankView;
		this.primaryText = descriptionText;
		this.secondaryText = resultText;
		this.contentLayout = contentLayout;
	}
	
	/**
	 * In this constructor secondaryPicker and tertiaryPicker hold gauges and gaugeOrTank holds a label.
	 */
	public ServiceFactory(ConstraintLayout rootLayout, DBPickerView depthPicker, GaugeView heGauge, GaugeView o2Gauge, LinearLayout gauges, TextView resultText, TextView descriptionText, DBLabel toggle, ConstraintLayout contentLayout)
	{
		// containerView holds the LinearLayout of gauges here, where the other constructors put a
		// ScrollView.
		this.rootLayout = rootLayout;
		this.picker = depthPicker;
		this.secondaryPicker = heGauge;
		this.tertiaryPicker = o2Gauge;
		this.containerView = gauges;
		this.primaryText = resultText;
		this.secondaryText = descriptionText;
		this.gaugeOrTank = toggle;
		this.contentLayout = contentLayout;
	}
}
