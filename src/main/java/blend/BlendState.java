/*
 * Holds one blend's inputs, its computed helium, oxygen and top-off amounts, and the ordered list
 * of steps that addStep fills.
 */
package blend;

import java.util.ArrayList;

import app.dive.GasMix;

/**
 * The inputs and the result of one blend. Pressures and amounts are in bar.
 */
public final class BlendState {
    public final ArrayList<BlendStepItem> steps = new ArrayList<>();
    public BlendMode mode = BlendMode.mixToDesiredGas;
    public GasMix startGas = new GasMix(0.21, 0);
    public double startPressure;
    public GasMix topoffGas = new GasMix(0.21, 0);
    public GasMix desiredGas = new GasMix(0.21, 0);
    public double desiredPressure;
    public double topoffAmount;
    public double heliumAmount;
    public double oxygenAmount;

    /**
     * Each call appends one row in call order. Nothing in this class clears the list, so reusing
     * the state keeps the earlier rows.
     */
    public final void addStep(BlendStep step, GasMix gas, double amount, double pressure) {
        steps.add(new BlendStepItem(step, gas, amount, pressure));
    }
}
