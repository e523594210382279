package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter whose rows are RecyclerViewHolders, created with the RecyclerView as parent.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    public abstract RecyclerViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    /** notifyDataSetChanged. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** notifyItemRemoved. */
    public final void removeAt(int position) {
        notifyItemRemoved(position);
    }

    /** notifyItemChanged. */
    public final void e(int position) {
        notifyItemChanged(position);
    }
}
