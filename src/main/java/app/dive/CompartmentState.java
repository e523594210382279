/*
 * Takes a display snapshot of one decompression compartment. It copies the compartment number, the
 * inert-gas tension (pN2 + pHe), the ambient pressure and the maximum ambient (stored as mValue).
 * It also maps the tension onto a 0 to 100 level.
 */
package app.dive;

public final class CompartmentState {
    public final int index;
    public final double level;
    public final double tension;
    public final double ambient;
    public final double mValue;

    public CompartmentState(Compartment compartment) {
        this.index = compartment.compartmentNumber;
        double ambient = compartment.ambientPressure;
        double level = 0.0;
        // Below the ambient pressure the level runs from 0 to 50, above it from 50 to 100 at the maximum
        if (ambient != 0.0) {
            double maxAmbient = compartment.getMaxAmbient();
            double currentAmbient = compartment.ambientPressure;
            // The level stays 0 when ambient is zero or equals the maximum ambient, which keeps
            // both divisions below away from zero.
            if (maxAmbient - currentAmbient != 0.0) {
                double tension = compartment.pN2 + compartment.pHe;
                // Example: tension 3, ambient 2 and maximum 4 give (3 - 2) / (4 - 2) * 50 + 50 =
                // 75, while tension 1 at ambient 2 gives 25.
                level = tension < currentAmbient ? tension / currentAmbient * 50.0
                        : (tension - currentAmbient) / (compartment.getMaxAmbient() - compartment.ambientPressure) * 50.0 + 50.0;
            }
        }
        this.level = level;
        this.tension = compartment.pN2 + compartment.pHe;
        this.ambient = compartment.ambientPressure;
        this.mValue = compartment.getMaxAmbient();
    }
}
