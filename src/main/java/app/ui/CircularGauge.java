/*
 * Draws a 270-degree ring gauge whose filled part follows a clamped value, with a text label
 * centered inside, and lets the user drag around the ring to change that value. The constructor
 * resolves the on and off colors from the static AppContext.context. It also attaches a
 * TouchHandler of kind 0, which turns drags into setValue calls and then notifies the
 * GaugeCallback listener. setValue clamps into [minValue, maxValue] and asks for a redraw. onDraw
 * reads value, both colors and innerText from the shared fields on every pass and reuses the two
 * Paint objects.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.valneto.si.deeptools.R;

import app.fonts.TextStyles;
import app.core.AppContext;
import app.checks.KotlinChecks;
import app.compat.ColorResolver;

public final class CircularGauge extends View {
    /**
     * Reused on every onDraw pass for both the background track and the filled arc, so its style,
     * color and stroke width are set again each time.
     */
    public final Paint arcPaint;
    private String innerText;
    private GaugeCallback listener;
    /**
     * minValue and maxValue only bound setValue, and onDraw never reads them. They default to 0
     * (field default) and 1.
     */
    private double maxValue;
    private double minValue;
    private int offColor;
    private int onColor;
    private String outerText;
    private int outerTextColor;
    private boolean showPercentage;
    public final Paint textPaint;
    /**
     * Default 0.5, so a new gauge starts with half the arc filled.
     */
    private double value;

    public CircularGauge(Context context) {
        super(context);
        this.value = 0.5d;
        this.maxValue = 1.0d;
        this.showPercentage = true;
        this.onColor = -1;
        this.offColor = -7829368;
        this.outerTextColor = -1;
        this.innerText = "";
        this.outerText = "";
        new RectF();
        this.arcPaint = new Paint();
        this.textPaint = new Paint();
        Integer color;
        // If the static context is unset or the resolved color is null, the color falls back to
        // -1.
        if (AppContext.context != null) {
            color = ColorResolver.getColor(AppContext.context, R.color.gaugeBlue);
        } else {
            color = null;
        }
        setOnColor(color != null ? color.intValue() : -1);
        if (AppContext.context != null) {
            color = ColorResolver.getColor(AppContext.context, R.color.gaugeBlueDark);
        } else {
            color = null;
        }
        setOffColor(color != null ? color.intValue() : -1);
        // Kind 0 makes TouchHandler cast its target to CircularGauge and map drags onto the arc.
        setOnTouchListener(new TouchHandler(0, this));
    }

    public final String getInnerText() {
        return this.innerText;
    }

    public final GaugeCallback getListener() {
        return this.listener;
    }

    public final double getMaxValue() {
        return this.maxValue;
    }

    public final double getMinValue() {
        return this.minValue;
    }

    public final int getOffColor() {
        return this.offColor;
    }

    public final int getOnColor() {
        return this.onColor;
    }

    public final String getOuterText() {
        return this.outerText;
    }

    public final int getOuterTextColor() {
        return this.outerTextColor;
    }

    public final boolean getShowPercentage() {
        return this.showPercentage;
    }

    public final double getValue() {
        return this.value;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        KotlinChecks.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Draws inside the largest centered square, splitting the leftover space evenly. For a
        // 400×300 view: min is 300, the x offset 50 and the y offset 0.
        float min = (float) Math.min(getWidth(), getHeight());
        float f = (float) 2;
        float width = (((float) getWidth()) - min) / f;
        float height = (((float) getHeight()) - min) / f;
        // One eighth of the square serves as both the stroke width and the inset, which keeps the
        // stroke inside the view. For min 300, f2 is 37.5 and the arc rect is (87.5, 37.5, 312.5,
        // 262.5).
        float f2 = min / 8.0f;
        RectF rectF = new RectF(width + f2, height + f2, width + min - f2, height + min - f2);
        // value is taken as a fraction of the full 270-degree sweep, so 0.5 gives 135 degrees,
        // ending at the top.
        float value = ((float) getValue()) * 270.0f;
        Paint paint = this.arcPaint;
        if (paint == null) {
            KotlinChecks.throwUninitializedProperty("mPaint");
            throw null;
        }
        paint.setStyle(Paint.Style.STROKE);
        if (paint == null) {
            KotlinChecks.throwUninitializedProperty("mPaint");
            throw null;
        }
        paint.setColor(this.offColor);
        if (paint == null) {
            KotlinChecks.throwUninitializedProperty("mPaint");
            throw null;
        }
        paint.setStrokeWidth(f2);
        if (paint == null) {
            KotlinChecks.throwUninitializedProperty("mPaint");
            throw null;
        }
        // Android measures angles clockwise from 3 o'clock, so a 270-degree sweep starting at 135
        // runs from lower left over the top to lower right, leaving the gap at the bottom. The
        // whole track is drawn in offColor first, then the filled part is drawn over it in
        // onColor.
        canvas.drawArc(rectF, 135.0f, 270.0f, false, paint);
        if (paint == null) {
            KotlinChecks.throwUninitializedProperty("mPaint");
            throw null;
        }
        paint.setColor(this.onColor);
        if (paint == null) {
            KotlinChecks.throwUninitializedProperty("mPaint");
            throw null;
        }
        canvas.drawArc(rectF, 135.0f, value, false, paint);
        Rect rect = new Rect();
        Paint paint2 = this.textPaint;
        if (paint2 == null) {
            KotlinChecks.throwUninitializedProperty("tPaint");
            throw null;
        }
        Typeface typeface = TextStyles.lightTypeface;
        paint2.setTypeface(TextStyles.regularTypeface);
        if (paint2 == null) {
            KotlinChecks.throwUninitializedProperty("tPaint");
            throw null;
        }
        paint2.setTextAlign(Paint.Align.CENTER);
        if (paint2 == null) {
            KotlinChecks.throwUninitializedProperty("tPaint");
            throw null;
        }
        paint2.setColor(this.onColor);
        if (paint2 == null) {
            KotlinChecks.throwUninitializedProperty("tPaint");
            throw null;
        }
        // The text size is 1.5 times the stroke width, so the label scales with the gauge.
        paint2.setTextSize(f2 * 1.5f);
        if (paint2 == null) {
            KotlinChecks.throwUninitializedProperty("tPaint");
            throw null;
        }
        paint2.getTextBounds(this.innerText, 0, this.innerText.length(), rect);
        String str = this.innerText;
        float f3 = (float) 2;
        float f4 = (min / f3) + width;
        // x is the square's center with CENTER alignment. The baseline sits 0.4 of the measured
        // text height below the center, so the glyphs look roughly vertically centered.
        float height2 = (((float) rect.height()) * 0.4f) + (height + (min / f3));
        Paint paint3 = this.textPaint;
        if (paint3 != null) {
            canvas.drawText(str, f4, height2, paint3);
        } else {
            KotlinChecks.throwUninitializedProperty("tPaint");
            throw null;
        }
    }

    /**
     * The text and color setters call invalidate, so the next onDraw picks up the change.
     */
    public final void setInnerText(String str) {
        KotlinChecks.checkNotNullParameter(str, "newValue");
        this.innerText = str;
        invalidate();
    }

    public final void setListener(GaugeCallback gaugeCallback) {
        this.listener = gaugeCallback;
    }

    /**
     * Changing the range neither reclamps the current value nor redraws.
     */
    public final void setMaxValue(double d) {
        this.maxValue = d;
    }

    public final void setMinValue(double d) {
        this.minValue = d;
    }

    public final void setOffColor(int i) {
        this.offColor = i;
        invalidate();
    }

    public final void setOnColor(int i) {
        this.onColor = i;
        invalidate();
    }

    public final void setOuterText(String str) {
        KotlinChecks.checkNotNullParameter(str, "newValue");
        this.outerText = str;
        invalidate();
    }

    public final void setOuterTextColor(int i) {
        this.outerTextColor = i;
        invalidate();
    }

    public final void setShowPercentage(boolean z) {
        this.showPercentage = z;
    }

    /**
     * Checks the minimum first, then the maximum. With the defaults, setValue(1.3) stores 1.0 and
     * setValue(-0.2) stores 0.0.
     */
    public final void setValue(double d) {
        double d2 = this.minValue;
        if (!(d < d2)) {
            d2 = this.maxValue;
            if (d > d2) {
                d = d2;
            }
        } else {
            d = d2;
        }
        this.value = d;
        invalidate();
    }
}
