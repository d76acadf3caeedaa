/*
 * Base for per-network factories: every create method returns null unless a subclass overrides it,
 * so callers must null-check each agent they get back.
 */
package cn.valleria.kkcore.ad;

import android.content.Context;

import cn.valleria.kkcore.ad.agent.BannerAgent;
import cn.valleria.kkcore.ad.agent.SplashAgent;
import cn.valleria.kkcore.ad.interstitial.InterstitialAgent;

public abstract class AgentCreator {

	public BannerAgent createBannerAgent() {
		return null;
	};
	
	public SplashAgent createSplashAgent() {
		return null;
	};
	
	public InterstitialAgent createInterstitialAgent(Context context, KKAdSettings adSettings) {
		return null;
	};
}
