/*
 * Holds the six views of one planned-dive row, looked up once when the holder is created so
 * DiveListAdapter can fill them on each bind without searching again. Each lookup goes through
 * KotlinChecks, so a row layout lacking one of these IDs fails as soon as the first holder is
 * created rather than during binding.
 */
package app.planner;

import android.view.View;
import android.widget.TextView;

import com.valneto.si.deeptools.R;

import app.checks.KotlinChecks;
import app.recycler.RecyclerViewHolder;

public final class DiveViewHolder extends RecyclerViewHolder {
    public final TextView titleText;
    public final TextView dateText;
    public final TextView paramKeyText;
    public final TextView paramValueText;
    public final TextView buhlmannText;
    public final View rowLine;

    public DiveViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.titleText);
        KotlinChecks.checkNotNullValue(findViewById, "findViewById(...)");
        this.titleText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.dateText);
        KotlinChecks.checkNotNullValue(findViewById2, "findViewById(...)");
        this.dateText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.paramKeyText);
        KotlinChecks.checkNotNullValue(findViewById3, "findViewById(...)");
        this.paramKeyText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.paramValueText);
        KotlinChecks.checkNotNullValue(findViewById4, "findViewById(...)");
        this.paramValueText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.buhlmannText);
        KotlinChecks.checkNotNullValue(findViewById5, "findViewById(...)");
        this.buhlmannText = (TextView) findViewById5;
        // rowLine stays a plain View because the adapter only changes its visibility.
        View findViewById6 = view.findViewById(R.id.rowLine);
        KotlinChecks.checkNotNullValue(findViewById6, "findViewById(...)");
        this.rowLine = findViewById6;
    }
}
