/*
 * Robolectric tests that start the app on its main activity and check the shared services through
 * what the app shows or sends. They cover the banner container height for members and non-members,
 * ad ids from online config and string resources, and the device report and donate payment against
 * a local ValleriaServer. They also cover the web page and sub-activity hosts and the choice of
 * interstitial network by configured rates. Online config values are written straight into the
 * preferences file named by OnlineConfigAgent.PREFERENCES_NAME. Tests that start a server bind
 * localhost port 18089, so two of them can't run at once in one JVM.
 */
package cn.valleria.kkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.valleria.discovery.ZodiacFragment;
import cn.valleria.donate.DonateConfig;
import cn.valleria.donate.DonateHomeFragment;
import cn.valleria.identity.MainActivity;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.SubActivity;
import cn.valleria.identity.Ui;
import cn.valleria.identity.fragment.MainFragment;
import cn.valleria.kkcore.ad.AdAgentFactory;
import cn.valleria.kkcore.ad.AgentCreator;
import cn.valleria.kkcore.ad.KKAdSettings;
import cn.valleria.kkcore.ad.KKInterstitialAd;
import cn.valleria.kkcore.ad.interstitial.InterstitialAgent;
import cn.valleria.kkcore.ad.xm.XmBannerAgent;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.ca.Valleria;
import cn.valleria.member.ProMemberHandler;
import cn.valleria.server.ValleriaServer;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Arrays;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {

    /**
     * Robolectric gives each test a fresh application, so preferences and memberships set in one
     * test do not carry into the next; the cast holds only while the manifest names
     * MainApplication.
     */
    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * commit() writes synchronously, so the value is already in the preferences when the next line
     * builds a factory or ad object.
     */
    private static void setOnlineConfig(String key, String value) {
        app().getSharedPreferences(OnlineConfigAgent.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    @Test
    public void theXmBannerIsRequestedOnResumeAndStaysCollapsedButNotForMembers() {
        MainActivity activity = Ui.startApp().get();
        // Height 1 is the collapsed container a non-member gets; after a membership is added and
        // the app is started again, the new activity's container stays at WRAP_CONTENT.
        assertEquals(1, activity.findViewById(R.id.adBanner_container).getLayoutParams().height);

        ((ProMemberHandler) app().getServiceCenter().getService("KK_SERVICE_KEY_ProMemberHandler")).addMembership("p", 12);
        activity = Ui.startApp().get();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, activity.findViewById(R.id.adBanner_container).getLayoutParams().height);
    }

    @Test
    public void theBannerAgentLoadsOnlyWithABannerId() {
        MainActivity activity = Ui.startApp().get();
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
        KKAdSettings settings = new KKAdSettings();
        // With no banner id set, loading leaves the container at the 50 it was given; once an id
        // is set, the same call collapses it to height 1.
        new XmBannerAgent().loadAd(activity, activity, settings, container);
        assertEquals(50, container.getLayoutParams().height);
        settings.setXmBannerId("banner");
        new XmBannerAgent().loadAd(activity, activity, settings, container);
        assertEquals(1, container.getLayoutParams().height);
    }

    @Test
    public void adIdsComeFromTheOnlineConfigFirstThenFromTheStringResources() {
        // The online JSON wins field by field: its banner id is used, while the app id, absent
        // from the JSON, still comes from the string resources.
        setOnlineConfig("AdIds", "{\"XmBannerId\":\"online-banner\"}");
        KKAdSettings settings = new AdAgentFactory(app()).getAdSettings();
        assertEquals("online-banner", settings.getXmBannerId());
        assertEquals("stand-in-xm-app", settings.getXmAppId());
        // Malformed JSON does not throw; the online value is ignored as a whole and the banner id
        // falls back to the resource string.
        setOnlineConfig("AdIds", "not json");
        assertEquals("stand-in-xm-banner", new AdAgentFactory(app()).getAdSettings().getXmBannerId());
    }

    @Test
    public void theDeviceIdIsKeptAndTheReportReachesTheServerSigned() throws Exception {
        // A second Valleria built for the same app yields the same user id, so the id is kept
        // between builds rather than made anew.
        String userId = app().getValleria().getAppDevice().getUserId();
        assertEquals(userId, new Valleria.Builder(app()).build().getAppDevice().getUserId());
        ValleriaServer server = new ValleriaServer();
        server.start(18089);
        try {
            app().getValleria().report();
            // waitFor polls until the server has stored a body under this user id, because
            // report() is not awaited here.
            Ui.waitFor(() -> server.getDevices().containsKey(userId));
            assertEquals("cn.valleria.identity", server.getDevices().get(userId).get("appBundleId").getAsString());
        } finally {
            // Stopping in finally frees port 18089 even when an assertion fails, so later tests
            // can bind it again.
            server.stop();
        }
        assertFalse(app().isApkSignSuccess());
    }

    @Test
    public void theWebPageLoadsItsUrlAndItsBackArrowPops() {
        MainActivity activity = Ui.startApp().get();
        // Clicking the read link pushes a KKWebFragment; its url_key argument must be the last URL
        // its WebView loaded.
        Ui.click(activity.findViewById(R.id.identity_query_read));
        KKWebFragment web = (KKWebFragment) Ui.top(activity);
        WebView webView = (WebView) web.getView().findViewById(R.id.kk_web_view);
        assertEquals(web.getArguments().getString("url_key"), shadowOf(webView).getLastLoadedUrl());
        Toolbar toolbar = (Toolbar) web.getView().findViewById(R.id.toolbar);
        // The toolbar's first child is taken as the back arrow; after the click the looper is
        // idled so the pop has run before MainFragment is checked.
        toolbar.getChildAt(0).performClick();
        Ui.idle();
        assertTrue(Ui.top(activity) instanceof MainFragment);
    }

    @Test
    public void subActivityHostsTheNamedFragmentAsItsRoot() {
        MainActivity activity = Ui.startApp().get();
        // Under Robolectric a started activity is only recorded, so the test takes the intent and
        // builds SubActivity from it itself.
        SubActivity.startActivityWithFragment(activity, ZodiacFragment.class);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        Ui.idle();
        assertNotNull(sub.findFragment(ZodiacFragment.class));
        assertNotNull(sub.findViewById(R.id.zodiac_cell_date));
        // A sub-activity carries the banner container too, collapsed to 1 for a non-member.
        assertEquals(1, sub.findViewById(R.id.adBanner_container).getLayoutParams().height);
    }

    /**
     * Pushes the donate page with three amounts in fen (600, 1250, 3000), the logo resource and
     * the product number the server must later see, and returns it once the transaction has run.
     */
    private static DonateHomeFragment openDonate(MainActivity activity) {
        Bundle args = new Bundle();
        args.putSerializable(DonateHomeFragment.ARGUMENT_DONATE_CONFIG,
                new DonateConfig(Arrays.asList(600, 1250, 3000), R.drawable.app_logo, "android.identity.donate"));
        ((SupportFragment) Ui.top(activity)).start(DonateHomeFragment.newInstance(args));
        Ui.idle();
        return (DonateHomeFragment) Ui.top(activity);
    }

    @Test
    public void donateShowsTheAmountsInYuanAndPaysThroughTheServerAndTheBillingStandIn() throws Exception {
        MainActivity activity = Ui.startApp().get();
        DonateHomeFragment donate = openDonate(activity);
        // The second pass is on a view made anew for the same fragment.
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                // Detaching and attaching with commitNow destroys and recreates the fragment's
                // view synchronously, so the second pass checks that the new view fills its
                // buttons again.
                donate.getFragmentManager().beginTransaction().detach(donate).commitNow();
                donate.getFragmentManager().beginTransaction().attach(donate).commitNow();
            }
            int[] buttons = {R.id.donate_button_1, R.id.donate_button_2, R.id.donate_button_3,
                    R.id.donate_button_4, R.id.donate_button_5, R.id.donate_button_6};
            // Amounts are shown in yuan without trailing zeros: 600 / 100 gives "6 元", 1250 gives
            // "12.5 元", 3000 gives "30 元".
            String[] texts = {"6 元", "12.5 元", "30 元"};
            for (int i = 0; i < buttons.length; i++) {
                Button button = (Button) donate.getView().findViewById(buttons[i]);
                // Only as many of the six buttons as there are amounts are visible; with three
                // amounts, buttons 4 to 6 are GONE.
                assertEquals(i < 3 ? View.VISIBLE : View.GONE, button.getVisibility());
                if (i < 3) {
                    assertEquals(texts[i], button.getText().toString());
                }
            }
        }
        View page = donate.getView();
        assertEquals(R.drawable.app_logo, shadowOf(((android.widget.ImageView) page.findViewById(R.id.donate_imageView))
                .getDrawable()).getCreatedFromResId());

        // With no server listening, the tap must end in the network failure toast.
        Ui.click(page.findViewById(R.id.donate_button_2));
        Ui.waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));

        ValleriaServer server = new ValleriaServer();
        server.start(18089);
        try {
            // With the server up, the order for the second button carries total_fee=1250 and the
            // product number; PayTask then answers resultStatus 4000, so the payment failure toast
            // follows.
            Ui.click(page.findViewById(R.id.donate_button_2));
            Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(server.getOrders().get(0).contains("product_no=android.identity.donate&total_fee=1250"));
        } finally {
            server.stop();
        }
    }

    /** An interstitial agent that counts the times it was asked to show. */
    private static class CountingAgent extends InterstitialAgent {
        /**
         * Counts requests to show instead of showing anything, so the test can tell which network
         * was asked.
         */
        int shows;

        @Override
        public void showInterstitialWhenReady() {
            shows++;
        }
    }

    /**
     * The creator hands out the same agent every time, so its show count adds up across all the
     * KKInterstitialAd objects made in one test.
     */
    private static AgentCreator creatorOf(final InterstitialAgent agent) {
        return new AgentCreator() {
            @Override
            public InterstitialAgent createInterstitialAgent(Context context, KKAdSettings adSettings) {
                return agent;
            }
        };
    }

    @Test
    public void interstitialRatesPickTheNetworkAndAFailedLoadFallsBackOnce() {
        AdAgentFactory factory = new AdAgentFactory(app());
        CountingAgent admob = new CountingAgent();
        CountingAgent baidu = new CountingAgent();
        factory.registerAgentCreator("admob", creatorOf(admob));
        factory.registerAgentCreator("baidu", creatorOf(baidu));

        // With no InterstitialRates set, or every rate at 0, no network is chosen and
        // showAdIfNeeded answers false.
        assertFalse(new KKInterstitialAd(app(), factory).showAdIfNeeded());
        setOnlineConfig("InterstitialRates", "admob=0;baidu=0");
        assertFalse(new KKInterstitialAd(app(), factory).showAdIfNeeded());
        // Malformed entries such as "junk" or "admob=x" are skipped and spaces around keys and
        // values are accepted, so baidu at 100 is chosen each time, taking its count to 1 and then
        // 2.
        setOnlineConfig("InterstitialRates", "junk;admob=0;baidu=100");
        assertTrue(new KKInterstitialAd(app(), factory).showAdIfNeeded());
        assertEquals(1, baidu.shows);
        setOnlineConfig("InterstitialRates", "admob=x; baidu = 100");
        assertTrue(new KKInterstitialAd(app(), factory).showAdIfNeeded());
        assertEquals(2, baidu.shows);

        // With only admob at 100, admob shows first; the first failed load falls back to baidu (2
        // to 3 shows) and the second does nothing more, so the fallback happens once.
        setOnlineConfig("InterstitialRates", "admob=100");
        KKInterstitialAd ad = new KKInterstitialAd(app(), factory);
        assertTrue(ad.showAdIfNeeded());
        assertEquals(1, admob.shows);
        ad.onAdFailedToLoad(3);
        ad.onAdFailedToLoad(3);
        assertEquals(3, baidu.shows);
        assertEquals(1, admob.shows);
    }
}
