/*
 * Reports whether the activity's current configuration is landscape. Any other orientation value
 * returns false.
 */
package com.lantavex.lxhmsgd.util;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenOrientationUtil {

    public static boolean isLandscapeOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
