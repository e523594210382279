package app.cursor;

/** An adapter that SuggestionFilter queries and gives its results to. */
public interface CursorAdapterBase {
}
