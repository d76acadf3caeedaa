/*
 * Initializes the Mimo SDK with the given app id when constructed, and supplies only banner
 * agents; splash creation returns null.
 */
package cn.valleria.kkcore.ad.xm;

import android.content.Context;

import cn.valleria.kkcore.ad.AgentCreator;
import cn.valleria.kkcore.ad.agent.BannerAgent;
import cn.valleria.kkcore.ad.agent.SplashAgent;

import com.miui.zeus.mimo.sdk.MimoSdk;

public class XmAgentCreator extends AgentCreator {

	@SuppressWarnings("unused")
	private int splashBackgroundResId;
	
	public XmAgentCreator(Context context, String appId) {
		// Runs once per creator instance, at construction.
		MimoSdk.init(context, appId, "fake_app_key", "fake_app_token");
	}
	
	public void setSplashBackgroundResId(int resId) {
		this.splashBackgroundResId = resId;
	}
	
	@Override
	public BannerAgent createBannerAgent() {
		return new XmBannerAgent();
	}

	@Override
	public SplashAgent createSplashAgent() {
		return null;
	}
}
