/*
 * Supplies GDT banner and splash agents. Each call returns a new instance, so no agent state is
 * shared between screens.
 */
package cn.valleria.kkcore.ad.gdt;

import cn.valleria.kkcore.ad.AgentCreator;
import cn.valleria.kkcore.ad.agent.BannerAgent;
import cn.valleria.kkcore.ad.agent.SplashAgent;

/**
 * GDT's banner and splash ads.
 */
public class GdtAgentCreator extends AgentCreator {

    @Override
    public BannerAgent createBannerAgent() {
        return new GDTBannerAgent();
    }

    @Override
    public SplashAgent createSplashAgent() {
        return new GDTSplashAgent();
    }
}
