/*
 * Holds one tissue compartment's nitrogen and helium loading, its 1-based number and the ambient
 * pressure last applied to it. Coefficients a and b blend the owning model's nitrogen and helium
 * tables by loading weight. The maximum tolerated pressures are derived from a and b. Each
 * coefficient lookup builds a fresh DecoTables from the model's current algorithm.
 */
package app.dive;

import org.json.JSONObject;

public final class Compartment {
    /**
     * 1-based; table lookups use number − 1.
     */
    public int compartmentNumber;
    public double pN2;
    public double pHe;
    /**
     * Written by BuhlmannModel.loadTissues on every step.
     */
    public double ambientPressure;
    public BuhlmannModel model;

    public Compartment(final int compartmentNumber, final BuhlmannModel buhlmannModel) {
        this.compartmentNumber = compartmentNumber;
        this.model = buhlmannModel;
    }

    public Compartment(final JSONObject jsonObject, final BuhlmannModel buhlmannModel) {
        this.model = buhlmannModel;
        // Any missing field defaults to 0.
        this.compartmentNumber = jsonObject.optInt("index", 0);
        this.ambientPressure = jsonObject.optDouble("ambientPressure", 0.0);
        this.pN2 = jsonObject.optDouble("pN2", 0.0);
        this.pHe = jsonObject.optDouble("pHe", 0.0);
    }

    public final BuhlmannModel getBuhlmann() {
        return this.model;
    }

    public final int getIndex() {
        return this.compartmentNumber;
    }

    public final double getPHe() {
        return this.pHe;
    }

    public final double getPN2() {
        return this.pN2;
    }

    /**
     * Blends the nitrogen and helium b by the nitrogen and helium loadings, e.g. pN2 3, pHe 1
     * gives (3 n2B + heB) / 4; 0.0 when nothing is loaded, avoiding division by zero.
     */
    public final double getCoefficientB() {
        if (this.pN2 + this.pHe == 0.0) {
            return 0.0;
        }
        return (this.pHe * getBuhlmann().getCoefficients().heB[this.compartmentNumber - 1] + this.pN2 * getBuhlmann().getCoefficients().n2B[this.compartmentNumber - 1]) / (this.pN2 + this.pHe);
    }

    public final double getHalfTime() {
        // Nitrogen half time only; BuhlmannModel reads the helium half time from the tables
        // directly.
        return getBuhlmann().getCoefficients().n2HalfTimes[this.compartmentNumber - 1];
    }

    /**
     * Tolerated pressure P/b + a at the stored ambient pressure; e.g. P 2, b 0.5, a 0.6 gives 4.6,
     * and 0.0 when b is 0.
     */
    public final double getMaxAmbient() {
        if (this.getCoefficientB() == 0.0) {
            return 0.0;
        }
        return this.ambientPressure / this.getCoefficientB() + this.getCoefficientA();
    }

    public final double getMaxPressure() {
        if (this.getCoefficientB() == 0.0) {
            return 0.0;
        }
        // Same formula, evaluated at the model's surface pressure instead.
        return this.getBuhlmann().getSurfacePressure() / this.getCoefficientB() + this.getCoefficientA();
    }

    /**
     * Blends the nitrogen and helium a the same way as getCoefficientB.
     */
    public final double getCoefficientA() {
        if (this.pN2 + this.pHe == 0.0) {
            return 0.0;
        }
        return (this.pHe * getBuhlmann().getCoefficients().heA[this.compartmentNumber - 1] + this.pN2 * getBuhlmann().getCoefficients().n2A[this.compartmentNumber - 1]) / (this.pN2 + this.pHe);
    }

    public final void setPHe(final double pHe) {
        this.pHe = pHe;
    }

    public final void setPN2(final double pn2) {
        this.pN2 = pn2;
    }
}
