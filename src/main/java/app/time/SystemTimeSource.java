/*
 * Millisecond clock chosen at construction. elapsedRealtime keeps counting through deep sleep,
 * while currentTimeMillis can jump when the wall time is changed.
 */
package app.time;

import android.os.SystemClock;

/** The wall clock, or with uptime the time since boot, in milliseconds. */
public final class SystemTimeSource {
	public final boolean uptime;

	public SystemTimeSource(boolean uptime) {
		this.uptime = uptime;
	}

	public final long now() {
		return uptime ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
	}
}
