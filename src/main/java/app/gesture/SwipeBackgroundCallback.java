/*
 * Paints a coloured strip with a label and an icon behind a RecyclerView row as it is swiped, then
 * lifts the row above its siblings and moves it by the swipe offset. A positive dX uses the start
 * colour, label and icon at the left edge; a negative dX uses the end set at the right edge. The
 * paint and one shared ColorDrawable are created on the first drawSwipedRow and reused for every
 * strip.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import kotlin.jvm.internal.Intrinsics;
import z0.SwipeOnlyCallback;

public abstract class SwipeBackgroundCallback extends SwipeOnlyCallback {

    public int endColor;
    public String endLabel;
    public Drawable endIcon;
    public int startColor;
    public String startLabel;
    public Drawable startIcon;
    /**
     * Set on the first draw to white, 48-pixel, centre-aligned text, so the x given to drawText is
     * each label's horizontal centre.
     */
    public final Paint textPaint;
    public ColorDrawable background;
    public boolean initialized;
    public final Context context;

    public SwipeBackgroundCallback(Context context, int swipeDirs) {
        super(swipeDirs);
        // Both sides are light gray until they are assigned.
        this.endColor = Color.LTGRAY;
        this.endLabel = "";
        this.startColor = Color.LTGRAY;
        this.startLabel = "";
        this.textPaint = new Paint();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * A null drawable is skipped without error. Bounds are reset on every call, so one drawable
     * can be drawn in different places.
     */
    public static void drawDrawable(Canvas c, Drawable drawable, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(c, "canvas");
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
        }
        if (drawable != null) {
            drawable.draw(c);
        }
    }

    @Override
    public final void drawSwipedRow(Canvas canvas, RecyclerView recyclerView,
                        RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // The paint and the shared background are set up on the first draw, not in the
        // constructor. drawColorBackground needs drawSwipedRow to have run once.
        if (!this.initialized) {
            // -1 is the ARGB int with every bit set, opaque white.
            this.textPaint.setColor(-1);
            this.textPaint.setTextSize(48.0f);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.background = new ColorDrawable();
            this.initialized = true;
        }
        // With no horizontal offset no strip is drawn, but the elevation and translation steps
        // below still run.
        if ((dX != 0.0f)) {
            int top = view.getTop();
            // The strip runs from the row's top down to topOffset, h(50) below it, not to the
            // row's bottom.
            int topOffset = l3_2.h(50) + top;
            int iconIntrinsicWidth = 0;
            if (dX > 0.0f) {
                Drawable drawable = this.startIcon;
                if (drawable != null) {
                    iconIntrinsicWidth = drawable.getIntrinsicWidth();
                }
                // Centres the icon box in the strip and uses the intrinsic width as its height
                // too: a 150-pixel strip and a 48-pixel icon give iconTop = top + 51 and
                // iconBottom = top + 99. A missing icon counts as 0.
                int iconTop = view.getTop() + ((topOffset - view.getTop() - iconIntrinsicWidth) / 2);
                int iconBottom = iconTop + iconIntrinsicWidth;
                drawColorBackground(canvas, this.startColor, view.getLeft() + ((int) dX), view.getTop(), view.getLeft(), topOffset);
                // Label centre 200 pixels in from the left edge, baseline 15 pixels below iconTop.
                float textX = view.getLeft() + 200;
                Intrinsics.checkNotNullParameter(this.startLabel, "label");
                canvas.drawText(this.startLabel, textX, iconTop + 15, this.textPaint);
                Drawable drawable2 = this.startIcon;
                // The icon box spans left + w + 50 to left + 2w + 50, shifted 20 pixels down; with
                // w = 48 that is left + 98 to left + 146.
                int iconLeft = view.getLeft() + (drawable2 != null ? drawable2.getIntrinsicWidth() : 0) + 50;
                int iconTop2 = iconTop + 20;
                int iconRight = view.getLeft() + (drawable != null ? drawable.getIntrinsicWidth() : 0) * 2 + 50;
                drawDrawable(canvas, this.startIcon, iconLeft, iconTop2, iconRight, iconBottom + 20);

            } else {
                Drawable drawable3 = this.endIcon;
                if (drawable3 != null) {
                    iconIntrinsicWidth = drawable3.getIntrinsicWidth();
                }
                int iconTop3 = view.getTop() + ((topOffset - view.getTop() - iconIntrinsicWidth) / 2);
                int iconBottom2 = iconTop3 + iconIntrinsicWidth;
                // dX is negative here, so the strip spans right + dX to right, the area the row
                // has uncovered: dX = -120 with right = 1080 fills 960 to 1080.
                drawColorBackground(canvas, this.endColor, ((int) dX) + view.getRight(), view.getTop(), view.getRight(), topOffset);
                float f = 200;
                float textX2 = view.getRight() - f;
                Intrinsics.checkNotNullParameter(this.endLabel, "label");
                canvas.drawText(this.endLabel, textX2, iconTop3 + 15, this.textPaint);
                Drawable drawable4 = this.endIcon;
                // Mirrors the start side: the icon box runs from right - 2w - 70 to right - w -
                // 70, again 20 pixels below iconTop.
                int iconLeft2 = view.getRight() - (drawable4 != null ? drawable4.getIntrinsicWidth() : 0) * 2 - 70;
                int iconTop4 = iconTop3 + 20;
                int iconRight2 = (view.getRight() - (drawable3 != null ? drawable3.getIntrinsicWidth() : 0)) - 70;
                drawDrawable(canvas, this.endIcon, iconLeft2, iconTop4, iconRight2, iconBottom2 + 20);


            }
        }
        if (isCurrentlyActive) {
            // The tag holds the elevation from before the lift. Once it is set, later frames skip
            // this block, so the row is raised only once per drag.
            Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag == null) {
                Float previousElevation = ViewCompat.getElevation(view);
                int childCount = recyclerView.getChildCount();
                // Lift the dragged item above all of its siblings
                float elevation = 0.0f;
                // Scans every other child for the highest elevation, starting from 0, so the row
                // ends at least 1 above its tallest sibling.
                for (int index = 0; index < childCount; index++) {
                    View childAt = recyclerView.getChildAt(index);
                    if (childAt != view) {
                        float childElevation = ViewCompat.getElevation(childAt);
                        if (childElevation > elevation) {
                            elevation = childElevation;
                        }
                    }
                }
                ViewCompat.setElevation(view, elevation + 1.0f);
                view.setTag(R.id.item_touch_helper_previous_elevation, previousElevation);
            }
        }
        // Applied on every call, including when dX is 0, so the row itself follows the swipe.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    /**
     * One ColorDrawable is reused for every colour, so its colour and bounds are set before each
     * draw. If this is called before the first drawSwipedRow, the background is null and the call
     * ends in a throw.
     */
    public final void drawColorBackground(Canvas canvas, int color, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        ColorDrawable colorDrawable = this.background;
        if (colorDrawable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("background");
            throw null;
        }
        colorDrawable.setColor(color);
        ColorDrawable colorDrawable2 = this.background;
        if (colorDrawable2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("background");
            throw null;
        }
        colorDrawable2.setBounds(left, top, right, bottom);
        ColorDrawable colorDrawable3 = this.background;
        if (colorDrawable3 != null) {
            colorDrawable3.draw(canvas);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("background");
            throw null;
        }
    }
}
