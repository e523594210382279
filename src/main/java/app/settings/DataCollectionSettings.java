/*
 * Works out once, in the constructor, whether data collection defaults to enabled for the given
 * name suffix. A value stored in shared preferences wins; without one, the app's manifest
 * meta-data is read; without either, the result is true.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.core.content.ContextCompat;

public final class DataCollectionSettings {

    public final boolean enabled;

    public DataCollectionSettings(Context context, String str) {
        // Device-protected storage can be read before the user unlocks the device, so both
        // preferences and package lookups go through this context.
        Context safeContext = ContextCompat.createDeviceProtectedStorageContext(context);
        SharedPreferences sharedPreferences = safeContext.getSharedPreferences("com.google.firebase.common.prefs:" + str, 0);
        boolean z = true;
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            z = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // If the package lookup throws NameNotFoundException, z keeps its default of true.
            try {
                PackageManager packageManager = safeContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA; without it
                    // applicationInfo.metaData is not filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(safeContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            z = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }

        }

        this.enabled = z;
    }



}
