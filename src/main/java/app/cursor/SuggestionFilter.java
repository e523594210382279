/*
 * Runs suggestion queries for a cursor adapter on the Filter's worker thread and hands the cursor
 * back on publish. performFiltering turns the constraint into text, queries only when the
 * adapter's view and its window are visible, and reports the cursor's row count. A query that
 * throws is logged and treated as no result. publishResults installs the new cursor only when it
 * differs from the current one.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.k3_2;

public final class SuggestionFilter extends Filter {
    public final CursorAdapterBase adapter;

    public SuggestionFilter(CursorAdapterBase cursorAdapterBase) {
        this.adapter = cursorAdapterBase;
    }

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return ((k3_2) this.adapter).c((Cursor) obj);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Cursor cursor;
        k3_2 cursorAdapter = (k3_2) this.adapter;
        if (charSequence == null) {
            // A null constraint becomes empty text, so the query still runs, with an empty string.
            charSequence = "";
        }
        String obj = charSequence.toString();
        View view = cursorAdapter.t;
        // No query runs unless both the view and its window are visible.
        if (view.getVisibility() != View.VISIBLE || view.getWindowVisibility() != View.VISIBLE) {
            cursor = null;
        } else {
            try {
                cursor = cursorAdapter.g(cursorAdapter.u, obj);
                if (cursor != null) {
                    // Counting inside the try means a failure while reading the rows is logged
                    // here and yields no cursor.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        FilterResults filterResults = new FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorAdapterBase cursorAdapterBase = this.adapter;
        Cursor cursor = ((CursorSource) cursorAdapterBase).cursor;
        Object obj = filterResults.values;
        // A null result leaves the current cursor in place, and the same cursor is never installed
        // over itself.
        if (obj != null && obj != cursor) {
            ((k3_2) cursorAdapterBase).b((Cursor) obj);
        }
    }
}
