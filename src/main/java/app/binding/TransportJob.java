/*
 * Carries five untyped fields that serve either as the inputs of a ConnectionSettings or as the
 * parts of one outgoing event. schedule copies a route context, transport name, transformer and
 * encoding into a scratch job, and the first one missing raises a NullPointerException. It then
 * builds an event stamped from the hub's clocks and hands a ScheduleTask to the scheduler's
 * executor. For schedule the settings field must hold a TransportHub; for buildSettings it must
 * hold ConnectionOptions.
 */
package app.binding;

import android.accounts.Account;

import app.transport.OutgoingEventBuilder;

import com.google.android.gms.internal.play_billing.j2_2;

import java.util.HashMap;

public final class TransportJob
{
	public Object context;
	public Object name;
	public Object payload;
	public Object transformer;
	public Object settings;

	/**
	 * Any mode other than 4 leaves all five fields null. schedule builds its scratch job with mode
	 * 1, so that job starts empty.
	 */
	public TransportJob(int mode)
	{
		// only mode 4 starts with the default connection options
		if (mode != 4)
			return;
		
		this.settings = app.options.ConnectionOptions.DEFAULT;
	}
	
	/**
	 * Stores the values as given. Casts happen later, in buildSettings or schedule, so a value of
	 * the wrong type fails there with ClassCastException.
	 */
	public TransportJob(Object context, Object name, Object payload, Object transformer, Object settings)
	{
		this.context = context;
		this.name = name;
		this.payload = payload;
		this.transformer = transformer;
		this.settings = settings;
	}

	/**
	 * Casts context to Account, name to ItemSet, payload and transformer to String, and settings
	 * to ConnectionOptions. Null values pass the casts.
	 */
	public final app.connection.ConnectionSettings buildSettings()
	{
		return new app.connection.ConnectionSettings((Account)this.context, (app.collection.ItemSet)this.name, (String)this.payload, (String)this.transformer, (app.options.ConnectionOptions)this.settings);
	}
	
	/**
	 * Checks run in the order context, name, transformer, encoding. A job with a context but no
	 * name throws "Null transportName" before the transformer is looked at.
	 */
	public final void schedule(app.event.EventData payload)
	{
		app.callback.ResultCallback callback = new app.callback.ResultCallback(1);
		app.transport.TransportSink container = (app.transport.TransportSink)this.settings;
		
		TransportJob job = new TransportJob(1);
		
		app.transport.RouteContext context = (app.transport.RouteContext)this.context;
		
		if (context != null)
		{
			job.context = context;
			job.payload = payload;
			
			String name = (String)this.name;
			if (name != null)
			{
				job.name = name;
				app.event.PayloadTransformer transformer = (app.event.PayloadTransformer)this.transformer;

				if (transformer != null)
				{
					job.transformer = transformer;
					// The encoding is read from the payload field, while the event to send arrives
					// as the argument. The job's settings slot then holds the encoding, not the
					// hub.
					app.event.PayloadEncoding encoding = (app.event.PayloadEncoding)this.payload;

					if (encoding != null)
					{
						job.settings = encoding;

						if (!"".isEmpty())
						{
							String message = "Missing required properties:".concat("");
							throw new IllegalStateException(message);
						}
						else
						{
							app.transport.RouteContext jobContext = (app.transport.RouteContext)job.context;
							String jobName = (String)job.name;
							app.event.EventData event = (app.event.EventData)job.payload;
							app.event.PayloadTransformer jobTransformer = (app.event.PayloadTransformer)job.transformer;
							app.event.PayloadEncoding jobEncoding = (app.event.PayloadEncoding)job.settings;
							app.transport.TransportHub services = (app.transport.TransportHub)container;
							// These calls throw NullPointerException for a null hub or a null
							// event argument before any event is built.
							services.getClass();
							event.getClass();
							jobContext.getClass();
							
							app.event.DeliveryPriority priority = app.event.DeliveryPriority.DEFAULT;
							// The rebuilt route context copies the original's name and data but
							// always sets DEFAULT priority.
							app.cursor.RouteContextBuilder builder = app.transport.RouteContext.builder();
							builder.setName(jobContext.name);
							builder.setPriority(priority);
							builder.data = jobContext.data;
							app.transport.RouteContext builtContext = builder.build();
							
							OutgoingEventBuilder eventBuilder = new OutgoingEventBuilder(3);
							eventBuilder.metadata = new HashMap();
							// Both timestamps are read from the hub's clocks here, when schedule
							// runs.
							eventBuilder.eventMillis = ((app.time.SystemTimeSource)services.wallClock).now();
							eventBuilder.uptimeMillis = ((app.time.SystemTimeSource)services.uptimeClock).now();
							eventBuilder.setTransportName(jobName);
							((app.connection.ConnectionTransformer)jobTransformer).getClass();
							byte[] bytes = ((j2_2)event.payload).b();
							app.transport.EncodedBytes encoded = new app.transport.EncodedBytes(jobEncoding, bytes);
							eventBuilder.setPayload(encoded);
							eventBuilder.code = null;
							app.transport.OutgoingEvent outgoing = eventBuilder.build();
							
							app.scheduling.Scheduler scheduler = (app.scheduling.Scheduler)services.scheduler;
							scheduler.getClass();
							// The task bundles the scheduler, the rebuilt context, the callback
							// and the event. When it runs depends on the scheduler's executor.
							app.scheduling.ScheduleTask task = new app.scheduling.ScheduleTask(scheduler, builtContext, callback, outgoing);
							scheduler.executor.execute(task);
							return;
						}
					}
					else
					{
						throw new NullPointerException("Null encoding");
					}
				}
				else
				{
					throw new NullPointerException("Null transformer");
				}
			}
			else
			{
				throw new NullPointerException("Null transportName");
			}
		}
		else
		{
			throw new NullPointerException("Null transportContext");
		}
	}
}
