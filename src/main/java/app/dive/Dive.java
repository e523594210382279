/*
 * Holds one dive plan, reads and writes it as JSON, and turns its list of depth points into a
 * second-by-second decompression profile. plan rebuilds the tank lists from tanks and picks a
 * starting gas. It can also carry tissue loads and decayed CNS/OTU over from oldDive. It then
 * calls addSegment for each point and each ascent stop while the BuhlmannModel in buhlmann loads
 * one second at a time. Pressure, ceiling and set point pass between these calls in shared
 * Ref.DoubleRef holders, and selectedTank, runTime and rawSegments change in place. After the
 * ascent, raw segments are merged into segments and gas use is charged to the tanks.
 */
package app.dive;

import android.content.Context;

import androidx.fragment.app.a0_2;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import kotlin.jvm.functions.Function0;
import app.core.AppContext;
import kotlin.jvm.internal.Ref;
import app.fonts.AppState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.connection.PressureUnits;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.gesture.Units;
import kotlin.jvm.functions.Function1;
import app.checks.KotlinChecks;
import app.util.TankComparator;
import kotlin.collections.CollectionsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mutable plan whose public fields are both its inputs and, after plan has run, its results.
 * Only planDive checks planInProgress. plan itself reads and writes every field without it.
 */
public final class Dive {
    /**
     * Elapsed plan time in seconds. plan resets it to zero, and each addSegment call and each
     * recorded stop adds its duration.
     */
    public double runTime;
    /**
     * Seconds from the first wait for the ceiling to the end of the ascent. It stays 0 when no
     * stop needed a wait.
     */
    public double totalDecoTime;
    /**
     * runTime at which the ascent phase began. isSetPointActive and the merge of ascent segments
     * both compare against it.
     */
    public double ascentStart;
    /**
     * runTime at which the ceiling first held the diver below a stop. 0 means no wait so far, and
     * only the first wait of a plan sets it.
     */
    public double decoWaitStart;
    /**
     * On a CCR dive this makes the diver switch to open-circuit bailout gas, either at a marked
     * point or at the end of the bottom phase. The ascent then picks bailout tanks instead of
     * staying on the loop.
     */
    public boolean bailoutOnOc;
    /**
     * Tank chosen by plan as back gas; on CCR it is the diluent. addSegment makes it the current
     * tank while building a bailout segment.
     */
    public Tank backgasTank;
    /**
     * Tank breathed at the moment. addSegment reads its gasMix every second, and plan reassigns it
     * at each gas switch and bailout.
     */
    public Tank selectedTank;
    /**
     * Set by plan when any tank's mix has helium above zero. It is cleared at the start of
     * classification.
     */
    public boolean usesHelium;
    public int index;
    public boolean planInProgress;
    /**
     * Preceding dive. plan drops it when surfaceInterval is 720 or more, and otherwise plans it
     * first to seed tissues, CNS and OTU.
     */
    public Dive oldDive;
    /**
     * Zero-based position of the dive. getDisplayName shows it one-based when the dive has no
     * name.
     */
    public int tableOrderIndex;
    /**
     * Running totals after plan. They start from the previous dive's decayed values, or 0, and add
     * every merged segment's share.
     */
    public double cns;
    public double otu;
    /**
     * Abort messages from the last plan call. They are cleared when plan starts, and one is added
     * before each false return.
     */
    public final ArrayList<String> errors = new ArrayList<>();
    /**
     * Minutes at the surface before this dive. loadTissues gets it times 60 as seconds, and the
     * CNS and OTU decay also work in minutes.
     */
    public double surfaceInterval;
    public Date diveDate;
    public String diveName;
    public DiveType diveType;
    public DiveModel environment;
    public BuhlmannModel buhlmann;
    public boolean lastDecoStopAt6Meters;
    public int switchGasTime;
    public double ascentRate;
    public double descentRate;
    public double rmvBottom;
    public double rmvDeco;
    public double maxPpO2Bottom;
    public double maxPpO2Deco;
    public boolean enableSafetyStop;
    public double safetyStopMinutes;
    public double safetyStopMeters;
    public double decoGasFO2Limit;
    /**
     * Input depth points, in dive order. plan walks them in list order and writes each point's end
     * run time back into it.
     */
    public final ArrayList<DiveSegment> points;
    /**
     * Every segment produced by addSegment or by the stop loop, in time order, before any ascents
     * are merged.
     */
    public final ArrayList rawSegments;
    /**
     * Final segments after consecutive ascent segments from ascentStart on have been merged. CNS,
     * OTU and gas use are computed on this list.
     */
    public final ArrayList segments;
    /**
     * Stop grid for the ascent, from the grid depth below the current one down to the last stop,
     * plus a surface entry.
     */
    public final ArrayList ascentStops;
    /**
     * TissueProfile snapshots: one at time 0 and then one wherever the run time in whole seconds
     * is a multiple of 5, unless onlySteps is set.
     */
    public final ArrayList profileSamples;
    public double setPointDescent;
    public double setPointBottom;
    public double setPoint16Depth;
    public double bailoutRmv;
    public double bailoutGfLow;
    public double bailoutGfHigh;
    public double maxPpO2Bailout;
    public double maxPpO2Diluent;
    /**
     * tanks is the input list. The other three lists are rebuilt by each plan call from it, and
     * bestBackGasTank may remove an entry from decoTanks.
     */
    public final ArrayList tanks;
    public final ArrayList backGasTanks;
    public final ArrayList bailoutTanks;
    public final ArrayList decoTanks;

    /**
     * Seeds every setting from DiveSettings or the shared preferences. loadJson then overwrites
     * them one key at a time.
     */
    public Dive() {
        // 720 minutes, the interval at which plan ignores a previous dive.
        surfaceInterval = 720.0;
        diveDate = new Date();
        diveName = "";
        diveType = DiveSettings.diveType();
        // environment and buhlmann are new instances built from the settings' JSON, so planning
        // loads tissues into this dive's own model instance.
        environment = new DiveModel(DiveSettings.environment().toJson());
        buhlmann = new BuhlmannModel(DiveSettings.buhlmann().toJson());
        lastDecoStopAt6Meters = AppState.getPrefs().getBoolean("lastDecoStopAt6Meters", false);
        // Gas switch time in minutes. The preference default here is 3, while loadJson uses 1 when
        // the key is missing.
        switchGasTime = AppState.getPrefs().getInt("switchGasTime", 3);
        ascentRate = DiveSettings.ascentRate();
        descentRate = DiveSettings.descentRate();
        rmvBottom = DiveSettings.rmvBottom();
        rmvDeco = DiveSettings.rmvDeco();
        maxPpO2Bottom = DiveSettings.maxPpO2Bottom();
        maxPpO2Deco = DiveSettings.maxPpO2Deco();
        enableSafetyStop = AppState.getPrefs().getBoolean("enableSafetyStop", false);
        safetyStopMinutes = DiveSettings.safetyStopMinutes();
        safetyStopMeters = DiveSettings.safetyStopMeters();
        decoGasFO2Limit = DiveSettings.decoGasFO2Limit();
        points = new ArrayList<>();
        rawSegments = new ArrayList<>();
        segments = new ArrayList<>();
        ascentStops = new ArrayList<>();
        profileSamples = new ArrayList<>();
        // The planner's names for these lists (declared at the end).
        profile = segments;
        samples = profileSamples;
        setPointDescent = DiveSettings.setPointDescent();
        setPointBottom = DiveSettings.setPointBottom();
        setPoint16Depth = DiveSettings.setPoint16Depth();
        bailoutRmv = DiveSettings.bailoutRmv();
        bailoutGfLow = DiveSettings.ccrBailoutGfLow();
        bailoutGfHigh = DiveSettings.ccrBailoutGfHigh();
        // Fixed values for a new dive. loadJson replaces a missing or zero stored value with
        // DiveSettings.maxPpO2Bottom rather than these.
        maxPpO2Bailout = 1.6;
        maxPpO2Diluent = 1.3;
        tanks = new ArrayList<>();
        backGasTanks = new ArrayList<>();
        bailoutTanks = new ArrayList<>();
        decoTanks = new ArrayList<>();
    }

