package app.refs;

import lambdas.ObjectHolder;

/**
 * An ObjectHolder that holds a string.
 */
public final class StringHolder extends ObjectHolder {
}
