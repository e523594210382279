/*
 * Abstract type whose subclasses give their content as a byte array through b().
 */
package com.google.android.gms.internal.play_billing;

/** A billing log message; b() gives its bytes. */
public abstract class j2_2 {
	public abstract byte[] b();
}
