/*
 * Returns the static PermissionTracker.instance, creating it on the first call; later calls get
 * that same object.
 */
package permissions;

import app.fonts.PermissionTracker;

/**
 * Gives the one PermissionTracker, made on first use.
 */
public final class PermissionsProvider {
    public static PermissionTracker getShared() {
        if (PermissionTracker.instance == null) {
            PermissionTracker.instance = new PermissionTracker();
        }
        return PermissionTracker.instance;
    }
}
