package cn.valleria.kkcore.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import cn.valleria.kkadxm.R;
import cn.valleria.kkcore.ad.agent.SplashAgent;
import cn.valleria.kkcore.app.KKBaseApplication;

/**
 * The launcher: it shows the splash ad of the agent registered under sDefaultSplashAgentKey, then
 * goes on to sMainActivityClass. Pro users and a missing agent go on at once.
 */
public class KKSplashActivity extends AppCompatActivity {

    public static Class<?> sMainActivityClass;
    public static String sDefaultSplashAgentKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_activity_splash);

        KKBaseApplication app = (KKBaseApplication) getApplication();
        AdAgentFactory factory = app.getAdAgentFactory();
        AgentCreator creator = factory.getAgentCreator(sDefaultSplashAgentKey);
        SplashAgent agent = creator == null || app.isPro() ? null : creator.createSplashAgent();
        if (agent == null) {
            startActivity(new Intent(this, sMainActivityClass));
            finish();
        } else {
            agent.loadAd(this, (ViewGroup) findViewById(R.id.kk_splash_container), factory.getAdSettings());
        }
    }
}
