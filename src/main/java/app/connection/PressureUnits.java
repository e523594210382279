/*
 * Static helpers that turn numbers into unit-labelled strings for pressure, volume and length,
 * plus a standard-atmosphere pressure model. Pressure picks psi, bar or mbar and volume picks
 * litres or cubic feet from AppState settings. Whole-number modes round with
 * KotlinChecks.roundToInt first, since %d patterns need an integer argument. The static instances
 * and the wrapper methods near the end forward to the same formatters, and the instances hold no
 * fields.
 */
package app.connection;

import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.a0_2;

import app.checks.KotlinChecks;
import app.fonts.AppState;
import app.gesture.Units;

public final class PressureUnits {

  public static PressureUnits instance;
  public static final PressureUnits cardDelegate = new PressureUnits();
  public static final PressureUnits modelDelegate = new PressureUnits();
  public static final PressureUnits viewDelegate = new PressureUnits();
  public static final PressureUnits extensionDelegate = new PressureUnits();
  public static final PressureUnits layerDelegate = new PressureUnits();
  public static final PressureUnits presentationDelegate = new PressureUnits();

  public PressureUnits(int i) {
  }

  private PressureUnits() {
  }

  /**
   * Lazy, synchronized singleton, a separate object from the static delegate instances.
   */
  public static synchronized PressureUnits getInstance() {
    if (null == instance) {
      instance = new PressureUnits();
    }
    return instance;
  }

  /**
   * Altitude in metres to pressure in bar, using layered standard-atmosphere formulas. Above 84.85
   * km of geopotential height it prints an error and returns 0.
   */
  public static double pressureAtAltitude(final double altitude_meters) {

    // Geometric to geopotential height with Earth radius 6356.766 km, e.g. 10000 m gives 10 *
    // 6356.766 / 6366.766 ≈ 9.984 km.
    double h   = altitude_meters / 1000 * 6356.766 / (altitude_meters / 1000 + 6356.766); // geopotential height in km


    double oat = 0; // temperature in kelvin
    if(h > 84.85) {
      System.out.println("atmosphericPressureAtAltitude ERROR: out of range, altitude_meters: " + altitude_meters);
      return 0;
    }
    else if (h <= 11) {
      // Lowest layer: temperature falls 6.5 K per km, e.g. h 9.984 gives 288.15 − 64.90 ≈ 223.25
      // K.
      oat = 288.15 + (-6.5 * h);
    }
    else if (h <= 20) {
      oat = 216.65;
    }
    else if (h <= 32) {
      oat = 196.65 + (1 * h);
    }
    else if (h <= 47) {
      oat = 228.65 + (2.8 * (h - 32));
    }
    else if (h <= 51) {
      oat = 270.65;
    }
    else if (h <= 71) {
      oat = 270.65 + (-2.8 * (h - 51));
    }
    else if (h <= 84.85) {
      oat = 214.65 + (-2 * (h - 71));
    }
    double pressure_pascals = 0.0; // pressure in pascals
    // The pressure branches use the same layer bounds as the temperature branches. Layers with a
    // temperature gradient use a power law, and the two constant-temperature layers use an
    // exponential.
    if (h <= 11) {
      // Example: (288.15 / 223.25)^−5.255877 ≈ 0.2616, times 101325 gives about 26500 Pa.
      pressure_pascals = 101325 * Math.pow(288.15 / oat, -5.255877);
    }
    else if (h <= 20) {
      pressure_pascals = 22632.06 * Math.exp(-0.1577 * (h - 11));
    }
    else if (h <= 32) {
      pressure_pascals = 5474.889 * Math.pow(216.65 / oat, 34.16319);
    }
    else if (h <= 47) {
      pressure_pascals = 868.0187 * Math.pow(228.65 / oat, 12.2011);
    }
    else if (h <= 51) {
      pressure_pascals = 110.9063 * Math.exp(-0.1262 * (h - 47));
    }
    else if (h <= 71) {
      pressure_pascals = 66.93887 * Math.pow(270.65 / oat, -12.2011);
    }
    else if (h <= 84.85) {
      pressure_pascals = 3.95642 * Math.pow(214.65 / oat, -17.0816);
    } else {
      return 100000.0 / 100000.0;
    }
    // Pascals divided by 100000 gives bar, so the example returns about 0.265.
    return pressure_pascals / 100000.0;
  }

