/*
 * Holds a breathing gas as oxygen and helium fractions, defaulting to 0.21 and 0, and derives
 * nitrogen as the remainder on every read. getType classifies the mix by fixed thresholds, and
 * describe builds a display label from that type. getDensity weights per-gas constants chosen by a
 * preference. The comparisons work on fractions passed through l3_2.L with 2. The fields are
 * public and mutable, and copy gives an independent instance.
 */
package app.dive;

import android.content.Context;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.Arrays;

import app.fonts.AppState;
import app.checks.KotlinChecks;
import app.core.AppContext;

public final class GasMix {
    public double oxygenFraction = 0.21D;
    public double heliumFraction;

    public GasMix() {
    }

    public GasMix(double oxygenFraction, double heliumFraction) {
        this.oxygenFraction = oxygenFraction;
        this.heliumFraction = heliumFraction;
    }

    public final GasMix copy() {
        return new GasMix(this.oxygenFraction, this.heliumFraction);
    }

    public final String describe() {
        if (this.getType() == GasType.air) {
            Context context = AppContext.context;
            // Without a context the air label falls back to an empty string.
            String name;
            if (context != null) {
                name = context.getString(R.string.Air);
            } else {
                name = null;
            }
            return name == null ? "" : name;
        }
        if (this.getType() == GasType.helium) {
            return "He";
        }
        if (this.getType() == GasType.oxygen) {
            return "O₂";
        }
        if (this.getType() == GasType.nitrogen) {
            return "N₂";
        }
        double helium = this.heliumFraction;
        String text;
        // Strictly between 0 and 0.99 helium gives the Tx O2/He form, and helium-free mixes below
        // or above 0.21 oxygen give the O₂ or Nx form.
        if (helium > 0.0 && helium < 0.99) {
            Object[] args = new Object[2];
            args[0] = KotlinChecks.toPercent(this.oxygenFraction * 100);
            args[1] = KotlinChecks.toPercent(this.heliumFraction * 100);
            text = String.format("Tx %d/%d", Arrays.copyOf(args, 2));
        } else if (helium == 0.0 && this.oxygenFraction < 0.21) {
            text = String.format("%s %d",
                    Arrays.copyOf(new Object[]{"O₂", KotlinChecks.toPercent(this.oxygenFraction * 100)}, 2));
        } else if (this.oxygenFraction > 0.21 && helium == 0.0) {
            text = String.format("Nx %d",
                    Arrays.copyOf(new Object[]{KotlinChecks.toPercent(this.oxygenFraction * 100)}, 1));
        } else {
            // All other cases list all three percentages.
            Object[] args = new Object[6];
            args[0] = "O₂";
            args[1] = KotlinChecks.toPercent(this.oxygenFraction * 100);
            args[2] = "He";
            args[3] = KotlinChecks.toPercent(this.heliumFraction * 100);
            args[4] = "N₂";
            args[5] = KotlinChecks.toPercent(this.getNitrogenFraction() * 100);
            text = String.format("%s: %d%%, %s: %d%%, %s: %d%%", Arrays.copyOf(args, 6));
        }
        KotlinChecks.checkNotNullExpressionValue(text, "format(format, *args)");
        return text;
    }

    public final double getHeliumFraction() {
        return this.heliumFraction;
    }

    public final double getNitrogenFraction() {
        // The result is never stored, so it follows any later change to oxygenFraction or
        // heliumFraction.
        return l3_2.L(1 - this.oxygenFraction - this.heliumFraction, 2);
    }

    // Density in g/l at STP or at the alternative reference conditions
    public final double getDensity() {
        double density;
        double helium;
        double heliumDensity;
        // The preference, true by default, picks one of two constant sets. Example with the first
        // set, for air: 0.79 * 1.25 + 0.21 * 1.429 ≈ 1.288.
        if (AppState.getPrefs().getBoolean("useSTPforGasDensity", true)) {
            double oxygenPart = this.oxygenFraction * 1.429;
            density = this.getNitrogenFraction() * 1.25 + oxygenPart;
            helium = this.heliumFraction;
            heliumDensity = 0.179;
        } else {
            double oxygenPart = this.oxygenFraction * 1.331;
            density = this.getNitrogenFraction() * 1.165 + oxygenPart;
            helium = this.heliumFraction;
            heliumDensity = 0.1664;
        }
        return helium * heliumDensity + density;
    }

    public final GasType getType() {
        GasType type;
        // Order matters here. Pure gases are tested first; then any helium decides trimix or
        // heliox; only helium-free mixes fall to nitrox, hypoxic or air by comparing oxygen with
        // exactly 0.21. So 10/90 is heliox, while air needs raw oxygen of exactly 0.21 and no
        // helium.
        if (this.oxygenFraction > 0.99D) {
            type = GasType.oxygen;
        } else if (this.getNitrogenFraction() >= 0.99D) {
            type = GasType.nitrogen;
        } else if (this.heliumFraction >= 0.99D) {
            type = GasType.helium;
        } else if (this.heliumFraction > 0.0D) {
            if (this.getNitrogenFraction() > 0.0D) {
                type = GasType.trimix;
            } else {
                type = GasType.heliox;
            }
        } else if (this.oxygenFraction > 0.21D) {
            type = GasType.nitrox;
        } else if (this.oxygenFraction < 0.21D) {
            type = GasType.hypoxic;
        } else {
            type = GasType.air;
        }

        return type;
    }

    public final boolean isAir() {
        boolean air;
        // This air test uses the fractions passed through l3_2.L with 2, while getType uses the
        // raw values.
        if (l3_2.L(this.oxygenFraction, 2) == 0.21D && l3_2.L(this.heliumFraction, 2) == 0.0D) {
            air = true;
        } else {
            air = false;
        }

        return air;
    }

    public final boolean isOxygenAbove(double fraction) {
        boolean above;
        // The test is strict, so a mix whose oxygen equals the fraction returns false.
        if (this.oxygenFraction > fraction) {
            above = true;
        } else {
            above = false;
        }

        return above;
    }

    public final boolean isSameAs(GasMix compareGas) {
        KotlinChecks.checkNotNullParameter(compareGas, "compareGas");
        boolean same;
        // Nitrogen needs no comparison because it is derived from these two fractions.
        if (l3_2.L(this.oxygenFraction, 2) == l3_2.L(compareGas.oxygenFraction, 2) && l3_2.L(this.heliumFraction, 2) == l3_2.L(compareGas.heliumFraction, 2)) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    public final String getName() {
        return describe();
    }

    public final double getNitrogen() {
        return getNitrogenFraction();
    }

    public final double getHelium() {
        return this.heliumFraction;
    }

    public final boolean isDecoGas(double fraction) {
        return isOxygenAbove(fraction);
    }

    public final boolean isSameMix(GasMix compareGas) {
        return isSameAs(compareGas);
    }

    /** The planner's name for describe. */
    public final String getLabel() {
        return describe();
    }
}
