/*
 * Requests a splash ad into a container and moves on to the main activity once the ad is dismissed
 * or fails, or at once when no splash id is configured.
 */
package cn.valleria.ad.xm;

import android.app.Activity;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.KKAdSettings;
import cn.valleria.kkcore.ad.agent.SplashAgent;

import com.xiaomi.ad.SplashAdListener;
import com.xiaomi.ad.adView.SplashAd;

public class XmSplashAgent extends SplashAgent implements SplashAdListener {
    private SplashAd splashAd;
    private int splashBackgroundResId;

    public XmSplashAgent(int splashBackgroundResId) {
        this.splashBackgroundResId = splashBackgroundResId;
    }

    @Override
    public void loadAd(Activity activity, ViewGroup adContainerView, KKAdSettings adSettings) {
        super.loadAd(activity, adContainerView, adSettings);
        String splashId = adSettings.getXmSplashId();
        if (splashId == null) {
            startMainActivity();
        } else {
            // The background resource id comes from the creator and was fixed when this agent was
            // constructed.
            splashAd = new SplashAd(activity, adContainerView, splashBackgroundResId, this);
            splashAd.requestAd(splashId);
        }
    }

    @Override
    public void onAdPresent() {

    }

    @Override
    public void onAdClick() {

    }

    /**
     * Dismissal and failure both end in startMainActivity, so either path leaves the splash
     * screen.
     */
    @Override
    public void onAdDismissed() {
        startMainActivity();
    }

    @Override
    public void onAdFailed(String message) {
        startMainActivity();
    }
}
