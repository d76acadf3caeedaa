/*
 * Callbacks an interstitial agent sends when its ad shows or fails to load.
 */
package cn.valleria.kkcore.ad.interstitial;

public interface InterstitialAgentListener {
    void onAdShowing();

    void onAdFailedToLoad(int errorCode);
}
