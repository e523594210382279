/*
 * Holds the seven views of one tank list row. Each is found by id once, when the holder is
 * created, so TankListAdapter can fill them on every bind without searching the layout again.
 * Every lookup is passed to KotlinChecks.checkNotNullExpressionValue and then cast. If an id
 * points to a view of another type, the cast throws ClassCastException as soon as the holder is
 * created.
 */
package app.tanks;

import android.view.View;
import android.widget.TextView;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.TankView;

import app.checks.KotlinChecks;
import app.recycler.RecyclerViewHolder;

public final class TankViewHolder extends RecyclerViewHolder {

    /**
     * The adapter sets this view's text and gas colour, then reuses its colour to tint
     * tankTypeView's background.
     */
    public final TankView tankView;
    public final TextView tankTypeView;
    /**
     * The key text and the value text form parallel three-line columns: fill pressure, ideal
     * capacity and gas weight.
     */
    public final TextView paramKeyText;
    public final TextView paramValueText;
    /**
     * The operating-depth key and value columns gain a second line only when the narcotic depth is
     * shallower than the maximum depth.
     */
    public final TextView paramModKeyText;
    public final TextView paramModValueText;
    /**
     * Divider shown under every row except the last.
     */
    public final View rowLine;


    /**
     * The view is expected to come from the view_tanks_list_item layout, which is how the adapter
     * inflates it.
     */
    public TankViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tankView);
        KotlinChecks.checkNotNullExpressionValue(findViewById,"findViewById(...)");
        this.tankView = (TankView) findViewById;
        View findViewById2 = view.findViewById(R.id.tankTypeView);
        KotlinChecks.checkNotNullExpressionValue(findViewById2,"findViewById(...)");
        this.tankTypeView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.paramKeyText);
        KotlinChecks.checkNotNullExpressionValue(findViewById3,"findViewById(...)");
        this.paramKeyText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.paramValueText);
        KotlinChecks.checkNotNullExpressionValue(findViewById4,"findViewById(...)");
        this.paramValueText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.paramModKeyText);
        KotlinChecks.checkNotNullExpressionValue(findViewById5,"findViewById(...)");
        this.paramModKeyText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.paramModValueText);
        KotlinChecks.checkNotNullExpressionValue(findViewById6,"findViewById(...)");
        this.paramModValueText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.rowLine);
        KotlinChecks.checkNotNullExpressionValue(findViewById7,"findViewById(...)");
        this.rowLine = findViewById7;
    }
}
