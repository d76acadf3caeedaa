/*
 * Tests the about page, reached as the fourth bottom tab: its logo, name, version, member offer
 * and feedback address, the intents its cells hand to choosers, and the hidden device-code dialog.
 * It also covers the online setting that hides the member cell, the membership purchase page and
 * the membership handler. A ValleriaServer runs on port 18089 around each test, so calls made at
 * start or on the membership page reach it, and the purchase test can read the orders it recorded.
 * openMembership is package-visible so that PaidMembershipTest can reuse it.
 */
package cn.valleria.identity.fragment.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valleria.identity.MainActivity;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.Ui;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.member.MemberHomeFragment;
import cn.valleria.member.ProMember;
import cn.valleria.member.ProMemberHandler;
import cn.valleria.server.ValleriaServer;

import com.umeng.onlineconfig.OnlineConfigAgent;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutMemberTest {

    /**
     * A new server for each test instance, so orders and devices from one test do not show up in
     * another.
     */
    private final ValleriaServer server = new ValleriaServer();
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server.start(18089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void startApp() {
        activity = Ui.startApp().get();
        // Child 3 of the bottom tab layout is the fourth tab; each call starts a fresh
        // MainActivity and replaces the field.
        Ui.click(((ViewGroup) activity.findViewById(R.id.bottom_tab_layout)).getChildAt(3));
    }

    private static void setOnlineConfig(String key, String value) {
        // Writes straight into the preferences file that OnlineConfigAgent uses; commit makes sure
        // the value is stored before the next startApp reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(OnlineConfigAgent.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    @Test
    public void aboutShowsLogoNameVersionMemberOfferAndFeedbackAddress() throws Exception {
        startApp();
        final ImageView logo = (ImageView) activity.findViewById(R.id.about_app_logo_imageview);
        Ui.waitFor(() -> logo.getDrawable() != null);
        assertEquals("身份证查询", ((TextView) activity.findViewById(R.id.about_app_name_textview)).getText().toString());
        View page = logo.getRootView();
        assertEquals("2.6", Ui.detail(page, R.id.about_cell_version));
        assertEquals("去除广告", Ui.detail(page, R.id.about_cell_member));
        assertEquals("feedback@app.example", Ui.detail(page, R.id.about_cell_feedback));
    }

    @Test
    public void feedbackRateAndShareHandTheirIntentsOn() {
        startApp();
        Ui.click(activity.findViewById(R.id.about_cell_feedback));
        assertEquals("mailto:feedback@app.example", Ui.chosen(activity).getDataString());

        Ui.click(activity.findViewById(R.id.about_cell_share_app));
        String text = Ui.chosen(activity).getStringExtra(Intent.EXTRA_TEXT);
        // Both store links must appear in the share text, each ending its own line.
        assertTrue(text.contains("应用宝：http://a.app.qq.com/o/simple.jsp?pkgname=cn.valleria.identity\n"));
        assertTrue(text.contains("小米应用商店：http://app.mi.com/details?id=cn.valleria.identity\n"));

        // With activity checks on, an intent that no installed activity resolves is not recorded,
        // so with no store app installed the rate tap must start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        Ui.click(activity.findViewById(R.id.about_cell_rate));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sixTapsOnTheLogoShowTheDeviceCodeAndCopyPutsItOnTheClipboard() {
        startApp();
        View logo = activity.findViewById(R.id.about_app_logo_imageview);
        for (int i = 0; i < 5; i++) {
            Ui.click(logo);
        }
        // Five taps are not enough; the dialog appears only on the sixth.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Ui.click(logo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        String userId = ((MainApplication) activity.getApplication()).getValleria().getAppDevice().getUserId();
        // The message is a two-character prefix, four hex digits, the device's user id and four
        // more hex digits.
        assertTrue(message.matches("编号[0-9a-f]{4}" + userId + "[0-9a-f]{4}"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the message without its two-character prefix on the clipboard, that is, the
        // hex digits and the user id.
        assertEquals(message.substring(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void usePurchaseMinCodeAboveTheVersionCodeHidesTheMemberCellForNonMembers() {
        // Going by the test name, 23 is not above the app's version code and 24 is; the stored
        // setting persists across the startApp calls below.
        setOnlineConfig("usePurchaseMinCode", "23");
        startApp();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_cell_member).getVisibility());

        setOnlineConfig("usePurchaseMinCode", "24");
        startApp();
        assertEquals(View.GONE, activity.findViewById(R.id.about_cell_member).getVisibility());

        // A value that does not parse as a number hides the cell as well.
        setOnlineConfig("usePurchaseMinCode", "not a number");
        startApp();
        assertEquals(View.GONE, activity.findViewById(R.id.about_cell_member).getVisibility());

        // The unparsable setting is still stored, yet a 12-month membership added through the
        // service under this key makes the cell show again on the next start.
        startApp();
        ((ProMemberHandler) ((MainApplication) activity.getApplication()).getServiceCenter()
                .getService("KK_SERVICE_KEY_ProMemberHandler")).addMembership("p", 12);
        startApp();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_cell_member).getVisibility());
    }

    static MemberHomeFragment openMembership(MainActivity activity) throws Exception {
        Ui.click(activity.findViewById(R.id.about_cell_member));
        final MemberHomeFragment page = (MemberHomeFragment) Ui.top(activity);
        final KKListViewCell product = (KKListViewCell) page.getView().findViewById(R.id.member_cell_product);
        // The product price appears later than the page itself, so this waits for it; it fails
        // after about ten seconds if the price never shows.
        Ui.waitFor(() -> "6.00 元".equals(product.getDetailTextView().getText().toString()));
        assertEquals("去除广告（一年）", product.getTextView().getText().toString());
        return page;
    }

    @Test
    public void buyingThroughTheBillingStandInFailsAndMembershipStaysOff() throws Exception {
        startApp();
        MemberHomeFragment page = openMembership(activity);
        Ui.click(page.getView().findViewById(R.id.member_cell_term));
        assertEquals("https://www.app.example/static/app/color/term.html",
                ((KKWebFragment) Ui.top(activity)).getArguments().getString("url_key"));
        activity.onBackPressed();
        Ui.idle();

        Ui.click(page.getView().findViewById(R.id.member_buy_button));
        // Without the shadow used in PaidMembershipTest the payment fails, and this toast is the
        // signal to carry on.
        Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.getOrders().size());
        // Exactly one order reached the server, and its parameters name the one-year product with
        // a fee of 600, which is the 6.00 price shown times 100.
        assertTrue(server.getOrders().get(0).contains("product_no=android.identity.iap.member1year&total_fee=600"));
        assertFalse(((MainApplication) activity.getApplication()).isPro());
        assertEquals("未购买", ((TextView) page.getView().findViewById(R.id.member_status_textView)).getText().toString());
    }

    @Test
    public void membershipRunsOutAfterItsMonthsAndAddsUpWhileRunning() {
        // The handler is built straight on the application, with no activity or server involved.
        ProMemberHandler handler = ProMemberHandler.createHandler(RuntimeEnvironment.getApplication());
        assertFalse(handler.hasProService());
        // A membership of zero months grants nothing.
        handler.addMembership("p", 0);
        assertFalse(handler.hasProService());
        final ProMember[] updated = new ProMember[1];
        handler.setListener(member -> updated[0] = member);
        handler.addMembership("p", 12);
        assertTrue(handler.hasProService());
        long oneYear = updated[0].getExpireTime();
        handler.addMembership("p", 12);
        // The second 12 months extend from the first expiry rather than from now. 360 days is
        // 31,104,000,000 ms, which exceeds int range, hence the long literal.
        assertTrue(updated[0].getExpireTime() > oneYear + 360L * 24 * 3600 * 1000);
    }
}
