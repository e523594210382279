/*
 * Holds the views of one tank row for TanksAdapter, each looked up once by id when the row is
 * inflated. With a plan set, the adapter shows either paramsLayout, with MOD and END text in a key
 * column and a value column, or gasSwitchLayout, with the gas switch depth. It also shows, hides
 * and styles the BO and DIL buttons according to the tank's role. Each lookup passes the null
 * check before its cast, so a layout that lacks an id fails in this constructor rather than during
 * a bind.
 */
package app.planner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.TankView;

import app.checks.KotlinChecks;
import app.recycler.RecyclerViewHolder;

public final class TankViewHolder extends RecyclerViewHolder {
    /**
     * Visible when the gas is not above the plan's deco oxygen limit and is not a later-ranked
     * bailout.
     */
    public final LinearLayout paramsLayout;
    /**
     * Shown in place of paramsLayout and holds gasDepthText; after a bind with a plan exactly one
     * of the two is visible.
     */
    public final LinearLayout gasSwitchLayout;
    public final TankView tankView;
    public final TextView tankTypeText;
    public final TextView paramKeyText;
    public final TextView paramValueText;
    /**
     * Its background is switch_on or switch_off, taken from the tank's available flag.
     */
    public final AppCompatButton toggleButton;
    public final View rowLine;
    public final AppCompatButton boButton;
    public final AppCompatButton dilButton;
    /**
     * A click here selects the row with true, unlike clicks on the other parts of the row.
     */
    public final AppCompatTextView gasDepthText;

    public TankViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.params);
        KotlinChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.paramsLayout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.switchGas);
        KotlinChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.gasSwitchLayout = (LinearLayout) findViewById2;
        View findViewById3 = view.findViewById(R.id.tankView);
        KotlinChecks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.tankView = (TankView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tankTypeView);
        KotlinChecks.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.tankTypeText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.paramKeyText);
        KotlinChecks.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.paramKeyText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.paramValueText);
        KotlinChecks.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.paramValueText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.buttonToggle);
        KotlinChecks.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.toggleButton = (AppCompatButton) findViewById7;
        View findViewById10 = view.findViewById(R.id.rowLine);
        KotlinChecks.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.rowLine = findViewById10;
        View findViewById11 = view.findViewById(R.id.buttonBO);
        KotlinChecks.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.boButton = (AppCompatButton) findViewById11;
        View findViewById12 = view.findViewById(R.id.buttonDIL);
        KotlinChecks.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.dilButton = (AppCompatButton) findViewById12;
        View findViewById13 = view.findViewById(R.id.switchGasDepth);
        KotlinChecks.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.gasDepthText = (AppCompatTextView) findViewById13;
    }
}
