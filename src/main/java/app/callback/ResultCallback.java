/*
 * Keeps an int kind chosen at construction; onSchedule receives the outcome of storing an event.
 */
package app.callback;

/** Told when a scheduled event is stored; kind 1 asks nothing of the outcome. */
public final class ResultCallback {
	public final int kind;

	public ResultCallback(int kind) {
		this.kind = kind;
	}

	/** error is null when the event was stored. */
	public final void onSchedule(Exception error) {
	}
}
