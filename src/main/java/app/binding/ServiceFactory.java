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

import java.util.concurrent.Executor;

/**
 * The same nine slots hold either views or instance sources, depending on the constructor used.
 * get() works only for objects built with the seven-argument provider constructor.
 */
public final class ServiceFactory implements app.factory.InstanceFactory
{
	public final Object rootLayout;
	public final Object pickerView;
	public final Object containerView;
	public final Object firstLabel;
	public final Object secondLabel;
	public final Object contentLayout;
	public final Object secondaryView;
	public final Object tertiaryView;
	public final Object extraView;
	
	/**
	 * Takes a scroll view and a picker in the slots where the next constructor puts a picker and a
	 * tank view.
	 */
	public ServiceFactory(ConstraintLayout main_layout, DBPickerView toDBPickerView, ScrollView tertiary_scroll_view, TextView negative_value_label, TextView positive_value_label, ConstraintLayout root_layout, DBPickerView secondary_picker_view, DBPickerView tertiary_picker_view, DBPickerView options_picker_view)
	{
		this.rootLayout = main_layout;
		this.pickerView = toDBPickerView;
		this.containerView = tertiary_scroll_view;
		this.firstLabel = negative_value_label;
		this.secondLabel = positive_value_label;
		this.contentLayout = root_layout;
		this.secondaryView = secondary_picker_view;
		this.tertiaryView = tertiary_picker_view;
		this.extraView = options_picker_view;
	}
	
	
	public ServiceFactory(ConstraintLayout constraintLayout, DBPickerView toDBPickerView, DBPickerView secondPicker, DBPickerView thirdPicker, ScrollView scrollView, TankView tankView, TextView textView, TextView textView2, ConstraintLayout constraintLayout2)
	{
		this.rootLayout = constraintLayout;
		this.pickerView = toDBPickerView;
		this.secondaryView = secondPicker;
		this.tertiaryView = thirdPicker;
		this.containerView = scrollView;
		this.extraView = tankView;
		this.firstLabel = textView;
		this.secondLabel = textView2;
		this.contentLayout = constraintLayout2;
	}
	
	/**
	 * In this constructor secondaryView and tertiaryView hold gauges and extraView holds a label.
	 */
	public ServiceFactory(ConstraintLayout main_layout, DBPickerView toDBPickerView, GaugeView surface_interval_gauge, GaugeView no_decompression_time_gauge, LinearLayout diveplan_group, TextView negative_value_label, TextView positive_value_label, DBLabel secondary_label, ConstraintLayout options_group)
	{
		this.rootLayout = main_layout;
		this.pickerView = toDBPickerView;
		this.secondaryView = surface_interval_gauge;
		this.tertiaryView = no_decompression_time_gauge;
		this.containerView = diveplan_group;
		this.firstLabel = negative_value_label;
		this.secondLabel = positive_value_label;
		this.extraView = secondary_label;
		this.contentLayout = options_group;
	}
	
	/**
	 * Takes seven sources from the caller. extraView and firstLabel always get fixed shared
	 * sources, not arguments.
	 */
	public ServiceFactory(app.inject.InstanceSource phaseRunner, app.inject.InstanceSource clock, app.inject.InstanceSource value, app.scheduling.SchedulerSource globalGraphModel, app.inject.InstanceSource diveGraphModel, app.inject.InstanceSource notificationModel, app.inject.InstanceSource localGraphsModel)
	{
		app.provider.ProviderEntry timeProvider = app.timing.TimeModule.SOURCE;
		app.state.SharedSource sharedProvider = app.base.BaseValue.SOURCE;
		this.rootLayout = phaseRunner;
		this.contentLayout = clock;
		this.pickerView = value;
		this.secondaryView = globalGraphModel;
		this.tertiaryView = diveGraphModel;
		this.containerView = notificationModel;
		this.extraView = timeProvider;
		this.firstLabel = sharedProvider;
		this.secondLabel = localGraphsModel;
	}

	/**
	 * Casts every slot to InstanceSource, so an instance built with a view constructor throws
	 * ClassCastException. Each call pulls every source again and returns a new UploadTask with
	 * nothing cached. The slots are read in UploadTask's argument order.
	 */
	@Override
	public final Object get()
	{
		Context context = (Context)((app.inject.InstanceSource)this.rootLayout).get();		
		app.backend.BackendLookup clock = (app.backend.BackendLookup)((app.inject.InstanceSource)this.contentLayout).get();
		app.store.EventRepository value = (app.store.EventRepository)((app.inject.InstanceSource)this.pickerView).get();
		app.upload.UploadScheduler globalGraphModel = (app.upload.UploadScheduler)((app.inject.InstanceSource)this.secondaryView).get();
		Executor diveGraphModel = (Executor)((app.inject.InstanceSource)this.tertiaryView).get();
		app.sync.SyncLock notificationModel = (app.sync.SyncLock)((app.inject.InstanceSource)this.containerView).get();
		app.time.TimeSource subscriptionManager = (app.time.TimeSource)((app.inject.InstanceSource)this.extraView).get();
		app.time.TimeSource phaseRunnerProvider = (app.time.TimeSource)((app.inject.InstanceSource)this.firstLabel).get();
		app.store.StoreMetrics localGraphsModel = (app.store.StoreMetrics)((app.inject.InstanceSource)this.secondLabel).get();
		return new app.upload.UploadTask(context, clock, value, globalGraphModel, diveGraphModel, notificationModel, subscriptionManager, phaseRunnerProvider, localGraphsModel);
	}
}
