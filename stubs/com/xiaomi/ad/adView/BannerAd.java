package com.xiaomi.ad.adView;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.common.pojo.AdEvent;

/**
 * Stand-in for the older Xiaomi ad SDK's banner (the ad service can't be had here): show answers
 * "no ad" with an event of type AdEvent.TYPE_NO_AD.
 */
public class BannerAd {

    public interface BannerListener {
        void onAdEvent(AdEvent adEvent);
    }

    private final BannerListener listener;

    public BannerAd(Context context, ViewGroup container, BannerListener listener) {
        this.listener = listener;
    }

    public void show(String positionId) {
        listener.onAdEvent(new AdEvent(AdEvent.TYPE_NO_AD));
    }

    public void recycle() {
    }
}
