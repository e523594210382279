/*
 * Turns a list of tool items into recycler rows. onCreateViewHolder inflates row_tools into a
 * ToolRowHolder, onBindViewHolder fills that holder from the item at its position, and
 * getItemCount bounds the positions the RecyclerView asks for. items is read on every bind and
 * count, so changes to it show only after the adapter is notified.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;

import java.util.ArrayList;

import app.tools.items.ToolRowHolder;
import app.tools.items.ToolViewItemModel;
import app.tools.items.ToolsClickListener;

/**
 * Rows of the tools list: title and description of each ToolViewItemModel. A tap opens the tool
 * through ToolsClickListener(0, item). The last row has no line below it.
 */
public final class ToolsAdapter extends RecyclerView.Adapter<ToolRowHolder> {
    public final int kind;
    /**
     * Untyped list whose every element must be a ToolViewItemModel, or binding that row throws
     * ClassCastException.
     */
    public final ArrayList items;

    public ToolsAdapter(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final ToolRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tools, parent, false);
        return new ToolRowHolder(view);
    }

    @Override
    public final void onBindViewHolder(ToolRowHolder holder, int position) {
        ToolViewItemModel item = (ToolViewItemModel) this.items.get(position);
        holder.titleView.setText(item.title);
        holder.descriptionView.setText(item.description);
        // INVISIBLE keeps the line's space, so every row keeps one height; with three items only
        // position 2 hides its line.
        holder.lineView.setVisibility(position == this.items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on each bind because a recycled holder may now show a different
        // item.
        holder.itemView.setOnClickListener(new ToolsClickListener(0, item));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
