/*
 * Shows a tank image tinted with a colour and overlaid with a text label. The constructor stacks
 * the image and a horizontal row of two text views in a FrameLayout; only the first text view
 * receives text. Each setter for colour, text colour or text stores the value and calls refresh,
 * which pushes all three values to the views. The text size comes from the view width in onLayout
 * and setFontFactor.
 */
package com.valneto.si.deeptools.elements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valneto.si.deeptools.R;

import app.core.AppContext;

import app.dive.GasMix;
import app.dive.GasType;

public final class TankView extends FrameLayout {
    /**
     * Divisor for the text size: the size in pixels is a quarter of the width divided by this
     * value.
     */
    public float fontFactor;
    public final ImageView imageView;
    public int color;
    public int textColor;
    public final TextView textView;
    public String text;

    public TankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.color = Color.GRAY;
        this.textColor = Color.WHITE;
        this.text = "";
        this.fontFactor = 1.72f;
        this.imageView = new ImageView(this.getContext());
        this.imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.imageView.setImageResource(R.drawable.tank_h);
        this.addView(this.imageView);
        LinearLayout ll = new LinearLayout(this.getContext());
        // The weights 0.6 and 4.4 out of a sum of 5 divide the row between the label and an empty
        // text view that only takes up space.
        ll.setWeightSum(5f);
        ll.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(ll);

        this.textView = new TextView(this.getContext());
        LinearLayout.LayoutParams layoutParamsText =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.6f);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParamsText);
        ll.addView(textView);

        TextView textView2 = new TextView(this.getContext());
        LinearLayout.LayoutParams layoutParamsText2 =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 4.4f);
        textView2.setLayoutParams(layoutParamsText2);
        ll.addView(textView2);
        // Applies the default grey tint, white text colour and empty text right away.
        this.refresh();
    }

    public final void refresh() {
        // MULTIPLY tints the drawable by this colour, and white leaves it unchanged.
        imageView.setColorFilter(this.color, PorterDuff.Mode.MULTIPLY);
        textView.setTextColor(this.textColor);
        textView.setText(text);
    }

    public final int getColor() {
        return this.color;
    }

    public final float getFontFactor() {
        return this.fontFactor;
    }

    public final String getText() {
        return this.text;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped when the bounds did not change, so the text size is updated only on a new size
        // or position.
        if (!changed) return;
        // The tank image is four times as wide as it is high; the text size follows its height.
        int w = (right - left);
        int h = w / 4;
        this.imageView.getLayoutParams().width = w;
        this.imageView.getLayoutParams().height = h;
        this.textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Uses integer division: width 400 gives h = 100 and a text size of 100 / 1.72 ≈ 58.1 px;
        // widths under 4 give size 0.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, h / fontFactor);
    }

    public final void setColor(int color) {
        this.color = color;
        this.refresh();
    }

    public final void setColorByGasType(GasMix gas) {
        // Starts from white so that gas types other than the three handled here keep a white tank;
        // gas must not be null because getType is called on it.
        setColor(AppContext.getColor(R.color.white));

        if ((gas.getType() == GasType.nitrox) || (gas.getType() == GasType.oxygen)) {
            setColor(AppContext.getColor(R.color.gaugeGreen));
        }
        else if (gas.getType() == GasType.trimix) {
            setColor(AppContext.getColor(R.color.gaugeOrange));
        }
        else if (gas.getType() == GasType.air) {
            setColor(AppContext.getColor(R.color.gaugeBlue));
        }

        this.refresh();
    }

    public final void setFontFactor(float fontFactor) {
        this.fontFactor = fontFactor;
        // Uses the current width, which is 0 before the first layout, giving a text size of 0
        // until onLayout recomputes it.
        int w = this.getWidth();
        int h = w / 4;
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, h / fontFactor);
    }

    public final void setText(String value) {
        text = value;
        this.refresh();
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
        this.refresh();
    }
}
