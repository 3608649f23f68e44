/*
 * Reads a string meta-data value declared for this app's package. It returns null when the package
 * lookup fails or when the key is absent.
 */
package com.lantavex.lxhmsgd.adUtil;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    public static String getAppMetaData(Context context, String key) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
