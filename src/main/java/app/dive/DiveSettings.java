/*
 * Holds the dive planner's global settings as static state. The scalar settings go through
 * AppState.getPrefs() on every call. The default DiveModel and BuhlmannModel are built lazily from
 * JSON strings in the "DPSettings" store and then kept in static fields. saveDefaultEnvironment
 * writes the cached environment back under the key that getEnvironment reads. The class also
 * supplies the fixed ppO2 choices with their text labels, fill pressures that depend on the unit
 * setting, and a safety-stop depth converted for imperial users. The short-named methods near the
 * end only delegate to the getters.
 */
package app.dive;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

import app.fonts.AppState;

import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;
import java.util.Arrays;

import app.checks.KotlinChecks;

public abstract class DiveSettings {
    /**
     * Ten choices from 0.7 to 1.6 in steps of 0.1. getPpO2Labels loops over exactly ten entries,
     * so its loop bound must change whenever this array does.
     */
    public static final Double[] ppO2Levels = { Double.valueOf(0.7D), Double.valueOf(0.8D), Double.valueOf(0.9D), Double.valueOf(1.0D), Double.valueOf(1.1D), Double.valueOf(1.2D), Double.valueOf(1.3D), Double.valueOf(1.4D), Double.valueOf(1.5D), Double.valueOf(1.6D) };
    /**
     * Seven entries: 0.7, then 1.1 to 1.6. The static block below fills it.
     */
    public static final Double[] ppO2ShortLevels;

    /**
     * Cache of the DPSettings store. getPreferences sets it on the first call made once
     * AppContext.context exists.
     */
    public static SharedPreferences preferences;

    /**
     * Default environment, built on first use by getEnvironment and written out by
     * saveDefaultEnvironment. Assigning null makes the next getEnvironment rebuild it from
     * storage.
     */
    public static DiveModel environment;

    /**
     * Default Buhlmann model, built on first use by getBuhlmann. Later calls return this same
     * instance until the field is set to null.
     */
    public static BuhlmannModel buhlmann;

    static {
        // shares the entries of ppO2Levels, skipping 0.8 to 1.0
        Double[] d = new Double[7];
        d[0] = ppO2Levels[0];
        d[1] = ppO2Levels[4];
        d[2] = ppO2Levels[5];
        d[3] = ppO2Levels[6];
        d[4] = ppO2Levels[7];
        d[5] = ppO2Levels[8];
        d[6] = ppO2Levels[9];
        ppO2ShortLevels = d;
    }

    public static final ArrayList getPpO2Labels() {
        ArrayList<Object> arrayList = new ArrayList();
        // "%1.1f" formats in the default locale, so 1.4 becomes "1.4" in English but "1,4" where a
        // comma is the decimal separator. List position i is ppO2Levels[i], so a picked position
        // maps straight back to its level.
        for (int i = 0; i < 10; i++) {
            String str = "%1.1f";
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = ppO2Levels[i];
            String label = String.format(str, Arrays.copyOf(arrayOfObject, arrayOfObject.length));
            KotlinChecks.checkNotNullExpressionValue(label, "format(format, *args)");
            arrayList.add(label);
        }
        return arrayList;
    }

    public static final ArrayList getPpO2ShortLabels() {
        ArrayList<Object> arrayList = new ArrayList();
        // Position i here is ppO2ShortLevels[i], not ppO2Levels[i]. For example, position 1 is 1.1
        // in this list but 0.8 in getPpO2Labels.
        for (int i = 0; i < 7; i++) {
            String str = "%1.1f";
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = ppO2ShortLevels[i];
            String label = String.format(str, Arrays.copyOf(arrayOfObject, arrayOfObject.length));
            KotlinChecks.checkNotNullExpressionValue(label, "format(format, *args)");
            arrayList.add(label);
        }
        return arrayList;
    }

    public static final SharedPreferences getPreferences() {
        if (preferences == null) {
            Context context = AppContext.context;
            // Mode 0 is private mode. While AppContext.context is still null nothing is cached, so
            // a later call tries again.
            preferences = (context != null) ? context.getSharedPreferences("DPSettings", 0) : null;
        }
        SharedPreferences prefs = preferences;
        KotlinChecks.checkNotNull(prefs);
        return prefs;
    }

