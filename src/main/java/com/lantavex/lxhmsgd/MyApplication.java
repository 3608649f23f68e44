/*
 * Application singleton that sets up MMKV storage at start-up and holds the ad switches, ad ids
 * and timing values that the ad helpers read. getInstance and getContext return null until
 * onCreate has run. Each ad method passes a kind tag and an id to AdNetwork.show, along with a
 * callback for when the ad closes.
 */
package com.lantavex.lxhmsgd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavex.lxhmsgd.adUtil.OnAdKaiPingExitAppListener;
import com.tencent.mmkv.MMKV;

import adnetwork.AdNetwork;

public class MyApplication extends Application {
    public static String umeng_App_Key = "";
    private static MyApplication instance;

    // No ad config server here: the switches stay off until set.
    public boolean ad_boo2, ad_boo5, ad_boo7, ad_boo_exit, ad_boo_looper;
    public String showAdId2 = "", showAdId5 = "", showAdId7 = "", showAdIdExit = "", showAdIdLooper = "";
    public int switchTimes5 = 3;
    /**
     * Delay in milliseconds before each looper insert ad: one minute by default.
     */
    public long looperInterval = 60_000L;

    private MMKV mmkv;

    public interface OnADListener {
        void onClosed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV has to be initialised before defaultMMKV is called, so these two steps must stay in
        // this order.
        MMKV.initialize(this);
        mmkv = MMKV.defaultMMKV();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public MMKV getMmkv() {
        return mmkv;
    }

    public void setShowing(boolean showing) {
    }

    public void initInsertAD(String id, Activity activity, int type, OnADListener listener) {
        // listener::onClosed is bound at this point, so a null listener throws here and not later
        // when the ad closes.
        AdNetwork.show("insert", id, listener::onClosed);
    }

    public void initOpenADExit(String id, Activity activity, View rootView, OnAdKaiPingExitAppListener listener) {
        AdNetwork.show("exit", id, listener::onAdClose);
    }

    public void initInfoAd(Activity activity, ViewGroup container, String id) {
        AdNetwork.show("info", id, () -> { });
    }
}
