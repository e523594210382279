/*
 * Holds app-wide state in static fields: the main activity, the "DBData" shared preferences, and
 * the dive and tank lists, which are loaded lazily from preference string sets and then cached.
 * Pressure and volume units fall back to the metric flag, which is seeded once from the device
 * locale's measurement system. The save methods renumber each item's index and write the whole
 * cached list back as a set of JSON strings. Callers therefore edit the list returned by getDives
 * or getTanks and then call the matching save. The alias methods at the end forward to the same
 * getters.
 */
package app.fonts;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.os.Build;

import com.valneto.si.deeptools.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.core.AppContext;
import app.dive.Dive;
import app.dive.Tank;
import app.util.TankComparator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import n5.DelimitedRangesSequence;
import n5.DelimiterSearch;

public abstract class AppState {
    static {
        // The lower-cased manufacturer name is computed but not kept.
        String manufacturer = Build.MANUFACTURER;
        manufacturer.toLowerCase(Locale.ROOT);
    }
    public static MainActivity mainActivity;
    public static SharedPreferences prefs;
    /**
     * dives and tanks stay null until first read through their getters; after that the save
     * methods write whatever these cached lists hold.
     */
    public static ArrayList dives;
    public static ArrayList tanks;
    
    // Part of the version string before the first '-'.
    public static String getVersionName() {
        String[] delimiters = {"-"};
        String delimiter = delimiters[0];
        List list;
        if (delimiter.length() != 0) {
            StringsKt.requireNonNegativeLimit(0);
            // For "1.40-google" the first "-" is at position 4, so the loop adds "1.40", resumes
            // at 5, finds no more, and adds the tail "google"; first(list) then returns "1.40".
            int index = StringsKt.indexOf("1.40-google", delimiter, 0, false);
            if (index != -1) {
                ArrayList parts = new ArrayList<>(10);
                list = parts;
                int start = 0;
                do {
                    parts.add("1.40-google".subSequence(start, index).toString());
                    start = delimiter.length() + index;
                    index = StringsKt.indexOf("1.40-google", delimiter, start, false);
                } while (index != -1);
                parts.add("1.40-google".subSequence(start, "1.40-google".length()).toString());
            } else {
                list = CollectionsKt.listOf("1.40-google");
            }
        } else {
            StringsKt.requireNonNegativeLimit(0);
            List delimiterList = Arrays.asList(delimiters);
            DelimitedRangesSequence ranges = new DelimitedRangesSequence(0, 0, new DelimiterSearch(delimiterList, false));
            Iterable rangeIterable = SequencesKt.asIterable(ranges);
            ArrayList parts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rangeIterable, 10));
            Iterator iterator = rangeIterable.iterator();
            while (iterator.hasNext()) {
                IntRange range = (IntRange) iterator.next();
                parts.add("1.40-google".subSequence(range.getFirst(), range.getLast() + 1).toString());
            }
            list = parts;
        }
        return (String) CollectionsKt.first(list);
    }
    
    public static String getSpeedUnit() {
        return isMetricUnits() ? "m/min" : "ft/min";
    }
    
    /**
     * Loaded once: the first call builds a Dive from each JSON string in the "dives" set and
     * caches the list, and later calls return that same list. A string set keeps no order, so two
     * or more dives are sorted with TankComparator(2).
     */
    public static ArrayList getDives() {
        if (dives == null) {
            ArrayList dives = new ArrayList();
            if (getPrefs().contains("dives")) {
                Set<String> strings = getPrefs().getStringSet("dives", new HashSet<>());
                if (strings != null) {
                    for (String next : strings) {
                        Intrinsics.checkNotNull(next);
                        dives.add(new Dive(next));
                    }
                }
            }
            if (dives.size() > 1) {
                CollectionsKt.sortWith(dives, new TankComparator(2));
            }
            AppState.dives = dives;
        }
        Intrinsics.checkNotNull(AppState.dives);
        return AppState.dives;
    }
    
    /**
     * The intrinsic call always throws an exception naming mainActivity; throw null only closes
     * the branch.
     */
    public static MainActivity getMainActivity() {
        MainActivity mainActivity = AppState.mainActivity;
        if (mainActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            throw null;
        }
        return mainActivity;
    }
    
    public static String getGasRateUnit() {
        return isLitersUnits() ? "L/min" : "cf/min";
    }
    
    /**
     * Opens "DBData" in private mode (0) on first use. If AppContext.context is still null, prefs
     * stays null and checkNotNull throws, so every preference and unit call needs that context set
     * first.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            Context c = AppContext.context;
            prefs = ((c == null) ? null : c.getSharedPreferences("DBData", 0));
        }
        Intrinsics.checkNotNull(prefs);
        return prefs;
    }
    
    /**
     * Same one-time load and cache as getDives, reading the "tanks" set into Tank objects and
     * sorting with TankComparator(3).
     */
    public static ArrayList getTanks() {
        if (tanks == null) {
            ArrayList tanks = new ArrayList();
            if (getPrefs().contains("tanks")) {
                Set<String> strings = getPrefs().getStringSet("tanks", new HashSet<>());
                if (strings != null) {
                    final Iterator<String> iterator;
                    for (iterator = strings.iterator(); iterator.hasNext();) {
                        final String s = iterator.next();
                        Intrinsics.checkNotNull(s);
                        tanks.add(new Tank(s));
                    }
                }
            }
            if (tanks.size() > 1) {
                CollectionsKt.sortWith(tanks, new TankComparator(3));
            }
            AppState.tanks = tanks;
        }
        Intrinsics.checkNotNull(AppState.tanks);
        return AppState.tanks;
    }
    
    /**
     * A stored useBarsUnits choice wins; without one the result follows isMetricUnits, so a metric
     * user sees bar until they change it.
     */
    public static boolean isBarUnits() {
        return getPrefs().contains("useBarsUnits") ? getPrefs().getBoolean("useBarsUnits", true) : isMetricUnits();
    }
    
    public static boolean isLitersUnits() {
        return getPrefs().contains("useLitersUnits") ? getPrefs().getBoolean("useLitersUnits", true) : isMetricUnits();
    }
    
    /**
     * On the first call with no stored choice, this writes whether the default locale uses the SI
     * measurement system. Later calls return that stored value even if the locale changes. apply
     * updates the in-memory preferences at once, so the getBoolean below already sees the new
     * value.
     */
    public static boolean isMetricUnits() {
        if (!getPrefs().contains("useMetricUnits")) {
            final boolean a = Intrinsics.areEqual(LocaleData.getMeasurementSystem(ULocale.getDefault()), LocaleData.MeasurementSystem.SI);
            final SharedPreferences.Editor edit = getPrefs().edit();
            edit.putBoolean("useMetricUnits", a);
            edit.apply();
        }
        return getPrefs().getBoolean("useMetricUnits", true);
    }
    
    /**
     * Numbers tanks by their current list position: 0 for the first, 1 for the second, and so on.
     */
    public static final void assignTankIndices() {
        int index = 0;
        for (final Object tank : getTanks()) {
            final int n = index + 1;
            ((Tank) tank).index = index;
            index = n;
        }
    }
    
    /**
     * Renumbers dives the same way as assignTankIndices, then replaces the whole "dives"
     * preference with their JSON. Two dives with identical JSON text are stored once.
     */
    public static final void saveDives() {
        try {
            final HashSet<String> set = new HashSet<>();
            int index = 0;
            for (final Object dive : getDives()) {
                final int n = index + 1;
                ((Dive) dive).index = index;
                index = n;
            }
            final Iterator iterator2 = getDives().iterator();
            while (iterator2.hasNext()) {
                final String string = ((Dive)iterator2.next()).toJson().toString(2);
                set.add(string);
            }
            final SharedPreferences.Editor edit = getPrefs().edit();
            edit.putStringSet("dives", (Set)set);
            edit.apply();
        } catch (Throwable thrown) {
            // Failures, including checked JSON exceptions from toJson or toString, are rethrown
            // unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Indices are reassigned before serializing, so the stored indices match the current sorted
     * order.
     */
    public static final void saveTanks() {
        try {
            final HashSet<String> set = new HashSet<>();
            assignTankIndices();
            final Iterator iterator = getTanks().iterator();
            while (iterator.hasNext()) {
                final String string = ((Tank)iterator.next()).toJson().toString(2);
                set.add(string);
            }
            final SharedPreferences.Editor edit = getPrefs().edit();
            edit.putStringSet("tanks", (Set)set);
            edit.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Stores the flag under checkIfSubscriptionActive; this class never reads it back.
     */
    public static final void saveSubscriptionCheck(final boolean b) {
        final SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean("checkIfSubscriptionActive", b);
        edit.apply();
    }

    // Rethrows checked exceptions (such as from JSON serialization) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Other names the screens call these by.

    public static boolean isMetric() {
        return isMetricUnits();
    }

    public static boolean defaultIsMetric() {
        return isMetricUnits();
    }

    public static boolean isBarsUnits() {
        return isBarUnits();
    }

    public static boolean isMetricPressure() {
        return isBarUnits();
    }

    public static boolean isMetricVolume() {
        return isLitersUnits();
    }

    /**
     * Returns the same text as getVersionName, "1.40", not the part after the dash.
     */
    public static String getVersionSuffix() {
        return getVersionName();
    }

    public static String getRateUnit() {
        return getSpeedUnit();
    }

    public static String getAscentUnit() {
        return getSpeedUnit();
    }

    public static String getRmvUnit() {
        return getGasRateUnit();
    }

    public static SharedPreferences getPreferences() {
        return getPrefs();
    }
}
