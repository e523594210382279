/*
 * Base adapter that narrows the framework's ViewGroup creation callback to a RecyclerView one and
 * adds short wrappers for change notices. Subclasses implement only the RecyclerView overload.
 */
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
        // The cast requires the parent to be a RecyclerView; any other ViewGroup throws
        // ClassCastException.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    /** notifyDataSetChanged. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * A row swiped for deletion: the item stays in the list until the delete is confirmed (the
     * confirm listener removes it), so the row is drawn again in its place; Cancel keeps it.
     */
    public final void removeAt(int position) {
        notifyItemChanged(position);
    }

    /** notifyItemChanged. */
    public final void e(int position) {
        // Sends the same notice as removeAt, under another name.
        notifyItemChanged(position);
    }
}
