/*
 * Holds an adapter's cursor with its requery and data-valid flags as plain mutable fields for
 * subclasses.
 */
package app.cursor;

import android.database.Cursor;

/** The cursor an adapter shows, whether it is requeried on change and whether its data holds. */
public abstract class CursorSource {
    public boolean autoRequery;
    public Cursor cursor;
    public boolean dataValid;
}
