/*
 * Callback that MyApplication.initOpenADExit runs when the exit ad closes.
 */
package com.lantavex.lxhmsgd.adUtil;

public interface OnAdKaiPingExitAppListener {
    void onAdClose();
}
