package app.transport;

import java.util.Map;

/**
 * Builder of an OutgoingEvent (kind 3): a transport name, b code, g payload, d wall-clock and e
 * uptime milliseconds, f metadata.
 */
public final class w_2 {
	public final int kind;
	public String a;
	public Integer b;
	public long d;
	public long e;
	public Map f;
	public EncodedBytes g;

	public w_2(int kind) {
		this.kind = kind;
	}

	public final void j(String transportName) {
		this.a = transportName;
	}

	public final void h(EncodedBytes payload) {
		this.g = payload;
	}

	public final OutgoingEvent c() {
		return new OutgoingEvent(a, b, g, d, e, f);
	}
}
