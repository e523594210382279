/*
 * Bundles two SystemTimeSource instances and a scheduler. Whether a clock reads wall time or
 * uptime depends on the uptime flag it was built with, not on the field's name.
 */
package app.transport;

import app.scheduling.Scheduler;
import app.time.SystemTimeSource;

/** The clocks that stamp events and the scheduler that takes them. */
public final class TransportHub implements TransportSink {
	public final SystemTimeSource wallClock;
	public final SystemTimeSource uptimeClock;
	public final Scheduler scheduler;

	public TransportHub(SystemTimeSource wallClock, SystemTimeSource uptimeClock, Scheduler scheduler) {
		this.wallClock = wallClock;
		this.uptimeClock = uptimeClock;
		this.scheduler = scheduler;
	}
}
