package cn.valleria.kkcore.ad.interstitial;

/**
 * One network's interstitial ad; it reports showing and load failures to its listener.
 */
public abstract class InterstitialAgent {

    protected InterstitialAgentListener listener;

    public void setListener(InterstitialAgentListener listener) {
        this.listener = listener;
    }

    public abstract void showInterstitialWhenReady();
}
