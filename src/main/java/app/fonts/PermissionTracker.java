/*
 * Collects the permissions that checkPermission finds not granted for the stored context, in
 * first-added order and without duplicates; requestCode starts at 600. This class never assigns
 * the static instance field.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashSet;

public final class PermissionTracker {

    public static PermissionTracker instance;

    public Context context;

    public final LinkedHashSet<String> missingPermissions = new LinkedHashSet<>();

    public int requestCode = 600;

    public final void checkPermission(String permission) {
        // Without a context the permission cannot be checked and counts as missing.
        if (context == null ||
                ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(permission);
        }
    }

}
