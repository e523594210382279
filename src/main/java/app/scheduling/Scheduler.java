/*
 * Holds an executor and the pending tasks. The list keeps insertion order and is guarded by
 * locking on the list itself.
 */
package app.scheduling;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Takes events on its executor and keeps them, in order, until they are sent. */
public final class Scheduler {
	public final Executor executor;
	public final List<ScheduleTask> pending = new ArrayList<>();

	public Scheduler(Executor executor) {
		this.executor = executor;
	}
}
