/*
 * Wraps a WaterType and gives its density value and the string-resource name for its label. A
 * static array holds the three water-type labels in a fixed order.
 */
package app.dive;

import kotlin.NoWhenBranchMatchedException;

import app.core.AppContext;

import app.checks.KotlinChecks;

public final class WaterDensity {
  public static final Object[] waterTypeLabels;

  public WaterType waterType;

  static {
    // Built once when the class is initialised; later calls do not rebuild it.
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = AppContext.labelFor(WaterType.EN13319);
    arrayOfObject[1] = AppContext.labelFor(WaterType.fresh);
    arrayOfObject[2] = AppContext.labelFor(WaterType.salt);
    waterTypeLabels = arrayOfObject;
  }

  public WaterDensity(WaterType withType) {
    KotlinChecks.checkNotNullParameter(withType, "withType");
    this.waterType = withType;
  }

  public final WaterType getWaterType() {
    return this.waterType;
  }

  public final double getDensity() {
    double d;
    // Switches on the ordinal, so the result follows WaterType's declaration order: ordinal 0
    // gives 1020, 1 gives 1000 and 2 gives 1030. Reordering the constants changes the densities,
    // and a fourth constant throws NoWhenBranchMatchedException.
    switch (this.waterType.ordinal()) {
      default:
        throw new NoWhenBranchMatchedException();
      case 2:
        d = 1030.0D;
        return d;
      case 1:
        d = 1000.0D;
        return d;
      case 0:
        break;
    } 
    d = 1020.0D;
    return d;
  }

  /** The name of the water type's string resource (AppContext.localize gives its label). */
  public final String getName() {
    // WaterType.salt, for example, gives "water_salt".
    return "water_" + this.waterType.name();
  }
}
