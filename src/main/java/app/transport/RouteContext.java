/*
 * Describes a delivery route by name, extra bytes and priority; builder() returns a new
 * RouteContextBuilder on each call.
 */
package app.transport;

import app.cursor.RouteContextBuilder;
import app.event.DeliveryPriority;

/** Where events go: the backend name, its extra data and the priority. */
public final class RouteContext {
	public final String name;
	public final byte[] data;
	public final DeliveryPriority priority;

	public RouteContext(String name, byte[] data, DeliveryPriority priority) {
		this.name = name;
		// The array is kept by reference, so later writes to it show through this context.
		this.data = data;
		this.priority = priority;
	}

	public static RouteContextBuilder builder() {
		return new RouteContextBuilder();
	}
}
