package com.valneto.si.deeptools.elements;

import static com.google.android.gms.internal.measurement.ViewUtils.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.ModelNames;
import com.google.android.gms.internal.measurement.ViewUtils;

import app.core.AppContext;
import app.dive.CompartmentState;
import app.dive.Dive;
import app.dive.DiveModel;
import app.dive.DiveSegment;
import app.dive.PlanSegment;
import app.dive.DiveSettings;
import app.dive.DiveType;
import app.dive.GasMix;
import app.dive.SegmentType;
import app.dive.TissueProfile;
import app.planner.PlannerEditPlanView;
import app.fonts.AppState;
import text.DepthFormatter;
import app.ui.DivePlanListener;
import app.gesture.Units;

/**
 * Custom view drawing the chart of a planned dive
 */
public final class DivePlanChartView extends View {
    /**
     * listener notified when the cursor line moves
     */
    public DivePlanListener listener;
    /**
     * dive to display
     */
    public Dive dive;
    /**
     * maximum depth (Y axis on meters)
     */
    public float mDepth;
    /**
     * maximum run time (X axis on minutes)
     */
    public float mRunTime;
    /**
     * current x position of the cursor line, -1 when hidden
     */
    public float cursorX = -1;
    /**
     * left margin of the chart area
     */
    public final float leftMargin;
    /**
     * right margin of the chart area
     */
    public final float rightMargin;
    /**
     * top margin of the chart area
     */
    public final float topMargin;
    /**
     * bottom margin of the chart area
     */
    public final float bottomMargin;
    /**
     * step for draw lines (by default 2 meters)
     */
    public float depthStep = 2.0f;

    /**
     * internal paint
     */
    public final Paint mPaint = new Paint();
    /**
     * text painter
     */
    public final Paint tPaint = new Paint();

