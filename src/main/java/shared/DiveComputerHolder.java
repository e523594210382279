/*
 * Lazily creates one static BleDiveComputer. getBleManager is another name for getShared and
 * returns the same object.
 */
package shared;

import dive.shearwater.BleDiveComputer;

/**
 * Holds the one BleDiveComputer, made on first use.
 */
public final class DiveComputerHolder {
    public static BleDiveComputer shared;

    public static BleDiveComputer getShared() {
        if (shared == null) {
            shared = new BleDiveComputer();
        }
        return shared;
    }

    public static BleDiveComputer getBleManager() {
        return getShared();
    }
}
