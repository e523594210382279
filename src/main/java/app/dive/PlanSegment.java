/*
 * Holds one leg of a dive plan and turns its ambient readings into derived values. The full
 * constructor converts the start and end pressures to depths through the DiveModel, derives the
 * narcotic depths from those depths and the gases, and computes cns and otu from the two ppO2
 * readings and the duration. Those derived fields are fixed at construction, because the setters
 * store values without recomputing anything. copy() duplicates the plan data for reuse, and
 * formatLabel turns a segment into one text row whose name column is sized once per instance from
 * the localized segment names.
 */
package app.dive;

import android.content.Context;

import androidx.fragment.app.a0_2;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import app.checks.KotlinChecks;
import app.core.AppContext;

import java.util.Locale;

/**
 * One leg of a dive plan. The constructor derives the narcotic-depth, oxygen-toxicity and deco
 * values from the ambient readings. Every other field is a plain property with a setter.
 */
public final class PlanSegment {
    /**
     * ceiling and floor are set only through their setters; neither constructor touches them.
     */
    public double ceiling;
    public Tank tank;
    /**
     * The constructor derives startDepth from this, but assigning it later does not move
     * startDepth.
     */
    public double startPressure;
    public GasMix startGas;
    public double endPressure;
    /**
     * Only memo segments show this text directly; other types build their row from the fields in
     * formatLabel.
     */
    public String label;
    public double otu;
    public double gradientFactor;
    /**
     * Set only through setRuntime; unlike getEndTime, it is not derived from startTime and
     * duration.
     */
    public double runtime;
    public GasMix endGas;
    /**
     * Read by both getType and getMode; the empty constructor starts it at level.
     */
    public SegmentType mode;
    public double duration;
    public double startDepth;
    public double rate;
    public double endDepth;
    public double startNarcoticDepth;
    public double startTime;
    public double endNarcoticDepth;
    public double endPpO2;
    public double floor;
    /**
     * Computed once in the constructor from the mean ppO2 and the unclipped duration; setCns
     * overwrites it.
     */
    public double cns;
    public double startPpO2;
    public int labelWidth;

    /**
     * Empty segment for copy(). A labelWidth of -1 means formatLabel has not computed the column
     * width yet.
     */
    public PlanSegment() {
        this.mode = SegmentType.level;
        this.label = "";
        this.labelWidth = -1;
    }