  /**
   * 14.503773773 psi per bar, rounded to a whole number: 2.0 bar gives 29.0075, shown as "29 psi".
   */
  public static String formatPsi(double pressureBar) {
    double pressurePsi = pressureBar * 14.503773773;

    return a0_2.m(new Object[]{KotlinChecks.roundToInt(pressurePsi)}, 1, "%d psi", "format(format, *args)");
  }
  public static String formatPressureBar(double pressureBar, boolean printDecimal, int precision) {
    // Decimal mode builds a pattern such as "%1.2f bar" for precision 2 and passes the Double.
    // Otherwise precision is ignored and a rounded Integer fills %d.
    String format = printDecimal ? "%1." + precision + "f bar" : "%d bar";
    Object obj = printDecimal ? (Object) Double.valueOf(pressureBar) : Integer.valueOf(KotlinChecks.roundToInt(pressureBar));
    return a0_2.m(new Object[]{obj}, 1, format, "format(format, *args)");
  }

  /**
   * psi unless AppState selects bar units. Bar mode shows whole millibars, e.g. 1.0132 bar gives
   * 1013.2, shown as "1013 mbar".
   */
  public static String formatPressureAuto(double pressureBar) {
    // PSI
    if (!AppState.isBarUnits()) {
      return formatPsi(pressureBar);
    }
    // mb
    double pressureMillibars = 1000.0 * pressureBar;

    return a0_2.m(new Object[]{KotlinChecks.roundToInt(pressureMillibars)}, 1, "%d mbar", "format(format, *args)");
  }

  /**
   * Unlike formatPressureAuto, bar mode here shows whole bar, because printDecimal is false.
   */
  public String formatPressure(double pressureBar) {
    // PSI
    if (!AppState.isBarUnits()) {
      return PressureUnits.formatPsi(pressureBar);
    }
    // Bar
    return PressureUnits.formatPressureBar(pressureBar, false, 1);
  }

  /**
   * Cubic feet pass defaults 3, which forces two-decimal output whatever printDecimal says.
   */
  public String formatVolume(double volumeLiters) {
    if (AppState.isLitersUnits()) {
      return formatLiters(this, volumeLiters, false);
    } else {
      return formatCubicFeetWithDefaults(this, volumeLiters, false, 3);
    }
  }


  /**
   * Decimal mode always shows one digit, e.g. "11.1 L"; otherwise the value is rounded to whole
   * litres.
   */
  public static String formatLiters(PressureUnits pressureUnits, double volumeLiters, boolean printDecimal) {
    int precision = 1;
    String format = printDecimal ? "%1." + precision + "f L" : "%d L";
    String text = a0_2.m(new Object[]{printDecimal ? (Object) Double.valueOf(volumeLiters) : Integer.valueOf(KotlinChecks.roundToInt(volumeLiters))},
            1, format, "format(format, *args)");
    return text;
  }


  /** Bit 0 of {@code defaults} forces decimals; bit 1 selects two decimal digits, otherwise none. */
  public static String formatCubicFeetWithDefaults(PressureUnits pressureUnits, double volumeLiters, boolean printDecimal, int defaults) {
    // defaults 3 gives decimal true and 2 digits. defaults 0 keeps printDecimal and 0 digits, so
    // decimal mode would print "%1.0f cf".
    boolean decimal = (defaults & 1) != 0 ? true : printDecimal;
    int digits = (defaults & 2) == 0 ? 0 : 2;
    return formatCubicFeet(volumeLiters, decimal, digits);
  }

  public static String formatCubicFeet(double volumeLiters, boolean printDecimal, int precision) {
    String format = printDecimal ? "%1." + precision + "f cf" : "%d cf";

    // Converted before formatting, e.g. 11.1 L ≈ 0.392, shown as "0.39 cf" with two digits.
    double volumeCubicFeet = toCubicFeet(volumeLiters);
    return a0_2.m(new Object[]{printDecimal ? (Object) Double.valueOf(volumeCubicFeet) : Integer.valueOf(KotlinChecks.roundToInt(volumeCubicFeet))},
            1, format, "format(format, *args)");
  }


  public static double toCubicFeet(double liters) {
    // Cubic feet per litre.
    return liters * 0.0353146667;
  }

  public static double metersToKilometers(double meters) {
    return meters / 1000;
  }

