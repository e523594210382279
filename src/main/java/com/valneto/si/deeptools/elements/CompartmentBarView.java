/*
 * Draws a vertical fill bar whose height and color follow a 0–100 percentage, filling upward from
 * the bottom. Either setPercent overload stores the value and invalidates, so the next onDraw
 * reads it to size the rectangle and to pick a color from getPercentColor.
 */
package com.valneto.si.deeptools.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valneto.si.deeptools.R;

import app.core.AppContext;

import androidx.core.content.ContextCompat;

public final class CompartmentBarView extends View {
    public float percent;
    public final Paint paint;

    /**
     * Invalidating schedules a redraw, so the new percent shows on the next frame.
     */
    public final void setPercent(double percent) {
        this.percent = (float)percent;
        this.invalidate();
    }

    public final void setPercent(float percent) {
        this.percent = percent;
        this.invalidate();
    }

    public CompartmentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context appContext = AppContext.context;
        Integer colorBg;
        if (appContext != null) {
            colorBg = ContextCompat.getColor(appContext, R.color.blackTrans);
        } else {
            colorBg = null;
        }
        // -1 is 0xFFFFFFFF, opaque white, used when no application context has been set yet.
        this.setBackgroundColor(colorBg != null ? colorBg : -1);
        this.paint = new Paint();
    }

    public final float getPercent() {
        return this.percent;
    }

    public final int getPercentColor() {
        // Red rises and green falls as the percent grows: at 0, r≈0.39 and g≈0.71; at 100,
        // r=180/255≈0.71 and g=48/255≈0.19. Green reaches the zero clamp once the percent passes
        // about 136.
        float fraction = this.percent / 100.f;

        float r = Math.max(0.f, (100.f + 80.f*fraction)/255.f);
        float g = Math.max(0.f, (180.f - 110.f*fraction*1.2f)/255.f);
        float b = 0.14f;
        float alpha = 0.8f;

        // This float overload of Color.argb takes components in 0–1.
        return Color.argb(alpha, r, g, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.getPercentColor());
        // the filled part grows from the bottom
        float barHeight = (float)this.getHeight() * this.percent / 100.0F;
        float left = 0.0F;
        float top = (float)this.getHeight() - barHeight;
        float right = (float)this.getWidth();
        float bottom = (float)this.getHeight();
        canvas.drawRect(left, top, right, bottom, paint);
    }



}
