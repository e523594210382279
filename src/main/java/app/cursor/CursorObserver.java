/*
 * Forwards content-change notifications to an owner object, with the kind set by each constructor
 * choosing how. Kind 0 wraps a CursorSource: it also accepts its own notifications and, when
 * auto-requery is on and the cursor is open, requeries and records whether the data is still
 * valid. Kind 2 wraps an i3_2 store: under a lock on store.e it clears f and runs c, then checks g
 * under the store's own lock. The two-argument onChange handles kind 1 by calling the owner's c().
 */
package app.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import androidx.emoji2.text.r_2;
import androidx.fragment.app.a0_2;

import com.google.android.gms.internal.measurement.i3_2;

import java.util.Iterator;

public final class CursorObserver extends ContentObserver {
    // Selects which kind of owner this observer forwards changes to.
    public final int kind;
    /**
     * The object matching kind; each switch branch casts it to that kind's type.
     */
    public final Object owner;

    public CursorObserver(CursorSource cursorSource) {
        // new Handler() binds to the constructing thread's Looper, so kind 0 changes are posted to
        // that thread, which must have a Looper.
        super(new Handler());
        this.kind = 0;
        this.owner = cursorSource;
    }

    public CursorObserver(i3_2 store) {
        // A null handler makes onChange run directly on the thread that dispatches the change.
        super((Handler) null);
        this.kind = 2;
        this.owner = store;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        switch (this.kind) {
            case 0:
                // Kind 0 also reacts to changes it causes itself, so its own writes trigger a
                // requery too.
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                CursorSource cursorSource = (CursorSource) this.owner;
                if (cursorSource.autoRequery) {
                    Cursor cursor = cursorSource.cursor;
                    // A null or closed cursor is skipped, and dataValid keeps its previous value.
                    if (cursor != null && !cursor.isClosed()) {
                        // requery returns false on failure, which marks the data as invalid.
                        cursorSource.dataValid = cursorSource.cursor.requery();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                i3_2 store = (i3_2) this.owner;
                // The lock on store.e is released before the store itself is locked.
                synchronized (store.e) {
                    store.f = null;
                    store.c.run();
                }
                synchronized (store) {
                    Iterator it = store.g.iterator();
                    if (it.hasNext()) {
                        a0_2.t(it.next());
                        throw null;
                    }
                }
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (this.kind) {
            case 1:
                ((r_2) this.owner).c();
                return;
            default:
                super.onChange(selfChange, uri);
                return;
        }
    }
}
