/*
 * Declares building a lookup result from a definition id, given a context and resolver.
 */
package app.tools.lookup;

import android.content.Context;

public interface ToolItemFactory {
    LookupResult buildItem(
            Context context,
            String definitionId,
            ResourceResolver resourceResolver);
}
