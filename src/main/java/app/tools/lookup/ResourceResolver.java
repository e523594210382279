/*
 * Declares lookups mapping a resource name, within a context, to an int id.
 */
package app.tools.lookup;

import android.content.Context;

public interface ResourceResolver {
    int getResourceId(Context context, String name);

    int getResourceIdWithFlag(Context context, String name, boolean flag);
}
