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
public final class DiveSegment2 {
    public double ceiling;
    public Tank settings;
    public double startRate;
    public GasMix startGas;
    public double endRate;
    public String label;
    public double decoTime;
    public double decoStop;
    public double runtime;
    public GasMix endGas;
    public SegmentType type;
    public double depthChange;
    public double startPressure;
    public double rate;
    public double endPressure;
    public double startLoad;
    public double startDepth;
    public double endLoad;
    public double endAmbient;
    public double floor;
    public double oxygenToxicity;
    public double startAmbient;
    public int labelWidth;

    /**
     * Empty segment for copy(). A labelWidth of -1 means formatLabel has not computed the column
     * width yet.
     */
    public DiveSegment2() {
        this.type = SegmentType.level;
        this.label = "";
        this.labelWidth = -1;
    }

    public DiveSegment2(SegmentType type, DiveModel withEnvironment, GasMix startGas, GasMix endGas, double startDepth,
            double depthChange, double startRate, double endRate, double startAmbient, double endAmbient,
            double decoStop, Tank settings) {
        KotlinChecks.checkNotNullParameter(withEnvironment, "withEnvironment");
        this.label = "";
        this.labelWidth = -1;
        this.type = type;
        this.startGas = startGas;
        this.endGas = endGas;
        this.startDepth = startDepth;
        this.depthChange = depthChange;
        this.startRate = startRate;
        // startLoad is computed from startPressure, so startPressure must be assigned first. The
        // same applies to endPressure and endLoad.
        this.startPressure = l3_2.L(withEnvironment.pressureToDepth(startRate, false), 1);
        this.startLoad = l3_2.L(withEnvironment.equivalentNarcoticDepth(startGas, this.startPressure, false,
                DiveSettings.isOnlyN2Narcotic()), 1);
        this.endRate = endRate;
        this.endPressure = l3_2.L(withEnvironment.pressureToDepth(endRate, false), 1);
        this.endLoad = l3_2.L(withEnvironment.equivalentNarcoticDepth(endGas, this.endPressure, false,
                DiveSettings.isOnlyN2Narcotic()), 1);
        this.startAmbient = startAmbient;
        this.endAmbient = endAmbient;
        this.decoStop = decoStop;

        // Mean value of the start and end readings, scaled by 1000
        double meanScaled = (startAmbient + endAmbient) / 2.0 * 1000.0;
        double units = 0.0;
        double toxicity;
        if (meanScaled > 500.0) {
            double slope;
            double offset;
            if (meanScaled <= 1500.0) {
                slope = meanScaled * 0.00193873;
                offset = -11.7853;
            } else {
                slope = meanScaled * 0.00980829;
                offset = -23.6349;
            }
            // Uses the full depthChange. The clipping below changes it only after this line. With
            // a mean of 1.0 (meanScaled 1000) and depthChange 60, toxicity is exp(1.93873 -
            // 11.7853) * 6000, about 0.32. A mean of exactly 1500 takes the lower piece.
            toxicity = Math.exp(slope + offset) * depthChange * 100;
        } else {
            // A mean of 0.5 or less adds no toxicity.
            toxicity = 0.0;
        }
        this.oxygenToxicity = toxicity;

        // Only the part of the segment above 0.5 counts; the duration is cut down to that part
        if (startAmbient > 0.5 || endAmbient > 0.5) {
            // The fields were stored above, so clipping these parameters changes only the local
            // deco calculation. The stored values stay unclipped.
            if (startAmbient <= 0.5) {
                // The divisor is never zero here: endAmbient > 0.5 >= startAmbient. For start 0.3,
                // end 1.3 and depthChange 60, this gives 0.8 * 60 / 1.0 = 48.
                depthChange = (endAmbient - 0.5) * depthChange / (endAmbient - startAmbient);
                // Use 0.501 rather than 0.5 so that excess stays above zero. That keeps pow and
                // the division by excess squared finite.
                startAmbient = 0.501;
            } else if (endAmbient <= 0.5) {
                depthChange = (startAmbient - 0.5) * depthChange / (startAmbient - endAmbient);
                endAmbient = 0.501;
            }
            // Always positive here: either both readings exceed 0.5, or one was lifted to 0.501.
            // Continuing the example: excess 0.801, minutes 0.8, base about 0.665, and the
            // correction factor is almost exactly 1, so decoTime is about 0.665.
            double excess = startAmbient + endAmbient - 1.0;
            double minutes = depthChange / 60.0;
            double base = Math.pow(excess, 0.8333333333333334) * minutes;
            double difference = endAmbient - startAmbient;
            units = (1.0 - 5.0 * difference * difference / 2.16E08 / (excess * excess)) * base;
        }

        this.decoTime = units;
        this.settings = settings;
    }

    public final void setRuntime(double runtime) {
        this.runtime = runtime;
    }

    public final void setDepthChange(double depthChange) {
        this.depthChange = depthChange;
    }

    public final void setEndPressure(double endPressure) {
        this.endPressure = endPressure;
    }

    public final void setEndGas(GasMix endGas) {
        this.endGas = endGas;
    }

