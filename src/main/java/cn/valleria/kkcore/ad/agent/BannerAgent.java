package cn.valleria.kkcore.ad.agent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.KKAdSettings;

/**
 * One network's banner. It tells its client when a banner view is ready and when the user
 * closed it.
 */
public abstract class BannerAgent {

    public interface BannerAgentClient {
        void didBannerReady(View bannerView);

        void didAdClose();
    }

    public BannerAgentClient client;

    public abstract void loadAd(Context context, Activity mainActivity, KKAdSettings adSettings, ViewGroup adContainerView);

    public void destoryAd() {
        client = null;
    }
}
