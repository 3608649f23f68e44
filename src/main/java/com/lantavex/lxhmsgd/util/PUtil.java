/*
 * Returns the display height in pixels from the context's resources.
 */
package com.lantavex.lxhmsgd.util;

import android.content.Context;

public class PUtil {

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