    public final void setEndLoad(double endLoad) {
        this.endLoad = endLoad;
    }

    public final void setEndAmbient(double endAmbient) {
        this.endAmbient = endAmbient;
    }

    public final void setEndRate(double endRate) {
        this.endRate = endRate;
    }

    public final void setDecoStop(double decoStop) {
        this.decoStop = decoStop;
    }

    public final void setLabel(String label) {
        KotlinChecks.checkNotNullParameter(label, "<set-?>");
        this.label = label;
    }

    public final void setDecoTime(double decoTime) {
        this.decoTime = decoTime;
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
    public final DiveSegment2 copy() {
        DiveSegment2 copy = new DiveSegment2();
        copy.type = this.type;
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
        copy.startLoad = this.startLoad;
        GasMix endGas = this.endGas;
        if (endGas != null) {
            endCopy = endGas.copy();
        }
        copy.endGas = endCopy == null ? new GasMix() : endCopy;
        copy.endLoad = this.endLoad;
        copy.startRate = this.startRate;
        copy.endRate = this.endRate;
        copy.startPressure = this.startPressure;
        copy.endPressure = this.endPressure;
        copy.startDepth = this.startDepth;
        copy.depthChange = this.depthChange;
        copy.startAmbient = this.startAmbient;
        copy.endAmbient = this.endAmbient;
        copy.decoStop = this.decoStop;
        copy.label = this.label;
        copy.oxygenToxicity = this.oxygenToxicity;
        copy.decoTime = this.decoTime;
        // The Tank is shared with the copy, not duplicated.
        copy.settings = this.settings;
        return copy;
    }

    public final double getOxygenToxicity() {
        return this.oxygenToxicity;
    }

    public final double getRate() {
        return this.rate;
    }

    public final double getRuntime() {
        return this.runtime;
    }

    public final Tank getSettings() {
        return this.settings;
    }

    public final double getDepthChange() {
        return this.depthChange;
    }

    public final double getEndPressure() {
        return this.endPressure;
    }

    public final GasMix getEndGas() {
        return this.endGas;
    }

    public final double getEndLoad() {
        return this.endLoad;
    }

    public final double getEndAmbient() {
        return this.endAmbient;
    }

    public final double getEndRate() {
        return this.endRate;
    }

    public final double getDecoStop() {
        return this.decoStop;
    }

    public final String getLabel() {
        return this.label;
    }

    public final double getDecoTime() {
        return this.decoTime;
    }

    /**
     * There is no endDepth field. It is always derived, so changing startDepth or depthChange
     * moves it.
     */
    public final double getEndDepth() {
        return this.startDepth + this.depthChange;
    }

    public final double getStartPressure() {
        return this.startPressure;
    }

    public final GasMix getStartGas() {
        return this.startGas;
    }

    public final double getStartAmbient() {
        return this.startAmbient;
    }

    public final double getStartRate() {
        return this.startRate;
    }

    public final double getStartDepth() {
        return this.startDepth;
    }

    public final double getCeiling() {
        return this.ceiling;
    }

    public final double getFloor() {
        return this.floor;
    }

    public final SegmentType getType() {
        return this.type;
    }

    /**
     * Memo segments return their label unchanged. Every other type yields a five-column row: name,
     * end pressure, depth change, end depth in parentheses, and optionally the gas.
     */
    public final String formatLabel(boolean withGas) {
        SegmentType type = this.type;
        String text;
        if (type == SegmentType.memo) {
            text = this.label;
        } else {
            Object[] args = new Object[5];
            KotlinChecks.checkNotNullParameter(type, "<this>");
            int code = type.code;
            String gasName = "";
            // A missing context or an unknown code leaves the name empty instead of null.
            String name = null;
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
                this.labelWidth = Integer.max(Integer.max(Integer.max(Integer.max(Integer.max(Integer.max(10,
                        AppContext.getString(R.string.desc_to).length()), AppContext.getString(R.string.stay_at).length()),
                        AppContext.getString(R.string.stop_at).length()), AppContext.getString(R.string.switch_gas).length()),
                        AppContext.getString(R.string.asc_to).length()), AppContext.getString(R.string.surface).length());
            }

            args[0] = l3_2.j(name, this.labelWidth, true);
            args[1] = l3_2.j(l3_2.m(this.endPressure), 7, false);
            args[2] = l3_2.j(l3_2.w(this.depthChange), 7, false);
            args[3] = l3_2.j(l3_2.w(this.startDepth + this.depthChange), 7, false);
            // Without withGas, or with no end gas, the last column is an empty string.
            if (withGas) {
                GasMix endGas = this.endGas;
                if (endGas != null) {
                    gasName = endGas.describe();
                }
            }
            args[4] = gasName;
            text = a0_2.m(args, 5, "%s %s  %s  (%s) %s", "format(format, *args)");
        }

        return text;
    }

    public final void setOxygenToxicity(double oxygenToxicity) {
        this.oxygenToxicity = oxygenToxicity;
    }

    public final void setRate(double rate) {
        this.rate = rate;
    }
}
