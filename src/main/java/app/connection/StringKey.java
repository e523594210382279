/*
 * Key wrapping one string, which may be null. Equality checks the type and then compares
 * identifiers through l3_2.i. The hash comes from Arrays.hashCode over the identifier alone.
 */
package app.connection;

import com.google.android.gms.internal.measurement.l3_2;

import java.util.Arrays;

import options.ClientOptions;

public final class StringKey implements ClientOptions {

  /**
   * EMPTY wraps null; Arrays.hashCode treats a null element as 0, so it hashes to 31.
   */
  public static final StringKey EMPTY = new StringKey(null);

  public final String identifier;

  public StringKey(String str) {
    this.identifier = str;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StringKey)) {
      return false;
    }
    StringKey other = (StringKey) o;
    return l3_2.i(identifier, other.identifier);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{identifier});
  }
}
