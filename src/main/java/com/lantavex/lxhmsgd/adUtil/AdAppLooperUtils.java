/*
 * Runs insert ads in a loop on an activity's window. Each show is posted looperInterval after the
 * call, and its close callback calls showInsertAd again, so the loop continues for as long as
 * ad_boo_looper stays on.
 */
package com.lantavex.lxhmsgd.adUtil;

import android.app.Activity;

import com.lantavex.lxhmsgd.MyApplication;

public class AdAppLooperUtils {
    private final Activity activity;

    private AdAppLooperUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new helper on every call, not a shared one.
     */
    public static AdAppLooperUtils getInstance(Activity activity) {
        return new AdAppLooperUtils(activity);
    }

    public void showInsertAd() {
        MyApplication app = MyApplication.getInstance();
        if (app.ad_boo_looper) {
            activity.getWindow().getDecorView().postDelayed(
                    () -> app.initInsertAD(app.showAdIdLooper, activity, 0, this::showInsertAd), app.looperInterval);
        }
    }
}
