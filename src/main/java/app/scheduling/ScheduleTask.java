/*
 * Runnable that adds itself to the scheduler's pending list and then reports to the callback.
 */
package app.scheduling;

import app.callback.ResultCallback;
import app.transport.OutgoingEvent;
import app.transport.RouteContext;

/** Stores one event for its route with the scheduler, then tells the callback. */
public final class ScheduleTask implements Runnable {
	public final Scheduler scheduler;
	public final RouteContext context;
	public final ResultCallback callback;
	public final OutgoingEvent event;

	public ScheduleTask(Scheduler scheduler, RouteContext context, ResultCallback callback, OutgoingEvent event) {
		this.scheduler = scheduler;
		this.context = context;
		this.callback = callback;
		this.event = event;
	}

	@Override
	public final void run() {
		// Locks on the list itself because ArrayList is not synchronized; all other access to
		// pending must hold the same lock.
		synchronized (scheduler.pending) {
			scheduler.pending.add(this);
		}
		// The callback runs outside the lock and always receives null.
		callback.onSchedule(null);
	}
}
