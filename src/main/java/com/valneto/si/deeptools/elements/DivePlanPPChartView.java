/*
 * Draws a line chart of the oxygen, nitrogen and helium partial pressures of a Dive's samples
 * against run time, with an optional vertical cursor. onDraw first scans the samples to set the
 * axis extents mRunTime and mPressure. getWStep and getHStep turn those extents into pixels per
 * unit, and every point drawn is placed through them. Callers supply the data with setDive and
 * move the cursor with setCursor or clampCursorX; a cursorX of -1 hides the cursor.
 */
package com.valneto.si.deeptools.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.a0_2;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import app.dive.Dive;
import app.dive.DiveSettings;
import app.dive.TissueProfile;

import app.core.AppContext;

public final class DivePlanPPChartView extends View {

    /**
     * The plot area is the view minus these four margins, and clampCursorX keeps the cursor
     * between leftMargin and the width minus rightMargin.
     */
    public final float leftMargin = l3_2.h(50);
    public final float rightMargin = l3_2.h(25);
    public final float topMargin = l3_2.h(5);
    public final float bottomMargin = l3_2.h(10);

    public final Paint bgPaint = new Paint();
    public final Paint mPaint = new Paint();
    public final Paint tPaint = new Paint();

    /**
     * While this is null, onDraw returns early and draws only what super.onDraw draws.
     */
    public Dive dive;
    /**
     * Both extents are recomputed on every onDraw that has a dive, so values passed to their
     * setters last only until the next draw.
     */
    public double mRunTime;
    public double mPressure;
    /**
     * A value of -1 means no cursor line is drawn.
     */
    public float cursorX = -1F;

