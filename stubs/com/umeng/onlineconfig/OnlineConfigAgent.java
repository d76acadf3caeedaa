package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Stand-in for the Umeng online config SDK (a service that can't be had here). The values are
 * read from a local key-value store, the shared preferences "umeng_online_config"; a key that is
 * not set gives null.
 */
public class OnlineConfigAgent {

    public static final String PREFERENCES_NAME = "umeng_online_config";

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
