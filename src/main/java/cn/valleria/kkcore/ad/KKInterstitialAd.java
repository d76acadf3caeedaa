/*
 * Picks an interstitial network at random, using weights from the online config
 * "InterstitialRates", and asks that network's agent to show when ready. If a load failure is
 * reported before any ad has shown, it switches once to the other network. The "admob" and "baidu"
 * agents are built in the constructor from creators already registered in the factory, with this
 * object as their listener. The flags shared by showAdIfNeeded and the callbacks are never reset,
 * so the fallback happens at most once per instance.
 */
package cn.valleria.kkcore.ad;

import android.content.Context;

import cn.valleria.kkcore.ad.interstitial.InterstitialAgent;
import cn.valleria.kkcore.ad.interstitial.InterstitialAgentListener;

import com.umeng.onlineconfig.OnlineConfigAgent;

public class KKInterstitialAd implements InterstitialAgentListener {
	
	private enum KKInterstitialAdType {
		KKInterstitialAdTypeNone,
		KKInterstitialAdTypeAdmob,
		KKInterstitialAdTypeBaidu
	}
	
	private InterstitialAgent admobAgent;
	private InterstitialAgent baiduAgent;
	
	private AdAgentFactory agentFactory;
	
	private Context context;
	
	private boolean hasShowedInterstitial;
	
	/**
	 * Records the last network actually asked to show, and stays None when neither agent exists.
	 */
	private KKInterstitialAdType interstitialAdType = KKInterstitialAdType.KKInterstitialAdTypeNone;
	private boolean hasValidatedLoadingResult = false;
	
	public KKInterstitialAd(Context context, AdAgentFactory agentFactory) {
		this.context = context;
		this.agentFactory = agentFactory;
		
		KKAdSettings adSettings = agentFactory.getAdSettings();
		
		AgentCreator admobCreator = this.agentFactory.getAgentCreator("admob");
		if (admobCreator != null) {
			this.admobAgent = admobCreator.createInterstitialAgent(context, adSettings);
			if (this.admobAgent != null) {
				this.admobAgent.setListener(this);
			}
		}
		
		AgentCreator baiduCreator = this.agentFactory.getAgentCreator("baidu");
		if (baiduCreator != null) {
			this.baiduAgent = baiduCreator.createInterstitialAgent(context, adSettings);
			if (this.baiduAgent != null) {
				this.baiduAgent.setListener(this);
			}
		}
	}
	
	/**
	 * Does nothing after an ad has shown or after one fallback. If the type is still None, no
	 * network is tried.
	 */
	private void validateLoadingResult() {
		if (this.hasShowedInterstitial) {
			return;
		}
		
		if (this.hasValidatedLoadingResult) {
			return;
		}
		
		// Fall back to the other network once if the chosen one failed to load
		if (this.interstitialAdType == KKInterstitialAdType.KKInterstitialAdTypeAdmob) {
			showBaiduInterstitial();
		} else if (this.interstitialAdType == KKInterstitialAdType.KKInterstitialAdTypeBaidu) {
			showAdmobInterstitial();
		}
		// Set after the fallback call, so a failure from the fallback network does not bounce back
		// to the first one.
		this.hasValidatedLoadingResult = true;
	}
	
	public boolean showAdIfNeeded() {
		boolean canShow = false;
		
		String interstitialRates = OnlineConfigAgent.getInstance().getConfigParams(this.context, "InterstitialRates");
		if (interstitialRates != null && interstitialRates.length() != 0) {
			// Draws a value from 0 to 99 inclusive.
			int randomValue = (int) (Math.random() * 100);
			
			String itemsString = interstitialRates.trim();
			// Expects items like "admob=30;baidu=50". Each rate is subtracted in turn: a draw of
			// 45 gives 45-30=15, then 15<50 selects baidu. A draw of 90 gives 60, then 10, and the
			// loop ends, so nothing is shown and false is returned.
			for (String itemString : itemsString.split(";")) {
				String[] singleItem = itemString.split("=");
				if (singleItem.length == 2) {
					String key = singleItem[0].trim();
					// Items without exactly one '=' or with a non-integer rate are skipped.
					Integer rate;
					try {
						rate = Integer.parseInt(singleItem[1].trim());
					} catch (NumberFormatException e) {
						continue;
					}
					
					// canShow reports the draw, not the outcome: an unknown key or an absent agent
					// still returns true.
					if (randomValue < rate) {
						canShow = true;
						showInterstitialByKey(key);
						break;
					}
					randomValue -= rate;
				}
			}
		}
		return canShow;
	}
	
	private void showInterstitialByKey(String key) {
		// Keys match case-insensitively, and any other key is ignored.
		if (key.equalsIgnoreCase("admob")) {
			showAdmobInterstitial();
		} else if (key.equalsIgnoreCase("baidu")) {
			showBaiduInterstitial();
		}
	}
	
	private void showAdmobInterstitial() {
		if (this.admobAgent != null) {
			this.admobAgent.showInterstitialWhenReady();
			// The type is only recorded when an agent exists to ask.
			this.interstitialAdType = KKInterstitialAdType.KKInterstitialAdTypeAdmob;
		}
	}
	
	private void showBaiduInterstitial() {
		if (this.baiduAgent != null) {
			this.baiduAgent.showInterstitialWhenReady();
			this.interstitialAdType = KKInterstitialAdType.KKInterstitialAdTypeBaidu;
		}
	}

	@Override
	public void onAdShowing() {
		this.hasShowedInterstitial = true;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The error code is not used; any failure triggers the one-time fallback.
		validateLoadingResult();
	}
}
