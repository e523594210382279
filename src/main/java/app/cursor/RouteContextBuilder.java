/*
 * Collects a name, data and priority and passes them to a RouteContext. data has no setter, so
 * build passes null unless the field is assigned directly.
 */
package app.cursor;

import app.event.DeliveryPriority;
import app.transport.RouteContext;

/** Builder of a RouteContext. */
public final class RouteContextBuilder {
    public String name;
    public byte[] data;
    public DeliveryPriority priority;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPriority(DeliveryPriority priority) {
        this.priority = priority;
    }

    public final RouteContext build() {
        return new RouteContext(name, data, priority);
    }
}
