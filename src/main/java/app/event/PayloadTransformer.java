package app.event;

/** Turns an event's payload into bytes. */
public interface PayloadTransformer {
}