    /**
     * Depths and narcotic depths are derived here, not taken as arguments. startTime and duration
     * are stored before any clipping, so getEndTime covers the full leg.
     */
    public PlanSegment(SegmentType type, DiveModel withEnvironment, GasMix startGas, GasMix endGas, double startTime,
            double duration, double startPressure, double endPressure, double startPpO2, double endPpO2,
            double gradientFactor, Tank tank) {
        // A null withEnvironment fails here, before any field is assigned, since every depth below
        // goes through it.
        KotlinChecks.checkNotNullParameter(withEnvironment, "withEnvironment");
        this.label = "";
        this.labelWidth = -1;
        this.mode = type;
        this.startGas = startGas;
        this.endGas = endGas;
        this.startTime = startTime;
        this.duration = duration;
        this.startPressure = startPressure;
        // startNarcoticDepth is computed from startDepth, so startDepth must be assigned first. The
        // same applies to endDepth and endNarcoticDepth.
        this.startDepth = l3_2.L(withEnvironment.pressureToDepth(startPressure, false), 1);
        // The narcotic depth uses the gas at the same end of the leg and the DiveSettings choice
        // of whether only nitrogen counts as narcotic.
        this.startNarcoticDepth = l3_2.L(withEnvironment.equivalentNarcoticDepth(startGas, this.startDepth, false,
                DiveSettings.isOnlyN2Narcotic()), 1);
        this.endPressure = endPressure;
        this.endDepth = l3_2.L(withEnvironment.pressureToDepth(endPressure, false), 1);
        this.endNarcoticDepth = l3_2.L(withEnvironment.equivalentNarcoticDepth(endGas, this.endDepth, false,
                DiveSettings.isOnlyN2Narcotic()), 1);
        this.startPpO2 = startPpO2;
        this.endPpO2 = endPpO2;
        this.gradientFactor = gradientFactor;

        // Mean value of the start and end readings, scaled by 1000
        double meanScaled = (startPpO2 + endPpO2) / 2.0 * 1000.0;
        // Stays 0 unless one reading exceeds 0.5, so a leg wholly at or below 0.5 gets otu 0.
        double units = 0.0;
        double toxicity;
        if (meanScaled > 500.0) {
            double slope;
            double offset;
            if (meanScaled <= 1500.0) {
                slope = meanScaled * 0.00193873;
                offset = -11.7853;
            } else {
                // Above a mean of 1.5 the steeper piece applies: a mean of 1.6 (meanScaled 1600)
                // with duration 10 gives exp(15.6933 - 23.6349) * 1000, about 0.36.
                slope = meanScaled * 0.00980829;
                offset = -23.6349;
            }
            // Uses the full duration. The clipping below changes it only after this line. With
            // a mean of 1.0 (meanScaled 1000) and duration 60, toxicity is exp(1.93873 -
            // 11.7853) * 6000, about 0.32. A mean of exactly 1500 takes the lower piece.
            toxicity = Math.exp(slope + offset) * duration * 100;
        } else {
            // A mean of 0.5 or less adds no toxicity.
            toxicity = 0.0;
        }
        this.cns = toxicity;

        // Only the part of the segment above 0.5 counts; the duration is cut down to that part
        if (startPpO2 > 0.5 || endPpO2 > 0.5) {
            // The fields were stored above, so clipping these parameters changes only the local
            // deco calculation. The stored values stay unclipped.
            if (startPpO2 <= 0.5) {
                // The divisor is never zero here: endPpO2 > 0.5 >= startPpO2. For start 0.3,
                // end 1.3 and duration 60, this gives 0.8 * 60 / 1.0 = 48.
                duration = (endPpO2 - 0.5) * duration / (endPpO2 - startPpO2);
                // Use 0.501 rather than 0.5 so that excess stays above zero. That keeps pow and
                // the division by excess squared finite.
                startPpO2 = 0.501;
            } else if (endPpO2 <= 0.5) {
                // Mirror of the case above for a falling reading: start 1.3, end 0.3 and duration
                // 60 also give 48, and endPpO2 is lifted to 0.501.
                duration = (startPpO2 - 0.5) * duration / (startPpO2 - endPpO2);
                endPpO2 = 0.501;
            }
            // Always positive here: either both readings exceed 0.5, or one was lifted to 0.501.
            // Continuing the example: excess 0.801, minutes 0.8, base about 0.665, and the
            // correction factor is about 0.977, so otu is about 0.65.
            double excess = startPpO2 + endPpO2 - 1.0;
            double minutes = duration / 60.0;
            // The exponent is 5/6, and excess is the sum of the two readings minus 1, which is
            // twice the mean's margin above 0.5.
            double base = Math.pow(excess, 0.8333333333333334) * minutes;
            double difference = endPpO2 - startPpO2;
            // For a level leg the difference is 0, the correction factor is 1 and otu is just
            // base: start and end 1.3 with duration 120 give 1.6 to the 5/6 power times 2, about
            // 2.96.
            units = (1.0 - 5.0 * difference * difference / 216.0 / (excess * excess)) * base;
        }

        this.otu = units;
        this.tank = tank;
    }

    public final void setRuntime(double runtime) {
        this.runtime = runtime;
    }

    /**
     * Changes getEndTime and the end-time column of formatLabel, but cns and otu keep the values
     * computed from the original duration.
     */
    public final void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * endNarcoticDepth is not rederived here; it changes only through setEndNarcoticDepth.
     */
    public final void setEndDepth(double endDepth) {
        this.endDepth = endDepth;
    }

    public final void setEndGas(GasMix endGas) {
        this.endGas = endGas;
    }

    public final void setEndNarcoticDepth(double endNarcoticDepth) {
        this.endNarcoticDepth = endNarcoticDepth;
    }

    /**
     * Stored as is, with no effect on cns or otu and no 0.501 clipping.
     */
    public final void setEndPpO2(double endPpO2) {
        this.endPpO2 = endPpO2;
    }

    public final void setEndPressure(double endPressure) {
        this.endPressure = endPressure;
    }

    /**
     * Writes the single gradientFactor field that the constructor set; there is no separate start
     * value.
     */
    public final void setEndGradientFactor(double gradientFactor) {
        this.gradientFactor = gradientFactor;
    }

    /**
     * A null label fails the check before the field changes, so this setter never stores null.
     */
    public final void setLabel(String label) {
        KotlinChecks.checkNotNullParameter(label, "<set-?>");
        this.label = label;
    }

    public final void setOtu(double otu) {
        this.otu = otu;
    }

    public final void setCeiling(double ceiling) {
        this.ceiling = ceiling;
    }

    public final void setFloor(double floor) {
        this.floor = floor;
    }

