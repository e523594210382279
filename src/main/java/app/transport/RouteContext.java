package app.transport;

import app.cursor.VariableCursor;
import app.event.DeliveryPriority;

/** Where events go: the backend name, its extra data and the priority. */
public final class RouteContext {
	public final String name;
	public final byte[] data;
	public final DeliveryPriority priority;

	public RouteContext(String name, byte[] data, DeliveryPriority priority) {
		this.name = name;
		this.data = data;
		this.priority = priority;
	}

	public static VariableCursor builder() {
		return new VariableCursor();
	}
}