    public static final double getAscentRate() {
        return l3_2.p(AppState.getPrefs(), "ascentRate", 10.0D);
    }

    public static final BuhlmannModel getBuhlmann() {
        if (buhlmann == null) {
            // Read from the DPSettings store, not from AppState.getPrefs(). A missing key gives
            // the no-argument model; otherwise the stored string is passed to
            // BuhlmannModel(String). Once the model is cached, later changes to the stored string
            // are not read.
            String str = getPreferences().getString("defaultBuhlmann", null);
            if (str == null) {
                buhlmann = new BuhlmannModel();
            } else {
                buhlmann = new BuhlmannModel(str);
            }
        }
        BuhlmannModel model = buhlmann;
        KotlinChecks.checkNotNull(model);
        return model;
    }

    public static final double getCcrBailoutGfHigh() {
        return l3_2.p(AppState.getPrefs(), "ccrBailoutGFHigh", 0.8D);
    }

    public static final double getCcrBailoutGfLow() {
        return l3_2.p(AppState.getPrefs(), "ccrBailoutGFLow", 0.6D);
    }

    public static final double getCcrBailoutRmv() {
        return l3_2.p(AppState.getPrefs(), "ccrBailoutRMV", 30.0D);
    }

    public static final double getCcrSetPoint16Depth() {
        return l3_2.p(AppState.getPrefs(), "ccrSetPoint16Depth", 0.0D);
    }

    public static final double getCcrSetPointBottom() {
        return l3_2.p(AppState.getPrefs(), "ccrSetPointBottom", 1.3D);
    }

    public static final double getCcrSetPointDescent() {
        return l3_2.p(AppState.getPrefs(), "ccrSetPointDescent", 0.7D);
    }

    public static final double getDecoGasFo2Limit() {
        return l3_2.p(AppState.getPrefs(), "decoGasFO2Limit", 0.4D);
    }

    public static final double getDefaultPpO2() {
        return l3_2.p(AppState.getPrefs(), "default_ppO2", 1.4D);
    }

    public static final DiveModel getEnvironment() {
        if (environment == null) {
            // Same lazy load as getBuhlmann, under the "defaultEnvironment" key that
            // saveDefaultEnvironment writes.
            String str = getPreferences().getString("defaultEnvironment", null);
            if (str == null) {
                environment = new DiveModel();
            } else {
                environment = new DiveModel(str);
            }
        }
        DiveModel model = environment;
        KotlinChecks.checkNotNull(model);
        return model;
    }

    public static final double getDescentRate() {
        return l3_2.p(AppState.getPrefs(), "descentRate", 20.0D);
    }

    public static final DiveType getDiveType() {
        // Matches the stored int against each DiveType.id. When the key is absent, getInt gives 0,
        // which is looked up the same way. An id that no constant carries falls back to
        // openCircuit.
        int id = AppState.getPrefs().getInt("diveType", 0);
        for (DiveType diveType : DiveType.values()) {
            if (diveType.id == id) {
                return diveType;
            }
        }
        return DiveType.openCircuit;
    }

    // Fill pressures for the tank and blender pickers, in bar or psi by the pressure unit.
    public static final double getDefaultFillPressure() {
        return AppState.isBarUnits() ? 200.0D : 3000.0D;
    }

    public static final double getMaxFillPressure() {
        return AppState.isBarUnits() ? 350.0D : 5000.0D;
    }

    public static final double getMaxPpO2Bottom() {
        return l3_2.p(AppState.getPrefs(), "maxppO2Bottom", 1.6D);
    }

    public static final double getMaxPpO2Deco() {
        return l3_2.p(AppState.getPrefs(), "maxppO2Deco", 1.6D);
    }

    public static final double getMaxPpO2Value() {
        return l3_2.p(AppState.getPrefs(), "maxppO2Value", 1.6D);
    }

    public static final double getMinPpO2Value() {
        return l3_2.p(AppState.getPrefs(), "minppO2Value", 0.19D);
    }

