package app.tools.lookup;

/** What a ToolItemFactory builds for one definition id. */
public final class LookupResult {
}
