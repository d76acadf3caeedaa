package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's splash ad (the ad service can't be had here): the request
 * answers "no ad" through the listener's onNoAD.
 */
public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
        listener.onNoAD(new AdError(5004, "no ad (stand-in)"));
    }
}
