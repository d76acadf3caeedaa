package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the Mimo ad SDK's worker factory (the ad service can't be had here): its workers
 * answer every load with "no ad" through onAdFailed.
 */
public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, final MimoAdListener listener, AdType type) {
        return new IAdWorker() {
            @Override
            public void loadAndShow(String adPositionId) {
                listener.onAdFailed("no ad (stand-in)");
            }

            @Override
            public void recycle() {
            }
        };
    }
}