  public static double kilometersToMeters(double kilometers) {
    return kilometers * 1000;
  }
  /**
   * Every branch treats the value as metres, despite the parameter name: kilometer divides by
   * 1000, meter prints it as given, and the others multiply by 10, 100 or 1000.
   */
  public static String formatLength(double distanceCarryInKilometers, Units units, boolean printDecimal) {
    String text = "";

    String kilometerFormat = printDecimal ? "%1.1f km" : "%d km";
    String meterFormat = printDecimal ? "%1.1f m" : "%d m";
    String decimeterFormat = printDecimal ? "%1.1f dm" : "%d dm";
    String centimeterFormat = printDecimal ? "%1.1f cm" : "%d cm";
    String millimeterFormat = printDecimal ? "%1.1f mm" : "%d mm";

    // With no units given, the largest unit giving at least 1 is chosen, e.g. 2400 gives "2 km" or
    // "2.4 km" and 0.25 gives "25 cm". Below 0.001 the result is an empty string.
    if (units == null) {
      double distanceCarryInMeters = kilometersToMeters(distanceCarryInKilometers);
      double distanceCarryInCentiMeters = 100.0 * distanceCarryInKilometers;

      if (metersToKilometers(distanceCarryInKilometers) >= 1.0) {
        text = String.format(kilometerFormat,
                printDecimal ? (Object) Double.valueOf(metersToKilometers(distanceCarryInKilometers)) : Integer.valueOf(KotlinChecks.roundToInt(metersToKilometers(distanceCarryInKilometers))));
      } else if (distanceCarryInKilometers >= 1.0) {
        text = String.format(meterFormat,
                printDecimal ? (Object) Double.valueOf(distanceCarryInKilometers) : Integer.valueOf(KotlinChecks.roundToInt(distanceCarryInKilometers)));
      } else if (distanceCarryInCentiMeters >= 1.0) {
        // The cm and mm cases ignore printDecimal and always print whole numbers.
        text = String.format("%d cm", KotlinChecks.roundToInt(distanceCarryInCentiMeters));
      } else if (distanceCarryInMeters >= 1.0) {
        text = String.format("%d mm", KotlinChecks.roundToInt(distanceCarryInMeters));
      }
      return text;
    }

    // Explicit units bypass the size check, so 0.3 with kilometer rounds to "0 km".
    if (units == Units.kilometer) {
      text = String.format(kilometerFormat,
              printDecimal ? (Object) Double.valueOf(metersToKilometers(distanceCarryInKilometers)) : Integer.valueOf(KotlinChecks.roundToInt(metersToKilometers(distanceCarryInKilometers))));
    } else  if (units == Units.meter) {
      text = String.format(meterFormat,
              printDecimal ? (Object) Double.valueOf(distanceCarryInKilometers) : Integer.valueOf(KotlinChecks.roundToInt(distanceCarryInKilometers)));
    } else if (units == Units.decimeter) {
      text = String.format(decimeterFormat,
              printDecimal ? (Object) Double.valueOf(10.0 * distanceCarryInKilometers) : Integer.valueOf(KotlinChecks.roundToInt( 10.0 * distanceCarryInKilometers)));
    } else if (units == Units.centimeter) {
      text = String.format(centimeterFormat,
              printDecimal ? (Object) Double.valueOf(100.0 * distanceCarryInKilometers) : Integer.valueOf(KotlinChecks.roundToInt(100.0 * distanceCarryInKilometers)));
    } else if (units == Units.milimeter) {
      text = String.format(millimeterFormat,
              printDecimal ? (Object) Double.valueOf(kilometersToMeters(distanceCarryInKilometers)) : Integer.valueOf(KotlinChecks.roundToInt(kilometersToMeters(distanceCarryInKilometers))));
    }
    // A unit with no branch above returns an empty string.
    return text;
  }

  public static final PressureUnits defaultDelegate = new PressureUnits();
  /**
   * DEFAULT is the same object as defaultDelegate.
   */
  public static final PressureUnits DEFAULT = defaultDelegate;

  /**
   * Thin forwarding aliases from here on; they change no arguments.
   */
  public static String format(double distance, Units units, boolean printDecimal) {
    return formatLength(distance, units, printDecimal);
  }

  public static String formatBar(double pressureBar, boolean printDecimal, int precision) {
    return formatPressureBar(pressureBar, printDecimal, precision);
  }

  public static String formatLitres(PressureUnits pressureUnits, double volumeLiters, boolean printDecimal) {
    return formatLiters(pressureUnits, volumeLiters, printDecimal);
  }

  public static String volumeLabel(PressureUnits pressureUnits, double volumeLiters, boolean printDecimal) {
    return formatLiters(pressureUnits, volumeLiters, printDecimal);
  }

  /**
   * Overload told apart from the three-argument formatCubicFeet by its PressureUnits first
   * parameter; it applies the defaults bits.
   */
  public static String formatCubicFeet(PressureUnits pressureUnits, double volumeLiters, boolean printDecimal, int defaults) {
    return formatCubicFeetWithDefaults(pressureUnits, volumeLiters, printDecimal, defaults);
  }
}
