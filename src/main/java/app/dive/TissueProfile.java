/*
 * Records the decompression state at one moment of a dive: gas, run time, pressures, ppO2, the
 * model's gradient factor at the current ambient pressure, a CompartmentState per compartment, and
 * the largest supersaturation ratio among compartments. Compartment values are read once, here,
 * and copied into final fields.
 */
package app.dive;

import app.checks.KotlinChecks;

import java.util.ArrayList;

public final class TissueProfile {
    public final double runTime;
    public final double stopPressure;
    public final double gradientFactor;
    public final double ceilingPressure;
    public final ArrayList<CompartmentState> compartments;
    public final double maxSupersaturation;
    public final GasMix gas;
    public final double ppO2;
    public final double ambientPressure;

    public TissueProfile(GasMix gas, double runTime, double ambientPressure, double ceilingPressure,
                         double stopPressure, double ppO2, BuhlmannModel buhlmann) {
        KotlinChecks.checkNotNullParameter(buhlmann, "buhlmann");
        this.compartments = new ArrayList<>();
        this.gas = gas;
        this.runTime = runTime;
        this.ambientPressure = ambientPressure;
        this.ceilingPressure = ceilingPressure;
        this.stopPressure = stopPressure;
        this.ppO2 = ppO2;
        this.gradientFactor = buhlmann.gradientFactorAt(ambientPressure);

        ArrayList<Compartment> compartmentList = buhlmann.compartments;
        double maxSupersaturation = 0.0;
        // Highest share of the allowed supersaturation over all compartments
        for (Compartment compartment : compartmentList) {
            // Each ratio is (tension - surface) / (max pressure - surface), so tension 2.2,
            // surface 1 and max 3 give 0.6. A zero denominator counts as 0, and starting at 0
            // means a negative ratio never wins.
            double allowed = compartment.getMaxPressure() - compartment.getBuhlmann().getSurfacePressure();
            maxSupersaturation = Double.max(maxSupersaturation, allowed == 0.0 ? 0.0
                    : (compartment.pN2 + compartment.pHe - compartment.getBuhlmann().getSurfacePressure())
                            / (compartment.getMaxPressure() - compartment.getBuhlmann().getSurfacePressure()));
        }
        this.maxSupersaturation = maxSupersaturation;

        for (Compartment compartment : compartmentList) {
            KotlinChecks.checkNotNull(compartment);
            // The states keep the order of buhlmann.compartments.
            this.compartments.add(new CompartmentState(compartment));
        }
    }
}
