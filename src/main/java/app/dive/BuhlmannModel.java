/*
 * Holds gradient-factor decompression state: sixteen tissue compartments, the gfLow/gfHigh pair,
 * the algorithm, the conservatism level and a running ceiling. resetCompartments saturates every
 * compartment with nitrogen at surface pressure. loadTissues then moves loadings toward inspired
 * pressures, and ceilingPressure derives a tolerated ambient pressure by interpolating gradient
 * factors. JSON load and save cover the settings. beginDive and endDive save and restore the
 * gradient factors around a dive.
 */
package app.dive;

import androidx.fragment.app.a0_2;

import app.checks.KotlinChecks;

import java.util.ArrayList;

import org.json.JSONObject;

public final class BuhlmannModel {
    /**
     * Pressure at which gfLow applies: set to surface + 1.0 by resetCompartments, only raised by
     * ceilingPressure, and used by gradientFactorAt.
     */
    public double ceiling;
    public double gfLow;
    public double gfHigh;
    public DecoAlgorithm model;
    /**
     * Copies taken by beginDive and restored by endDive; both are 0.0 until beginDive runs.
     */
    public double savedGfLow;
    public double savedGfHigh;
    public Conservatism conservatism;
    /**
     * After a reset, entry i holds compartment number i + 1, which the coefficient tables index as
     * number - 1.
     */
    public final ArrayList<Compartment> compartments;
    public DiveModel ambient;

    public BuhlmannModel() {
        ambient = new DiveModel();
        model = DecoAlgorithm.ZH_L16_C_GF;
        compartments = new ArrayList();
        // Direct assignment bypasses the setters' lower bounds.
        gfLow = 0.4;
        gfHigh = 0.85;
        conservatism = Conservatism.custom;
    }

