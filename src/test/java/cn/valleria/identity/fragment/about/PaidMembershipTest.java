/*
 * Covers the successful purchase path by replacing PayTask.payV2 with a Robolectric shadow that
 * returns a fixed result status. The Alipay package is instrumented so that the shadow applies.
 * After the buy tap, the test expects the success toast, a pro application, a hidden ad banner and
 * a bought status. It then checks that a fresh handler and a restarted activity still see the
 * membership, so the membership must be stored rather than held only in memory.
 */
package cn.valleria.identity.fragment.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.valleria.identity.MainActivity;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.Ui;
import cn.valleria.member.MemberHomeFragment;
import cn.valleria.member.ProMemberHandler;
import cn.valleria.server.ValleriaServer;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The paid path: test code alone switches the billing stand-in to paid, through this shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidMembershipTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class PaidMembershipTest {

    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    public void aPaidOrderKeepsAOneYearMemberAndRemovesTheBanner() throws Exception {
        ValleriaServer server = new ValleriaServer();
        // Uses the same fixed port as AboutMemberTest; the finally block stops the server so that
        // a failed assertion does not leave the port bound.
        server.start(18089);
        try {
            MainActivity activity = Ui.startApp().get();
            MemberHomeFragment page = AboutMemberTest.openMembership(activity);
            Ui.click(page.getView().findViewById(R.id.member_buy_button));
            Ui.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
            MainApplication app = (MainApplication) activity.getApplication();
            assertTrue(app.isPro());
            assertEquals(View.GONE, activity.findViewById(R.id.adBanner_container).getVisibility());
            assertEquals("已购买", ((TextView) page.getView().findViewById(R.id.member_status_textView)).getText().toString());

            assertTrue(ProMemberHandler.createHandler(app).hasProService());
            activity = Ui.startApp().get();
            // The share-app cell's root view is the about page, whose member cell must show the
            // bought status after the restart.
            assertEquals("已购买", Ui.detail(activity.findViewById(R.id.about_cell_share_app).getRootView(), R.id.about_cell_member));
        } finally {
            server.stop();
        }
    }
}
