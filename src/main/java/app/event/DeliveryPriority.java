/*
 * Delivery priority of a route; DEFAULT is its single value.
 */
package app.event;

public enum DeliveryPriority {
	DEFAULT
}
