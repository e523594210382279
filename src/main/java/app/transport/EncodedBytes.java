/*
 * Pairs a byte array with its encoding; the array reference is stored as given, not copied.
 */
package app.transport;

import app.event.PayloadEncoding;

/** An event's bytes with their encoding. */
public final class EncodedBytes {
	public final PayloadEncoding encoding;
	public final byte[] bytes;

	public EncodedBytes(PayloadEncoding encoding, byte[] bytes) {
		this.encoding = encoding;
		this.bytes = bytes;
	}
}
