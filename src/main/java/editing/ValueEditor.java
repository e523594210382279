/*
 * Reads a value out and commits a value back, nothing more.
 */
package editing;

/**
 * Target of FocusHandler kind 1: commits the value it reads back. No view of the app uses it.
 */
public interface ValueEditor {
    Object readValue();

    void commit(Object value);
}
