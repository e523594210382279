/*
 * Fetches and holds search suggestions. g queries a content provider for a typed query, b swaps
 * the resulting cursor into the inherited cursor field, and c reads the query text back from one
 * row. g needs t set first, since it takes the ContentResolver from t's context.
 */
package androidx.appcompat.widget;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import app.cursor.CursorAdapterBase;
import app.cursor.CursorSource;

/** Search suggestions of the search view t, queried from the provider that searchable u names. */
public class k3_2 extends CursorSource implements CursorAdapterBase {
    public View t;
    public SearchableInfo u;

    /** The query a suggestion row stands for, or null. */
    public CharSequence c(Cursor row) {
        if (row == null) {
            return null;
        }
        // getColumnIndex gives -1 when the provider has no query column, so such rows give null.
        int column = row.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
        return column < 0 ? null : row.getString(column);
    }

    /** The suggestions for query from the searchable's provider, or null when it has none. */
    public Cursor g(SearchableInfo searchable, String query) {
        if (searchable == null || searchable.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(searchable.getSuggestAuthority());
        if (searchable.getSuggestPath() != null) {
            // appendEncodedPath takes the path as already encoded and may add several segments at
            // once.
            builder.appendEncodedPath(searchable.getSuggestPath());
        }
        builder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        // With a declared selection the query goes in as its argument; otherwise it becomes the
        // last path segment, which appendPath percent-encodes.
        String selection = searchable.getSuggestSelection();
        String[] args = null;
        if (selection != null) {
            args = new String[]{query};
        } else {
            builder.appendPath(query);
        }
        return t.getContext().getContentResolver().query(builder.build(), null, selection, args, null);
    }

    /** Shows newCursor instead of the current one, which is closed. */
    public void b(Cursor newCursor) {
        Cursor old = cursor;
        // Returning early keeps the shown cursor from being closed while it is still in use.
        if (newCursor == old) {
            return;
        }
        cursor = newCursor;
        dataValid = newCursor != null;
        // The old cursor is closed only after the swap, so the field never points to a closed
        // cursor.
        if (old != null) {
            old.close();
        }
    }
}