    /**
     * Parses the text and loads it. A JSONException is rethrown unchecked through sneakyThrow, not
     * wrapped.
     */
    public Dive(String json) {
        this();
        try {
            loadJson(new JSONObject(json));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Starts from the settings defaults and overlays the object's values. Nested previous dives
     * come through here recursively.
     */
    public Dive(JSONObject object) {
        this();
        loadJson(object);
    }

    // Each set bit in defaults resets one of the optional parameters (tank, bailout, safetyStop, slope).
    public static void addSegment(Ref.DoubleRef pressure, Dive dive, Ref.DoubleRef setPoint, Ref.DoubleRef ceiling,
            boolean recordSamples, double targetPressure, double time, Tank tank, boolean bailout,
            boolean safetyStop, boolean slope, int defaults) {
        // Adds travel from the current pressure to targetPressure, then an optional level, gas
        // switch, bailout or safety-stop part at that pressure. The refs carry the new pressure,
        // set point and ceiling back to the caller. The masks used by plan work as follows: 768
        // clears bailout and safetyStop; 1792 clears those and slope; 640 clears tank and
        // safetyStop; 1536 clears safetyStop and slope; 1408 clears tank, bailout and slope; 1920
        // clears all four.
        Tank switchTank;
        if ((defaults & 0x80) != 0) {
            switchTank = null;
        } else {
            switchTank = tank;
        }
        if ((defaults & 0x100) != 0) {
            bailout = false;
        }
        boolean isSafetyStop = (defaults & 0x200) != 0 ? false : safetyStop;
        if ((defaults & 0x400) != 0) {
            slope = false;
        }
        double startPressure = pressure.element;
        // Equal pressures give level, a higher target gives descent and a lower one gives ascent.
        // A target at or below surface pressure is then overridden to surface.
        SegmentType type = targetPressure == startPressure ? SegmentType.level
                : targetPressure > startPressure ? SegmentType.descent : SegmentType.ascent;
        if (targetPressure <= DiveModel.surfacePressure(dive.environment, false)) {
            type = SegmentType.surface;
            // A CCR diver still on the loop reaches the surface at set point 1.0. A bailout,
            // either planned or passed in, leaves the set point as it was.
            if (dive.diveType == DiveType.closedCircuitRebreather && !dive.bailoutOnOc && !bailout) {
                setPoint.element = 1.0;
            }
        }
        double targetDepth = dive.environment.depthAt(targetPressure, false);
        ArrayList samples = dive.profileSamples;
        ArrayList rawSegmentList = dive.rawSegments;
        // Level segments skip the travel block. Surface segments run it like an ascent, but the
        // ceiling check below tests only for ascent.
        if (type != SegmentType.level) {
            // True only for a descent that starts exactly at surface pressure. The descent time is
            // then taken out of the point's time.
            boolean fromSurface = type == SegmentType.descent
                    && pressure.element == DiveModel.surfacePressure(dive.environment, false);
            // Travel time in seconds is the depth difference divided by the rate per minute, times
            // 60. For example, going from 0 to 30 m at descentRate 20 gives 30 / 20 × 60 = 90 s.
            // With slope set, the caller's time is used as the travel time instead.
            double duration = !slope
                    ? KotlinChecks.round(Math.abs(targetDepth - currentDepth(dive, pressure))
                            / (type == SegmentType.descent ? dive.descentRate : dive.ascentRate) * 60.0)
                    : time;
            DiveModel segmentEnvironment = dive.environment;
            GasMix startGas = dive.selectedTank.gasMix.copy();
            GasMix endGas = dive.selectedTank.gasMix.copy();
            double segmentRunTime = dive.runTime;
            double segmentStartPressure = pressure.element;
            double startPpO2;
            if (dive.isSetPointActive()) {
                startPpO2 = setPoint.element;
            } else {
                startPpO2 = DiveModel.roundedPartialPressure(dive.environment, dive.selectedTank.gasMix, currentDepth(dive, pressure));
            }
            double endPpO2;
            if (dive.isSetPointActive()) {
                endPpO2 = setPoint.element;
            } else {
                endPpO2 = DiveModel.roundedPartialPressure(dive.environment, dive.selectedTank.gasMix, targetDepth);
            }
            double gradientFactor = dive.buhlmann.gradientFactorAt(pressure.element);
            Tank segmentTank = dive.selectedTank;
            PlanSegment segment = new PlanSegment(type, segmentEnvironment, startGas, endGas, segmentRunTime,
                    duration, segmentStartPressure, targetPressure, startPpO2, endPpO2, gradientFactor, segmentTank);
            boolean violation;
            travel: {
                // A travel shorter than one second still records a segment and adds to runTime,
                // but no tissues are loaded for it.
                if (duration >= 1.0) {
                    // Pressure change per second. A 90 s descent moves one ninetieth of the total
                    // difference at each step.
                    double step = (targetPressure - pressure.element) / duration;
                    int steps = (int) duration;
                    if (1 <= steps) {
                        int second = 1;
                        while (true) {
                            GasMix gas;
                            // On an active set point, the inspired mix is derived each second from
                            // the loop gas, the current pressure and the set point. Otherwise the
                            // tank mix is copied unchanged.
                            if (dive.isSetPointActive()) {
                                gas = DiveModel.deriveGasMix(dive.selectedTank.gasMix, pressure.element, setPoint.element);
                            } else {
                                gas = dive.selectedTank.gasMix.copy();
                            }
                            // For CCR, the segment's start and end gas and narcotic depths follow
                            // the derived mix, replacing the tank mix stored at construction.
                            if (dive.diveType == DiveType.closedCircuitRebreather) {
                                if (second == 1) {
                                    segment.startGas = gas.copy();
                                    segment.startNarcoticDepth = dive.environment.equivalentNarcoticDepth(gas,
                                            currentDepth(dive, pressure), false, DiveSettings.isOnlyN2Narcotic());
                                }
                                segment.endGas = gas.copy();
                                segment.endNarcoticDepth = dive.environment.equivalentNarcoticDepth(gas,
                                        currentDepth(dive, pressure), false, DiveSettings.isOnlyN2Narcotic());
                            }
                            // The last step lands exactly on targetPressure, so the sum of the
                            // steps cannot leave the diver slightly off target.
                            if (second == steps) {
                                pressure.element = targetPressure;
                            } else {
                                pressure.element += step;
                            }
                            // One second at the new pressure. The ceiling ref is refreshed after
                            // every step, so the caller always sees the latest ceiling.
                            dive.buhlmann.loadTissues(pressure.element, 1.0, gas.getNitrogen(), gas.heliumFraction);
                            double ceilingPressure = ceiling.element = dive.buhlmann.ceilingPressure();
                            if (recordSamples) {
                                double elapsed = dive.runTime;
                                // Samples fall where the total run time in seconds is a multiple
                                // of 5. With runTime 93, the first sample comes at second 2 (95
                                // s), then at 7, 12 and so on.
                                if (((int) elapsed + second) % 5 == 0) {
                                    double sampleTime = second + elapsed;
                                    double samplePressure = pressure.element;
                                    double stopPressure = ceilingStopPressure(dive, ceiling);
                                    double ppO2 = dive.isSetPointActive() ? setPoint.element
                                            : dive.environment.ppO2(gas, currentDepth(dive, pressure), true, false);
                                    BuhlmannModel model = dive.buhlmann;
                                    samples.add(new TissueProfile(gas, sampleTime, samplePressure, ceilingPressure,
                                            stopPressure, ppO2, model));
                                }
                            }
                            // Only ascents stop early. This happens once the stop pressure derived
                            // from the ceiling is higher than the current pressure.
                            if (type == SegmentType.ascent) {
                                double stopPressure = ceilingStopPressure(dive, ceiling);
                                double current = pressure.element;
                                if (stopPressure > current) {
                                    // The ceiling was hit before reaching the target: end the ascent here.
                                    duration = second;
                                    segment.duration = duration;
                                    segment.endPressure = current;
                                    // The shortened segment's end depth and narcotic depth are
                                    // recomputed from the pressure actually reached.
                                    double endDepth = segment.endDepth = l3_2.L(dive.environment.depthAt(current, false), 1);
                                    GasMix lastGas = segment.endGas;
                                    if (lastGas != null) {
                                        segment.endNarcoticDepth = l3_2.L(dive.environment.equivalentNarcoticDepth(
                                                lastGas, endDepth, false, DiveSettings.isOnlyN2Narcotic()), 1);
                                    }
                                    violation = true;
                                    break travel;
                                }
                            }
                            if (second == steps) {
                                break;
                            }
                            second++;
                        }
                    }
                }
                violation = false;
            }
            // The segment is recorded even after a violation, and runTime then advances only by
            // the shortened duration.
            rawSegmentList.add(segment);
            dive.runTime += duration;
            // For a descent from the surface, or for sloped travel, the travel counts inside the
            // point's time and the rest goes to the level part. For example, 1200 s at 30 m after
            // a 90 s descent from the surface leaves 1110 s. Other travel leaves the full time for
            // the level part.
            if (fromSurface) {
                time -= duration;
            } else if (type != SegmentType.level && slope) {
                time -= duration;
            }
            // Reaching within 0.1 bar of the pressure at the deepest planned point switches to the
            // bottom setpoint.
            if (type == SegmentType.descent
                    && pressure.element >= dive.environment.pressureAt(dive.getMaxDepth(), false) - 0.1) {
                setPoint.element = dive.setPointBottom;
            }
            String message;
            // Console trace only. Nothing in these messages feeds back into the plan.
            if (type == SegmentType.ascent) {
                double endDepth = segment.endDepth;
                message = " ... ascent to " + (AppState.isMetricUnits()
                        ? PressureUnits.formatLength(endDepth, Units.meter, true)
                        : a0_2.m(new Object[]{a0_2.f(endDepth, 3.28084, 0)}, 1, "%d ft", "format(format, *args)"))
                        + ", slope: " + slope;
                System.out.println(message);
            } else if (type == SegmentType.descent) {
                double endDepth = segment.endDepth;
                message = " ... descent to " + (AppState.isMetricUnits()
                        ? PressureUnits.formatLength(endDepth, Units.meter, true)
                        : a0_2.m(new Object[]{a0_2.f(endDepth, 3.28084, 0)}, 1, "%d ft", "format(format, *args)"))
                        + ", slope: " + slope;
                System.out.println(message);
            }
            // A violation skips the level part. The logged time is the remaining seconds split
            // into minutes and seconds, so 754 is shown as 12′34″.
            if (violation) {
                Object[] args = new Object[2];
                double seconds = (int) time;
                double minutes = (int) (seconds / 60.0);
                args[0] = (int) minutes;
                args[1] = (int) (seconds - 60.0 * minutes);
                String formatted = String.format("%02d\u2032%02d\u2033", Arrays.copyOf(args, 2));
                String violationMessage = "     deco violation - new time: ".concat(formatted);
                System.out.println(violationMessage);
                return;
            }
        }
        // A level part is made when at least one second remains, or when a switch or bailout is
        // requested even with no time left.
        if (time >= 1.0 || switchTank != null || bailout) {
            double startPpO2;
            if (dive.isSetPointActive()) {
                startPpO2 = setPoint.element;
            } else {
                startPpO2 = DiveModel.roundedPartialPressure(dive.environment, dive.selectedTank.gasMix, currentDepth(dive, pressure));
            }
            double endPpO2;
            if (dive.isSetPointActive()) {
                endPpO2 = setPoint.element;
            } else {
                GasMix gasMix;
                if (switchTank != null) {
                    gasMix = switchTank.gasMix;
                } else {
                    gasMix = dive.selectedTank.gasMix;
                }
                endPpO2 = DiveModel.roundedPartialPressure(dive.environment, gasMix, currentDepth(dive, pressure));
            }
            // On bailout, the current tank becomes backgasTank here and both ppO2 values use its
            // mix. plan sets selectedTank to the bailout tank only after the call returns.
            if (bailout) {
                Tank backgas = dive.backgasTank;
                dive.selectedTank = backgas;
                startPpO2 = DiveModel.roundedPartialPressure(dive.environment, backgas.gasMix, currentDepth(dive, pressure));
                endPpO2 = DiveModel.roundedPartialPressure(dive.environment, dive.selectedTank.gasMix, currentDepth(dive, pressure));
            }
            // Type precedence is bailout, then gas switch, then safety stop, and otherwise level.
            SegmentType segmentType = bailout ? SegmentType.bailout
                    : switchTank != null ? SegmentType.switchGas
                    : isSafetyStop ? SegmentType.safetyStop : SegmentType.level;
            DiveModel segmentEnvironment = dive.environment;
            // The start gas is the current tank's mix and the end gas is the switch tank's mix
            // when switching, so a switch segment shows both mixes.
            GasMix startGas = dive.selectedTank.gasMix.copy();
            GasMix gasMix;
            if (switchTank != null) {
                gasMix = switchTank.gasMix;
            } else {
                gasMix = dive.selectedTank.gasMix;
            }
            GasMix endGas = gasMix.copy();
            double segmentRunTime = dive.runTime;
            double current = pressure.element;
            double gradientFactor = dive.buhlmann.gradientFactorAt(current);
            Tank segmentTank = dive.selectedTank;
            // Start and end pressure are the same: the part stays at the current pressure for time
            // seconds.
            PlanSegment segment = new PlanSegment(segmentType, segmentEnvironment, startGas, endGas, segmentRunTime,
                    time, current, current, startPpO2, endPpO2, gradientFactor, segmentTank);
            if (time >= 1.0) {
                int steps = (int) time;
                if (1 <= steps) {
                    int second = 1;
                    while (true) {
                        GasMix gas;
                        // The level part keeps breathing the current tank's mix. A switch tank
                        // only takes effect once the caller assigns selectedTank, and a bailout
                        // breathes backgasTank's mix without a set point.
                        if (dive.isSetPointActive() && !bailout) {
                            gas = DiveModel.deriveGasMix(dive.selectedTank.gasMix, pressure.element, setPoint.element);
                        } else {
                            gas = dive.selectedTank.gasMix.copy();
                        }
                        // CCR gas tracking is skipped for a switch, keeping the two mixes set at
                        // construction.
                        if (dive.diveType == DiveType.closedCircuitRebreather && switchTank == null) {
                            if (second == 1) {
                                segment.startGas = gas.copy();
                                segment.startNarcoticDepth = dive.environment.equivalentNarcoticDepth(gas,
                                        currentDepth(dive, pressure), false, DiveSettings.isOnlyN2Narcotic());
                            }
                            segment.endGas = gas.copy();
                            segment.endNarcoticDepth = dive.environment.equivalentNarcoticDepth(gas,
                                    currentDepth(dive, pressure), false, DiveSettings.isOnlyN2Narcotic());
                        }
                        dive.buhlmann.loadTissues(pressure.element, 1.0, gas.getNitrogen(), gas.heliumFraction);
                        double ceilingPressure = ceiling.element = dive.buhlmann.ceilingPressure();
                        if (recordSamples) {
                            double elapsed = dive.runTime;
                            if (((int) elapsed + second) % 5 == 0) {
                                double sampleTime = second + elapsed;
                                double samplePressure = pressure.element;
                                double stopPressure = ceilingStopPressure(dive, ceiling);
                                double ppO2 = dive.isSetPointActive() && !bailout ? setPoint.element
                                        : dive.environment.ppO2(gas, currentDepth(dive, pressure), true, false);
                                BuhlmannModel model = dive.buhlmann;
                                samples.add(new TissueProfile(gas, sampleTime, samplePressure, ceilingPressure,
                                        stopPressure, ppO2, model));
                            }
                        }
                        if (second == steps) {
                            break;
                        }
                        second++;
                    }
                }
            }
            Object[] args = new Object[2];
            rawSegmentList.add(segment);
            String depthText = l3_2.n(segment.endDepth);
            double seconds = (int) segment.duration;
            double minutes = (int) (seconds / 60.0);
            args[0] = (int) minutes;
            args[1] = (int) (seconds - 60.0 * minutes);
            String message = " ... level at " + depthText + ", time: "
                    + a0_2.m(args, 2, "%02d\u2032%02d\u2033", "format(format, *args)") + ", slope: " + slope;
            System.out.println(message);
            // runTime advances by the requested time, not by the loop count. For example, 930.5 s
            // adds 930.5 while 930 one-second steps were loaded, and a switch with zero time adds
            // nothing.
            dive.runTime += time;
        }
    }

    /**
     * Returns the bailout tank with the highest ppO2 at depth that stays within maxPpO2Bailout and
     * whose range covers depth, or null if none does. The upper bound is switchAtDepth when it is
     * set, and maxDepth otherwise. Given two tanks at 0.65 and 1.55 under a limit of 1.6, the 1.55
     * tank wins.
     */
    public static final Tank bestBailoutTank(Dive dive, double depth) {
        double maxPpO2 = dive.maxPpO2Bailout;
        Tank best = null;
        double bestPpO2 = 0.0;
        for (Tank tank : (ArrayList<Tank>) dive.bailoutTanks) {
            // A switchAtDepth of 0 means no override.
            double maxDepth = tank.switchAtDepth;
            // first stays true while bestPpO2 is still 0, so the first qualifying tank is always
            // taken. After that only a strictly higher ppO2 replaces it, and ties keep the earlier
            // tank.
            boolean first = true;
            if (maxDepth == 0.0) {
                maxDepth = tank.maxDepth;
            }
            if (maxDepth >= depth && KotlinChecks.round(tank.minDepth) <= depth) {
                double ppO2 = dive.environment.ppO2(tank.gasMix, depth, true, true);
                if (ppO2 <= maxPpO2) {
                    if (bestPpO2 != 0.0) {
                        first = false;
                    }
                    if (!first && !(ppO2 > bestPpO2)) {
                        continue;
                    }
                    bestPpO2 = ppO2;
                    best = tank;
                }
            }
        }
        return best;
    }

    /**
     * Chooses the deco tank with the highest ppO2 at depth within maxPpO2Deco among tanks whose
     * limit depth, floored to the stop grid, still reaches depth. When no deco tank qualifies, it
     * falls back to other back gases, but only if more than one exists. Returns null when neither
     * list yields a tank.
     */
    public static final Tank bestDecoTank(Dive dive, double depth) {
        Tank best = null;
        double bestPpO2 = 0.0;
        for (Tank tank : (ArrayList<Tank>) dive.decoTanks) {
            double maxDepth = tank.switchAtDepth;
            if (maxDepth == 0.0) {
                maxDepth = tank.maxDepth;
            }
            // Metric floors the depth to a multiple of 3 m, so a 22 m switch depth counts as 21 m.
            // Imperial truncates the feet value to a multiple of 10 ft and converts it back to
            // meters.
            if (l3_2.L(AppState.isMetricUnits() ? (int) (maxDepth / 3.0) * 3.0
                    : (int) (l3_2.L(maxDepth * 3.28084, 0) / 10.0) * 10.0 / 3.28084, 1) >= depth) {
                double ppO2 = dive.environment.ppO2(tank.gasMix, depth, true, true);
                // Pure oxygen just over 1.6 (below 1.62) is counted as exactly 1.6, so it still
                // passes a limit of 1.6.
                if (tank.gasMix.oxygenFraction > 0.99 && ppO2 > 1.6 && ppO2 < 1.62) {
                    ppO2 = 1.6;
                }
                if (ppO2 > bestPpO2 && ppO2 <= dive.maxPpO2Deco) {
                    bestPpO2 = ppO2;
                    best = tank;
                }
            }
        }
        // Fallback: a second back gas can serve as deco gas. A tank with the same mix as
        // backgasTank is skipped; without a backgasTank, the placeholder GasMix(0.0, 0.0) is
        // compared instead.
        if (best == null) {
            ArrayList backGasList = dive.backGasTanks;
            if (backGasList.size() > 1) {
                for (Tank tank : (ArrayList<Tank>) backGasList) {
                    Tank backgas = dive.backgasTank;
                    GasMix backgasMix;
                    if (backgas == null || (backgasMix = backgas.gasMix) == null) {
                        backgasMix = new GasMix(0.0, 0.0);
                    }
                    if (!tank.gasMix.isSameAs(backgasMix)) {
                        // Here switchAtDepth is ignored. The tank's maxDepth is floored to the
                        // stop grid before the depth test.
                        double maxDepth = tank.maxDepth;
                        double stopDepth;
                        if (AppState.isMetricUnits()) {
                            stopDepth = (int) (maxDepth / 3.0) * 3.0;
                        } else {
                            stopDepth = (int) (l3_2.L(maxDepth * 3.28084, 0) / 10.0) * 10.0 / 3.28084;
                        }
                        if (l3_2.L(Math.ceil(AppState.isMetricUnits() ? (int) (stopDepth / 3.0) * 3.0
                                : (int) (l3_2.L(stopDepth * 3.28084, 0) / 10.0) * 10.0 / 3.28084), 1) >= depth) {
                            double ppO2 = dive.environment.ppO2(tank.gasMix, depth, true, true);
                            if (ppO2 > bestPpO2 && ppO2 <= dive.maxPpO2Deco) {
                                bestPpO2 = ppO2;
                                best = tank;
                            }
                        }
                    }
                }
            }
        }
        return best;
    }

    /**
     * Picks the leanest tank flagged ccrDiluent whose depth range covers depth, up to
     * maxPpO2Diluent, or null. switchAtDepth is not consulted here.
     */
    public static final Tank bestDiluentTank(Dive dive, double depth) {
        double maxPpO2 = dive.maxPpO2Diluent;
        Tank best = null;
        double bestPpO2 = 0.0;
        for (Tank tank : (ArrayList<Tank>) dive.tanks) {
            if (tank.ccrDiluent && tank.maxDepth >= depth && KotlinChecks.round(tank.minDepth) <= depth) {
                double ppO2 = dive.environment.ppO2(tank.gasMix, depth, true, true);
                // The lowest ppO2 wins. The first qualifying tank is taken while bestPpO2 is 0,
                // and a later tank with an equal value does not replace it.
                if (ppO2 <= maxPpO2 && (bestPpO2 == 0.0 || ppO2 < bestPpO2)) {
                    bestPpO2 = ppO2;
                    best = tank;
                }
            }
        }
        return best;
    }

    /**
     * Picks the back-gas tank with the lowest ppO2 at depth under the bottom limit (setPointBottom
     * on CCR, maxPpO2Bottom otherwise) whose range covers depth; ties keep the earlier tank.
     * Without one, it falls back to the leanest deco tank usable at depth. Because that fallback
     * edits decoTanks, plan calls this only once, right after rebuilding the lists.
     */
    public static final Tank bestBackGasTank(Dive dive, double depth) {
        double maxPpO2 = dive.diveType == DiveType.closedCircuitRebreather ? dive.setPointBottom : dive.maxPpO2Bottom;
        Iterator iterator = dive.backGasTanks.iterator();
        Tank best = null;
        double bestPpO2 = 0.0;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // first is reset for each tank and becomes false once any tank has been chosen. From
            // then on only a strictly lower ppO2 replaces the choice.
            boolean first = true;
            if (!hasNext) {
                break;
            }
            Tank tank = (Tank) iterator.next();
            if (tank.maxDepth >= depth && KotlinChecks.round(tank.minDepth) <= depth) {
                double ppO2 = dive.environment.ppO2(tank.gasMix, depth, true, true);
                if (ppO2 <= maxPpO2) {
                    if (bestPpO2 != 0.0) {
                        first = false;
                    }
                    if (!first && !(ppO2 < bestPpO2)) {
                        continue;
                    }
                    bestPpO2 = ppO2;
                    best = tank;
                }
            }
        }
        if (best == null) {
            ArrayList decoList = dive.decoTanks;
            if (decoList.size() > 0) {
                // bestIndex counts every tank in decoList, including the skipped ones, so
                // remove(bestIndex) removes exactly the chosen tank.
                int bestIndex = 0;
                int position = 0;
                for (Tank tank : (ArrayList<Tank>) decoList) {
                    double maxDepth = tank.switchAtDepth;
                    if (maxDepth == 0.0) {
                        maxDepth = tank.maxDepth;
                    }
                    if (maxDepth >= depth) {
                        double ppO2 = dive.environment.ppO2(tank.gasMix, depth, true, true);
                        if (ppO2 <= maxPpO2 && (bestPpO2 == 0.0 || ppO2 < bestPpO2)) {
                            bestPpO2 = ppO2;
                            bestIndex = position;
                            best = tank;
                        }
                    }
                    position++;
                }
                // The deco tank taken as back gas is no longer offered as deco gas.
                if (best != null) {
                    decoList.remove(bestIndex);
                }
            }
        }
        return best;
    }

    /**
     * Converts the ceiling pressure in the ref to a stop pressure by way of its depth. When that
     * depth comes out as 0 while the ceiling is still above surface pressure, it is recomputed
     * from the depth plus 1. addSegment compares the result with the current pressure, and samples
     * store it.
     */
    public static final double ceilingStopPressure(Dive dive, Ref.DoubleRef ceiling) {
        DiveModel environment = dive.environment;
        double stopDepth = l3_2.r(l3_2.L(environment.depthAt(ceiling.element, false), 1));
        return environment.pressureAt(stopDepth == 0.0 && ceiling.element > DiveModel.surfacePressure(dive.environment, false)
                ? l3_2.r(l3_2.L(dive.environment.depthAt(ceiling.element, false), 1) + 1.0)
                : stopDepth, false);
    }

    /**
     * Depth for the pressure currently held in the shared ref. plan and addSegment use it for
     * every ppO2, narcotic-depth and tank-choice lookup.
     */
    public static final double currentDepth(Dive dive, Ref.DoubleRef pressure) {
        return l3_2.L(dive.environment.depthAt(pressure.element, false), 1);
    }

    /**
     * Returns the element of dive.tanks that sameTankAs matches to the point's tank, not
     * point.tank itself. Returns null when the point names no tank or nothing matches.
     */
    public static final Tank pointTank(Dive dive, DiveSegment point) {
        if (point.tank != null) {
            for (Tank tank : (ArrayList<Tank>) dive.tanks) {
                Tank wanted = point.tank;
                if (tank.sameTankAs(wanted, false)) {
                    return tank;
                }
            }
        }
        return null;
    }

    /**
     * Starts planning as a coroutine on the IO dispatcher. A call while planInProgress is set only
     * logs. PlanDiveTask clears the flag on the main thread when the plan is done.
     */
    public static void planDive(Dive dive, Function0 callback, Function1 owner) {
        if (dive.planInProgress) {
            System.out.println("# planDive already in progress...");
        } else {
            dive.planInProgress = true;
            Date date = new Date();
            System.out.println("# planDive start");
            PlanDiveTask task = new PlanDiveTask(dive, false, date, callback, owner);
            // The coroutine runs in GlobalScope, not tied to any lifecycle. plan mutates this Dive
            // in place, so nothing else should call plan on it until the task has finished.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, task);
        }
    }

    public final double getMaxPpO2Deco() {
        return maxPpO2Deco;
    }

    /**
     * An empty diveName yields the localized dive-plan label plus tableOrderIndex + 1 through the
     * "%s #%d" pattern, so the number is one-based and index 0 is passed as 1. Without an app
     * context, the label part is an empty string.
     */
    public final String getDisplayName() {
        String name = this.diveName;
        String empty = "";
        String result;
        if (KotlinChecks.areEqual(name, "")) {
            Context context = AppContext.context;
            String string;
            if (context != null) {
                string = context.getString(R.string.Dive_plan);
            } else {
                string = null;
            }
            result = a0_2.m(new Object[]{string != null ? string : empty, tableOrderIndex + 1}, 2, "%s #%d",
                    "format(format, *args)");
        } else {
            result = this.diveName;
        }
        return result;
    }

    public final double getOtu() {
        return otu;
    }

    public final Dive getOldDive() {
        return oldDive;
    }

    public final double getRmvBottom() {
        return rmvBottom;
    }

    public final double getRmvDeco() {
        return rmvDeco;
    }

    public final double getRunTime() {
        return runTime;
    }

    public final double getAscentStart() {
        return ascentStart;
    }

    public final ArrayList getSegments() {
        return segments;
    }

    public final double getSurfaceInterval() {
        return surfaceInterval;
    }

    /**
     * Minutes to seconds, so a switchGasTime of 3 gives 180. plan uses this length for every gas
     * switch and bailout segment.
     */
    public final double getSwitchGasSeconds() {
        return KotlinChecks.round(switchGasTime * 60.0);
    }

    public final ArrayList getTanks() {
        return tanks;
    }

    public final double getTotalDecoTime() {
        return totalDecoTime;
    }

    /**
     * Overlays the object's values onto the defaults set by the constructor. date and name are
     * read with getString, so both keys must be present. A JSONException or an unparsable date is
     * rethrown unchecked.
     */
    public final void loadJson(JSONObject object) {
        try {
            index = object.optInt("index");
            int typeId = object.optInt("diveType", -1);
            // An id that matches no DiveType, or a missing id, falls back to openCircuit.
            DiveType type;
            if (typeId != -1) {
                DiveType[] types = DiveType.values();
                int length = types.length;
                int position = 0;
                while (true) {
                    if (position >= length) {
                        type = null;
                        break;
                    }
                    type = types[position];
                    if (type.id == typeId) {
                        break;
                    }
                    position++;
                }
                if (type == null) {
                    type = DiveType.openCircuit;
                }
            } else {
                type = DiveType.openCircuit;
            }
            diveType = type;
            String dateText = object.getString("date");
            Date date;
            if (dateText != null) {
                Locale locale = Locale.US;
                // Dates are day-only text parsed in US locale, the same format toJson writes, so
                // the time of day is not kept.
                date = new SimpleDateFormat("yyyy-MM-dd", locale).parse(dateText);
            } else {
                date = null;
            }
            diveDate = date == null ? new Date() : date;
            String name = object.getString("name");
            diveName = name;
            // Points and tanks are appended to what is already in the lists. The constructors call
            // this once, on empty lists.
            JSONArray points = object.optJSONArray("points");
            if (points != null) {
                int length = points.length();
                for (int i = 0; i < length; i++) {
                    JSONObject pointJson = points.getJSONObject(i);
                    DiveSegment point = new DiveSegment(pointJson);
                    this.points.add(point);
                }
            }
            JSONArray tankArray = object.optJSONArray("tanks");
            if (tankArray != null) {
                int length = tankArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject tankJson = tankArray.getJSONObject(i);
                    Tank tank = new Tank(tankJson);
                    tanks.add(tank);
                }
            }
            // This pattern repeats below: optDouble defaults to 0, and 0 means the current
            // DiveSettings value is used, so none of these fields can be stored as zero.
            if ((decoGasFO2Limit = object.optDouble("decoGasFO2Limit", 0.0)) == 0.0) {
                decoGasFO2Limit = DiveSettings.decoGasFO2Limit();
            }
            JSONObject environmentJson = object.optJSONObject("environment");
            if (environmentJson != null) {
                environment = new DiveModel(environmentJson);
            }
            JSONObject buhlmannJson = object.optJSONObject("buhlmann");
            if (buhlmannJson != null) {
                buhlmann = new BuhlmannModel(buhlmannJson);
            }
            if ((ascentRate = object.optDouble("ascentRate", 0.0)) == 0.0) {
                ascentRate = DiveSettings.ascentRate();
            }
            if ((descentRate = object.optDouble("descentRate", 0.0)) == 0.0) {
                descentRate = DiveSettings.descentRate();
            }
            if ((rmvBottom = object.optDouble("rmvBottom", 0.0)) == 0.0) {
                rmvBottom = DiveSettings.rmvBottom();
            }
            if ((rmvDeco = object.optDouble("rmvDeco", 0.0)) == 0.0) {
                rmvDeco = DiveSettings.rmvDeco();
            }
            if ((maxPpO2Bottom = object.optDouble("maxppO2bottom", 0.0)) == 0.0) {
                maxPpO2Bottom = DiveSettings.maxPpO2Bottom();
            }
            if ((maxPpO2Deco = object.optDouble("maxppO2deco", 0.0)) == 0.0) {
                maxPpO2Deco = DiveSettings.maxPpO2Deco();
            }
            // Booleans that are absent read as false, overriding the preference values set by the
            // constructor.
            lastDecoStopAt6Meters = object.optBoolean("lastDecoStopAt6Meters", false);
            // A missing switchGasTime gives 1 minute here, unlike the constructor's preference
            // default of 3.
            switchGasTime = object.optInt("switchGasTime", 1);
            // Saved results are restored as they are. The next plan call resets runTime and
            // totalDecoTime and recomputes all four.
            runTime = object.optDouble("runTime", 0.0);
            totalDecoTime = object.optDouble("totalDecoTime", 0.0);
            cns = object.optDouble("cns", 0.0);
            otu = object.optDouble("otu", 0.0);
            if ((setPointDescent = object.optDouble("ccr_setPointDescent", 0.0)) == 0.0) {
                setPointDescent = DiveSettings.setPointDescent();
            }
            if ((setPointBottom = object.optDouble("ccr_setPointBottom", 0.0)) == 0.0) {
                setPointBottom = DiveSettings.setPointBottom();
            }
            if ((setPoint16Depth = object.optDouble("ccr_setPoint16Depth", 0.0)) == 0.0) {
                setPoint16Depth = DiveSettings.setPoint16Depth();
            }
            bailoutOnOc = object.optBoolean("ccr_bailoutOnOC", false);
            if ((bailoutRmv = object.optDouble("ccr_bailoutRMV", 0.0)) == 0.0) {
                bailoutRmv = DiveSettings.bailoutRmv();
            }
            double gfLow = object.optDouble("ccr_bailoutGFLow", 0.0);
            // The dive keeps its own bailout GF; the settings' one stays as the user set it and
            // fills a missing value.
            bailoutGfLow = gfLow;
            if (gfLow == 0.0) {
                bailoutGfLow = DiveSettings.ccrBailoutGfLow();
            }
            double gfHigh = object.optDouble("ccr_bailoutGFHigh", 0.0);
            bailoutGfHigh = gfHigh;
            if (gfHigh == 0.0) {
                bailoutGfHigh = DiveSettings.ccrBailoutGfHigh();
            }
            // A missing or zero bailout or diluent limit falls back to the bottom ppO2 setting,
            // not to the constructor's 1.6 and 1.3.
            if ((maxPpO2Bailout = object.optDouble("ccr_maxppO2bailout", 0.0)) == 0.0) {
                maxPpO2Bailout = DiveSettings.maxPpO2Bottom();
            }
            if ((maxPpO2Diluent = object.optDouble("ccr_maxppO2diluent", 0.0)) == 0.0) {
                maxPpO2Diluent = DiveSettings.maxPpO2Bottom();
            }
            enableSafetyStop = object.optBoolean("enableSafetyStop", false);
            if ((safetyStopMinutes = object.optDouble("safetyStopMinutes", 0.0)) == 0.0) {
                safetyStopMinutes = DiveSettings.safetyStopMinutes();
            }
            if ((safetyStopMeters = object.optDouble("safetyStopMeters", 0.0)) == 0.0) {
                safetyStopMeters = DiveSettings.safetyStopMeters();
            }
            double interval = object.optDouble("surfaceIntervalMinutes", 0.0);
            // 0 or a missing value means 720 minutes, an interval at which plan no longer uses a
            // previous dive.
            surfaceInterval = interval == 0.0 ? 720.0 : interval;
            oldDive = null;
            JSONObject previousJson = object.optJSONObject("previousDive");
            if (previousJson != null) {
                // Previous dives nest, each one parsed by this same method through the JSONObject
                // constructor.
                oldDive = new Dive(previousJson);
            }
            tableOrderIndex = object.optInt("tableOrderIndex", 0);
        } catch (JSONException | ParseException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds the whole profile. It returns true on success, or false with one message added to
     * errors. With onlySteps set, no TissueProfile samples are taken after the first one; the
     * previous dive is planned this way. Every output list and time is cleared first, so after a
     * failure only partial results from this run remain.
     */
    public final boolean plan(boolean onlySteps) {
        String start = "- plan onlySteps: " + onlySteps;
        System.out.println(start);
        boolean recordSamples = !onlySteps;
        ArrayList errors = this.errors;
        errors.clear();
        runTime = 0.0;
        totalDecoTime = 0.0;
        ascentStart = 0.0;
        decoWaitStart = 0.0;
        ArrayList rawSegmentList = rawSegments;
        rawSegmentList.clear();
        ArrayList segmentList = segments;
        segmentList.clear();
        ArrayList sampleList = profileSamples;
        sampleList.clear();
        ArrayList points = this.points;
        String error;
        // Without points, the plan aborts before touching the tanks.
        if (points.size() == 0) {
            Context context = AppContext.context;
            String abort;
            if (context != null) {
                abort = context.getString(R.string.ABORT);
            } else {
                abort = null;
            }
            if (abort == null) {
                abort = "";
            }
            Context context2 = AppContext.context;
            String reason;
            if (context2 != null) {
                reason = context2.getString(R.string.missing_dive_points);
            } else {
                reason = null;
            }
            error = String.format("%s: %s!", Arrays.copyOf(new Object[]{abort, reason == null ? "" : reason}, 2));
        } else {
            ArrayList tankList = tanks;
            // An empty tank list leads to the missing-gases abort at the end of the method.
            if (tankList.size() != 0) {
                if (tankList.size() > 1) {
                    // Sorted with TankComparator(4) before classification, so this order decides
                    // ties in the best-tank pickers.
                    CollectionsKt.sortWith(tankList, new TankComparator(4));
                }
                ArrayList decoList = decoTanks;
                decoList.clear();
                ArrayList backGasList = backGasTanks;
                backGasList.clear();
                ArrayList bailoutList = bailoutTanks;
                bailoutList.clear();
                usesHelium = false;
                // Each tank is classed as deco or back gas by its mix against decoGasFO2Limit. It
                // is then given the ppO2 limit for its role, updated for the environment, and
                // filed into the lists.
                for (Tank tank : (ArrayList<Tank>) tankList) {
                    double fO2Limit = decoGasFO2Limit;
                    tank.setGasType(tank.gasMix.isDecoGas(fO2Limit) ? GasType.deco : GasType.backGas);
                    double maxPpO2 = tank.getGasMix().isDecoGas(decoGasFO2Limit) ? this.maxPpO2Deco : maxPpO2Bottom;
                    if (diveType == DiveType.closedCircuitRebreather) {
                        // On CCR the limit depends on the tank's role: maxPpO2Diluent for a
                        // diluent, maxPpO2Bailout for a bailout tank, and setPointBottom
                        // otherwise.
                        maxPpO2 = tank.isDiluent() ? maxPpO2Diluent : tank.isBailout() ? maxPpO2Bailout : setPointBottom;
                    }
                    tank.updateEnvironment(environment, DiveSettings.getMinPpO2Value(), maxPpO2);
                    if (tank.getGasType() == GasType.deco) {
                        decoList.add(tank);
                    } else {
                        // Back gases are inserted at the front, so backGasTanks holds them in
                        // reverse of the sorted order.
                        backGasList.add(0, tank);
                    }
                    if (tank.isBailout()) {
                        bailoutList.add(tank);
                    }
                    if (tank.getGasMix().getHelium() > 0.0) {
                        usesHelium = true;
                    }
                }
                backgasTank = null;
                selectedTank = null;
                Tank chosen;
                // CCR starts on the best diluent for the deepest point, which serves as both back
                // gas and current tank. OC takes the first point's tank when it names one, and
                // otherwise the best back gas.
                if (diveType == DiveType.closedCircuitRebreather) {
                    chosen = bestDiluentTank(this, getMaxDepth());
                    backgasTank = chosen;
                    selectedTank = chosen;
                } else {
                    backgasTank = bestBackGasTank(this, getMaxDepth());
                    if (points.size() > 0) {
                        Object first = points.get(0);
                        selectedTank = pointTank(this, (DiveSegment) first);
                    }
                    if (selectedTank == null) {
                        chosen = backgasTank;
                        selectedTank = chosen;
                    }
                }
                // With no usable starting tank, the plan aborts with the no-ideal-gas message.
                if (selectedTank != null) {
                    Tank backgas = backgasTank;
                    GasMix backgasMix;
                    String backgasName;
                    if (backgas != null && (backgasMix = backgas.getGasMix()) != null) {
                        backgasName = backgasMix.describe();
                    } else {
                        backgasName = null;
                    }
                    String backgasMessage = "- backgasTank: " + backgasName;
                    System.out.println(backgasMessage);
                    Tank selected = selectedTank;
                    GasMix selectedMix;
                    String selectedName;
                    if (selected != null && (selectedMix = selected.getGasMix()) != null) {
                        selectedName = selectedMix.describe();
                    } else {
                        selectedName = null;
                    }
                    String selectedMessage = "- selectedTank: " + selectedName;
                    System.out.println(selectedMessage);
                    Ref.DoubleRef pressure = new Ref.DoubleRef();
                    // Pressure and ceiling start at surface pressure, and the set point starts at
                    // the descent value.
                    pressure.element = DiveModel.surfacePressure(environment, false);
                    Ref.DoubleRef ceiling = new Ref.DoubleRef();
                    ceiling.element = DiveModel.surfacePressure(environment, false);
                    Ref.DoubleRef setPoint = new Ref.DoubleRef();
                    setPoint.element = setPointDescent;
                    BuhlmannModel model = this.buhlmann;
                    DiveModel currentEnvironment = environment;
                    // The model is pointed at this dive's environment and reset before any tissue
                    // loading, including loads carried over from oldDive.
                    model.ambient = currentEnvironment;
                    this.buhlmann.reset();
                    double interval = surfaceInterval;
                    // At 720 minutes or more, the previous dive is dropped for good: oldDive is
                    // set to null on this object, not just skipped for this run.
                    if (interval >= 720.0) {
                        oldDive = null;
                    }
                    if (oldDive != null) {
                        Date date = new Date();
                        System.out.println("# previousDive start");
                        // Clearing the previous dive's own oldDive limits the chain to one dive
                        // back, and that field stays null afterwards.
                        oldDive.oldDive = null;
                        // The previous dive is planned without samples. If that plan fails, its
                        // tissues are not carried over, but oldDive stays set and its cns and otu
                        // are read below as they are.
                        if (oldDive.plan(true)) {
                            String ended = "# previousDive ended in " + (new Date().getTime() - date.getTime());
                            System.out.println(ended);
                            // Carry the tissue loads of the previous dive over to this one.
                            for (Compartment previous : (ArrayList<Compartment>) oldDive.buhlmann.getCompartments()) {
                                for (Compartment compartment : (ArrayList<Compartment>) this.buhlmann.getCompartments()) {
                                    if (compartment.getIndex() == previous.getIndex()) {
                                        compartment.setPN2(previous.getPN2());
                                        compartment.setPHe(previous.getPHe());
                                    }
                                }
                            }
                            // The copied loads then off-gas at surface pressure for
                            // surfaceInterval × 60 seconds in a single call with no helium; 120
                            // minutes gives 7200 s.
                            this.buhlmann.loadTissues(DiveModel.surfacePressure(environment, false),
                                    (int) (surfaceInterval * 60), 0.78084, 0.0);
                            double previousCns = oldDive.cns;
                            // CNS halves every 90 minutes of surface interval.
                            int halfLives = (int) (surfaceInterval / 90);
                            // For example, 200 minutes gives 2 halvings, so a CNS of 40 becomes
                            // 10. Under 90 minutes nothing changes.
                            if (halfLives > 0 && 1 <= halfLives) {
                                int i = 1;
                                while (true) {
                                    previousCns /= 2;
                                    if (i == halfLives) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                            oldDive.cns = previousCns;
                            double previousOtu = oldDive.otu;
                            double minutes = surfaceInterval;
                            // OTU falls linearly to 0 over 1440 minutes. For example, 300 OTU
                            // after 360 minutes becomes 300 − 360 × 300 / 1440 = 225.
                            double remainingOtu = minutes >= 1440.0 ? 0.0 : previousOtu - minutes * previousOtu / 1440;
                            oldDive.otu = remainingOtu;
                        } else {
                            String failed = "# previousDive failed in " + (new Date().getTime() - date.getTime());
                            System.out.println(failed);
                        }
                    }
                    System.out.println("- process dive points start");
                    this.buhlmann.beginDive();
                    GasMix startGas = selectedTank.getGasMix().copy();
                    double startPressure = pressure.element;
                    double startCeiling = ceiling.element;
                    double startStopPressure = ceilingStopPressure(this, ceiling);
                    double startPpO2;
                    if (isSetPointActive()) {
                        startPpO2 = setPoint.element;
                    } else {
                        startPpO2 = DiveModel.roundedPartialPressure(environment, selectedTank.getGasMix(), currentDepth(this, pressure));
                    }
                    BuhlmannModel startModel = this.buhlmann;
                    // This first sample at time 0 is added even when onlySteps is set.
                    sampleList.add(new TissueProfile(startGas, 0.0, startPressure, startCeiling, startStopPressure,
                            startPpO2, startModel));
                    Iterator iterator = points.iterator();
                    boolean bailedOut = false;
                    String abortMessage;
                    while (true) {
                        if (iterator.hasNext()) {
                            DiveSegment point = (DiveSegment) iterator.next();
                            // Each point's runTime is cleared first, then set after processing to
                            // the run time at which that point ended.
                            point.setRunTime(0.0);
                            String reason = null;
                            if (!bailedOut) {
                                Tank pointTank = pointTank(this, point);
                                if (pointTank != null) {
                                    Tank current = selectedTank;
                                    // A point that names the current tank is treated as naming no
                                    // tank, so no switch segment is made.
                                    if (current != null && Tank.areSame(pointTank, current)) {
                                        pointTank = null;
                                    }
                                }
                                if (pointTank == null) {
                                    // Without a switch, the point is a travel followed by a level
                                    // part for the point's seconds. Mask 768 keeps the point's
                                    // slope flag.
                                    addSegment(pressure, this, setPoint, ceiling, recordSamples,
                                            environment.pressureAt(point.getDepth(), false), point.getSeconds(), pointTank,
                                            false, false, point.isCalculateAscentDescentRate(), 768);
                                } else {
                                    double seconds = point.getSeconds();
                                    double startRunTime = runTime;
                                    double targetPressure = environment.pressureAt(point.getDepth(), false);
                                    boolean slope = point.isCalculateAscentDescentRate();
                                    // With a switch, the travel comes first. With slope it uses
                                    // the point's seconds; otherwise it gets time 0, so only the
                                    // travel at the descent or ascent rate happens.
                                    addSegment(pressure, this, setPoint, ceiling, recordSamples, targetPressure, slope ? seconds : 0.0,
                                            null, false, false, slope, 768);
                                    // The remaining time is the point's seconds minus the travel
                                    // actually spent. For example, 1200 s with a 90 s descent and
                                    // a 180 s switch leaves 1200 − 90 − 180 = 930 s of level time.
                                    double remaining = seconds - (runTime - startRunTime);
                                    addSegment(pressure, this, setPoint, ceiling, recordSamples,
                                            environment.pressureAt(point.getDepth(), false), getSwitchGasSeconds(), pointTank,
                                            false, false, false, 1792);
                                    double levelTime = remaining - getSwitchGasSeconds();
                                    // The switch segment is built while the old tank is still
                                    // selected, so the old gas is breathed during the switch. The
                                    // new tank becomes current only here.
                                    selectedTank = pointTank;
                                    if (levelTime > 0.0) {
                                        addSegment(pressure, this, setPoint, ceiling, recordSamples,
                                                environment.pressureAt(point.getDepth(), false), levelTime, null,
                                                false, false, false, 1792);
                                    }
                                }
                            } else {
                                // After bailout, points ignore their tanks (mask 640) and keep the
                                // current bailout gas.
                                addSegment(pressure, this, setPoint, ceiling, recordSamples,
                                        environment.pressureAt(point.getDepth(), false), point.getSeconds(), null,
                                        false, false, point.isCalculateAscentDescentRate(), 640);
                            }
                            // Bailout marks count only with bailoutOnOc. bailedOut is set even on
                            // a non-CCR dive, which sends every later point through the no-tank
                            // branch.
                            if (bailoutOnOc && point.isBailoutMark()) {
                                if (diveType == DiveType.closedCircuitRebreather && bailoutOnOc) {
                                    Tank bailoutTank = bestBailoutTank(this, currentDepth(this, pressure));
                                    // If no bailout tank fits within its limits at this depth, the
                                    // point loop ends; the message goes to errors and plan returns
                                    // false.
                                    if (bailoutTank == null) {
                                        Context context = AppContext.context;
                                        String abort;
                                        if (context != null) {
                                            abort = context.getString(R.string.ABORT);
                                        } else {
                                            abort = null;
                                        }
                                        if (abort == null) {
                                            abort = "";
                                        }
                                        Context context2 = AppContext.context;
                                        if (context2 != null) {
                                            reason = context2.getString(R.string.no_ideal_bailout_gas);
                                        }
                                        abortMessage = a0_2.m(new Object[]{abort, reason == null ? "" : reason}, 2,
                                                "%s: %s!", "format(format, *args)");
                                        break;
                                    }
                                    // A bailout segment of switch-gas length at the current
                                    // pressure. Mask 1536 keeps both the tank argument and the
                                    // bailout flag.
                                    addSegment(pressure, this, setPoint, ceiling, recordSamples, pressure.element,
                                            getSwitchGasSeconds(), bailoutTank, true, false, false, 1536);
                                    selectedTank = bailoutTank;
                                    GasMix bailoutGas = bailoutTank.getGasMix();
                                    if (bailoutGas != null) {
                                        reason = bailoutGas.describe();
                                    }
                                    String bailoutMessage = "- bestBailoutTank: " + reason;
                                    System.out.println(bailoutMessage);
                                    // From here until the end of this plan, the model uses the
                                    // bailout gradient factors.
                                    this.buhlmann.setGfLow(getBailoutGFLow());
                                    this.buhlmann.setGfHigh(getBailoutGFHigh());
                                    String gfMessage = "- set bailout GF to ".concat(this.buhlmann.describeGf());
                                    System.out.println(gfMessage);
                                }
                                bailedOut = true;
                            }
                            point.setRunTime(runTime);
                            continue;
                        }
                        String reason = null;
                        System.out.println("- process dive points done");
                        // A CCR bailout plan with no mark among the points bails out here, at the
                        // end of the bottom phase and at the current depth.
                        if (diveType == DiveType.closedCircuitRebreather && bailoutOnOc && !bailedOut) {
                            Tank bailoutTank = bestBailoutTank(this, currentDepth(this, pressure));
                            if (bailoutTank == null) {
                                Context context = AppContext.context;
                                String abort;
                                if (context != null) {
                                    abort = context.getString(R.string.ABORT);
                                } else {
                                    abort = null;
                                }
                                if (abort == null) {
                                    abort = "";
                                }
                                Context context2 = AppContext.context;
                                if (context2 != null) {
                                    reason = context2.getString(R.string.no_ideal_bailout_gas);
                                }
                                abortMessage = a0_2.m(new Object[]{abort, reason == null ? "" : reason}, 2, "%s: %s!",
                                        "format(format, *args)");
                                break;
                            }
                            addSegment(pressure, this, setPoint, ceiling, recordSamples, pressure.element,
                                    getSwitchGasSeconds(), bailoutTank, true, false, false, 1536);
                            GasMix bailoutGas = (selectedTank = bailoutTank).getGasMix();
                            String bailoutMessage = "- bestBailoutTank: "
                                    + (bailoutGas != null ? bailoutGas.describe() : null);
                            System.out.println(bailoutMessage);
                            this.buhlmann.setGfLow(getBailoutGFLow());
                            this.buhlmann.setGfHigh(getBailoutGFHigh());
                            String gfMessage = "- set bailout GF to ".concat(this.buhlmann.describeGf());
                            System.out.println(gfMessage);
                        }
                        ArrayList stopList = ascentStops;
                        stopList.clear();
                        boolean metric = AppState.isMetricUnits();
                        double depth = currentDepth(this, pressure);
                        // First stop depth in display units (meters or feet).
                        int firstStop = (int) (metric
                                ? AppState.isMetricUnits() ? (int) (depth / 3.0) * 3.0
                                : (int) (l3_2.L(depth * 3.28084, 0) / 10.0) * 10.0 / 3.28084
                                : l3_2.L((AppState.isMetricUnits() ? (int) (depth / 3.0) * 3.0
                                : (int) (l3_2.L(depth * 3.28084, 0) / 10.0) * 10.0 / 3.28084) * 3.28084, 0));
                        // The last stop is 3 or 6 m, or 10 or 20 ft, depending on
                        // lastDecoStopAt6Meters.
                        int lastStop = AppState.isMetricUnits() ? lastDecoStopAt6Meters ? 6 : 3 : lastDecoStopAt6Meters ? 20 : 10;
                        // Stops run from firstStop downward in steps of 3 m or 10 ft, skipping
                        // firstStop itself. At 40 m, firstStop is 39 and the list holds 36, 33, …,
                        // 3 and then the surface. At 2 m, no grid stop is added and only the
                        // surface entry remains.
                        for (int stopDepth = firstStop; stopDepth >= lastStop; stopDepth -= AppState.isMetricUnits() ? 3 : 10) {
                            if (stopDepth < firstStop) {
                                double stopPressure = environment.pressureAt(
                                        AppState.isMetricUnits() ? stopDepth : stopDepth / 3.28084, false);
                                stopList.add(new AscentStop(stopPressure, stopDepth));
                            }
                        }
                        double surface = DiveModel.surfacePressure(environment, false);
                        stopList.add(new AscentStop(surface, 0));
                        Date date = new Date();
                        System.out.println("- ascent start");
                        // Bottom time ends here. From now on, isSetPointActive is false on a CCR
                        // bailout plan.
                        ascentStart = runTime;
                        boolean safetyStopDone = false;
                        ascent: for (AscentStop stop : (ArrayList<AscentStop>) stopList) {
                            // Before each stop, OC switches to the best deco gas usable at the
                            // current depth, and a CCR bailout plan switches to the best bailout
                            // gas. Either switch adds a switch segment.
                            if (diveType == DiveType.openCircuit) {
                                Tank decoTank = bestDecoTank(this, currentDepth(this, pressure));
                                if (decoTank != null) {
                                    Tank current = selectedTank;
                                    if (!current.getGasMix().isSameAs(decoTank.getGasMix())) {
                                        addSegment(pressure, this, setPoint, ceiling, recordSamples, pressure.element,
                                                getSwitchGasSeconds(), decoTank, false, false, false, 1792);
                                        GasMix gas = (selectedTank = decoTank).getGasMix();
                                        String message = "- selectedTank: " + (gas != null ? gas.describe() : null);
                                        System.out.println(message);
                                    }
                                }
                            } else if (bailoutOnOc) {
                                Tank bailoutTank = bestBailoutTank(this, currentDepth(this, pressure));
                                if (bailoutTank != null) {
                                    Tank current = selectedTank;
                                    if (!current.getGasMix().isSameAs(bailoutTank.getGasMix())) {
                                        addSegment(pressure, this, setPoint, ceiling, recordSamples, pressure.element,
                                                getSwitchGasSeconds(), bailoutTank, false, false, false, 1792);
                                        GasMix gas = (selectedTank = bailoutTank).getGasMix();
                                        String message = "- selectedTank: " + (gas != null ? gas.describe() : null);
                                        System.out.println(message);
                                    }
                                } else {
                                    // With no bailout gas at this depth, the ascent continues on
                                    // the current tank. Only a console message is written, and
                                    // errors stays empty.
                                    double depthNow = currentDepth(this, pressure);
                                    String message = "ABORT: No Bailout tank for depth "
                                            .concat(AppState.isMetricUnits()
                                                    ? PressureUnits.formatLength(depthNow, Units.meter, true)
                                                    : a0_2.m(new Object[]{a0_2.f(depthNow, 3.28084, 0)}, 1, "%d ft",
                                                    "format(format, *args)"));
                                    System.out.print(message);
                                }
                            }
                            // Refreshed so that the wait test below starts from the model's
                            // current ceiling.
                            ceiling.element = this.buhlmann.ceilingPressure();
                            GasMix gas;
                            // This gas stays fixed for the whole wait at this stop. On a loop
                            // without bailout, it is derived from the set point at the current
                            // pressure.
                            if (isSetPointActive() && !bailoutOnOc) {
                                gas = DiveModel.deriveGasMix(selectedTank.getGasMix(), pressure.element, setPoint.element);
                            } else {
                                gas = selectedTank.getGasMix().copy();
                            }
                            if (ceiling.element > stop.getPressure()) {
                                String message = " ... wait for ceiling <= " + l3_2.n(stop.getDepth())
                                        + ", current ceiling: " + l3_2.n(environment.depthAt(ceiling.element, false));
                                System.out.println(message);
                                // Only the first wait of the ascent sets decoWaitStart, and
                                // totalDecoTime is measured from it.
                                if (decoWaitStart == 0.0) {
                                    decoWaitStart = runTime;
                                }
                            }
                            int waited = 0;
                            // Each pass checks the ceiling first, then loads one second at the
                            // current pressure. The loop is left through continue ascent as soon
                            // as the ceiling is at or shallower than the stop.
                            do {
                                if (!(ceiling.element > stop.getPressure())) {
                                    // The seconds spent waiting become a single stop segment at
                                    // the current pressure, so 240 passes give a 240 s stop.
                                    if (waited > 0) {
                                        String depthText = l3_2.n(l3_2.L(currentDepth(this, pressure), 2));
                                        double stopTime = waited;
                                        String message = " ... stop at " + depthText + " for " + l3_2.w(stopTime);
                                        System.out.println(message);
                                        SegmentType stopType = SegmentType.stop;
                                        DiveModel stopEnvironment = environment;
                                        double stopStart = runTime;
                                        double current = pressure.element;
                                        double stopStartPpO2;
                                        if (isSetPointActive()) {
                                            stopStartPpO2 = setPoint.element;
                                        } else {
                                            stopStartPpO2 = DiveModel.roundedPartialPressure(environment, selectedTank.getGasMix(),
                                                    currentDepth(this, pressure));
                                        }
                                        double stopEndPpO2;
                                        if (isSetPointActive()) {
                                            stopEndPpO2 = setPoint.element;
                                        } else {
                                            stopEndPpO2 = DiveModel.roundedPartialPressure(environment, selectedTank.getGasMix(),
                                                    currentDepth(this, pressure));
                                        }
                                        double gradientFactor = this.buhlmann.gradientFactorAt(pressure.element);
                                        Tank stopTank = selectedTank;
                                        rawSegmentList.add(new PlanSegment(stopType, stopEnvironment, gas, gas, stopStart,
                                                stopTime, current, current, stopStartPpO2, stopEndPpO2, gradientFactor, stopTank));
                                        runTime += stopTime;
                                    }
                                    // The safety stop happens at most once per plan. It is made at
                                    // the surface entry, or when no wait was needed, the diver is
                                    // at or below safetyStopMeters and the next stop is shallower.
                                    // For example, with 5 m, leaving 6 m for the 3 m entry puts a
                                    // stop at 5 m first.
                                    if (enableSafetyStop && !safetyStopDone && (stop.getDepth() <= 0.0 || waited == 0
                                            && currentDepth(this, pressure) >= safetyStopMeters
                                            && (AppState.isMetricUnits() ? stop.getDepth() : stop.getDepth() / 3.28084) < safetyStopMeters)) {
                                        String message = " ... safety stop at " + l3_2.n(safetyStopMeters) + " for "
                                                + l3_2.q(safetyStopMinutes);
                                        System.out.println(message);
                                        // The safety stop is never deeper than the diver. On the
                                        // surface entry at 3 m with a 5 m setting, the stop is
                                        // held at 3 m.
                                        double safetyPressure = Double.min(pressure.element,
                                                environment.pressureAt(safetyStopMeters, false));
                                        addSegment(pressure, this, setPoint, ceiling, recordSamples, safetyPressure,
                                                l3_2.v(safetyStopMinutes), null, false, true, false, 1408);
                                        pressure.element = safetyPressure;
                                        safetyStopDone = true;
                                    }
                                    String message = " ... safe ascent to " + l3_2.n(stop.getDepth())
                                            + ", current ceiling: " + l3_2.n(l3_2.L(environment.depthAt(ceiling.element, false), 1));
                                    System.out.println(message);
                                    // Travel to the stop at the ascent rate, with mask 1920
                                    // clearing tank, bailout, safety stop and slope.
                                    addSegment(pressure, this, setPoint, ceiling, recordSamples, stop.getPressure(), 0.0,
                                            null, false, false, false, 1920);
                                    // Pressure is set to the stop's pressure after the travel,
                                    // whatever pressure addSegment ended at.
                                    pressure.element = stop.getPressure();
                                    // On a loop without bailout, the set point goes to 1.6 once
                                    // the diver is no deeper than setPoint16Depth, but only while
                                    // it is still above 1.0.
                                    if (diveType == DiveType.closedCircuitRebreather && !bailoutOnOc && setPoint16Depth > 0.0
                                            && l3_2.K(currentDepth(this, pressure)) <= l3_2.K(setPoint16Depth)
                                            && setPoint.element > 1.0) {
                                        setPoint.element = 1.6;
                                    }
                                    continue ascent;
                                }
                                this.buhlmann.loadTissues(pressure.element, 1.0, gas.getNitrogen(), gas.getHelium());
                                double ceilingPressure = ceiling.element = this.buhlmann.ceilingPressure();
                                waited++;
                                if (recordSamples) {
                                    double elapsed = runTime;
                                    // Same rule as in addSegment: a sample is taken when the
                                    // whole-second run time plus the wait is a multiple of 5.
                                    if (((int) elapsed + waited) % 5 == 0) {
                                        double sampleTime = elapsed + waited;
                                        double samplePressure = pressure.element;
                                        double stopPressure = ceilingStopPressure(this, ceiling);
                                        double ppO2;
                                        if (isSetPointActive()) {
                                            ppO2 = setPoint.element;
                                        } else {
                                            ppO2 = DiveModel.roundedPartialPressure(environment, selectedTank.getGasMix(),
                                                    currentDepth(this, pressure));
                                        }
                                        BuhlmannModel sampleModel = this.buhlmann;
                                        sampleList.add(new TissueProfile(gas, sampleTime, samplePressure, ceilingPressure,
                                                stopPressure, ppO2, sampleModel));
                                    }
                                }
                            } while (waited <= 86400);
                            // Reached only when a single stop needed more than 86400 one-second
                            // passes. plan then fails with the max-deco-wait message.
                            Context context = AppContext.context;
                            String abort;
                            if (context != null) {
                                abort = context.getString(R.string.ABORT);
                            } else {
                                abort = null;
                            }
                            if (abort == null) {
                                abort = "";
                            }
                            Context context2 = AppContext.context;
                            if (context2 != null) {
                                reason = context2.getString(R.string.max_deco_wait_time_exceeded);
                            }
                            String waitMessage = String.format("%s: %s!",
                                    Arrays.copyOf(new Object[]{abort, reason == null ? "" : reason}, 2));
                            errors.add(waitMessage);
                            return false;
                        }
                        String ascentDone = "- ascent done in " + (new Date().getTime() - date.getTime());
                        System.out.println(ascentDone);
                        this.buhlmann.endDive();
                        double waitStart = decoWaitStart;
                        // totalDecoTime stays 0 when no stop needed a wait.
                        if (waitStart > 0.0) {
                            totalDecoTime = runTime - waitStart;
                        }
                        // Consecutive ascent segments after the bottom phase are merged into one.
                        PlanSegment merged = null;
                        for (PlanSegment segment : (ArrayList<PlanSegment>) rawSegmentList) {
                            // Only ascents starting at or after ascentStart are merged, and any other
                            // segment closes the run. Ascents between stops with no waiting, such
                            // as 39 → 36 → 33 m, become one segment. Its end values come from the
                            // last ascent, and its CNS and OTU are summed.
                            if (segment.getType() == SegmentType.ascent && segment.getStartTime() >= ascentStart) {
                                if (merged == null) {
                                    merged = segment.copy();
                                    continue;
                                }
                                double duration = merged.getDuration();
                                merged.setDuration(segment.getDuration() + duration);
                                merged.setEndPressure(segment.getEndPressure());
                                merged.setEndDepth(segment.getEndDepth());
                                merged.setEndPpO2(segment.getEndPpO2());
                                merged.setEndGradientFactor(segment.getEndGradientFactor());
                                merged.setEndCeiling(segment.getEndCeiling());
                                merged.setEndGas(segment.getEndGas());
                                merged.setEndNarcoticDepth(segment.getEndNarcoticDepth());
                                double segmentCns = merged.getCns();
                                merged.setCns(segment.getCns() + segmentCns);
                                double segmentOtu = merged.getOtu();
                                merged.setOtu(segment.getOtu() + segmentOtu);
                                continue;
                            }
                            // Any other segment first flushes the pending merged ascent, so
                            // segments keeps time order.
                            if (merged != null) {
                                segmentList.add(merged);
                                merged = null;
                            }
                            segmentList.add(segment);
                        }
                        // A merged run that is still pending at the end of the list is flushed
                        // here.
                        if (merged != null) {
                            segmentList.add(merged);
                        }
                        Dive previous = oldDive;
                        // Totals start from oldDive's decayed CNS and OTU, or from 0, and each
                        // segment stores the running sum including itself.
                        this.cns = previous != null ? previous.cns : 0.0;
                        this.otu = previous != null ? previous.otu : 0.0;
                        for (PlanSegment segment : (ArrayList<PlanSegment>) segmentList) {
                            double totalCns = this.cns;
                            this.cns = segment.getCns() + totalCns;
                            double totalOtu = this.otu;
                            this.otu = segment.getOtu() + totalOtu;
                            segment.setTotalCns(this.cns);
                            segment.setTotalOtu(this.otu);
                        }
                        // Gas use is recomputed from zero on every plan call.
                        for (Tank tank : (ArrayList<Tank>) tankList) {
                            tank.setUsedGas(0.0);
                        }
                        DiveType type = diveType;
                        if (type == DiveType.openCircuit) {
                            for (PlanSegment segment : (ArrayList<PlanSegment>) segmentList) {
                                for (Tank tank : (ArrayList<Tank>) tankList) {
                                    boolean matches;
                                    // A segment with a tank is charged to the tank that
                                    // Tank.areSame matches. A segment without one is charged to
                                    // the first tank with the same start gas. Only the first match
                                    // is ever charged.
                                    if (segment.getTank() == null) {
                                        GasMix segmentGas = segment.getStartGas();
                                        matches = segmentGas.isSameAs(tank.getGasMix());
                                    } else {
                                        Tank segmentTank = segment.getTank();
                                        matches = Tank.areSame(segmentTank, tank);
                                    }
                                    if (matches) {
                                        // Deco RMV applies only when a deco wait happened and the
                                        // segment starts at or after that wait.
                                        double rmv = totalDecoTime == 0.0 || !(segment.getStartTime() >= decoWaitStart)
                                                ? rmvBottom : rmvDeco;
                                        double endPressure = segment.getEndPressure();
                                        double averagePressure = (segment.getStartPressure() + endPressure) / 2;
                                        // Used gas is minutes × RMV × mean pressure. For example,
                                        // 600 s at RMV 20 with start and end pressures 3 and 5
                                        // gives 10 × 20 × 4 = 800.
                                        double used = segment.getDuration() / 60.0 * rmv * averagePressure;
                                        tank.setUsedGas(tank.getUsedGas() + used);
                                        // The tank's cumulative use becomes a share of its gas
                                        // volume and then a pressure. With volume 2400, a use of
                                        // 800 and tank pressure 200, that is 33.3 % and about 66.7
                                        // used, leaving about 133.3. Later segments on the same
                                        // tank show lower remaining pressures.
                                        double usedPercent = tank.getUsedGas() / environment.tankGasVolume(tank) * 100;
                                        segment.setUsedPressure(tank.getPressure() * usedPercent / 100.0);
                                        segment.setRemainingPressure(tank.getPressure() - segment.getUsedPressure());
                                        break;
                                    }
                                }
                            }
                        } else if (type == DiveType.closedCircuitRebreather && bailoutOnOc) {
                            // On a CCR bailout plan, only segments from ascentStart on count. Each
                            // is charged at bailoutRmv to the first bailout tank with the same
                            // start gas, and segment pressures are not set.
                            for (PlanSegment segment : (ArrayList<PlanSegment>) segmentList) {
                                if (segment.getStartTime() >= ascentStart) {
                                    for (Tank tank : (ArrayList<Tank>) tankList) {
                                        if (tank.isBailout()) {
                                            GasMix segmentGas = segment.getStartGas();
                                            if (segmentGas.isSameAs(tank.getGasMix())) {
                                                double endPressure = segment.getEndPressure();
                                                double averagePressure = (segment.getStartPressure() + endPressure) / 2;
                                                double rmv = bailoutRmv;
                                                double used = segment.getDuration() / 60.0 * rmv * averagePressure;
                                                tank.setUsedGas(tank.getUsedGas() + used);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }
                    // Reached by a break from the point loop when no bailout gas fits at the
                    // current depth.
                    errors.add(abortMessage);
                    return false;
                }
                Context context = AppContext.context;
                String abort;
                if (context != null) {
                    abort = context.getString(R.string.ABORT);
                } else {
                    abort = null;
                }
                if (abort == null) {
                    abort = "";
                }
                Context context2 = AppContext.context;
                String reason;
                if (context2 != null) {
                    reason = context2.getString(R.string.no_ideal_gas);
                } else {
                    reason = null;
                }
                String gasMessage = String.format("%s: %s!",
                        Arrays.copyOf(new Object[]{abort, reason == null ? "" : reason}, 2));
                errors.add(gasMessage);
                return false;
            }
            Context context = AppContext.context;
            String abort;
            if (context != null) {
                abort = context.getString(R.string.ABORT);
            } else {
                abort = null;
            }
            if (abort == null) {
                abort = "";
            }
            Context context2 = AppContext.context;
            String reason;
            if (context2 != null) {
                reason = context2.getString(R.string.missing_gases);
            } else {
                reason = null;
            }
            error = String.format("%s: %s!", Arrays.copyOf(new Object[]{abort, reason == null ? "" : reason}, 2));
        }
        errors.add(error);
        return false;
    }

    public final double getAscentRate() {
        return ascentRate;
    }

    public final ArrayList getBailoutTanks() {
        return bailoutTanks;
    }

    /**
     * Sum of the points' seconds exactly as entered. getSummary and getTotalMinutes both use it.
     */
    public final double getPointsDuration() {
        double total = 0.0;
        for (DiveSegment point : points) {
            total += point.seconds;
        }
        return total;
    }

    public final BuhlmannModel getBuhlmann() {
        return buhlmann;
    }

    public final boolean isSetPointActive() {
        // True on CCR, except on a bailout plan once ascentStart is nonzero; from then on, ppO2
        // comes from the tank mix instead of the set point.
        return diveType == DiveType.closedCircuitRebreather && (!bailoutOnOc || ascentStart == 0.0);
    }

    public final double getBailoutGFHigh() {
        // A nonzero bailout GF wins over the model's GF.
        return bailoutGfHigh == 0.0 ? buhlmann.gfHigh : bailoutGfHigh;
    }

    public final double getBailoutGFLow() {
        // A zero bailout GF falls back to the model's current gfLow.
        return bailoutGfLow == 0.0 ? buhlmann.gfLow : bailoutGfLow;
    }

    public final boolean isBailoutOnOc() {
        return bailoutOnOc;
    }

    public final double getBailoutRmv() {
        return bailoutRmv;
    }

    public final double getMaxPpO2Bailout() {
        return maxPpO2Bailout;
    }

    public final double getMaxPpO2Diluent() {
        return maxPpO2Diluent;
    }

    public final double getSetPointBottom() {
        return setPointBottom;
    }

    public final double getSetPointDescent() {
        return setPointDescent;
    }

    public final double getCns() {
        return cns;
    }

    public final double getDecoGasFO2Limit() {
        return decoGasFO2Limit;
    }

    public final double getDescentRate() {
        return descentRate;
    }

    public final String getSummary() {
        DiveType type = diveType;
        int id = type.id;
        // The label comes from the type id (0 gives OC, 1 gives CCR, anything else an empty
        // string), followed by the maximum depth and the total point time in minutes.
        return a0_2.m(new Object[]{id != 0 ? id != 1 ? "" : "CCR" : "OC", l3_2.m(getMaxDepth()),
                l3_2.q(getPointsDuration() / 60.0)}, 3, "%s: %s, %s", "format(format, *args)");
    }

    public final DiveType getDiveType() {
        return diveType;
    }

    public final boolean isEnableSafetyStop() {
        return enableSafetyStop;
    }

    public final DiveModel getEnvironment() {
        return environment;
    }

    public final ArrayList getErrors() {
        return errors;
    }

    /**
     * Writes the keys that loadJson reads, with oldDive nested recursively. Each point is written
     * here field by field.
     */
    public final JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("index", index);
            object.put("diveType", diveType.id);
            Date date = this.diveDate;
            String dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            object.put("date", dateText);
            object.put("name", diveName);
            JSONArray array = new JSONArray();
            for (DiveSegment point : points) {
                JSONObject pointJson = new JSONObject();
                pointJson.put("depth", point.depth);
                // Seconds are stored as minutes, so 1200 s is written as 20.0.
                pointJson.put("minutes", point.seconds / 60.0);
                pointJson.put("type", point.mode.id);
                Tank tank = point.tank;
                if (tank != null) {
                    pointJson.put("tank", tank.toJson());
                }
                pointJson.put("calculateAscentDescentRate", point.calculateRate);
                pointJson.put("bailoutMark", point.bailoutMark);
                array.put(pointJson);
            }
            object.put("points", array);
            JSONArray tankArray = new JSONArray();
            for (Tank tank : (ArrayList<Tank>) tanks) {
                tankArray.put(tank.toJson());
            }
            object.put("tanks", tankArray);
            object.put("environment", environment.toJson());
            object.put("buhlmann", buhlmann.toJson());
            object.put("ascentRate", ascentRate);
            object.put("descentRate", descentRate);
            object.put("rmvBottom", rmvBottom);
            object.put("rmvDeco", rmvDeco);
            object.put("maxppO2bottom", maxPpO2Bottom);
            object.put("maxppO2deco", this.maxPpO2Deco);
            object.put("lastDecoStopAt6Meters", lastDecoStopAt6Meters);
            object.put("switchGasTime", switchGasTime);
            object.put("decoGasFO2Limit", decoGasFO2Limit);
            object.put("runTime", runTime);
            object.put("totalDecoTime", totalDecoTime);
            object.put("cns", cns);
            object.put("otu", otu);
            object.put("ccr_setPointDescent", setPointDescent);
            object.put("ccr_setPointBottom", setPointBottom);
            object.put("ccr_setPoint16Depth", setPoint16Depth);
            object.put("ccr_bailoutOnOC", bailoutOnOc);
            object.put("ccr_bailoutRMV", bailoutRmv);
            // Written through the getters, so a zero bailout GF is saved as the model's GF and
            // read back as that value.
            object.put("ccr_bailoutGFLow", getBailoutGFLow());
            object.put("ccr_bailoutGFHigh", getBailoutGFHigh());
            object.put("ccr_maxppO2diluent", maxPpO2Diluent);
            object.put("ccr_maxppO2bailout", maxPpO2Bailout);
            object.put("enableSafetyStop", enableSafetyStop);
            object.put("safetyStopMinutes", safetyStopMinutes);
            object.put("safetyStopMeters", safetyStopMeters);
            object.put("surfaceIntervalMinutes", surfaceInterval);
            Dive previous = oldDive;
            if (previous != null) {
                object.put("previousDive", previous.toJson());
            }
            object.put("tableOrderIndex", tableOrderIndex);
            return object;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final boolean isLastDecoStopAt6Meters() {
        return lastDecoStopAt6Meters;
    }

    /**
     * Depth of the deepest point. It is 0 for an empty list, since the maximum starts at 0.
     */
    public final double getMaxDepth() {
        double max = 0.0;
        for (DiveSegment point : points) {
            max = Double.max(max, point.depth);
        }
        return max;
    }

    /**
     * Largest start or end narcotic depth over the merged segments. It is 0 before any plan has
     * run.
     */
    public final double getMaxNarcoticDepth() {
        double max = 0.0;
        for (PlanSegment segment : (ArrayList<PlanSegment>) segments) {
            max = Double.max(Double.max(max, segment.startNarcoticDepth), segment.endNarcoticDepth);
        }
        return max;
    }

    public final double getMaxPpO2Bottom() {
        return maxPpO2Bottom;
    }

    /**
     * Same as planDive, with the same planInProgress check.
     */
    public static void startPlan(Dive dive, Function0 callback, Function1 owner) {
        planDive(dive, callback, owner);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    // The planner's names for these lists (plan page, charts).
    public final ArrayList<PlanSegment> profile;
    /**
     * Refers to the same list object as profileSamples, as set in the constructor, so it fills
     * while plan records samples.
     */
    public final ArrayList<TissueProfile> samples;

    public final String getName() {
        return getDisplayName();
    }

    public final String describe() {
        return getSummary();
    }

    /**
     * Returns the total in seconds, exactly as getPointsDuration does.
     */
    public final double getTotalMinutes() {
        return getPointsDuration();
    }

    public final double getBailoutGfLow() {
        return getBailoutGFLow();
    }

    public final double getBailoutGfHigh() {
        return getBailoutGFHigh();
    }

    public final boolean getBailoutOnOc() {
        return isBailoutOnOc();
    }

    public final double getDecoGasFo2Limit() {
        return getDecoGasFO2Limit();
    }

    public final Dive getPreviousDive() {
        return getOldDive();
    }

    public final double getMaxEnd() {
        return getMaxNarcoticDepth();
    }

    /** The set point is left at the ascent start when bailing out on OC (isSetPointActive). */
    public final double getBailoutStartTime() {
        return getAscentStart();
    }

    public final BuhlmannModel getDecoModel() {
        return getBuhlmann();
    }

    /**
     * Returns segments, the merged list: the same object as getSegments and the profile field.
     */
    public final ArrayList getProfile() {
        return segments;
    }

    public final boolean getLastStopAt6m() {
        return isLastDecoStopAt6Meters();
    }

    public final boolean isSafetyStopEnabled() {
        return isEnableSafetyStop();
    }
}
