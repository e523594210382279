/*
 * Shows a plan's dive segments as a list, one row per segment, with a direction icon, the depth,
 * the time in minutes and the segment's tank. The constructor keeps the list it is given rather
 * than a copy, so a change to that list shows once the caller notifies the adapter. Each bind
 * derives the row's look from its segment and from selectedIndex. Clicks go to PointClickListener
 * objects that carry the adapter, the row position and an action code.
 */
package app.planner;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;

import app.core.AppContext;
import app.fonts.TextStyles;
import app.dive.DescentType;
import app.dive.Dive;
import app.dive.DiveSegment;
import app.dive.Tank;
import app.checks.KotlinChecks;
import app.compat.ColorResolver;
import app.compat.DrawableUtil;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;

public final class PointsAdapter extends RecyclerAdapter {
    public final ArrayList<DiveSegment> items;
    public Dive plan;
    public PointListener listener;
    /**
     * Position of the highlighted row; the -1 set in the constructor matches no position, so at
     * first no row is highlighted.
     */
    public int selectedIndex;

    public PointsAdapter(ArrayList<DiveSegment> arrayList) {
        KotlinChecks.checkNotNullParameter(arrayList, "mList");
        this.items = arrayList;
        this.selectedIndex = -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int position) {
        PointViewHolder pointViewHolder = (PointViewHolder) recyclerViewHolder;
        Object obj = this.items.get(position);
        KotlinChecks.checkNotNullExpressionValue(obj, "get(...)");
        DiveSegment diveSegment = (DiveSegment) obj;
        // A recycled holder may still carry the -1 vertical flip from an earlier descent row with
        // calculateRate, so the scale is reset before any branch sets it again.
        pointViewHolder.directionButton.setScaleY(1.0f);
        int defaultColor = -1;
        ImageButton imageButton = pointViewHolder.directionButton;
        // If mode matches none of the three branches, the icon and tint stay as the holder last
        // showed them.
        if (diveSegment.mode == DescentType.level) {
            imageButton.setImageResource(R.drawable.icon_arrow_forward_24);
            Drawable background = imageButton.getBackground();
            Context context = AppContext.context;
            background.setTint(context != null ? ColorResolver.getColor(context, R.color.trans) : null != null ? defaultColor : -1);
        } else if (diveSegment.mode == DescentType.descent) {
            // A descent with calculateRate reuses the up-right arrow drawable and mirrors it top
            // to bottom with a scaleY of -1.
            if (diveSegment.calculateRate) {
                imageButton.setImageResource(R.drawable.icon_arrow_up_right_24);
                imageButton.setScaleY(-1.0f);
            } else {
                imageButton.setImageResource(R.drawable.icon_arrow_downward_24);
            }
            Drawable background2 = imageButton.getBackground();
            Context context2 = AppContext.context;
            background2.setTint(context2 != null ? ColorResolver.getColor(context2, R.color.grayText) : null != null ? defaultColor : -1);
        } else if (diveSegment.mode == DescentType.ascent) {
            imageButton.setImageResource(diveSegment.calculateRate ? R.drawable.icon_arrow_up_right_24 : R.drawable.icon_arrow_upward_24);
            Drawable background3 = imageButton.getBackground();
            Context context3 = AppContext.context;
            background3.setTint(context3 != null ? ColorResolver.getColor(context3, R.color.grayText) : null != null ? defaultColor : -1);
        }
        pointViewHolder.depthText.setText(l3_2.m(diveSegment.depth));
        // Seconds become minutes before formatting: 90 seconds gives 1.5.
        pointViewHolder.timeText.setText(l3_2.q(diveSegment.seconds / 60.0));
        // Both listeners capture this row's position at bind time; action 0 marks the direction
        // button and action 1 the whole cell.
        imageButton.setOnClickListener(new PointClickListener(this, position, 0));
        pointViewHolder.cellView.setOnClickListener(new PointClickListener(this, position, 1));
        Tank tank = diveSegment.tank;
        pointViewHolder.tankText.setText(tank == null ? "" : tank.getDescription());
        // The second line is hidden when the segment has no tank, so no empty line is left under
        // the row.
        pointViewHolder.row2View.setVisibility(diveSegment.tank == null ? View.GONE : View.VISIBLE);
        Typeface typeface = TextStyles.lightTypeface;
        pointViewHolder.depthText.setTypeface(typeface);
        pointViewHolder.timeText.setTypeface(typeface);
        int lastRow = 0;
        // Only the selected row gets the border_bottom drawable tinted blueButton, and every other
        // row gets the trans colour, so rebinding after selectedIndex changes clears the old
        // highlight.
        if (this.selectedIndex == position) {
            LinearLayout linearLayout = pointViewHolder.cellView;
            Context context4 = AppContext.context;
            linearLayout.setBackground(context4 != null ? DrawableUtil.getDrawable(context4, R.drawable.border_bottom) : null);
            Context context5 = AppContext.context;
            Integer selectedColor = context5 != null ? ColorResolver.getColor(context5, R.color.blueButton) : null;
            linearLayout.getBackground().setTint(selectedColor != null ? selectedColor.intValue() : -1);
        } else {
            LinearLayout linearLayout2 = pointViewHolder.cellView;
            Context context6 = AppContext.context;
            Integer transColor = context6 != null ? ColorResolver.getColor(context6, R.color.trans) : null;
            linearLayout2.setBackgroundColor(transColor != null ? transColor.intValue() : -1);
        }
        View view = pointViewHolder.rowLine;
        // The divider is hidden on the last row. With 4 items, position 3 gives 3 >= 3 and hides
        // it; an empty list binds no rows at all.
        if (position >= this.items.size() - 1) {
            lastRow = 1;
        }
        view.setVisibility(lastRow != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        KotlinChecks.checkNotNullParameter(recyclerView, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so that the layout params from the row layout apply.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_planner_edit_points_list_item, recyclerView, false);
        KotlinChecks.checkNotNull(inflate);
        return new PointViewHolder(inflate);
    }
}
