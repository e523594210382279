package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's adapter over the app's view holders; rows are made for the RecyclerView itself.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    public abstract RecyclerViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Called when a row is swiped away. The item stays in the list until the delete is confirmed,
     * so the row is drawn again in its place.
     */
    public final void removeAt(int position) {
        notifyItemChanged(position);
    }

    /** notifyItemChanged. */
    public final void e(int position) {
        notifyItemChanged(position);
    }
}
