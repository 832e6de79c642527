// Stand-in for Umeng's analytics SDK (com.umeng.commonsdk.UMConfigure): a plain stand-in that lets
// BaseApplication run. The served SDK fails bytecode verification under Robolectric, and this
// stand-in collects and sends nothing; it only keeps what it was given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static boolean initialized;

    public static void preInit(Context context, String key, String channel) {
        appKey = key;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
