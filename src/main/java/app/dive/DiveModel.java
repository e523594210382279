/*
 * Converts between depth and absolute pressure for an altitude and a water density, and builds gas
 * planning figures on that conversion. These figures are ppO2, maximum and minimum operating
 * depth, equivalent air and narcotic depths, gas density, tank gas volume and a blend solver.
 * ambientPressure and pressureToDepth are inverses sharing surfacePressure and waterModel, so most
 * methods turn depth into pressure, scale it by a gas fraction and turn it back into depth. The
 * only state is altitude and waterModel, saved and restored through toJson and parseJson.
 */
package app.dive;

import com.google.android.gms.internal.measurement.l3_2;

import org.json.JSONObject;

import app.fonts.AppState;
import app.checks.KotlinChecks;
import app.connection.PressureUnits;

public final class DiveModel {
    /**
     * Starts as the EN13319 water type until parseJson replaces it.
     */
    public WaterDensity waterModel = new WaterDensity(WaterType.EN13319);
    public double altitude;

    public DiveModel() {
    }

    /**
     * Parse failures from the string are rethrown unchanged through sneakyThrow.
     */
    public DiveModel(String json) {
        try {
            this.parseJson(new JSONObject(json));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DiveModel(JSONObject object) {
        this.parseJson(object);
    }

    /**
     * Sets the oxygen fraction to ppO2 / pressure, kept between the source gas's oxygen and 1, and
     * splits the remainder between helium and nitrogen in the source gas's He:N2 ratio. Example:
     * source 21/35 (N2 0.44), pressure 4 and ppO2 1.2 give oxygen 0.3, rest 0.7, and helium 0.7 *
     * 0.35 / 0.79 ≈ 0.31 before l3_2.L.
     */
    public static GasMix deriveGasMix(GasMix gas, double pressure, double ppO2) {
        KotlinChecks.checkNotNullParameter(gas, "gas");
        double oxygen = l3_2.L(ppO2 / pressure, 2);
        double minOxygen = gas.oxygenFraction;
        if (oxygen < minOxygen) {
            oxygen = minOxygen;
        }
        if (oxygen > 1.0) {
            oxygen = 1.0;
        }
        double rest = 1 - oxygen;
        double helium = gas.heliumFraction;
        // A helium-free source gives no helium, and the test also avoids 0 / 0 when the source is
        // pure oxygen.
        double heliumShare = helium == 0.0 ? 0.0 : l3_2.L(rest * helium / (gas.getNitrogenFraction() + helium), 2);
        return new GasMix(oxygen, heliumShare);
    }

    public static double roundedPartialPressure(DiveModel model, GasMix gas, double depth) {
        return model.partialPressure(gas, depth, true, false);
    }

    // Surface pressure at the altitude; with snapToSeaLevel, values within 3% of 1 bar count as 1 bar
    public static double surfacePressure(DiveModel model, boolean snapToSeaLevel) {
        double pressure = PressureUnits.pressureAtAltitude(model.altitude);
        return snapToSeaLevel && pressure <= 1.03 && pressure >= 0.97 ? 1.0
                : PressureUnits.pressureAtAltitude(model.altitude);
    }

    /**
     * Scales ambient pressure (snapped surface) by the mix's nitrogen over air's 0.79 and turns it
     * back into depth, never below 0. Example with density 1020 and surface 1: EAN32 (N2 0.68) at
     * 30 m gives 4 * 0.68 / 0.79 ≈ 3.44 bar, about 24.4 m.
     */
    public final double equivalentAirDepth(GasMix gas, double depth) {
        double nitrogenRatio = gas.getNitrogenFraction() / 0.79;
        return Double.max(0.0, l3_2.L(this.pressureToDepth(this.ambientPressure(depth, true) * nitrogenRatio, true), 1));
    }

    /**
     * With onlyN2Narcotic only nitrogen counts, scaled against air's 0.79; otherwise oxygen and
     * nitrogen both count and only helium lowers the result. Example with density 1020 and surface
     * 1: 21/35 at 40 m gives 0.65 * 5 = 3.25 bar, or 22.5 m.
     */
    public final double equivalentNarcoticDepth(GasMix gas, double depth, boolean snapToSeaLevel, boolean onlyN2Narcotic) {
        KotlinChecks.checkNotNullParameter(gas, "gas");
        double pressure = this.ambientPressure(depth, snapToSeaLevel);
        return Double.max(0.0, l3_2.L(this.pressureToDepth(onlyN2Narcotic
                ? (1.0 - gas.heliumFraction - gas.oxygenFraction) * pressure / 0.79
                : (1.0 - gas.heliumFraction) * pressure, snapToSeaLevel), 1));
    }

    /**
     * Works like equivalentNarcoticDepth, but it takes an absolute pressure instead of a depth and
     * never snaps the surface pressure.
     */
    public final double nitrogenEquivalentDepth(GasMix gas, double pressure, boolean onlyN2Narcotic) {
        return Double.max(0.0, l3_2.L(this.pressureToDepth(onlyN2Narcotic
                ? (1.0 - gas.heliumFraction - gas.oxygenFraction) * pressure / 0.79
                : (1.0 - gas.heliumFraction) * pressure, false), 1));
    }

    public final double maxOperatingDepth(GasMix gas, double ppO2, boolean roundDown) {
        KotlinChecks.checkNotNullParameter(gas, "gas");
        double oxygen = gas.oxygenFraction;
        // Returning here keeps the following ppO2 / oxygen from dividing by zero.
        if (oxygen == 0.0) {
            return 0.0;
        }
        double depth = l3_2.L(this.pressureToDepth(ppO2 / oxygen, true), 1);
        // Pure oxygen that lands between 5 and 6 m is lifted to 6. For example, ppO2 1.6 in water
        // of density 1030 gives 0.6 / 1030 * 10200 ≈ 5.94 m, which becomes 6.
        if (gas.oxygenFraction > 0.99 && depth >= 5.0 && depth < 6.0) {
            depth = 6.0;
        }
        if (roundDown) {
            if (AppState.isMetricUnits()) {
                // Rounds down to a multiple of 3 m, so 33.7 becomes 33 and 32.9 becomes 30.
                depth = (int) (depth / 3.0) * 3.0;
            } else {
                // Down to whole 10 ft
                depth = (int) (l3_2.L(depth * 3.28084, 0) / 10.0) * 10.0 / 3.28084;
            }
        } else if (AppState.isMetricUnits()) {
            // Without roundDown, metric depths are truncated to whole metres, while imperial
            // depths keep their fraction.
            depth = (int) depth;
        }
        return Double.max(0.0, depth);
    }

    /**
     * Finds the depth where the oxygen reaches ppO2. Metric rounds it up, and anything under 6 m
     * is reported as 0. Example with density 1020 and surface 1: oxygen 0.10 and ppO2 0.18 give
     * 1.8 bar, or 8 m.
     */
    public final double minOperatingDepth(GasMix gas, double ppO2) {
        KotlinChecks.checkNotNullParameter(gas, "gas");
        double oxygen = gas.oxygenFraction;
        if (oxygen == 0.0) {
            return 0.0;
        }
        double depth = l3_2.L(this.pressureToDepth(ppO2 / oxygen, true), 1);
        if (AppState.isMetricUnits()) {
            depth = Math.ceil(depth);
        }
        return !(depth < 6.0) ? depth : 0.0;
    }

    /**
     * Returns null when ppO2 lies outside minPPO2 to 1.6, or when the helium needed would be
     * negative or more than the gas left beside the oxygen.
     */
    public final GasMix solveBlend(double depth, double maxNarcoticDepth, double ppO2, boolean onlyN2Narcotic) {
        if (!(ppO2 < DiveSettings.getMinPpO2Value()) && !(ppO2 > 1.6)) {
            // Truncating to whole percent keeps the ppO2 at this depth's pressure no higher than
            // requested: 1.4 at 5 bar gives 0.28.
            double oxygen = (int) (100 * ppO2 / this.ambientPressure(depth, true)) / 100.0;
            GasMix gas = new GasMix(oxygen, 0.0);
            if (!onlyN2Narcotic) {
                // Add helium in 1% steps until the narcotic depth is reached or the mix is full
                double helium;
                do {
                    if (!(this.equivalentNarcoticDepth(gas, depth, true, false) > maxNarcoticDepth)) {
                        break;
                    }
                    // The loop also ends once O2 + He exceeds 1, and such a mix then fails the
                    // check below and yields null.
                    helium = gas.heliumFraction += 0.01;
                } while (!(l3_2.L(gas.oxygenFraction + helium, 2) > 1.0));
            } else {
                // Nitrogen becomes 0.79 times the ratio of the pressure at the narcotic limit to
                // the pressure at depth, and helium takes what oxygen leaves. Example with density
                // 1020 and surface 1: 60 m with a 30 m limit and oxygen 0.2 gives N2 0.79 * 4 / 7
                // ≈ 0.451 and He ≈ 0.349.
                gas.heliumFraction = 1.0 - 0.79 / this.ambientPressure(depth, true)
                        * this.ambientPressure(maxNarcoticDepth, true) - gas.oxygenFraction;
            }
            gas.oxygenFraction = l3_2.L(gas.oxygenFraction, 2);
            // Negative helium, or oxygen plus helium over 1, means there is no valid blend, so the
            // method returns null.
            if (!((gas.heliumFraction = l3_2.L(gas.heliumFraction, 2)) < 0.0) && !(l3_2.L(gas.oxygenFraction + gas.heliumFraction, 2) > 1.0)) {
                return gas;
            }
        }
        return null;
    }

    public final double pressureToDepth(double pressure, boolean snapToSeaLevel) {
        // Pressures below the surface clamp to 0 m, and the 1020 / density factor makes denser
        // water give fewer metres per bar.
        return Double.max(0.0, pressure - surfacePressure(this, snapToSeaLevel)) / this.waterModel.getDensity() * 1020.0 * 10.0;
    }

    public final double gasDensity(GasMix gas, double depth, boolean snapToSeaLevel) {
        double pressure = this.ambientPressure(depth, snapToSeaLevel);
        // Multiplies the mix's density at the reference conditions from GasMix.getDensity by the
        // absolute pressure.
        return gas.getDensity() * pressure;
    }

    public final double getAltitude() {
        return this.altitude;
    }

    public final JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("altitude", this.altitude);
            // Stores the water type's code, which parseJson matches back against
            // WaterType.values().
            object.put("waterType", this.waterModel.waterType.code);
            return object;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final WaterDensity getWaterModel() {
        return this.waterModel;
    }

    public final void parseJson(JSONObject object) {
        // Missing keys give altitude 0 and EN13319, and an unknown water code also falls back to
        // EN13319.
        this.altitude = object.optDouble("altitude", 0.0);
        int code = object.optInt("waterType", -1);
        WaterType waterType;
        if (code != -1) {
            waterType = null;
            for (WaterType candidate : WaterType.values()) {
                if (candidate.code == code) {
                    waterType = candidate;
                    break;
                }
            }
            if (waterType == null) {
                waterType = WaterType.EN13319;
            }
        } else {
            waterType = WaterType.EN13319;
        }
        this.waterModel = new WaterDensity(waterType);
    }

    public final double partialPressure(GasMix gas, double depth, boolean round, boolean snapToSeaLevel) {
        KotlinChecks.checkNotNullParameter(gas, "gas");
        double oxygen = gas.oxygenFraction;
        double pressure = this.ambientPressure(depth, snapToSeaLevel) * oxygen;
        return round ? l3_2.L(pressure, 2) : pressure;
    }

    public final double ambientPressure(double depth, boolean snapToSeaLevel) {
        double surface = surfacePressure(this, snapToSeaLevel);
        // Each 10 m of water at density 1020 adds 1 bar, scaled by density / 1020, on top of
        // surface pressure. So 30 m at density 1020 gives 3 + surface.
        return this.waterModel.getDensity() / 1020.0 * depth / 10.0 + surface;
    }

    public final double tankGasVolume(Tank tank) {
        // Example: volume 12 at pressure 200 with surface pressure 1 gives 2400.
        return tank.volume * tank.pressure / surfacePressure(this, true);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    public final double depthAt(double pressure, boolean snapToSeaLevel) {
        return pressureToDepth(pressure, snapToSeaLevel);
    }

    public final double pressureAt(double depth, boolean snapToSeaLevel) {
        return ambientPressure(depth, snapToSeaLevel);
    }

    public final double ppO2(GasMix gas, double depth, boolean round, boolean snapToSeaLevel) {
        return partialPressure(gas, depth, round, snapToSeaLevel);
    }
}
