/*
 * Notification listener that asks for a flash when a notification comes from a package in the
 * saved comma-separated list. The flash shows only if the notice switch is on. With the list
 * "com.chosen,com.other", only those two packages match. When started, the service runs in the
 * foreground under notification id 2.
 */
package com.lantavex.lxhmsgd.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lantavex.lxhmsgd.MyApplication;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

public class NotificationMonitorService extends NotificationListenerService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PhoneStateService.runInForeground(this, 2);
        return START_STICKY;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        MMKV mmkv = MyApplication.getInstance().getMmkv();
        if (Arrays.asList(mmkv.getString("packageNameList", "").split(",")).contains(sbn.getPackageName())) {
            PhoneStateService.showFlash("openNotice");
        }
    }
}
