/*
 * Caches the child views of one dive-segment row so the points adapter can fill them on each bind
 * without searching the layout again. Every field is final and is set once in the constructor, so
 * a holder stays tied to the row view it was built with. The adapter sets the text, the icon, the
 * visibility and the click listeners on these views; the holder itself only looks them up.
 */
package app.planner;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valneto.si.deeptools.R;

import app.checks.KotlinChecks;
import app.recycler.RecyclerViewHolder;

public final class PointViewHolder extends RecyclerViewHolder {
    public final LinearLayout cellView;
    public final LinearLayout row2View;
    public final ImageButton directionButton;
    public final TextView depthText;
    public final TextView timeText;
    public final TextView tankText;
    public final View rowLine;

    public PointViewHolder(View view) {
        super(view);
        // Each lookup goes through the null check before its cast, so a row layout that lacks one
        // of these ids fails here with the given message rather than later, in the middle of a
        // bind.
        View findViewById = view.findViewById(R.id.cellView);
        KotlinChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.cellView = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.rowView);
        KotlinChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        View findViewById3 = view.findViewById(R.id.row2View);
        KotlinChecks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.row2View = (LinearLayout) findViewById3;
        View findViewById4 = view.findViewById(R.id.buttonDirection);
        KotlinChecks.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.directionButton = (ImageButton) findViewById4;
        View findViewById5 = view.findViewById(R.id.textDepth);
        KotlinChecks.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.depthText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.textTime);
        KotlinChecks.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.timeText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.textTank);
        KotlinChecks.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.tankText = (TextView) findViewById7;
        View findViewById10 = view.findViewById(R.id.rowLine);
        KotlinChecks.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        // rowLine is kept as a plain View because the adapter only switches its visibility.
        this.rowLine = findViewById10;
    }
}
