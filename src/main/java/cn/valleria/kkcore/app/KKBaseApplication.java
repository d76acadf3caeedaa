package cn.valleria.kkcore.app;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.AdAgentFactory;
import cn.valleria.kkcore.ad.KKBannerAd;

/**
 * Base application: the service center, the ad agents and the banner of the activity in front.
 */
public class KKBaseApplication extends Application {

    private KKServiceCenter serviceCenter;
    private AdAgentFactory adAgentFactory;
    private KKBannerAd bannerAd;

    public KKServiceCenter getServiceCenter() {
        if (serviceCenter == null) {
            serviceCenter = new KKServiceCenter();
        }
        return serviceCenter;
    }

    public AdAgentFactory getAdAgentFactory() {
        if (adAgentFactory == null) {
            adAgentFactory = new AdAgentFactory(this);
        }
        return adAgentFactory;
    }

    /**
     * Pro users see no ads.
     */
    public boolean isPro() {
        return false;
    }

    public KKBannerAd getBannerAd() {
        return bannerAd;
    }

    /**
     * Loads a banner into the activity's container, in place of the one shown before.
     */
    public void loadAd(Activity activity, ViewGroup adContainerView) {
        if (isPro()) {
            return;
        }
        if (bannerAd != null) {
            bannerAd.removeBanner();
        }
        bannerAd = new KKBannerAd(getAdAgentFactory());
        bannerAd.loadAd(activity, adContainerView);
    }
}
