/*
 * Builds banner and splash ad agents for the ad SDK, which its constructor initializes with the
 * given app id.
 */
package cn.valleria.ad.xm;

import android.content.Context;

import cn.valleria.kkcore.ad.AgentCreator;
import cn.valleria.kkcore.ad.agent.BannerAgent;
import cn.valleria.kkcore.ad.agent.SplashAgent;

import com.xiaomi.ad.AdSdk;

public class XmAgentCreator extends AgentCreator {
    private int splashBackgroundResId;

    public XmAgentCreator(Context context, String xmAppId) {
        AdSdk.initialize(context, xmAppId);
    }

    public void setSplashBackgroundResId(int resId) {
        splashBackgroundResId = resId;
    }

    @Override
    public BannerAgent createBannerAgent() {
        return new XmBannerAgent();
    }

    @Override
    public SplashAgent createSplashAgent() {
        // Passes the value current at this call, so setSplashBackgroundResId must come first to
        // affect the created agent.
        return new XmSplashAgent(splashBackgroundResId);
    }
}