    public BuhlmannModel(final String json) {
        this();
        try {
            // Tissue loadings in the JSON are ignored here, and parse errors escape unchecked
            // through rethrow.
            this.loadFromJson(new JSONObject(json), false);
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    public BuhlmannModel(final JSONObject jsonObject) {
        this();
        this.loadFromJson(jsonObject, false);
    }

    public final DecoAlgorithm getModel() {
        return model;
    }

    public final void setGfHigh(double value) {
        // Lower bound 0.4, e.g. 0.3 becomes 0.4.
        gfHigh = Double.max(0.4, value);
    }

    public final void setGfLow(double value) {
        // Lower bound 0.1, so a missing JSON value of 0.0 becomes 0.1.
        gfLow = Double.max(0.1, value);
    }

    public final double getSurfacePressure() {
        return DiveModel.surfacePressure(ambient, false);
    }

    public final DecoTables getCoefficients() {
        return new DecoTables(model);
    }

    public final double getWaterVaporPressure() {
        // Subtracted from ambient pressure before inspired partial pressures are computed: 0.0493
        // for VPM_B, 0.0627 otherwise.
        return model == DecoAlgorithm.VPM_B ? 0.0493 : 0.0627;
    }

    public final void resetCompartments() {
        compartments.clear();
        int a;
        for (a = 1; a < 17; ++a) {
            final Compartment compartment = new Compartment(a, this);
            // If surface pressure were 1.013, the start would be 0.78084 × (1.013 − 0.0627) ≈
            // 0.742.
            compartment.setPN2(0.78084 * (DiveModel.surfacePressure(ambient, false) - getWaterVaporPressure()));
            compartment.setPHe(0.0);
            compartments.add(compartment);
        }
        ceiling = DiveModel.surfacePressure(ambient, false) + 1.0;
    }

    public final ArrayList<Compartment> getCompartments() {
        return compartments;
    }

    public final void loadTissues(final double ambientPressure, final double seconds, final double n2Fraction, final double heFraction) {
        final double n2Target = n2Fraction * (ambientPressure - this.getWaterVaporPressure());
        final double heTarget = heFraction * (ambientPressure - this.getWaterVaporPressure());
        for (final Compartment compartment : compartments) {
            // Each gas closes the gap to its target by 1 − exp(−ln2·t / (60·halfTime)); with
            // halfTime 5 and 300 seconds that is 0.5, halving the gap.
            compartment.ambientPressure = ambientPressure;
            // 0.01155245301 is ln(2) / 60
            compartment.setPN2(compartment.getPN2() + (n2Target - compartment.getPN2()) * (1.0 - Math.exp(-0.01155245301 * seconds / compartment.getHalfTime())));
            // Helium uses its own half-time table, looked up by compartment number − 1.
            compartment.setPHe(compartment.getPHe() + (heTarget - compartment.getPHe()) * (1.0 - Math.exp(-0.01155245301 * seconds / compartment.getBuhlmann().getCoefficients().heHalfTimes[compartment.getIndex() - 1])));
        }
    }

    public final String describeGf() {
        // Whole percentages, e.g. 0.4 and 0.85 give "40/85".
        return a0_2.m(new Object[]{KotlinChecks.roundToInt(gfLow * 100.0), KotlinChecks.roundToInt(gfHigh * 100.0)}, 2, "%d/%d", "format(format, *args)");
    }

    public final double gradientFactorAt(double pressure) {
        double factor = gfLow;
        // With the ceiling at or below the surface, gfLow is returned unchanged.
        if (ceiling > this.getSurfacePressure()) {
            double fraction = (pressure - this.getSurfacePressure()) / (ceiling - this.getSurfacePressure());
            // Linear from gfHigh at the surface to gfLow at the ceiling, floored at gfLow below
            // it; e.g. surface 1, ceiling 2, GF 0.4/0.85, pressure 1.5 gives 0.625.
            factor = Double.max(gfLow, (gfLow - gfHigh) * fraction + gfHigh);
        }
        return factor;
    }

    public final JSONObject toJson() {
        try {
            final JSONObject json = new JSONObject();
            json.put("model", model.id);
            json.put("conservatism", conservatism.id);
            json.put("gfLow", gfLow);
            json.put("gfHigh", gfHigh);
            return json;
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns the largest per-compartment candidate, or 0.0 with no compartments, and raises
     * this.ceiling as a side effect.
     */
    public final double ceilingPressure() {
        double result = 0.0;
        double highest = 0.0;
        for (final Compartment compartment : compartments) {
            final double total = compartment.pN2 + compartment.pHe;
            final double coefficientA = compartment.getCoefficientA();
            final double coefficientB = compartment.getCoefficientB();
            final double oneMinusB = 1.0 - coefficientB;
            // Tolerated ambient pressure at gfLow, (P - GF*a) / (GF/b + 1 - GF) multiplied through
            // by b.
            final double tolerated = (coefficientB * total - gfLow * coefficientA * coefficientB) / (gfLow * oneMinusB + coefficientB);
            if (tolerated > highest) {
                highest = tolerated;
            }
            if (tolerated > this.ceiling) {
                this.ceiling = tolerated;
            }
            final double surfaceLimit = getSurfacePressure() + (getSurfacePressure() / coefficientB + coefficientA - getSurfacePressure()) * gfHigh;
            double candidate;
            // The closed form runs only when the gfHigh limit at the surface is below the gfLow
            // limit at the ceiling. It solves for the pressure where the loading meets the limit
            // interpolated between those two points.
            if (surfaceLimit < (this.ceiling / coefficientB + coefficientA - this.ceiling) * gfLow + this.ceiling) {
                final double negAB = -coefficientA * coefficientB;
                final double first = (gfHigh * this.ceiling - getSurfacePressure() * gfLow) * negAB;
                final double second = (gfHigh - gfLow) * oneMinusB * this.ceiling;
                final double combined = first - getSurfacePressure() * second;
                final double numerator = (this.ceiling - getSurfacePressure()) * coefficientB * total + combined;
                final double denominatorRest = (gfLow * this.ceiling - getSurfacePressure() * gfHigh) * oneMinusB + (gfHigh - gfLow) * negAB;
                candidate = numerator / ((this.ceiling - getSurfacePressure()) * coefficientB + denominatorRest);
            } else {
                // Otherwise this compartment cannot raise the result.
                candidate = result;
            }
            if (candidate >= result) {
                result = candidate;
            }
        }
        return result;
    }

    public final void loadFromJson(final JSONObject jsonObject, final boolean includeCompartments) {
        setGfLow(jsonObject.optDouble("gfLow", 0.0));
        setGfHigh(jsonObject.optDouble("gfHigh", 0.0));
        final int modelId = jsonObject.optInt("model", -1);
        DecoAlgorithm algorithm;
        // A missing or unmatched model id falls back to ZH_L16_C_GF.
        if (modelId != -1) {
            algorithm = null;
            for (final DecoAlgorithm candidate : DecoAlgorithm.values()) {
                if (candidate.id == modelId) {
                    algorithm = candidate;
                    break;
                }
            }
            if (algorithm == null) {
                algorithm = DecoAlgorithm.ZH_L16_C_GF;
            }
        } else {
            algorithm = DecoAlgorithm.ZH_L16_C_GF;
        }

        model = algorithm;

        final int conservatismId = jsonObject.optInt("conservatism", -1);
        Conservatism selected = null;
        if (conservatismId != -1) {
            for (final Conservatism candidate : Conservatism.values()) {
                if (candidate.id == conservatismId) {
                    selected = candidate;
                    break;
                }
            }
            if (selected == null) {
                selected = Conservatism.custom;
            }
        } else {
            selected = Conservatism.custom;
        }
        // Presets override the gfLow/gfHigh already read from the JSON; custom keeps them.
        if (selected != Conservatism.custom) {
            final int level = selected.id;
            double high = 0.0;
            double low;
            // Levels 0 and 2 give 0.4/0.85, 1 gives 0.45/0.95 and 3 gives 0.35/0.75. Any other
            // level sets 0.0/0.0, which the setters raise to 0.1/0.4.
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            low = 0.0;
                        } else {
                            low = 0.35;
                        }
                    } else {
                        low = 0.4;
                    }
                } else {
                    low = 0.45;
                }
            } else {
                low = 0.4;
            }
            setGfLow(low);
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        if (level == 3) {
                            high = 0.75;
                        }
                    } else {
                        high = 0.85;
                    }
                } else {
                    high = 0.95;
                }
            } else {
                high = 0.85;
            }
            this.setGfHigh(high);
        }
        conservatism = selected;
        // Loadings are always reset first, so compartments absent from the JSON start saturated at
        // the surface.
        resetCompartments();
        if (!includeCompartments) {
            return;
        }
        final JSONObject compartmentsJson = jsonObject.optJSONObject("compartments");
        if (compartmentsJson == null) {
            return;
        }
        // Keys "0" to "15" map to list positions; a missing key keeps the reset compartment.
        for (int i = 0; i < 16; ++i) {
            final JSONObject compartmentJson = compartmentsJson.optJSONObject(String.valueOf(i));
            if (compartmentJson != null) {
                compartments.set(i, new Compartment(compartmentJson, this));
            }
        }
    }

    public final void endDive() {
        // Goes through the setters, so the restored values are clamped again.
        this.setGfLow(savedGfLow);
        this.setGfHigh(savedGfHigh);
    }

    public final void beginDive() {
        savedGfLow = gfLow;
        savedGfHigh = gfHigh;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final void reset() {
        resetCompartments();
    }

    // The planner's names: the algorithm, and the gradient factors as text.
    public final DecoAlgorithm getAlgorithm() {
        return getModel();
    }

    public final String getSummary() {
        return describeGf();
    }

    public final String getDescription() {
        return describeGf();
    }

    public final String gradientFactorsText() {
        return describeGf();
    }
}
