package app.dive;

import org.json.JSONObject;

/**
 * One tissue compartment; compartmentNumber is 1-based and selects the coefficients at index
 * compartmentNumber - 1.
 */
public final class Compartment {
    public int compartmentNumber;
    public double pN2;
    public double pHe;
    public double ambientPressure;
    public BuhlmannModel model;

    public Compartment(final int compartmentNumber, final BuhlmannModel buhlmannModel) {
        this.compartmentNumber = compartmentNumber;
        this.model = buhlmannModel;
    }

    public Compartment(final JSONObject jsonObject, final BuhlmannModel buhlmannModel) {
        this.model = buhlmannModel;
        // Missing JSON fields default to 0.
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
     * Blends b and d by the nitrogen and helium loadings, e.g. pN2 3, pHe 1 gives (3b + d) / 4;
     * 0.0 when nothing is loaded, avoiding division by zero.
     */
    public final double getHeLoading() {
        if (this.pN2 + this.pHe == 0.0) {
            return 0.0;
        }
        return (this.pHe * ((double[]) getBuhlmann().getCoefficients().d)[this.compartmentNumber - 1] + this.pN2 * ((double[]) getBuhlmann().getCoefficients().b)[this.compartmentNumber - 1]) / (this.pN2 + this.pHe);
    }

    public final double getHalfTimeFactor() {
        return ((double[]) getBuhlmann().getCoefficients().e)[this.compartmentNumber - 1];
    }

    /**
     * Limit at the stored ambient pressure, ambient / b + a; 0.0 when b is 0.
     */
    public final double getMaxAmbient() {
        if (this.getHeLoading() == 0.0) {
            return 0.0;
        }
        return this.ambientPressure / this.getHeLoading() + this.getN2Loading();
    }

    /**
     * Same limit at surface pressure.
     */
    public final double getMaxPressure() {
        if (this.getHeLoading() == 0.0) {
            return 0.0;
        }
        return this.getBuhlmann().getSurfacePressure() / this.getHeLoading() + this.getN2Loading();
    }

    public final double getN2Loading() {
        if (this.pN2 + this.pHe == 0.0) {
            return 0.0;
        }
        return (this.pHe * ((double[]) getBuhlmann().getCoefficients().c)[this.compartmentNumber - 1] + this.pN2 * ((double[]) getBuhlmann().getCoefficients().a)[this.compartmentNumber - 1]) / (this.pN2 + this.pHe);
    }

    public final void setPHe(final double pHe) {
        this.pHe = pHe;
    }

    public final void setPN2(final double pn2) {
        this.pN2 = pn2;
    }

    public final BuhlmannModel getState() {
        return this.model;
    }

    public final BuhlmannModel getModel() {
        return this.model;
    }

    public final double getNitrogenLoad() {
        return this.pN2;
    }

    public final void setNitrogenLoad(final double pn2) {
        this.pN2 = pn2;
    }

    public final double getHeliumLoad() {
        return this.pHe;
    }

    public final void setHeliumLoad(final double pHe) {
        this.pHe = pHe;
    }

    /** The plan page's name for getHalfTimeFactor: the N2 half time in minutes. */
    public final double getHalfTime() {
        return getHalfTimeFactor();
    }
}
