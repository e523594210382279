/*
 * Shared typefaces and text sizes as constants: regular, light and bold sans-serif, and sizes from
 * 16 to 24. The alias fields at the end reuse these values, so SYSTEM_FONT_SIZE and pickerTextSize
 * are 18 and pickerSelectedTextSize is 22.
 */
package app.fonts;

import android.graphics.Typeface;

public abstract class TextStyles {
    /**
     * Created once when the class loads; mainFont refers to this same object.
     */
    public static final Typeface regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public static final float textSizeSubtitle = 19.5f;
    public static final float textSizeTitle = 20f;
    public static final float textSizeLarge = 22f;
    public static final float textSizeXLarge = 24f;
    public static final float textSizeCaption = 17f;
    public static final float textSizeSmall = 16f;
    public static final float textSizeMedium = 20f;
    public static final float textSizeNormal = 18f;
    // The picker wheels' text sizes (TextSizePicker) and the label fonts (DBLabel).
    public static final float selectedTextSize = 22f;
    /**
     * selectedTextSize 22 equals textSizeLarge, and this 20 equals textSizeTitle and
     * textSizeMedium.
     */
    public static final float unselectedTextSize = 20f;
    public static final Typeface mainFont = regularTypeface;
    public static final Typeface boldFont = Typeface.create("sans-serif", Typeface.BOLD);
    // Other names the views use for these.
    public static final float SYSTEM_FONT_SIZE = textSizeNormal;
    public static final float SYSTEM_FONT_SIZE_SMALL = textSizeSmall;
    public static final float pickerTextSize = textSizeNormal;
    public static final float pickerSelectedTextSize = textSizeLarge;
}
