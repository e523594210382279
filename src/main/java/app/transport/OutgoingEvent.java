/*
 * Record of one outgoing event whose fields are all final and set once. code is a boxed Integer,
 * so it may be null. The payload and metadata map are kept by reference, not copied.
 */
package app.transport;

import java.util.Map;

/** An event ready to send: transport name, code, payload, both times and metadata. */
public final class OutgoingEvent {
	public final String transportName;
	public final Integer code;
	public final EncodedBytes payload;
	public final long eventMillis;
	public final long uptimeMillis;
	public final Map metadata;

	public OutgoingEvent(String transportName, Integer code, EncodedBytes payload, long eventMillis, long uptimeMillis, Map metadata) {
		this.transportName = transportName;
		this.code = code;
		this.payload = payload;
		this.eventMillis = eventMillis;
		this.uptimeMillis = uptimeMillis;
		this.metadata = metadata;
	}
}
