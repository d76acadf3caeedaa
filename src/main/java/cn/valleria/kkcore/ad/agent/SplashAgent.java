package cn.valleria.kkcore.ad.agent;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.KKAdSettings;
import cn.valleria.kkcore.ad.KKSplashActivity;

/**
 * One network's splash ad. Once the ad is done or failed, startMainActivity leaves the splash
 * screen for the main activity, once.
 */
public abstract class SplashAgent {

    private Activity activity;
    private boolean mainActivityStarted;

    public void loadAd(Activity activity, ViewGroup adContainerView, KKAdSettings adSettings) {
        this.activity = activity;
    }

    public void startMainActivity() {
        if (mainActivityStarted) {
            return;
        }
        mainActivityStarted = true;
        activity.startActivity(new Intent(activity, KKSplashActivity.sMainActivityClass));
        activity.finish();
    }
}