    /**
     * add custom margins
     */
    public DivePlanChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Margins are fixed in dp. The left one holds depth labels and the bottom one holds time
        // labels.
        leftMargin = dp(50);
        rightMargin = dp(25);
        topMargin = dp(15);
        bottomMargin = dp(35);
    }

    /**
     * convert a time and a depth to a point on the screen
     * @param view chart the point is drawn on
     * @param time elapsed time in seconds
     * @param depth depth, 0 at the surface
     */
    public static Point toScreenPoint(DivePlanChartView view, double time, double depth) {
        Point result = new Point();
        // wStep is in pixels per minute, so seconds are turned into minutes first (90 s gives
        // 1.5). Y grows downward from topMargin, with depth 0 on the top edge.
        result.x = Math.round(view.getWStep() * (float)(time / 60.0) + view.leftMargin);
        result.y = Math.round(view.getHStep() * (float) depth + view.topMargin);
        return result;
    }

    /**
     * resolve a color resource, white when no context is available
     */
    private static int resolveColor(int colorRes) {
        Context context = AppContext.context;
        // -1 as an ARGB int is opaque white.
        return context != null ? ContextCompat.getColor(context, colorRes) : -1;
    }

    /**
     * update cursor when moving
     * @param cursorX new cursor position
     */
    public void updateCursor(float cursorX) {
        // clamp the cursor to the chart area
        this.cursorX = cursorX;
        // -1 marks a hidden cursor and is kept rather than clamped to leftMargin.
        if (cursorX == -1)
            this.cursorX = -1;
        else if (cursorX < leftMargin) this.cursorX = leftMargin;
        else if (cursorX > getWidth() - rightMargin) this.cursorX = getWidth() - rightMargin;
        // chart not laid out yet
        if (getWStep() == 0) return;
        if (dive == null) return;
        // get sample index, one sample every 5 seconds
        double runtime = (this.cursorX - leftMargin) / getWStep() * 60.0;
        // Samples are taken every 5 seconds, so the run time in seconds divided by 5 gives the
        // index. For example, a cursor 60 px right of leftMargin with wStep 20 px/min gives 3 min
        // = 180 s, which is index 36.
        int indexPlan = (int) (runtime / 5);
        if (indexPlan >= dive.samples.size())
            indexPlan = dive.samples.size() - 1;
        if (indexPlan < 0)
            indexPlan = 0;
        // After the clamps above, this fails only when samples is empty, because the index is
        // clamped from -1 up to 0. Only then does the listener's updateCursor run.
        if (indexPlan < dive.samples.size()) {
            // show the sample values on the planner when moving
            if (listener != null) {
                TissueProfile item = dive.samples.get(indexPlan);
                // The listener must be a PlannerEditPlanView, or this cast throws.
                PlannerEditPlanView planner = (PlannerEditPlanView) listener;
                if (planner.editView != null && planner.getEditView().getDive() != null) {
                    Dive planDive = planner.getEditView().getDive();
                    planner.binding.runTimeText.setText(ViewUtils.formatTime(item.runTime));
                    double ambient = item.ambientPressure;
                    planner.binding.depthText.setText(ViewUtils.formatDepth(planDive.environment.pressureToDepth(ambient, false)));
                    planner.binding.ceilingText.setText(ViewUtils.formatDepth(planDive.environment.pressureToDepth(item.stopPressure, false)));
                    planner.binding.gfText.setText(String.format("%d%%", (int) Math.round(item.maxSupersaturation * 100.0)));
                    for (CompartmentState compartment : item.compartments) {
                        // Compartment numbers start at 1, while the bars list starts at 0.
                        planner.planChartCompartments.get(compartment.index - 1).setPercent(compartment.level);
                    }
                    double ppHe = item.gas.heliumFraction * ambient;
                    double ppO2 = item.ppO2;
                    planner.binding.ppO2Text.setText(String.format("pp%s: %.2f", "O\u2082", ppO2));
                    // ppN2 is what remains of ambient pressure. For example, ambient 4.0 with 35%
                    // He gives ppHe 1.4; with ppO2 1.2 that leaves ppN2 1.4.
                    planner.binding.ppN2Text.setText(String.format("pp%s: %.2f", "N\u2082", ambient - ppO2 - ppHe));
                    planner.binding.ppHeText.setText(String.format("pp%s: %.2f", "He", ppHe));
                    // highlight ppO2 above the configured limit
                    if (ppO2 >= DiveSettings.getMaxPpO2() + 0.02) {
                        planner.binding.ppO2Text.setBackgroundColor(resolveColor(R.color.gaugeRed));
                        planner.binding.ppO2Text.setTextColor(resolveColor(R.color.white));
                    } else {
                        planner.binding.ppO2Text.setBackgroundColor(resolveColor(R.color.trans));
                        planner.binding.ppO2Text.setTextColor(resolveColor(R.color.gaugeBlue));
                    }
                }
            }
        } else {
            if (listener != null)
                ((PlannerEditPlanView) listener).updateCursor(this);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dive == null) return;
        // custom draw for dive plan attributes
        Rect tBounds = new Rect();
        Point point1 = new Point();
        Point point2 = new Point();
        // The Y axis gets 10% headroom and is rounded up to a whole depthStep. For example, a 42 m
        // maximum with step 2 gives 46.2 / 2 = 23.1, which rounds up to 24, giving 48 m.
        mDepth = (float) Math.ceil(dive.getMaxDepth() * 1.1 / depthStep) * depthStep;
        // Minutes are rounded up, then given 5% extra and left fractional. For example, 3000 s is
        // 50 min, which gives 52.5.
        mRunTime = (float) Math.ceil(dive.runTime / 60.0) * 1.05f;
        // draw surface gradient
        mPaint.setStyle(Paint.Style.FILL);
        // The gradient spans the full view height, not just the chart area.
        mPaint.setShader(new LinearGradient(0, 0, 0, getHeight(),
                AppContext.color(R.color.chartGradientFrom), AppContext.color(R.color.chartGradientTo), Shader.TileMode.MIRROR));
        canvas.drawRect(leftMargin, topMargin, getWidth() - rightMargin, getHeight() - bottomMargin, mPaint);
        // draw line axis
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(AppContext.color(R.color.chartLineTrans));
        mPaint.setStrokeWidth(1);
        mPaint.setShader(null);
        tPaint.setColor(AppContext.color(R.color.chartLabel));
        tPaint.setTextSize(dp(14));
        // y axis
        canvas.drawLine(leftMargin, topMargin, leftMargin, getHeight() - bottomMargin, mPaint);
        // x axis
        canvas.drawLine(leftMargin, getHeight() - bottomMargin, getWidth() - rightMargin, getHeight() - bottomMargin, mPaint);
        // If showing a dive plan
        if (dive.profile.size() > 0) {
            // This local shadows the depthStep field and is the stride between drawn grid lines,
            // keeping about ten of them. For example, mDepth 48 gives 5, so a line every 10 m. The
            // loop stops one step short of mDepth, where the x axis lies.
            int depthStep = (int) Math.ceil(mDepth / 10.0f);
            for (int i = 0; i <= (int) (mDepth / this.depthStep) - 1; i++) {
                if (i % depthStep != 0) continue;
                canvas.drawLine(leftMargin - 5.0f, topMargin + i * getHStep() * this.depthStep, getWidth() - rightMargin, topMargin + i * getHStep() * this.depthStep, mPaint);
                double depth = this.depthStep * i;
                String label;
                if (AppState.isMetricUnits())
                    label = DepthFormatter.format(depth, Units.meter, false);
                else
                    label = String.format("%d ft", Math.round(depth * 3.28084));
                tPaint.getTextBounds(label, 0, label.length(), tBounds);
                canvas.drawText(label, leftMargin - dp(10) - tBounds.width(), topMargin + (i * getHStep() * this.depthStep) + tBounds.height() * 0.5f, tPaint);
            }
            // The label stride in minutes keeps about ten time marks. For example, mRunTime 52.5
            // gives 6, so marks at 0, 6, … 48.
            int xStep = (int) Math.ceil(mRunTime / 10.0f);
            for (int i = 0; i <= (int) mRunTime; i++) {
                if (i % xStep != 0) continue;
                String label = String.format("%d'", i);
                canvas.drawLine(leftMargin + i * getWStep(), topMargin, leftMargin + i * getWStep(), getHeight() - bottomMargin + 5, mPaint);
                tPaint.getTextBounds(label, 0, label.length(), tBounds);
                canvas.drawText(label, leftMargin + i * getWStep() - tBounds.width() * 0.5f, getHeight() - bottomMargin + dp(10) + tBounds.height(), tPaint);
            }
        }
        // GF values are shown as whole percents, truncated, so 0.3 gives 30.
        String gfText = String.format("%s (%d/%d)", ModelNames.nameOf(dive.buhlmann.model), (int) (dive.buhlmann.gfLow * 100), (int) (dive.buhlmann.gfHigh * 100));
        tPaint.setTextSize(dp(12));
        tPaint.getTextBounds(gfText, 0, gfText.length(), tBounds);
        canvas.drawText(gfText, getWidth() - rightMargin - dp(10) - tBounds.width(), getHeight() - dp(10) - bottomMargin, tPaint);
        Path ceilingPath = new Path();
        Path ceilingLine = new Path();
        Path depthPath = new Path();
        Path endPath = new Path();
        // The END legend appears only when the setting is on and the dive uses helium. It is
        // placed 20 dp above the GF text.
        if (DiveSettings.isShowEndOnPlan() && dive.usesHelium) {
            endPath.moveTo(leftMargin, topMargin);
            tPaint.setColor(resolveColor(R.color.gaugeYellow));
            String endString = "\u25aa\ufe0e END";
            tPaint.getTextBounds(endString, 0, endString.length(), tBounds);
            canvas.drawText(endString, getWidth() - rightMargin - dp(10) - tBounds.width(), getHeight() - dp(10) - bottomMargin - dp(20), tPaint);
        }
        ceilingPath.moveTo(leftMargin, topMargin);
        ceilingLine.moveTo(leftMargin, topMargin);
        depthPath.moveTo(leftMargin, topMargin);
        // With fewer than two samples, the depth line comes from the profile segments, each as its
        // own subpath. Otherwise the samples loop below builds it.
        if (dive.samples.size() < 2) {
            for (PlanSegment seg : dive.profile) {
                // This time equals seg.startTime.
                point1 = toScreenPoint(this, seg.startTime + seg.duration - seg.duration, seg.startDepth);
                depthPath.moveTo(point1.x, point1.y);
                point2 = toScreenPoint(this, seg.startTime + seg.duration, seg.endDepth);
                depthPath.lineTo(point2.x, point2.y);
            }
        }
        boolean hasCeiling = false;
        int index = 0;
        for (TissueProfile pt : dive.samples) {
            double ceilingDepth = dive.environment.pressureToDepth(pt.ceilingPressure, false);
            double stopDepth = dive.environment.pressureToDepth(pt.stopPressure, false);
            double runTime = pt.runTime;
            // The ceiling paths only move the pen while the sample's ceiling pressure is at or below
            // the altitude-corrected surface pressure. The first sample above it starts drawing,
            // and every later sample is joined.
            if (!hasCeiling) {
                double alt = DiveModel.surfacePressure(dive.environment, false);
                if (pt.ceilingPressure <= alt) {
                    point1 = toScreenPoint(this, runTime, ceilingDepth);
                    ceilingPath.moveTo(point1.x, point1.y);
                    point2 = toScreenPoint(this, runTime, stopDepth);
                    ceilingLine.moveTo(point2.x, point2.y);
                } else {
                    point1 = toScreenPoint(this, runTime, ceilingDepth);
                    ceilingPath.lineTo(point1.x, point1.y);
                    point2 = toScreenPoint(this, runTime, stopDepth);
                    ceilingLine.lineTo(point2.x, point2.y);
                    hasCeiling = true;
                }
            } else {
                point1 = toScreenPoint(this, runTime, ceilingDepth);
                ceilingPath.lineTo(point1.x, point1.y);
                point2 = toScreenPoint(this, runTime, stopDepth);
                ceilingLine.lineTo(point2.x, point2.y);
            }
            if (dive.samples.size() >= 2) {
                double depth = dive.environment.pressureToDepth(pt.ambientPressure, false);
                // The last sample is forced to depth 0 so the profile always ends on the surface
                // line.
                if (index == dive.samples.size() - 1) {
                    // Check for when the surface is ending with a ceiling and straighten it out.
                    if (depth > 0)
                        depth = 0;
                }
                point1 = toScreenPoint(this, runTime, depth);
                depthPath.lineTo(point1.x, point1.y);
            }
            // Calculate end point next.
            if (DiveSettings.isShowEndOnPlan() && dive.usesHelium) {
                GasMix gas = pt.gas;
                if (gas != null) {
                    point1 = toScreenPoint(this, runTime, dive.environment.nitrogenEquivalentDepth(gas, pt.ambientPressure, DiveSettings.isOnlyN2Narcotic()));
                    // The END line is drawn only across samples breathing helium. Other samples
                    // move the pen and leave a gap.
                    if (gas.heliumFraction > 0)
                        endPath.lineTo(point1.x, point1.y);
                    else
                        endPath.moveTo(point1.x, point1.y);
                }
            }
            index++;
        }
        // Ceiling, END and depth paths are drawn only when the profile has more than two segments.
        // The 2 dp stroke width set here stays for the deco and switch lines drawn later.
        if (dive.profile.size() > 2) {
            // draw ceiling and limit
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(AppContext.color(R.color.chartCeilingArea));
            canvas.drawPath(ceilingPath, mPaint);
            mPaint.setStrokeWidth(dp(2));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(AppContext.color(R.color.chartCeilingLine));
            canvas.drawPath(ceilingLine, mPaint);
            mPaint.setStrokeWidth(dp(2));
            if (DiveSettings.isShowEndOnPlan() && dive.usesHelium) {
                mPaint.setColor(AppContext.color(R.color.gaugeYellow));
                canvas.drawPath(endPath, mPaint);
            }
            mPaint.setColor(AppContext.color(R.color.white));
            canvas.drawPath(depthPath, mPaint);
        }
        // bailout point on CCR
        if (dive.diveType == DiveType.closedCircuitRebreather && dive.bailoutOnOc) {
            double mark = 0;
            // The scan stops at the first point flagged bailoutMark. Elapsed seconds become
            // minutes for the X axis.
            for (DiveSegment pt : dive.points) {
                mark = pt.elapsed / 60.0;
                if (pt.bailoutMark)
                    break;
            }
            int cursorX2 = Math.round(getWStep() * (float) mark + leftMargin);
            // Nothing is drawn when the mark time is 0, which includes a dive with no points.
            if (mark > 0) {
                // draw bailout point
                mPaint.setColor(resolveColor(R.color.gaugeBlue));
                mPaint.setStrokeWidth(dp(2));
                // The dash is 10 dp on and 5 dp off. It is cleared right after so later lines stay
                // solid.
                mPaint.setPathEffect(new DashPathEffect(new float[]{dp(10), dp(5)}, 0));
                canvas.drawLine(cursorX2, topMargin, cursorX2, getHeight() - bottomMargin, mPaint);
                mPaint.setPathEffect(null);
                tPaint.setColor(resolveColor(R.color.chartDiveLine));
                tPaint.setTextSize(dp(11));
                String gfString = String.format("BAILOUT (GF %d/%d)", (int) (dive.getBailoutGFLow() * 100), (int) (dive.getBailoutGFHigh() * 100));
                tPaint.getTextBounds(gfString, 0, gfString.length(), tBounds);
                float textOffset = tPaint.measureText(gfString);
                Paint.FontMetrics fm = tPaint.getFontMetrics();
                float textHeight = fm.bottom - fm.top;

                // Save and restore keep the rotation from affecting later drawing.
                canvas.save();
                float yPos = topMargin + dp(5);
                // After the -90° rotation the text's x runs up the screen. Drawing from
                // -textOffset ends the label at yPos, reading bottom to top just left of the
                // dashed line.
                canvas.translate(cursorX2 - dp(14), yPos);
                canvas.rotate(-90);
                canvas.drawText(gfString, -textOffset, textHeight / 2, tPaint);
                canvas.restore();
            }
        }

        Path decoPath = new Path();
        Path switchGasLine = new Path();
        // draw dive segments
        int i = 0;
        for (PlanSegment p : dive.profile) {
            SegmentType mode = p.mode;
            // Switch-gas and bailout segments go to switchGasLine, stops go to decoPath, and other
            // modes add nothing here.
            if (mode != SegmentType.switchGas && mode != SegmentType.bailout) {
                if (mode == SegmentType.stop) {
                    point1 = toScreenPoint(this, p.startTime, p.endDepth);
                    point2 = toScreenPoint(this, p.startTime + p.duration, p.endDepth);
                    decoPath.moveTo(point1.x, point1.y);
                    decoPath.lineTo(point2.x, point2.y);
                    // Only the second-to-last segment gets a depth label.
                    if (i == dive.profile.size() - 2) {
                        String stopString;
                        if (AppState.isMetricUnits())
                            stopString = DepthFormatter.format(p.endDepth, Units.meter, false);
                        else
                            stopString = String.format("%d ft", Math.round(p.endDepth * 3.28084));
                        tPaint.setColor(resolveColor(R.color.chartSwitchGasText));
                        tPaint.getTextBounds(stopString, 0, stopString.length(), tBounds);
                        // Display the stop marker only on left side if there is enough room.
                        if (point2.x - point1.x > (float) tBounds.width() + dp(5))
                            canvas.drawText(stopString, (float) point1.x + dp(5), (float) point1.y - dp(4), tPaint);
                    }
                }
            } else {
                point1 = toScreenPoint(this, p.startTime, p.endDepth);
                switchGasLine.moveTo(point1.x, point1.y);
                point2 = toScreenPoint(this, p.startTime + p.duration, p.endDepth);
                switchGasLine.lineTo(point2.x, point2.y);
            }
            i++;
        }
        mPaint.setColor(resolveColor(R.color.chartDecoLine));
        canvas.drawPath(decoPath, mPaint);

        mPaint.setColor(resolveColor(R.color.chartSwitchGasLine));
        canvas.drawPath(switchGasLine, mPaint);
        for (PlanSegment p : dive.profile) {
            point1 = toScreenPoint(this, p.startTime, p.startDepth);
            // Markers sit at the start point of switch-gas and bailout segments only.
            if (p.mode != SegmentType.switchGas && p.mode != SegmentType.bailout) continue;
            // draw plan switch markers
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(resolveColor(R.color.chartSwitchGasLine));
            canvas.drawCircle(point1.x, point1.y, dp(3), mPaint);
            String label = p.endGas.describe();
            tPaint.setColor(resolveColor(R.color.chartSwitchGasText));
            tPaint.getTextBounds(label, 0, label.length(), tBounds);
            canvas.drawText(label, (float) point1.x + dp(5), (float) point1.y + tBounds.height() + dp(4), tPaint);
        }

        // The cursor is drawn last so it lies on top of every path.
        if (cursorX != -1) {
            // draw line cursor when compare time plan
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(resolveColor(R.color.white));
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(cursorX, topMargin, cursorX, getHeight() - bottomMargin + dp(5), mPaint);
        }
    }

    /**
     * get current top margin
     * @return {@link #topMargin}
     */
    public float getTopMargin() {
        return topMargin;
    }

    /**
     * get current bottom margin
     * @return {@link #bottomMargin}
     */
    public float getBottomMargin() {
        return bottomMargin;
    }

    /**
     * get current left margin
     * @return {@link #leftMargin}
     */
    public float getLeftMargin() {
        return leftMargin;
    }

    /**
     * get current right margin
     * @return {@link #rightMargin}
     */
    public float getRightMargin() {
        return rightMargin;
    }

    /**
     * get current maximum depth
     * @return {@link #mDepth}
     */
    public float getMDepth() {
        return mDepth;
    }

    /**
     * get current maximum run time
     * @return {@link #mRunTime}
     */
    public float getMRunTime() {
        return mRunTime;
    }

    /**
     * get current depth step
     * @return {@link #depthStep}
     */
    public float getDepthStep() {
        return depthStep;
    }

    /**
     * get current height step
     * calculate dynamically with new draw canvas
     * @return 0 or calculated value
     */
    public float getHStep() {
        // Gives pixels per metre, or 0 before mDepth is set. For example, 500 px of usable height
        // over 48 m is about 10.4 px/m.
        return mDepth > 0 ? (getHeight() - topMargin - bottomMargin) / mDepth : 0;
    }

    /**
     * get current width step
     * calculate dynamically with new draw canvas
     * @return 0 or calculated value
     */
    public float getWStep() {
        // Gives pixels per minute, or 0 before mRunTime is set. For example, 630 px over 52.5 min
        // gives 12 px/min.
        return mRunTime > 0 ? (float)(getWidth() - leftMargin - rightMargin) / mRunTime : 0;
    }

    /**
     * get current cursor x position
     * @return {@link #cursorX}
     */
    public float getCursorX() {
        return cursorX;
    }

    /**
     * get the current listener
     * @return {@link #listener}
     */
    public DivePlanListener getListener() {
        return listener;
    }

    public void setCursorX(float new_value) {
        this.cursorX = new_value;
    }

    /**
     * @param new_value step for draw lines (by default 2 meters)
     */
    public void setDepthStep(float new_value) {
        this.depthStep = new_value;
    }

    /**
     * @param new_value maximum depth (Y axis on meters)
     */
    public void setMDepth(float new_value) {
        this.mDepth = new_value;
    }

    /**
     * @param new_value maximum run time (X axis on minutes)
     */
    public void setMRunTime(float new_value) {

        this.mRunTime = new_value;
    }

    /**
     * @param new_value listener notify change
     */
    public void setListener(DivePlanListener new_value) {
        this.listener = new_value;
    }

    /**
     * get current dive (main model)
     * @return {@link #dive}
     */
    public Dive getDive() {
        return dive;
    }

    /**
     * @param new_value dive model to display
     */
    public void setDive(Dive new_value) {
        this.dive = new_value;
    }

    /**
     * the touch listener's name for updateCursor
     */
    public void setCursor(float cursorX) {
        updateCursor(cursorX);
    }
}
