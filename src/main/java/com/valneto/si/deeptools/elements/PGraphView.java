/*
 * Draws a chart of compartment inert gas pressure against ambient pressure for the dive set
 * through setDive. Each onDraw first scans every sample's compartments for the largest tension and
 * ambient pressure and stores them in mCompartment and mAmbient. getHStep, getWStep and
 * toScreenPoint then turn pressures into pixels from those maxima and the fixed margins. After the
 * axes, grid, titles, surface pressure marker and equal-pressure line, it gathers points from
 * samples after the dive's ascent start. For each of the 16 compartments enabled in
 * cButtonsEnabled, it draws a load curve, an M-value line and a gradient factor line in that
 * compartment's colour from cButtonsColor.
 */
package com.valneto.si.deeptools.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;

import app.core.AppContext;

import app.compat.ColorResolver;

import app.dive.CompartmentState;
import app.dive.Dive;
import app.dive.DiveModel;
import app.dive.TissueProfile;

public final class PGraphView extends View {
    /**
     * Read by onDraw for its samples, environment, ascentStart and buhlmann settings; while it is
     * null nothing is drawn, not even the axes.
     */
    public Dive dive;

    /**
     * The margins are fixed at construction from l3_2.h and frame the plot area that getHStep,
     * getWStep and toScreenPoint scale into.
     */
    public final float leftMargin = l3_2.h(65);
    public final float rightMargin = l3_2.h(25);
    public final float topMargin = l3_2.h(15);
    public final float bottomMargin = l3_2.h(60);
    public final ArrayList<AppCompatButton> cButtons = new ArrayList();
    /**
     * Indexed by compartment 0 to 15; onDraw reads the first 16 entries, so the list must hold at
     * least 16 flags.
     */
    public final ArrayList<Boolean> cButtonsEnabled = new ArrayList<>();
    /**
     * Axis maxima in pressure units; onDraw overwrites both from the dive's samples on every draw,
     * so values given to the setters last only until the next draw.
     */
    public float mAmbient;
    public float mCompartment;
    /**
     * mPaint strokes the axes, grid and curves and tPaint draws text; both are reused, and onDraw
     * changes colour, width and dash effect as it goes, so each drawing step sets what it needs
     * first.
     */
    public final Paint mPaint = new Paint();
    public final ArrayList<Integer> cButtonsColor = new ArrayList<>();
    public final Paint tPaint = new Paint();

