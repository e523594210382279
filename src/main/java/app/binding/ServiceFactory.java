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
	 * Takes a scroll view and a picker in the slots where the next constructor puts a picker and a
	 * tank view.
	 */
	public ServiceFactory(ConstraintLayout main_layout, DBPickerView toDBPickerView, ScrollView tertiary_scroll_view, TextView negative_value_label, TextView positive_value_label, ConstraintLayout root_layout, DBPickerView secondary_picker_view, DBPickerView tertiary_picker_view, DBPickerView options_picker_view)
	{
		this.rootLayout = main_layout;
		this.picker = toDBPickerView;
		this.containerView = tertiary_scroll_view;
		this.primaryText = negative_value_label;
		this.secondaryText = positive_value_label;
		this.contentLayout = root_layout;
		this.secondaryPicker = secondary_picker_view;
		this.tertiaryPicker = tertiary_picker_view;
		this.gaugeOrTank = options_picker_view;
		this.volumePicker = secondary_picker_view;
		this.waterPicker = tertiary_picker_view;
		this.weightPicker = options_picker_view;
	}
	
	
	public ServiceFactory(ConstraintLayout constraintLayout, DBPickerView toDBPickerView, DBPickerView secondPicker, DBPickerView thirdPicker, ScrollView scrollView, TankView tankView, TextView textView, TextView textView2, ConstraintLayout constraintLayout2)
	{
		this.rootLayout = constraintLayout;
		this.picker = toDBPickerView;
		this.secondaryPicker = secondPicker;
		this.tertiaryPicker = thirdPicker;
		this.containerView = scrollView;
		this.gaugeOrTank = tankView;
		this.primaryText = textView;
		this.secondaryText = textView2;
		this.contentLayout = constraintLayout2;
	}
	
	/**
	 * In this constructor secondaryView and tertiaryView hold gauges and extraView holds a label.
	 */
	public ServiceFactory(ConstraintLayout main_layout, DBPickerView toDBPickerView, GaugeView surface_interval_gauge, GaugeView no_decompression_time_gauge, LinearLayout diveplan_group, TextView negative_value_label, TextView positive_value_label, DBLabel secondary_label, ConstraintLayout options_group)
	{
		this.rootLayout = main_layout;
		this.picker = toDBPickerView;
		this.secondaryPicker = surface_interval_gauge;
		this.tertiaryPicker = no_decompression_time_gauge;
		this.containerView = diveplan_group;
		this.primaryText = negative_value_label;
		this.secondaryText = positive_value_label;
		this.gaugeOrTank = secondary_label;
		this.contentLayout = options_group;
	}
}
