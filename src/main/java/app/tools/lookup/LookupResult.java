package app.tools.lookup;

/**
 * What ToolItemFactory builds for a definition id. Nothing in the app builds or reads one.
 */
public final class LookupResult {
}
