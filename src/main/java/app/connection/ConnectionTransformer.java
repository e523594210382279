package app.connection;

import app.event.PayloadTransformer;

/** Turns a billing log message (j2_2) into its bytes. */
public final class ConnectionTransformer implements PayloadTransformer {
}