    public static final boolean isOnlyN2Narcotic() {
        return AppState.getPrefs().getBoolean("onlyN2narcotic", false);
    }

    public static final double getRmvBottom() {
        return l3_2.p(AppState.getPrefs(), "rmvBottom", 27.0D);
    }

    public static final double getRmvDeco() {
        return l3_2.p(AppState.getPrefs(), "rmvDeco", 25.0D);
    }

    public static final double getSafetyStopMeters() {
        double d1 = l3_2.p(AppState.getPrefs(), "safetyStopMeters", 5.0D);
        // Imperial trace: a stored 3 becomes 10 / 3.28084 ≈ 3.048 and a stored 5 becomes 15 /
        // 3.28084 ≈ 4.572. Any other stored value is returned as it is, and so is every value in
        // metric units.
        if (!AppState.isMetricUnits()) {
            // in imperial units the stored 3 and 5 stand for 10 ft and 15 ft
            double feet;
            if (d1 == 3.0D) {
                feet = 10.0D;
            } else if (d1 == 5.0D) {
                feet = 15.0D;
            } else {
                return d1;
            }
            d1 = feet / 3.28084D;
        }
        return d1;
    }

    public static final double getSafetyStopMinutes() {
        return l3_2.p(AppState.getPrefs(), "safetyStopMinutes", 3.0D);
    }

    public static final boolean isShowEndOnPlan() {
        return AppState.getPrefs().getBoolean("showENDonPlan", false);
    }

    public static final void saveDefaultEnvironment() {
        try {
            // Serialises the environment field itself rather than calling getEnvironment(), so an
            // environment must already be loaded or assigned. apply() updates the in-memory store
            // at once and writes to disk in the background.
            SharedPreferences.Editor editor = getPreferences().edit();
            DiveModel diveModel = environment;
            KotlinChecks.checkNotNull(diveModel);
            String str = diveModel.toJson().toString(2);
            KotlinChecks.checkNotNullExpressionValue(str, "toString(...)");
            editor.putString("defaultEnvironment", str);
            editor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * These short-named methods only delegate to the getters. Each scalar one reaches
     * AppState.getPrefs() again on every call; only environment() and buhlmann() return cached
     * objects.
     */
    public static final DiveType diveType() {
        return getDiveType();
    }

    public static final DiveModel environment() {
        return getEnvironment();
    }

    public static final BuhlmannModel buhlmann() {
        return getBuhlmann();
    }

    public static final double ascentRate() {
        return getAscentRate();
    }

    public static final double descentRate() {
        return getDescentRate();
    }

    public static final double rmvBottom() {
        return getRmvBottom();
    }

    public static final double rmvDeco() {
        return getRmvDeco();
    }

    public static final double maxPpO2Bottom() {
        return getMaxPpO2Bottom();
    }

    public static final double maxPpO2Deco() {
        return getMaxPpO2Deco();
    }

    public static final double safetyStopMinutes() {
        return getSafetyStopMinutes();
    }

    public static final double safetyStopMeters() {
        return getSafetyStopMeters();
    }

    public static final double decoGasFO2Limit() {
        return getDecoGasFo2Limit();
    }

    public static final double setPointDescent() {
        return getCcrSetPointDescent();
    }

    public static final double setPointBottom() {
        return getCcrSetPointBottom();
    }

    public static final double setPoint16Depth() {
        return getCcrSetPoint16Depth();
    }

    public static final double bailoutRmv() {
        return getCcrBailoutRmv();
    }

    public static final double ccrBailoutGfLow() {
        return getCcrBailoutGfLow();
    }

    public static final double ccrBailoutGfHigh() {
        return getCcrBailoutGfHigh();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unchanged. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(t)" to end the path under Java's
        // checked-exception rule; no value is ever returned.
        throw (T) thrown;
    }

    // The planner's names for these settings.
    public static final double getSafetyStopDepth() {
        return getSafetyStopMeters();
    }

    public static final double getSafetyStopTime() {
        return getSafetyStopMinutes();
    }

    public static final double getMaxPpO2() {
        return getMaxPpO2Value();
    }

    public static final SharedPreferences preferences() {
        return getPreferences();
    }
}
