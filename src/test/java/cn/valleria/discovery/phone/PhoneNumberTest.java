/*
 * Robolectric tests of the phone-number lookup on the screen the app starts on. Typing into the
 * number box fills the area and operator cells, shows or hides the action cells and error hint,
 * and matched lookups are saved to PhoneQueryHistory on clear or when the view goes. Other tests
 * cover prefix matching against the number table, the call, message and search actions, the
 * history page, the limits of the history, and the share text.
 */
package cn.valleria.discovery.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valleria.identity.MainActivity;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.Ui;
import cn.valleria.identity.model.entity.PhoneNum;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.view.KKListViewCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {

    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EditText editText;

    @Before
    public void startApp() {
        controller = Ui.startApp();
        activity = controller.get();
        // The number box is on the starting screen, so setup clicks no tab.
        editText = (EditText) activity.findViewById(R.id.phone_number_editText);
    }

    private void type(String text) {
        editText.setText(text);
        // Idle runs any work the text change posted before a test reads the cells.
        Ui.idle();
    }

    private String cell(int id) {
        return Ui.detail(activity.findViewById(R.id.phone_number_scrollView), id);
    }

    private int hint() {
        return activity.findViewById(R.id.phone_error_info_textView).getVisibility();
    }

    private PhoneQueryHistory storedHistory() {
        // A new PhoneQueryHistory reads what was stored, so asserting on it checks persistence
        // rather than in-memory state.
        return new PhoneQueryHistory(activity);
    }

    @Test
    public void typingANumberShowsItsPlaceAndOperator() {
        type("13910001234");
        assertEquals("北京·北京", cell(R.id.phone_cell_area));
        assertEquals("中国移动", cell(R.id.phone_cell_operator));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_action_container).getVisibility());
        type("075588886666");
        assertEquals("广东·深圳", cell(R.id.phone_cell_area));
        assertEquals("固定电话", cell(R.id.phone_cell_operator));

        // 099999 has no match: the area shows --, actions hide, the hint stays invisible; one more
        // digit, 0999999, makes the hint visible.
        type("099999");
        assertEquals("--", cell(R.id.phone_cell_area));
        assertEquals(View.GONE, activity.findViewById(R.id.phone_action_container).getVisibility());
        assertEquals(View.INVISIBLE, hint());
        type("0999999");
        assertEquals(View.VISIBLE, hint());
    }

    @Test
    public void longestCodeWinsAndNumbersStartingWithOneNeedFourCharacters() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Adds a four-character 1391 and a three-character 139 code to the number table for the
        // prefix checks below.
        app.getDaoSession().getPhoneNumDao().insert(new PhoneNum("1391", "测试", "四位", "四位运营商"));
        app.getDaoSession().getPhoneNumDao().insert(new PhoneNum("139", "测试", "三位", "三位运营商"));

        // 13910001234 still shows 中国移动, so its longer existing match beats 1391; 13919999999 falls
        // to 1391; 13999999999 matches only the three-character 139 and shows --; a landline like
        // 0219999 matches its three-character code 021.
        type("13910001234");
        assertEquals("中国移动", cell(R.id.phone_cell_operator));
        type("13919999999");
        assertEquals("四位运营商", cell(R.id.phone_cell_operator));
        type("13999999999");
        assertEquals("--", cell(R.id.phone_cell_operator));
        type("0219999");
        assertEquals("上海·上海", cell(R.id.phone_cell_area));
    }

    @Test
    public void actionsDialTextAndSearch() {
        type("13910001234");
        KKListViewCell call = (KKListViewCell) activity.findViewById(R.id.phone_cell_call);
        // The call cell's title carries the typed number.
        assertEquals("拨打 13910001234", call.getTextView().getText().toString());
        Ui.click(call);
        // getNextStartedActivity removes the intent it returns, so each check sees the latest
        // start.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13910001234", dial.getDataString());

        Ui.click(activity.findViewById(R.id.phone_cell_message));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13910001234", sms.getDataString());

        Ui.click(activity.findViewById(R.id.phone_cell_search_number));
        assertEquals("http://www.baidu.com/s?wd=13910001234",
                ((KKWebFragment) Ui.top(activity)).getArguments().getString("url_key"));
        activity.onBackPressed();
        Ui.idle();
        Ui.click(activity.findViewById(R.id.phone_cell_search_area));
        // The area search joins province and city with a space.
        assertEquals("http://www.baidu.com/s?wd=北京 北京",
                ((KKWebFragment) Ui.top(activity)).getArguments().getString("url_key"));
    }

    @Test
    public void matchedLookupsAreStoredOnClearAndWhenTheViewGoes() {
        // An unmatched number is not stored when cleared.
        type("0999999");
        Ui.click(activity.findViewById(R.id.phone_clear_button));
        assertTrue(storedHistory().getHistoryQueries().isEmpty());

        type("13910001234");
        Ui.click(activity.findViewById(R.id.phone_clear_button));
        type("02166668888");
        // Destroying the activity stores the lookup still in the box, which then comes first as
        // the newest.
        controller.pause().stop().destroy();
        assertEquals("02166668888", storedHistory().getHistoryQueries().get(0).getNumber());
        assertEquals("13910001234", storedHistory().getHistoryQueries().get(1).getNumber());
    }

    @Test
    public void historyPageListsPutsBackDeletesAndClears() {
        type("13910001234");
        Ui.click(activity.findViewById(R.id.phone_clear_button));
        type("075588886666");
        Ui.click(activity.findViewById(R.id.phone_clear_button));

        Ui.click(activity.findViewById(R.id.phone_cell_history));
        PhoneHistoryFragment history = (PhoneHistoryFragment) Ui.top(activity);
        ListView list = (ListView) history.getView().findViewById(R.id.phone_history_listView);
        // Stored lookups show newest first, with province, city and operator on the second line.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("075588886666", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        assertEquals("广东 深圳    固定电话", ((TextView) first.findViewById(R.id.textView2)).getText().toString());

        // A long press on row 0 asks to delete; confirming removes it from the list and from
        // storage.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, storedHistory().getHistoryQueries().size());

        // Tapping a row puts its number back in the box and closes the history page.
        list.performItemClick(null, 0, 0);
        Ui.idle();
        assertEquals("13910001234", editText.getText().toString());
        assertFalse(history.isAdded());

        Ui.click(activity.findViewById(R.id.phone_cell_history));
        history = (PhoneHistoryFragment) Ui.top(activity);
        ((Toolbar) history.getView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_clear_history, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        // The list is read again after clearing, since the page rebuilt its views.
        list = (ListView) history.getView().findViewById(R.id.phone_history_listView);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(storedHistory().getHistoryQueries().isEmpty());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndAtMostEighty() {
        PhoneQueryHistory history = storedHistory();
        // 85 adds n0 to n84 keep the newest 80, dropping n0 to n4; adding n40 again moves it to
        // the front with its new city instead of repeating it, so n84 is second and n5 last.
        for (int i = 0; i < 85; i++) {
            PhoneQuery query = new PhoneQuery();
            query.setNumber("n" + i);
            history.addHistoryQuery(query);
        }
        PhoneQuery again = new PhoneQuery();
        again.setNumber("n40");
        again.setCity("again");
        history.addHistoryQuery(again);
        PhoneQueryHistory reloaded = storedHistory();
        assertEquals(80, reloaded.getHistoryQueries().size());
        assertEquals("again", reloaded.getHistoryQueries().get(0).getCity());
        assertEquals("n84", reloaded.getHistoryQueries().get(1).getNumber());
        assertEquals("n5", reloaded.getHistoryQueries().get(79).getNumber());
    }

    @Test
    public void shareOnThisTabSendsTheLookupTitledWithTheAppName() {
        type("13910001234");
        // Child 1 of the bottom tab layout is the tab titled for phone lookup.
        Ui.click(((ViewGroup) activity.findViewById(R.id.bottom_tab_layout)).getChildAt(1));
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("手机号查询", toolbar.getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_share, 0);
        Intent sent = Ui.chosen(activity);
        // The subject is the app name, which differs from the tab title.
        assertEquals("身份证查询", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("手机号码：13910001234\n归属地：北京·北京\n号码类别：中国移动\n", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
