/*
 * Mutable builder for OutgoingEvent; its fields can be set in any order, and build reads whatever
 * they hold at that moment.
 */
package app.transport;

import java.util.Map;

/**
 * Builder of an OutgoingEvent (kind 3): transport name, code, payload, wall-clock and uptime
 * milliseconds, metadata.
 */
public final class OutgoingEventBuilder {
	public final int kind;
	public String transportName;
	public Integer code;
	public long eventMillis;
	public long uptimeMillis;
	public Map metadata;
	public EncodedBytes payload;

	public OutgoingEventBuilder(int kind) {
		this.kind = kind;
	}

	public final void setTransportName(String transportName) {
		this.transportName = transportName;
	}

	public final void setPayload(EncodedBytes payload) {
		this.payload = payload;
	}

	/**
	 * Unset fields keep their defaults: null for the name, code, payload and metadata, and 0 for
	 * both times. Each call creates a new event.
	 */
	public final OutgoingEvent build() {
		return new OutgoingEvent(transportName, code, payload, eventMillis, uptimeMillis, metadata);
	}
}
