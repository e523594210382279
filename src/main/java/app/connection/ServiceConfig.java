/*
 * Value type naming a binding. Two configs with the same four fields are equal and hash alike, and
 * toIntent builds the binding intent from the action and package.
 */
package app.connection;

import android.content.Intent;

import java.util.Arrays;
import java.util.Objects;

/** What a binding is for: the service action, its package, the bind flags and the lookup mode. */
public final class ServiceConfig {
  public final String action;
  public final String packageName;
  public final int bindFlags;
  public final boolean dynamicLookup;

  public ServiceConfig(String action, String packageName, int bindFlags, boolean dynamicLookup) {
    this.action = action;
    this.packageName = packageName;
    this.bindFlags = bindFlags;
    this.dynamicLookup = dynamicLookup;
  }

  /** The intent that binds the service. */
  public final Intent toIntent() {
    // Only the action and package reach the intent; bindFlags go to bindService separately, and
    // dynamicLookup is not used here.
    return new Intent(action).setPackage(packageName);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ServiceConfig)) {
      return false;
    }
    ServiceConfig other = (ServiceConfig) o;
    // Objects.equals lets a null action or package match another null.
    return Objects.equals(action, other.action) && Objects.equals(packageName, other.packageName)
            && bindFlags == other.bindFlags && dynamicLookup == other.dynamicLookup;
  }

  @Override
  public final int hashCode() {
    // The int and the boolean are boxed into the array, covering the same four fields that equals
    // compares.
    return Arrays.hashCode(new Object[]{action, packageName, bindFlags, dynamicLookup});
  }

  @Override
  public final String toString() {
    // Only the action is printed, so two unequal configs with the same action print alike.
    return action;
  }
}
