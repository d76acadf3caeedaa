/*
 * Finds the creator under the default key, builds a banner agent and acts as its client. A ready
 * banner view is added to the container and shown, while a close tears the agent down and hides
 * the container. loadAd must set the container before either callback arrives, since both use it.
 */
package cn.valleria.kkcore.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.agent.BannerAgent;

/**
 * The banner of one activity, shown by the agent registered under DEFAULT_AGENT_KEY.
 */
public class KKBannerAd implements BannerAgent.BannerAgentClient {

    /**
     * Public and not final, so it can be changed before loadAd runs. A key with no registered
     * creator means no banner is shown.
     */
    public static String DEFAULT_AGENT_KEY = "gdt";

    private final AdAgentFactory agentFactory;
    private BannerAgent agent;
    private ViewGroup adContainerView;

    public KKBannerAd(AdAgentFactory agentFactory) {
        this.agentFactory = agentFactory;
    }

    public void loadAd(Activity activity, ViewGroup adContainerView) {
        this.adContainerView = adContainerView;
        AgentCreator creator = agentFactory.getAgentCreator(DEFAULT_AGENT_KEY);
        agent = creator == null ? null : creator.createBannerAgent();
        if (agent != null) {
            agent.client = this;
            agent.loadAd(activity, activity, agentFactory.getAdSettings(), adContainerView);
        }
    }

    public void removeBanner() {
        if (agent != null) {
            // destoryAd clears the agent's client, so later callbacks from that agent no longer
            // reach this object.
            agent.destoryAd();
            agent = null;
        }
        if (adContainerView != null) {
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void didBannerReady(View bannerView) {
        // A view that already has a parent is not added again, because Android's addView throws
        // for such a view.
        if (bannerView.getParent() == null) {
            adContainerView.addView(bannerView);
        }
        adContainerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void didAdClose() {
        removeBanner();
    }
}
