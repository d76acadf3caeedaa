package com.xiaomi.ad.adView;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.SplashAdListener;

/**
 * Stand-in for the older Xiaomi ad SDK's splash ad (the ad service can't be had here): the
 * request answers "no ad" through onAdFailed.
 */
public class SplashAd {

    private final SplashAdListener listener;

    public SplashAd(Activity activity, ViewGroup container, int backgroundResId, SplashAdListener listener) {
        this.listener = listener;
    }

    public void requestAd(String positionId) {
        listener.onAdFailed("no ad (stand-in)");
    }
}
