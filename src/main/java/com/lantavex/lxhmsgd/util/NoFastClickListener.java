/*
 * Click listener that ignores clicks coming less than 500 ms after the last accepted one.
 * lastClickTime starts at -500, so the first click always gets through.
 */
package com.lantavex.lxhmsgd.util;

import android.os.SystemClock;
import android.view.View;

public abstract class NoFastClickListener implements View.OnClickListener {
    private static final long MIN_DELAY_MS = 500;
    private long lastClickTime = -MIN_DELAY_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_DELAY_MS) {
            lastClickTime = now;
            onSingleClick();
        }
    }

    protected abstract void onSingleClick();
}
