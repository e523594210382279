/*
 * Holds the title, description and line views of one tool row, found once at construction so each
 * bind can reuse them.
 */
package app.tools.items;

import app.checks.KotlinChecks;
import android.view.View;
import android.widget.TextView;

import com.valneto.si.deeptools.R;

import app.recycler.RecyclerViewHolder;

public final class ToolRowHolder
        extends RecyclerViewHolder {
    public final TextView titleView;
    public final TextView descriptionView;
    public final View lineView;

    public ToolRowHolder(View view) {
        super(view);
        View titleRaw = view.findViewById(R.id.rowTitle);
        // Each lookup passes a not-null check; the two text views are then cast, so a non-TextView
        // under those ids throws ClassCastException.
        KotlinChecks.checkNotNullValue(titleRaw, "findViewById(...)");
        this.titleView = (TextView) titleRaw;
        View descriptionRaw = view.findViewById(R.id.rowDescription);
        KotlinChecks.checkNotNullValue(descriptionRaw, "findViewById(...)");
        this.descriptionView = (TextView) descriptionRaw;
        View lineRaw = view.findViewById(R.id.rowLine);
        KotlinChecks.checkNotNullValue(lineRaw, "findViewById(...)");
        this.lineView = lineRaw;
    }
}
