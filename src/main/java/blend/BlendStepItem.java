/*
 * Immutable record of one step, made by BlendState.addStep and read field by field by
 * BlendStepsAdapter.
 */
package blend;

import app.dive.GasMix;

/**
 * One line of a blend: what is done, with which gas, how much (negative for a bleed) and the tank
 * pressure after it.
 */
public final class BlendStepItem {
    public final BlendStep step;
    public final GasMix gas;
    public final double amount;
    public final double pressure;

    public BlendStepItem(BlendStep step, GasMix gas, double amount, double pressure) {
        this.step = step;
        this.gas = gas;
        this.amount = amount;
        this.pressure = pressure;
    }
}
