package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Xiaomi's Mimo ad SDK (the ad service can't be had here).
 */
public class MimoSdk {

    public static void init(Context context, String appId, String appKey, String appToken) {
        Log.d("MimoSdk", "init " + appId);
    }
}
