package app.collection;

/** The scopes a connection asks for. */
public final class ItemSet {
}
