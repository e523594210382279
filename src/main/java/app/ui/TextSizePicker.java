/*
 * Sets up a NumberPicker with fixed colors, typefaces and no wrapping, and with text sizes scaled
 * by the display's scaledDensity. Both sizes are stored unscaled in the public fields and
 * converted to pixels each time they are applied, using the static AppContext.context. If that
 * context, its resources or its metrics are missing, a factor of 1 is used.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.valneto.si.deeptools.R;

import app.fonts.TextStyles;
import app.core.AppContext;
import com.shawnlin.numberpicker.NumberPicker;

public final class TextSizePicker extends NumberPicker {
    /**
     * Field initializers run after super(context) returns, so the constructor body already sees
     * these TextStyles defaults.
     */
    public float textSizeSelected = TextStyles.selectedTextSize;
    public float textSizeUnselected = TextStyles.unselectedTextSize;

    public TextSizePicker(Context context) {
        super(context);
        // FOCUS_BLOCK_DESCENDANTS
        setDescendantFocusability(393216);
        // The selector stops at the first and last values instead of wrapping around.
        setWrapSelectorWheel(false);
        setDividerColorResource(R.color.trans);
        setSelectedTextColorResource(R.color.text);
        float selectedSize = this.textSizeSelected;
        Context appContext = AppContext.context;
        float density = 1.0f;
        Resources resources;
        DisplayMetrics displayMetrics;
        float scaledDensity;
        // Example: a selected size of 20 with scaledDensity 2.0 is applied as 40 pixels.
        if (appContext != null && (resources = appContext.getResources()) != null
                && (displayMetrics = resources.getDisplayMetrics()) != null) {
            scaledDensity = displayMetrics.scaledDensity;
        } else {
            scaledDensity = 1.0f;
        }
        setSelectedTextSize(scaledDensity * selectedSize);
        setSelectedTypeface(TextStyles.regularTypeface);
        setTextColorResource(R.color.lightText);
        float unselectedSize = this.textSizeUnselected;
        Context appContext2 = AppContext.context;
        if (appContext2 != null) {
            Resources resources2 = appContext2.getResources();
            if (resources2 != null) {
                DisplayMetrics displayMetrics2 = resources2.getDisplayMetrics();
                if (displayMetrics2 != null) {
                    density = displayMetrics2.scaledDensity;
                }
            }
        }
        setTextSize(density * unselectedSize);
        setTypeface(TextStyles.lightTypeface);
        setFadingEdgeEnabled(true);
    }

    public final float getTextSizeSelected() {
        return this.textSizeSelected;
    }

    public final float getTextSizeUnselected() {
        return this.textSizeUnselected;
    }

    /**
     * Stores the unscaled size and applies it at once. The argument is multiplied by
     * scaledDensity, so it must be in scale-independent units, not pixels.
     */
    public final void setTextSizeSelected(float f) {
        this.textSizeSelected = f;
        Context appContext = AppContext.context;
        Resources resources;
        DisplayMetrics displayMetrics;
        float scaledDensity;
        if (appContext != null && (resources = appContext.getResources()) != null
                && (displayMetrics = resources.getDisplayMetrics()) != null) {
            scaledDensity = displayMetrics.scaledDensity;
        } else {
            scaledDensity = 1.0f;
        }
        setSelectedTextSize(scaledDensity * f);
    }

    /**
     * Works like setTextSizeSelected, but for the unselected rows.
     */
    public final void setTextSizeUnselected(float f) {
        this.textSizeUnselected = f;
        Context appContext = AppContext.context;
        Resources resources;
        DisplayMetrics displayMetrics;
        float scaledDensity;
        if (appContext != null && (resources = appContext.getResources()) != null
                && (displayMetrics = resources.getDisplayMetrics()) != null) {
            scaledDensity = displayMetrics.scaledDensity;
        } else {
            scaledDensity = 1.0f;
        }
        setTextSize(scaledDensity * f);
    }
}
