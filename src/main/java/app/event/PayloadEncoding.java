package app.event;

/** The encoding an event's bytes are in. */
public final class PayloadEncoding {
}