    /**
     * The copy carries the gases, loads, rates, pressures, depths, ambient values, label and deco
     * values. runtime, rate, ceiling and floor stay at 0, and labelWidth at -1, so the copy
     * recomputes its column width.
     */
    public final PlanSegment copy() {
        // The empty constructor supplies mode level, an empty label and labelWidth -1; mode and
        // label are overwritten below, but labelWidth is not.
        PlanSegment copy = new PlanSegment();
        copy.mode = this.mode;
        GasMix startGas = this.startGas;
        GasMix endCopy = null;
        GasMix startCopy;
        if (startGas != null) {
            startCopy = startGas.copy();
        } else {
            startCopy = null;
        }
        // A missing gas becomes a new GasMix with 21% oxygen and no helium. The copy's gases are
        // therefore never null, and changing them leaves this segment's gases as they were.
        copy.startGas = startCopy == null ? new GasMix() : startCopy;
        copy.startNarcoticDepth = this.startNarcoticDepth;
        GasMix endGas = this.endGas;
        if (endGas != null) {
            endCopy = endGas.copy();
        }
        copy.endGas = endCopy == null ? new GasMix() : endCopy;
        copy.endNarcoticDepth = this.endNarcoticDepth;
        copy.startPressure = this.startPressure;
        copy.endPressure = this.endPressure;
        copy.startDepth = this.startDepth;
        copy.endDepth = this.endDepth;
        copy.startTime = this.startTime;
        copy.duration = this.duration;
        copy.startPpO2 = this.startPpO2;
        copy.endPpO2 = this.endPpO2;
        copy.gradientFactor = this.gradientFactor;
        // The label String is shared, which needs no copy because a Java String cannot change.
        copy.label = this.label;
        copy.cns = this.cns;
        copy.otu = this.otu;
        // The Tank is shared with the copy, not duplicated.
        copy.tank = this.tank;
        // totalCns, totalOtu, usedPressure, remainingPressure and endCeiling are not copied either
        // and stay 0 in the copy.
        return copy;
    }

    public final double getCns() {
        return this.cns;
    }

    public final double getRate() {
        return this.rate;
    }

    public final double getRuntime() {
        return this.runtime;
    }

    public final Tank getTank() {
        return this.tank;
    }

    public final double getDuration() {
        return this.duration;
    }

    public final double getEndDepth() {
        return this.endDepth;
    }

    public final GasMix getEndGas() {
        return this.endGas;
    }

    public final double getEndNarcoticDepth() {
        return this.endNarcoticDepth;
    }

    public final double getEndPpO2() {
        return this.endPpO2;
    }

    public final double getEndPressure() {
        return this.endPressure;
    }

    public final double getEndGradientFactor() {
        return this.gradientFactor;
    }

    public final String getLabel() {
        return this.label;
    }

    public final double getOtu() {
        return this.otu;
    }

    /**
     * There is no endTime field. It is always derived, so changing startTime or duration
     * moves it.
     */
    public final double getEndTime() {
        return this.startTime + this.duration;
    }

    public final double getStartDepth() {
        return this.startDepth;
    }

    public final GasMix getStartGas() {
        return this.startGas;
    }

    public final double getStartPpO2() {
        return this.startPpO2;
    }

    public final double getStartPressure() {
        return this.startPressure;
    }

    public final double getStartTime() {
        return this.startTime;
    }

    public final double getCeiling() {
        return this.ceiling;
    }

    public final double getFloor() {
        return this.floor;
    }

    public final SegmentType getType() {
        return this.mode;
    }

