/*
 * Requests a GDT SplashAD in the given container with the GDT app and splash ids. It hands over to
 * the main activity when the ad is dismissed or when none is served. Presentation and clicks need
 * no action.
 */
package cn.valleria.kkcore.ad.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.KKAdSettings;
import cn.valleria.kkcore.ad.agent.SplashAgent;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT's splash ad; the main activity follows when the ad is dismissed or there is none.
 */
public class GDTSplashAgent extends SplashAgent implements SplashADListener {

    @Override
    public void loadAd(Activity activity, ViewGroup adContainerView, KKAdSettings adSettings) {
        // Must run first, because the base class stores the activity that startMainActivity later
        // uses.
        super.loadAd(activity, adContainerView, adSettings);
        String appId = adSettings.getGdtAppId();
        String splashId = adSettings.getGdtSplashId();
        // Without both ids no ad is requested, and the splash screen is left at once.
        if (appId == null || splashId == null) {
            startMainActivity();
        } else {
            // The SplashAD object is not kept; it reports back only through this listener.
            new SplashAD(activity, adContainerView, appId, splashId, this);
        }
    }

    @Override
    public void onADDismissed() {
        startMainActivity();
    }

    @Override
    public void onNoAD(AdError error) {
        startMainActivity();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }
}