    public PGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sixteen colours, one per compartment in order; onDraw gives compartment i the colour at
        // index i.
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor1));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor2));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor3));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor4));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor5));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor6));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor7));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor8));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor9));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor10));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor11));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor12));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor13));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor14));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor15));
        cButtonsColor.add(AppContext.getColor(R.color.chartCompartmentColor16));
        // j runs from 1 to 16, adding 16 flags to match the 16 colours.
        final int limit = 17;
        for (int j = 1; j < limit; j++) {
            cButtonsEnabled.add(false);
        }
        // Only the first compartment is shown initially.
        cButtonsEnabled.set(0, true);
    }

    /** Maps a compartment pressure (vertical) and an ambient pressure (horizontal) to view coordinates. */
    public static final Point toScreenPoint(PGraphView view, double compartment, double ambient) {
        // x grows with ambient pressure from the left margin, and y is measured up from the bottom
        // margin because screen y grows downward. For example, a width step of 50 and a left
        // margin of 60 put ambient 2 at x = 160; height 400, bottom margin 60 and height step 75
        // put compartment 2 at y = 400 − 60 − 150 = 190. When a step is 0, every value lands on
        // the left or bottom edge.
        Point point = new Point();
        float leftMargin = view.leftMargin;
        point.x = Math.round(view.getWStep() * (float) ambient + leftMargin);
        point.y = Math.round(view.getHeight() - view.bottomMargin - (float) (compartment * view.getHStep()));
        return point;
    }

    public final float getBottomMargin() {
        return bottomMargin;
    }

    public final ArrayList<AppCompatButton> getCButtons() {
        return cButtons;
    }

    public final ArrayList<Integer> getCButtonsColor() {
        return cButtonsColor;
    }

    public final ArrayList<Boolean> getCButtonsEnabled() {
        return cButtonsEnabled;
    }

    public final Dive getDive() {
        return dive;
    }

    /**
     * Pixels per pressure unit on the vertical axis, the usable height divided by mCompartment: a
     * plot height of 300 with mCompartment 4 gives 75. It returns 0 when mCompartment is 0, which
     * avoids a division by zero.
     */
    public final float getHStep() {
        return this.mCompartment > 0.0f
                ? (this.getHeight() - topMargin - bottomMargin) / mCompartment
                : 0.0f;
    }

    public final float getLeftMargin() {
        return leftMargin;
    }

    public final float getMAmbient() {
        return this.mAmbient;
    }

    public final float getMCompartment() {
        return this.mCompartment;
    }

    public final float getRightMargin() {
        return rightMargin;
    }

    public final float getTopMargin() {
        return topMargin;
    }

    /**
     * Same as getHStep for the horizontal axis, using the usable width and mAmbient.
     */
    public final float getWStep() {
        return this.mAmbient > 0.0f
                ? (this.getWidth() - leftMargin - rightMargin) / mAmbient
                : 0.0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a dive, only the base view is drawn.
        if (this.dive == null) {
            return;
        }

        // Scale both axes to the largest values found in the dive.
        this.mCompartment = 0.0f;
        // Starting both maxima at 0 keeps them non-negative, so each tick loop below draws at
        // least the 0 tick.
        this.mAmbient = 0.0f;

        ArrayList<TissueProfile> samples = this.dive.samples;
        // A null samples list leaves both maxima at 0, which makes both steps 0.
        if (samples != null) {
            final int sampleCount = samples.size();
            for (int ns = 0; ns < sampleCount; ++ns) {
                TissueProfile tissueProfile = samples.get(ns);
                ArrayList<CompartmentState> compartments = tissueProfile.compartments;
                final int compartmentCount = compartments.size();
                for (int nnc = 0; nnc < compartmentCount; ++nnc) {
                    CompartmentState compartmentState = compartments.get(nnc);
                    // The tension sets the vertical range and the ambient pressure the horizontal one,
                    // matching the two arguments of toScreenPoint.
                    this.mCompartment = Math.max(this.mCompartment, (float) compartmentState.tension);
                    this.mAmbient = Math.max(this.mAmbient, (float) compartmentState.ambient);
                }
            }
        }

        Rect bounds = new Rect();
        Point point1 = new Point();
        Point point2 = new Point();

        final Paint paint = this.mPaint;
        // Style and colour are set on every draw because later steps leave this paint dashed,
        // recoloured and widened.
        paint.setStyle(Paint.Style.STROKE);

        Context context = AppContext.context;
        // Falls back to white when no application context is available; the text colour below does
        // the same.
        paint.setColor(
                context != null
                        ? ColorResolver.resolve(context, R.color.chartLineTrans)
                        : Color.WHITE
        );
        paint.setStrokeWidth(1.0f);

        Paint textPaint = this.tPaint;

        context = AppContext.context;
        textPaint.setColor(
                context != null
                        ? ColorResolver.resolve(context, R.color.chartLabel)
                        : Color.WHITE
        );

        textPaint.setTextSize(l3_2.h(14));

        // Draws the vertical axis along the left margin, then the horizontal axis along the bottom
        // margin line.
        canvas.drawLine(
                this.leftMargin,
                this.topMargin,
                this.leftMargin,
                this.getHeight() - bottomMargin,
                paint
        );

        canvas.drawLine(
                this.leftMargin,
                this.getHeight() - bottomMargin,
                this.getWidth() - rightMargin,
                this.getHeight() - bottomMargin,
                paint
        );

        // The cast truncates, so a maximum of 3.7 gives ticks 0 to 3 with no tick at the top of
        // the plot; a maximum of 0 gives only the 0 tick. The loop runs up to and including the
        // maximum.
        final int maxCompartment = (int) this.mCompartment;
        if (maxCompartment >= 0) {
            for (int i = 0; ; ++i) {
                String str = i == 0 ? "0" : String.format("%d", i);
                // Each grid line starts 5 px left of the axis, which forms the tick mark, and runs
                // to the right margin.
                canvas.drawLine(
                        leftMargin - 5,
                        getHeight() - bottomMargin - getHStep() * i,
                        this.getWidth() - rightMargin,
                        getHeight() - bottomMargin - getHStep() * i,
                        paint
                );
                textPaint.getTextBounds(str, 0, str.length(), bounds);
                // The label is right-aligned by subtracting its measured width from its x position
                // and moved down by half its height, so it sits centred on its grid line.
                canvas.drawText(
                        str, leftMargin - l3_2.h(10) - bounds.width(),
                        getHeight() - bottomMargin - getHStep() * i + bounds.height() * 0.5f,
                        textPaint
                );
                if (i == maxCompartment) {
                    break;
                }
            }
        }

        final int maxAmbient = (int) this.mAmbient;
        if (maxAmbient >= 0) {
            for (int i = 0; ; ++i) {
                String str = i == 0 ? "0" : String.format("%d", i);
                // Vertical grid lines reach 5 px below the horizontal axis as tick marks.
                canvas.drawLine(
                        leftMargin + getWStep() * i,
                        topMargin,
                        leftMargin + getWStep() * i,
                        getHeight() - bottomMargin + 5,
                        paint
                );

                textPaint.getTextBounds(str, 0, str.length(), bounds);
                // Centred horizontally under its grid line by subtracting half the text width.
                canvas.drawText(
                        str,
                        leftMargin + getWStep() * i - bounds.width() * 0.5f,
                        getHeight() - bottomMargin + l3_2.h(10) + bounds.height(),
                        textPaint
                );
                if (i == maxAmbient) {
                    break;
                }
            }
        }

        // Vertical axis title, drawn rotated along the axis.
        canvas.translate(leftMargin, getHeight() - bottomMargin);
        // With the origin at the plot's bottom-left corner, rotating by −90 degrees makes x run up
        // the axis, so the x offset below centres the title along the plot height.
        canvas.rotate(-90.0f);

        String axisLabel = AppContext.getString(R.string.Compartment_Inert_Gas_Pressure);
        textPaint.getTextBounds(axisLabel, 0, axisLabel.length(), bounds);
        canvas.drawText(
                axisLabel,
                (getHeight() - bottomMargin - this.topMargin - bounds.width()) * 0.5f,
                l3_2.h(-20) - bounds.height(),
                textPaint
        );

        // Undoes the rotation and then the translation, in reverse order, so that later drawing
        // uses plain view coordinates again; every translate and rotate in this method is paired
        // this way.
        canvas.rotate(90.0f);
        canvas.translate(-leftMargin, -(getHeight() - bottomMargin));
        axisLabel = AppContext.getString(R.string.Ambient_Pressure_absolute);
        textPaint.getTextBounds(axisLabel, 0, axisLabel.length(), bounds);
        // Centred under the plot area, below the ambient tick labels.
        canvas.drawText(
                axisLabel,
                (getWidth() - leftMargin - rightMargin - bounds.width()) * 0.5f + leftMargin,
                (getHeight() - bottomMargin + l3_2.h(32)) + bounds.height(),
                textPaint
        );

        // Surface pressure marker.
        paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 0.0f));
        // Dashed marker at the surface pressure on the ambient axis, running from compartment
        // pressure 0 up to half of the vertical maximum.
        paint.setColor(AppContext.getColor(R.color.chartLabel2));
        point1 = toScreenPoint(this, 0.0, DiveModel.surfacePressure(this.dive.environment, false));
        point2 =
                toScreenPoint(this,
                        this.mCompartment * 0.5f, DiveModel.surfacePressure(this.dive.environment, false));

        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);
        point2 =
                toScreenPoint(
                        this, this.mCompartment * 0.5f,
                        DiveModel.surfacePressure(this.dive.environment, false)
                );

        // Rotated like the axis title about the marker's upper end, so the label runs along the
        // dashed line.
        canvas.translate(point2.x, point2.y);
        canvas.rotate(-90.0f);
        axisLabel = AppContext.getString(R.string.Surface_Pressure);
        textPaint.getTextBounds(axisLabel, 0, axisLabel.length(), bounds);
        canvas.drawText(axisLabel, -bounds.width() - l3_2.h(20), l3_2.h(-5), textPaint);
        canvas.rotate(90.0f);
        canvas.translate(-point2.x, -point2.y);

        // Ambient pressure line (compartment pressure equal to ambient pressure).
        paint.setPathEffect(null);
        paint.setColor(AppContext.getColor(R.color.chartLine));
        paint.setStrokeWidth(l3_2.h(3));
        // Runs from the origin to (mAmbient, mAmbient); every point on it has compartment pressure
        // equal to ambient pressure. It is a 45-degree line only when both step sizes match.
        point1 = toScreenPoint(this, 0.0, 0.0);
        point2 =
                toScreenPoint(this, this.mAmbient, this.mAmbient);

        canvas.drawLine(
                point1.x, point1.y,
                point2.x, point2.y, paint
        );

        // Per compartment: the load curve and the end points of the M-value and GF lines.
        ArrayList<ArrayList<Point>> curves = new ArrayList<>();
        ArrayList<Point> mValueFirst = new ArrayList<>();
        ArrayList<Point> mValueLast = new ArrayList<>();
        ArrayList<Point> gfLast = new ArrayList<>();
        ArrayList<Point> gfFirst = new ArrayList<>();
        // Sixteen slots per list, one per compartment; the end-point slots stay null until a point
        // inside the plot is found.
        final int limit = 17;
        for (int k = 1; k < limit; k++) {
            curves.add(new ArrayList<>());
            mValueFirst.add(null);
            mValueLast.add(null);
            gfLast.add(null);
            gfFirst.add(null);
        }

        // y of the vertical maximum. With mCompartment above 0 this works out to topMargin, since
        // height − bottomMargin − (height − topMargin − bottomMargin) = topMargin; with
        // mCompartment 0 it is the bottom edge. A point is kept only when its y is greater,
        // meaning lower on screen.
        float maxY = getHeight() - this.bottomMargin - getHStep() * this.mCompartment;

        Dive shownDive = this.dive;
        ArrayList<Boolean> enabled = this.cButtonsEnabled;
        if (shownDive != null) {
            ArrayList<TissueProfile> slist = shownDive.samples;
            if (slist != null) {
                final int sampleTotal = slist.size();
                // Samples are visited in list order, so each curve is built in that order, and
                // "first" and "last" below mean the earliest and latest qualifying sample.
                for (int i = 0; i < sampleTotal; ++i) {
                    TissueProfile tProfile = slist.get(i);
                    Dive ascentDive = this.dive;
                    // Only samples after ascentStart contribute. Each sample must then hold
                    // at least as many compartments as the highest enabled index.
                    if (tProfile.runTime > ascentDive.ascentStart) {
                        for (int j = 0; j < 16; ++j) {
                            Boolean cEnabled = enabled.get(j);
                            if (cEnabled) {
                                CompartmentState cState = tProfile.compartments.get(j);

                                // Every point of a compartment is placed horizontally at its
                                // ambient pressure.
                                point2 = toScreenPoint(this, cState.tension, cState.ambient);
                                curves.get(j).add(point2);

                                // The M-value is plotted against the same ambient pressure as the
                                // tension.
                                point2 = toScreenPoint(this, cState.mValue, cState.ambient);
                                // Only the first and last in-plot points are kept, so each M-value
                                // is drawn as one straight segment between them rather than point
                                // by point.
                                if (point2.y > maxY) {
                                    if (mValueFirst.get(j) == null) {
                                        mValueFirst.set(j, point2);
                                    }

                                    mValueLast.set(j, point2);
                                }

                                // Moves from the ambient pressure toward the M-value by the
                                // gradient factor. With ambient 2, M-value 3.5 and gradient factor
                                // 0.3, this gives 2.45.
                                point2 =
                                        toScreenPoint(
                                                this,
                                                cState.ambient
                                                        + (cState.mValue - cState.ambient)
                                                        * tProfile.gradientFactor,
                                                cState.ambient
                                        );

                                // As for the M-value, only the first and last in-plot gradient
                                // factor points are kept.
                                if (point2.y > maxY) {
                                    point1 = gfFirst.get(j);
                                    gfLast.set(j, point2);
                                    if (point1 == null) {
                                        gfFirst.set(j, point2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only the first drawn M-value and GF lines get a label.
        boolean mv = false;
        boolean gfv = false;
        final int count = 16;
        // Compartments are drawn in index order, so higher indices paint over lower ones, and the
        // lowest enabled compartment that has M-value or GF end points gets that label.
        for (int i = 0; i < count; ++i) {
            Boolean compartmentEnabled = enabled.get(i);
            if (compartmentEnabled) {
                paint.setPathEffect(null);
                paint.setStrokeWidth(l3_2.h(3));
                ArrayList<Integer> colors = cButtonsColor;

                Integer color = colors.get(i);
                paint.setColor(color);

                color = colors.get(i);
                // tPaint takes the compartment colour so the labels match the lines; the next
                // onDraw resets it to the label colour.
                tPaint.setColor(color);

                // Joins consecutive points with segments; a curve with a single point draws
                // nothing because the loop needs at least index 1.
                if (curves.size() > 2 && !curves.get(i).isEmpty()) {
                    point1 = curves.get(i).get(0);
                    point2 = point1;
                    final int lastIndex = curves.get(i).size() - 1;
                    if (1 <= lastIndex) {
                        for (int j = 1; ; ++j) {
                            point1 = curves.get(i).get(j);
                            canvas.drawLine(point2.x, point2.y, point1.x, point1.y, paint);
                            if (j == lastIndex) {
                                break;
                            }
                            point2 = point1;
                        }
                    }
                }

                paint.setStrokeWidth(l3_2.h(2));
                // Both end points are set together in the sample loop, so they are either both
                // null or both present.
                if ((mValueFirst.get(i) == null || mValueLast.get(i) == null) == false) {
                    // Short dashes mark the M-value line; the GF line below uses longer ones.
                    paint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 0.0f));
                    Point startForX = mValueFirst.get(i);
                    float startX = startForX.x;
                    Point startForY = mValueFirst.get(i);
                    float startY = startForY.y;
                    Point endForX = mValueLast.get(i);
                    float endX = endForX.x;
                    Point endForY = mValueLast.get(i);
                    canvas.drawLine(startX, startY, endX, endForY.y, paint);
                    if (!mv) {
                        Point anchorForX = mValueLast.get(i);
                        float anchorX = anchorForX.x;
                        Point anchorForY = mValueLast.get(i);
                        // Label frame: the origin is at the last point, and it is rotated by the
                        // result of l3_2.b for the two end points times 180/π (the
                        // radian-to-degree factor). The text's x offset is half of l3_2.g's result
                        // for the end points minus the text width.
                        canvas.translate(anchorX, anchorForY.y);
                        Point angleFrom = mValueLast.get(i);
                        Point angleTo = mValueFirst.get(i);
                        float degrees = (float) ((l3_2.b(angleFrom, angleTo) * 180.0d) / 3.141592653589793d);
                        canvas.rotate(-degrees);

                        Context labelContext = AppContext.context;
                        String mValueLabel = labelContext != null ?
                                labelContext.getString(R.string.M_Value) : null;

                        // With no application context the label is empty, yet mv is still set, so
                        // no later compartment gets the M-value label.
                        if (mValueLabel == null) {
                            mValueLabel = "";
                        }

                        tPaint.getTextBounds(mValueLabel, 0, mValueLabel.length(), bounds);
                        Point lengthFrom = mValueFirst.get(i);
                        Point lengthTo = mValueLast.get(i);
                        canvas.drawText(
                                mValueLabel,
                                (((float) l3_2.g(lengthFrom, lengthTo)) - bounds.width()) * 0.5f,
                                l3_2.h(-5), tPaint
                        );

                        // Undone in reverse order to return to view coordinates before the next
                        // compartment is drawn.
                        canvas.rotate(degrees);
                        Point backForX = mValueLast.get(i);
                        float backX = -backForX.x;
                        Point backForY = mValueLast.get(i);
                        canvas.translate(backX, -backForY.y);
                        mv = true;
                    }
                }

                if ((gfLast.get(i) == null || gfFirst.get(i) == null) == false) {
                    paint.setPathEffect(new DashPathEffect(new float[]{15.0f, 15.0f}, 0.0f));
                    Point startForX = gfLast.get(i);
                    float px = startForX.x;
                    Point startForY = gfLast.get(i);
                    float py = startForY.y;
                    Point endForX = gfFirst.get(i);
                    float gx = endForX.x;
                    Point endForY = gfFirst.get(i);
                    canvas.drawLine(px, py, gx, endForY.y, paint);
                    if (!gfv) {
                        Point anchorForX = gfLast.get(i);
                        float anchorX = anchorForX.x;
                        Point anchorForY = gfLast.get(i);
                        // Labelled like the M-value line, anchored at gfLast, with the angle taken
                        // from gfLast to gfFirst.
                        canvas.translate(anchorX, anchorForY.y);
                        Point angleFrom = gfLast.get(i);
                        Point angleTo = gfFirst.get(i);
                        float degrees = (float) ((180.0d * l3_2.b(angleFrom, angleTo)) / 3.141592653589793d);
                        canvas.rotate(-degrees);

                        Dive gfDive = this.dive;
                        // The text comes from the dive's buhlmann settings, so dive.buhlmann must
                        // be set whenever a GF line is drawn.
                        String gfLabel = "GF ".concat(gfDive.buhlmann.gradientFactorsText());
                        tPaint.getTextBounds(gfLabel, 0, gfLabel.length(), bounds);
                        Point lengthFrom = gfFirst.get(i);
                        Point lengthTo = gfLast.get(i);
                        canvas.drawText(
                                gfLabel,
                                (((float) l3_2.g(lengthFrom, lengthTo)) - bounds.width()) * 0.5f,
                                l3_2.h(-5), tPaint
                        );

                        canvas.rotate(degrees);
                        Point backForX = gfLast.get(i);
                        float backX = -backForX.x;
                        Point backForY = gfLast.get(i);
                        canvas.translate(backX, -backForY.y);
                        gfv = true;
                    }
                }
            }

        }
    }

    public final void setDive(Dive dive) {
        // Does not call invalidate; the new dive shows on the next draw.
        this.dive = dive;
    }

    public final void setMAmbient(float mAmbient) {
        this.mAmbient = mAmbient;
    }

    public final void setMCompartment(float mCompartment) {
        this.mCompartment = mCompartment;
    }
}