    public DivePlanPPChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pixels per minute across the plot width, or 0 before the first scale pass, which puts every
     * x at leftMargin. For example, width 1000 minus 50 and 25 leaves 925, and 925 / 22.05 gives
     * about 41.9.
     */
    public final float getWStep() {
        if (mRunTime > 0.0) {
            return (getWidth() - leftMargin - rightMargin) / (float) mRunTime;
        } else {
            return 0.0F;
        }
    }
    /**
     * Pixels per pressure unit over the plot height, with the same zero fallback when mPressure is
     * not positive.
     */
    public final float getHStep() {
        if (mPressure > 0.0) {
            return (getHeight() - topMargin - bottomMargin) / (float) mPressure;
        } else {
            return 0.0F;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dive == null) return;

        mRunTime = 0.0;
        mPressure = 0.0;

        Rect textRect = new Rect();

        // Run time is in seconds, rounded up to whole minutes, with 5% headroom added; for
        // example, 1230 s becomes ceil(20.5) = 21, then 22.05.
        mRunTime = Math.ceil(dive.runTime / 60.0) * 1.05;
        int size = dive.samples.size();
        // This first pass only finds the largest value among the three curves, so that the
        // pressure axis can fit them all.
        for (int i = 0; i < size; ++i) {

            TissueProfile sample = dive.samples.get(i);
            // The O2 partial pressure, clamped to zero or more.
            double ambientO2P = Double.max(0.0, sample.ppO2);
            // Nitrogen is what remains of ambient after the O2 and helium shares, floored at 0,
            // e.g. ambient 4.0, ppO2 1.4, helium 0.35 -> helium 1.4, nitrogen 1.2.
            double ambientN2P = Double.max(0.0, sample.ambientPressure - ambientO2P - Double.max(0.0f, sample.ambientPressure * (sample.gas.heliumFraction)));
            double ambientHeP = Double.max(0.0,sample.ambientPressure * (sample.gas.heliumFraction));

            mPressure = Double.max(mPressure, ambientO2P);
            mPressure = Double.max(mPressure, ambientN2P);

            if (ambientHeP > 0.0) {
                mPressure = Double.max(mPressure, ambientHeP);
            }
        }
        // The value is truncated and then one is added, so the top is always the next whole
        // number; 3.4 and 3.0 both give 4, and an empty sample list gives 1.
        mPressure = (int) mPressure + 1;

        // Draw background
        bgPaint.setStyle(Paint.Style.FILL);
        // The gradient runs vertically over the full view height.
        bgPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), AppContext.getColor(R.color.chartGradientFrom), AppContext.getColor(R.color.chartGradientTo), Shader.TileMode.MIRROR));
        canvas.drawRect(leftMargin, topMargin, getWidth() - rightMargin, getHeight() - bottomMargin, bgPaint);

        // Draw grids
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(AppContext.getColor(R.color.chartLineTrans));
        mPaint.setStrokeWidth(1F);
        mPaint.setShader(null);
        tPaint.setColor(AppContext.getColor(R.color.chartLabel));
        tPaint.setTextSize(l3_2.h(14));

        // Vertical line
        canvas.drawLine(leftMargin, topMargin, leftMargin, getHeight() - bottomMargin, mPaint);
        // Horizontal line
        canvas.drawLine(leftMargin, getHeight() - bottomMargin, getWidth() - rightMargin, getHeight() - bottomMargin, mPaint);

        // Legend
        if (dive.profile.size() > 0) {
            // One gridline and label is drawn for each whole pressure from 0 to mPressure
            // inclusive; mPressure 4 gives five lines. They are drawn only when dive.profile is
            // non-empty.
            for (int i = 0; i <= (int) mPressure; ++i) {

                // Horizontal Lines
                canvas.drawLine(leftMargin - 5F, getHeight() - bottomMargin - getHStep() * i, getWidth() - rightMargin, getHeight() - bottomMargin - getHStep() * i, mPaint);
                String labelY = a0_2.m(new Object[]{i}, 1, "%d", "format(format, *args)");
                tPaint.getTextBounds(labelY, 0, labelY.length(), textRect);
                // The label is right-aligned l3_2.h(10) left of the axis and centred vertically on
                // its gridline by half the text height.
                canvas.drawText(labelY, leftMargin - l3_2.h(10) - textRect.width(), getHeight() - bottomMargin - getHStep() * i + textRect.height() * 0.5F, tPaint);
            }
        }

        // Draw graphs
        Path pathO2 = new Path();
        Path pathNP = new Path();
        Path pathHeP = new Path();
        Path pathUpper = new Path();

        // The flags make each path begin with moveTo instead of a line from the origin.
        boolean first = true;
        boolean firstNp = true;
        boolean firstHeP = true;
        int samples = dive.samples.size();
        for (int i = 0; i < samples; ++i) {
            TissueProfile sample = dive.samples.get(i);
            double ambientO2P = Double.max(0.0, sample.ppO2);
            double ambientNP = Double.max(0.0f, sample.ambientPressure - ambientO2P - Double.max(0.0f, sample.ambientPressure * (sample.gas.heliumFraction)));
            double ambientHeP = Double.max(0.0f, sample.ambientPressure * (sample.gas.heliumFraction));

            double runTime = sample.runTime;
            if (first) {
                // X is leftMargin plus minutes times the width step, and y rises from the bottom
                // edge of the plot area by pressure times the height step.
                pathO2.moveTo((leftMargin + getWStep() * (float) (runTime / 60.0)), getHeight() - bottomMargin - getHStep() * (float) ambientO2P);
                first = false;
            } else {
                pathO2.lineTo((leftMargin + getWStep() * (float) (runTime / 60.0)), getHeight() - bottomMargin - getHStep() * (float) ambientO2P);
            }

            // A gas with no nitrogen starts a new subpath at this sample, so no segment joins the
            // previous point to it.
            if (sample.gas.getNitrogenFraction() == 0.0) firstNp = true;
            if (firstNp) {
                pathNP.moveTo((leftMargin + getWStep() * (float) (runTime / 60.0)), getHeight() - bottomMargin - getHStep() * (float) ambientNP);
                firstNp = false;
            } else {
                pathNP.lineTo((leftMargin + getWStep() * (float) (runTime / 60.0)), getHeight() - bottomMargin - getHStep() * (float) ambientNP);
            }

            // Only moveTo calls are added for gases without helium, so an all-nitrogen dive leaves
            // pathHeP empty and the check below skips it.
            if (sample.gas.heliumFraction== 0.0) firstHeP = true;
            if (firstHeP) {
                pathHeP.moveTo((leftMargin + getWStep() * (float) (runTime / 60.0)), getHeight() - bottomMargin - getHStep() * (float) ambientHeP);
                firstHeP = false;
            } else {
                pathHeP.lineTo((leftMargin + getWStep() * (float) (runTime / 60.0)), getHeight() - bottomMargin - getHStep() * (float) ambientHeP);
            }

            // Only segments above the maximum ppO2 are connected
            double warningOverPpO2 = DiveSettings.getMaxPpO2Value() + 0.02;
            // The red overlay only joins consecutive samples whose ppO2 is at least the max ppO2
            // plus 0.02; any sample below that moves the pen without drawing.
            if (sample.ppO2 >= warningOverPpO2) {
                pathUpper.lineTo((leftMargin + getWStep() * (float) (runTime / 60.0)), getHeight() - bottomMargin - getHStep() * (float) ambientO2P);
            } else {
                pathUpper.moveTo((leftMargin + getWStep() * (float) (runTime / 60.0)), getHeight() - bottomMargin - getHStep() * (float) ambientO2P);
            }
        }

        // Draw order is O2, then helium, then nitrogen, with the red overlay last so that it sits
        // on top of the blue O2 line it traces.
        mPaint.setColor(AppContext.getColor(R.color.gaugeBlue));
        mPaint.setStrokeWidth(l3_2.h(2));
        canvas.drawPath(pathO2, mPaint);

        if (!pathHeP.isEmpty()) {
            mPaint.setColor(AppContext.getColor(R.color.gaugeYellow));
            mPaint.setStrokeWidth(l3_2.h(2));
            canvas.drawPath(pathHeP, mPaint);
        }

        mPaint.setColor(AppContext.getColor(R.color.gaugeOrange));
        mPaint.setStrokeWidth(l3_2.h(2));
        canvas.drawPath(pathNP, mPaint);

        mPaint.setColor(AppContext.getColor(R.color.gaugeRed));
        // The overlay is thicker than the O2 line so that it fully covers it.
        mPaint.setStrokeWidth(l3_2.h(3));
        canvas.drawPath(pathUpper, mPaint);

        if (cursorX != -1F) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(AppContext.getColor(R.color.white));
            mPaint.setStrokeWidth(l3_2.h(1));
            // The cursor runs from the top margin to l3_2.h(5) below the plot bottom.
            canvas.drawLine(cursorX, topMargin, cursorX, getHeight() - bottomMargin + l3_2.h(5), mPaint);
        }

    }

    /**
     * The -1 sentinel is stored unclamped so that it can hide the cursor, while any other x is
     * pulled into the plot; with width 1000 and rightMargin 25, an x of 990 becomes 975. No redraw
     * is requested here.
     */
    public final void clampCursorX(float x) {
        cursorX = x;
        if (cursorX == -1F) return;
        if (cursorX < leftMargin) {
            cursorX = leftMargin;
        } else if (cursorX > getWidth() - rightMargin) {
            cursorX = getWidth() - rightMargin;
        }
    }

    public final Dive getDive() {
        return dive;
    }

    public final void setDive(Dive dive) {
        this.dive = dive;
    }

    public final double getMRunTime() {
        return mRunTime;
    }

    public final void setMRunTime(double mRunTime) {
        this.mRunTime = mRunTime;
    }

    public final double getMPressure() {
        return mPressure;
    }

    public final void setMPressure(double mPressure) {
        this.mPressure = mPressure;
    }

    public final float getCursorX() {
        return cursorX;
    }

    /**
     * Unlike clampCursorX, this stores x as given, with no clamping.
     */
    public final void setCursorX(float cursorX) {
        this.cursorX = cursorX;
    }

    public final float getTopMargin() {
        return topMargin;
    }

    public final float getBottomMargin() {
        return bottomMargin;
    }

    public final float getLeftMargin() {
        return leftMargin;
    }

    public final float getRightMargin() {
        return rightMargin;
    }

    /**
     * The touch listener's name for clampCursorX.
     */
    public final void setCursor(float x) {
        // Both paths store the same clamped result, and neither triggers a redraw.
        clampCursorX(x);
    }
}
