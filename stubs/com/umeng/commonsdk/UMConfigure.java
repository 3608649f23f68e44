// Stand-in for Umeng's analytics SDK (not served): it sends nothing and keeps the channel.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
    }
}
