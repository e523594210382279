package savestate;

/**
 * The state with no parent state, SavedState.EMPTY_STATE.
 */
public final class EmptyState extends SavedState {
}
