/*
 * Binds a blend's step list to a RecyclerView, one row per BlendStepItem. onCreateViewHolder
 * inflates view_blender_step_item. onBindViewHolder picks a string resource by step kind and fills
 * it with the gas, the pressure after the step and the size of the step. The constructor keeps the
 * list itself, not a copy, so rows show whatever the list holds when they bind.
 */
package blend;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;

import java.util.ArrayList;

import app.connection.PressureUnits;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;

/**
 * The rows of the blender's steps page, one per step of the blend.
 */
public final class BlendStepsAdapter extends RecyclerAdapter {

    public final ArrayList<BlendStepItem> steps;

    public BlendStepsAdapter(ArrayList<BlendStepItem> steps) {
        this.steps = steps;
    }

    @Override
    public final int getItemCount() {
        return steps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        BlendStepItem item = steps.get(position);
        // The end step and any step kind not listed fall to default, so a new BlendStep value
        // shows the end text until it gets its own case.
        int text;
        switch (item.step) {
            case start:
                text = R.string.blend_step_start;
                break;
            case bleed:
                text = R.string.blend_step_bleed;
                break;
            case addHelium:
                text = R.string.blend_step_add_helium;
                break;
            case addOxygen:
                text = R.string.blend_step_add_oxygen;
                break;
            case addTopoff:
                text = R.string.blend_step_add_topoff;
                break;
            default:
                text = R.string.blend_step_end;
                break;
        }
        // Pressures follow the app-wide default units, the same for every row.
        PressureUnits units = PressureUnits.defaultDelegate;
        // A bleed carries a negative amount; the row shows how much is let out.
        String line = viewHolder.itemView.getContext().getString(text, item.gas.describe(), units.formatPressure(item.pressure), units.formatPressure(Math.abs(item.amount)));
        ((TextView) viewHolder.itemView.findViewById(R.id.stepText)).setText(line);
        // Only the last row hides its connecting line: with three steps, positions 0 and 1 show it
        // and position 2 does not.
        viewHolder.itemView.findViewById(R.id.rowLine).setVisibility(position < steps.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_blender_step_item, recyclerView, false);
        return new RecyclerViewHolder(view);
    }
}
