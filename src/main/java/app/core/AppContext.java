package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valneto.si.deeptools.R;

import app.tanks.TankSortOrder;

/**
 * The application context and resource look-ups through it. MainActivity sets context (and app,
 * the same context under the name some screens read) before the screens are inflated.
 */
public final class AppContext {

    public static Context context;
    public static Context app;

    private AppContext() {
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    public static String string(int id) {
        return getString(id);
    }

    public static String stringOf(int id) {
        return getString(id);
    }

    public static String resStr(int id) {
        return getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int color(int id) {
        return getColor(id);
    }

    public static int colorOf(int id) {
        return getColor(id);
    }

    public static int resColor(int id) {
        return getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Drawable drawable(int id) {
        return getDrawable(id);
    }

    public static Drawable getColorDrawable(int id) {
        return getDrawable(id);
    }

    /**
     * Side of each gauge when two gauges share a row (the END tool with both gauges shown).
     */
    public static int getExpandedSize() {
        return (int) context.getResources().getDimension(com.valneto.si.deeptools.R.dimen.gaugeSizeExpanded);
    }

    /** The string resource named name, or name itself when there is none. */
    public static String localize(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }

    /** The tanks list's sort order as shown after "by". */
    public static String sortOrderLabel(TankSortOrder order) {
        switch (order) {
            case stateDesc:
                return getString(R.string.sort_state_desc);
            case o2Desc:
                return getString(R.string.sort_o2_desc);
            case o2Asc:
                return getString(R.string.sort_o2_asc);
            case volumeDesc:
                return getString(R.string.sort_volume_desc);
            case volumeAsc:
                return getString(R.string.sort_volume_asc);
            default:
                return getString(R.string.sort_date_desc);
        }
    }

    /** The planner tanks page's name for sortOrderLabel. */
    public static String sortTitle(TankSortOrder order) {
        return sortOrderLabel(order);
    }

    // WaterDensity builds its labels when the class loads; before a context exists the enum name
    // stands in.
    public static String labelFor(app.dive.WaterType type) {
        if (context == null) {
            return type.name();
        }
        switch (type) {
            case fresh:
                return getString(com.valneto.si.deeptools.R.string.water_fresh);
            case salt:
                return getString(com.valneto.si.deeptools.R.string.water_salt);
            default:
                return getString(com.valneto.si.deeptools.R.string.water_EN13319);
        }
    }

    /** The planner settings page's name for labelFor. */
    public static String getWaterTypeName(app.dive.WaterType type) {
        return labelFor(type);
    }
}
