package com.xiaomi.ad;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Xiaomi's older ad SDK (the ad service can't be had here).
 */
public class AdSdk {

    public static void initialize(Context context, String appId) {
        Log.d("AdSdk", "initialize " + appId);
    }
}
