/*
 * Foreground service that watches call state and turns it into flash events. Ringing flashes if
 * incoming calls are switched on, and idle posts screenClose. Off-hook with no ringing before it
 * is treated as an outgoing call. showFlash and runInForeground are shared with
 * NotificationMonitorService.
 */
package com.lantavex.lxhmsgd.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lantavex.lxhmsgd.MyApplication;
import com.lantavex.lxhmsgd.entity.ScreenShowBean;

public class PhoneStateService extends Service {
    /**
     * Set while an incoming call rings and cleared on idle, so the off-hook that answers a ringing
     * call does not flash again as an outgoing one.
     */
    private boolean ringing;

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                ringing = true;
                showFlash("openTeleCome");
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                ringing = false;
                LiveEventBus.get("screenClose").post("");
            } else if (!ringing) {
                // Off-hook with no ringing first: an outgoing call.
                showFlash("openTeleGo");
            }
        }
    };

    static void showFlash(String switchKey) {
        if (MyApplication.getInstance().getMmkv().getBoolean(switchKey, false)) {
            // Posts a fresh snapshot of the saved style, so a settings change applies to the next
            // flash.
            LiveEventBus.get("screenShow").post(ScreenShowBean.saved());
        }
    }

    static void runInForeground(Service service, int id) {
        // Creating a channel whose id already exists does not add a second one, so both services
        // can call this before startForeground. The notification must name that same channel.
        service.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("flash", "闪光服务", NotificationManager.IMPORTANCE_LOW));
        service.startForeground(id, new Notification.Builder(service, "flash")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentText("闪光已开启").build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        runInForeground(this, 1);
        getSystemService(TelephonyManager.class).listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
