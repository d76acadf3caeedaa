/*
 * On app creation, registers an ad agent creator under the key "xm" with the application's
 * AdAgentFactory. It reads the app id from the factory's ad settings and sets a default splash
 * background.
 */
package cn.valleria.module.xm;

import android.content.Context;

import cn.valleria.ad.xm.XmAgentCreator;
import cn.valleria.base.AppModule;
import cn.valleria.identity.R;
import cn.valleria.kkcore.ad.AdAgentFactory;
import cn.valleria.kkcore.app.KKBaseApplication;

public class XmAppModule extends AppModule {
    @Override
    public void onAppCreate(Context context) {
        super.onAppCreate(context);

        // The cast throws if the application object is not a KKBaseApplication.
        KKBaseApplication baseApp = (KKBaseApplication)context.getApplicationContext();
        AdAgentFactory agentFactory = baseApp.getAdAgentFactory();

        XmAgentCreator xmAgentCreator = new XmAgentCreator(context,agentFactory.getAdSettings().getXmAppId());
        xmAgentCreator.setSplashBackgroundResId(R.drawable.default_splash);
        agentFactory.registerAgentCreator("xm", xmAgentCreator);

    }
}
