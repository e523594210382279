/*
 * Holds one event payload in a final field typed only as Object.
 */
package app.event;

/** An event to send: its payload, a billing log message (j2_2). */
public final class EventData {
	public final Object payload;

	public EventData(Object payload) {
		this.payload = payload;
	}
}