    /**
     * Memo segments return their label unchanged. Every other type yields a five-column row: name,
     * end pressure, depth change, end depth in parentheses, and optionally the gas.
     */
    public final String formatLabel(boolean withGas) {
        SegmentType type = this.mode;
        String text;
        // For memo segments withGas is ignored and labelWidth is never computed.
        if (type == SegmentType.memo) {
            text = this.label;
        } else {
            Object[] args = new Object[5];
            KotlinChecks.checkNotNullParameter(type, "<this>");
            int code = type.code;
            String gasName = "";
            // A missing context or an unknown code leaves the name empty instead of null.
            String name = null;
            // Codes 1, 2, 3 and 5 keep the resource text's case, while 4, 6, 7 and 8 are
            // upper-cased.
            switch (code) {
            case 1: {
                Context context = AppContext.context;
                if (context != null) {
                    name = context.getString(R.string.desc_to);
                }
                if (name == null) {
                    name = "";
                }
                break;
            }
            case 2: {
                Context context = AppContext.context;
                if (context != null) {
                    name = context.getString(R.string.stay_at);
                }
                if (name == null) {
                    name = "";
                }
                break;
            }
            case 3: {
                Context context = AppContext.context;
                if (context != null) {
                    name = context.getString(R.string.stop_at);
                }
                if (name == null) {
                    name = "";
                }
                break;
            }
            case 4: {
                Context context = AppContext.context;
                if (context != null) {
                    name = context.getString(R.string.switch_gas);
                }
                if (name == null) {
                    name = "";
                }
                // Locale.ROOT keeps the upper-casing independent of the device language.
                name = name.toUpperCase(Locale.ROOT);
                KotlinChecks.checkNotNullExpressionValue(name, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                break;
            }
            case 5: {
                Context context = AppContext.context;
                if (context != null) {
                    name = context.getString(R.string.asc_to);
                }
                if (name == null) {
                    name = "";
                }
                break;
            }
            case 6: {
                Context context = AppContext.context;
                if (context != null) {
                    name = context.getString(R.string.surface);
                }
                if (name == null) {
                    name = "";
                }
                name = name.toUpperCase(Locale.ROOT);
                KotlinChecks.checkNotNullExpressionValue(name, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                break;
            }
            case 7: {
                Context context = AppContext.context;
                if (context != null) {
                    name = context.getString(R.string.bailout);
                }
                if (name == null) {
                    name = "";
                }
                name = name.toUpperCase(Locale.ROOT);
                KotlinChecks.checkNotNullExpressionValue(name, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                break;
            }
            case 8: {
                Context context = AppContext.context;
                if (context != null) {
                    name = context.getString(R.string.safety);
                }
                if (name == null) {
                    name = "";
                }
                name = name.toUpperCase(Locale.ROOT);
                KotlinChecks.checkNotNullExpressionValue(name, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                break;
            }
            default:
                name = "";
                break;
            }

            // Column width: the longest of the segment names, at least 10
            if (this.labelWidth == -1) {
                // The width is computed once per instance and kept. Only the names for codes 1 to
                // 6 count towards it.
                this.labelWidth = 10;
                // Name lengths of 6, 7, 7, 10, 6 and 7 keep the width at 10, while a 12-character
                // name in any of them raises it to 12. These look-ups go through
                // AppContext.getString, which reads AppContext.context without the null check the
                // switch uses.
                this.labelWidth = Integer.max(Integer.max(Integer.max(Integer.max(Integer.max(Integer.max(10,
                        AppContext.getString(R.string.desc_to).length()), AppContext.getString(R.string.stay_at).length()),
                        AppContext.getString(R.string.stop_at).length()), AppContext.getString(R.string.switch_gas).length()),
                        AppContext.getString(R.string.asc_to).length()), AppContext.getString(R.string.surface).length());
            }

            args[0] = l3_2.j(name, this.labelWidth, true);
            // The second column is built from endDepth; the end pressure does not appear in the
            // row.
            args[1] = l3_2.j(l3_2.m(this.endDepth), 7, false);
            args[2] = l3_2.j(l3_2.w(this.duration), 7, false);
            // The fourth column is the same sum that getEndTime returns, so it follows any later
            // setDuration.
            args[3] = l3_2.j(l3_2.w(this.startTime + this.duration), 7, false);
            // Without withGas, or with no end gas, the last column is an empty string.
            if (withGas) {
                GasMix endGas = this.endGas;
                if (endGas != null) {
                    gasName = endGas.describe();
                }
            }
            args[4] = gasName;
            // Layout: one space after the name, two after the end depth and after the duration,
            // the end time in parentheses, then one space and the gas; an empty gas still leaves
            // that trailing space.
            text = a0_2.m(args, 5, "%s %s  %s  (%s) %s", "format(format, *args)");
        }

        return text;
    }

    public final void setCns(double cns) {
        this.cns = cns;
    }

    public final void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * These five fields are filled only through their setters; neither constructor sets them.
     */
    public double totalCns;
    public double totalOtu;
    public double usedPressure;
    public double remainingPressure;
    public double endCeiling;

    /**
     * Returns the same field as getType.
     */
    public final SegmentType getMode() {
        return this.mode;
    }

    public final void setTotalCns(double totalCns) {
        this.totalCns = totalCns;
    }

    public final void setTotalOtu(double totalOtu) {
        this.totalOtu = totalOtu;
    }

    public final double getUsedPressure() {
        return this.usedPressure;
    }

    public final void setUsedPressure(double usedPressure) {
        this.usedPressure = usedPressure;
    }

    public final double getRemainingPressure() {
        return this.remainingPressure;
    }

    public final void setRemainingPressure(double remainingPressure) {
        this.remainingPressure = remainingPressure;
    }

    public final double getEndCeiling() {
        return this.endCeiling;
    }

    public final void setEndCeiling(double endCeiling) {
        this.endCeiling = endCeiling;
    }
}
