/*
 * Drives the ID number query tab: typing into the number field fills the area, birthday, sex, age,
 * zodiac animal and star sign cells, or shows error marks. The check-character rule is also tested
 * directly through IdentityUtils. Clearing a number saves it to the query history, which the
 * history page lists newest first, deletes from and puts back into the field. IdentityQueryHistory
 * is reloaded on its own to show that the history persists. Other tests cover the text restored on
 * recreate, the area code list loaded in the background, and the pages and share text that the
 * cells and toolbar open. Each test starts from a fresh MainActivity built in startApp.
 */
package cn.valleria.identity.fragment.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valleria.discovery.ZodiacFragment;
import cn.valleria.identity.MainActivity;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.Ui;
import cn.valleria.identity.model.base.DateUtils;
import cn.valleria.identity.model.base.IdentityUtils;
import cn.valleria.identity.model.entity.IdentityQuery;
import cn.valleria.identity.model.handler.AreaTableLoadResult;
import cn.valleria.identity.model.handler.IdentityQueryHistory;
import cn.valleria.kkcore.app.KKWebFragment;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IdentityQueryTest {

    /**
     * Kept so a test can recreate the activity; afterwards activity and editText still point at
     * the old instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EditText editText;

    @Before
    public void startApp() {
        controller = Ui.startApp();
        activity = controller.get();
        editText = (EditText) activity.findViewById(R.id.identity_editText);
    }

    private String cell(int id) {
        return Ui.detail(activity.findViewById(R.id.identity_query_scrollView), id);
    }

    private void type(String text) {
        editText.setText(text);
        // Idling lets the work queued by the text change finish on the main looper before the
        // cells are read.
        Ui.idle();
    }

    private String url(Fragment page) {
        return ((KKWebFragment) page).getArguments().getString("url_key");
    }

    @Test
    public void typingANumberFillsTheCellsFromTheNumberItself() {
        // Area code 110105, birth date 19491231, sequence 002 whose last digit 2 is even for
        // female, and check character X.
        type("11010519491231002X");
        assertEquals("北京市朝阳区", cell(R.id.identity_cell_area));
        assertEquals("1949年12月31日", cell(R.id.identity_cell_birthday));
        assertEquals("女", cell(R.id.identity_cell_sex));
        // The expected age comes from the same helper, so the test does not depend on today's
        // date; month 11 is December because Calendar months start at 0.
        assertEquals(DateUtils.getAgeText(new java.util.GregorianCalendar(1949, 11, 31).getTime()), cell(R.id.identity_cell_age));
        assertEquals("牛", cell(R.id.identity_cell_shengxiao));
        assertEquals("摩羯座", cell(R.id.identity_cell_constellation));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.identity_query_error_info_textView).getVisibility());

        // Four digits are too short to read, so every cell falls back to the dash placeholder.
        type("1101");
        for (int id : new int[]{R.id.identity_cell_area, R.id.identity_cell_birthday, R.id.identity_cell_sex,
                R.id.identity_cell_age, R.id.identity_cell_shengxiao, R.id.identity_cell_constellation}) {
            assertEquals("--", cell(id));
        }
    }

    @Test
    public void unknownAreaImpossibleDateNonDigitSexAndWrongCheckCharacterShowErrors() {
        // Area 999999 is unknown, so only the area cell shows an error and turns the error colour;
        // the birth date 19900101 is still read.
        type("999999199001011238");
        assertEquals("不存在", cell(R.id.identity_cell_area));
        TextView area = ((cn.valleria.kkcore.view.KKListViewCell) activity.findViewById(R.id.identity_cell_area)).getDetailTextView();
        assertEquals(ContextCompat.getColor(activity, R.color.error_info), area.getCurrentTextColor());

        // February 30 is not a real date, so the birthday shows a format error and no age can be
        // derived.
        type("110101199902301231");
        assertEquals("格式错误", cell(R.id.identity_cell_birthday));
        assertEquals("--", cell(R.id.identity_cell_age));
        type("999999199001011238");
        assertEquals("1990年01月01日", cell(R.id.identity_cell_birthday));
        assertEquals("摩羯座", cell(R.id.identity_cell_constellation));

        // The sex digit is the 17th character, here the letter A, so the sex cell shows a format
        // error.
        type("1101051980010100A6");
        assertEquals("格式错误", cell(R.id.identity_cell_sex));

        // The layout is valid but the check character should be 6, so the error line shows; the
        // lower-case x form of a valid number hides it again.
        type("110105198001010017");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.identity_query_error_info_textView).getVisibility());
        type("11010519491231002x");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.identity_query_error_info_textView).getVisibility());
    }

    @Test
    public void checkCharacterFollowsGb11643() {
        assertTrue(IdentityUtils.validateIDCardNumber("11010519491231002X"));
        assertTrue(IdentityUtils.validateIDCardNumber("11010519491231002x"));
        // The GB 11643 weights 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2 over the first 17 digits sum to
        // 116, and 116 mod 11 = 6 maps to check character 6. The next two lines use 7 and X
        // instead and fail.
        assertTrue(IdentityUtils.validateIDCardNumber("110105198001010016"));
        assertFalse(IdentityUtils.validateIDCardNumber("110105198001010017"));
        assertFalse(IdentityUtils.validateIDCardNumber("11010519800101001X"));
        assertFalse(IdentityUtils.validateIDCardNumber("1101051980010100A6"));
        // Seventeen characters fail on length alone.
        assertFalse(IdentityUtils.validateIDCardNumber("11010519800101001"));
    }

    @Test
    public void ageCountsTheYearFromTheBirthdayOn() {
        Calendar birthday = Calendar.getInstance();
        // Exactly 33 years before now is the 33rd birthday; one day later, this year's birthday
        // has not come yet, so the age is 32.
        birthday.add(Calendar.YEAR, -33);
        assertEquals("33岁", DateUtils.getAgeText(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("32岁", DateUtils.getAgeText(birthday.getTime()));
    }

    @Test
    public void historyKeepsClearedNumbersAndPutsAPickedOneBack() {
        type("11010519491231002X");
        Ui.click(activity.findViewById(R.id.identity_clear_button));
        // Clearing empties the field and records the number in the history.
        assertEquals("", editText.getText().toString());
        type("440304199003071238");
        Ui.click(activity.findViewById(R.id.identity_clear_button));

        Ui.click(activity.findViewById(R.id.identity_query_history));
        QueryHistoryFragment history = (QueryHistoryFragment) Ui.top(activity);
        ListView list = (ListView) history.getView().findViewById(R.id.query_history_listView);
        // Newest first: the second number is at position 0 with its area text, and the first
        // number is at position 1.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("440304199003071238", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        assertEquals("广东省深圳市福田区", ((TextView) first.findViewById(R.id.textView2)).getText().toString());

        // Picking position 1 puts the older number back into the field and closes the history
        // page.
        list.performItemClick(null, 1, 1);
        Ui.idle();
        assertEquals("11010519491231002X", editText.getText().toString());
        assertFalse(history.isAdded());
    }

    @Test
    public void historyDeletesAnEntryOrAllAfterAskingAndSurvivesARestart() {
        type("11010519491231002X");
        Ui.click(activity.findViewById(R.id.identity_clear_button));
        type("440304199003071238");
        Ui.click(activity.findViewById(R.id.identity_clear_button));
        Ui.click(activity.findViewById(R.id.identity_query_history));
        QueryHistoryFragment history = (QueryHistoryFragment) Ui.top(activity);
        ListView list = (ListView) history.getView().findViewById(R.id.query_history_listView);

        // Long-pressing position 0 and confirming deletes the newest entry, leaving the first
        // number, which a new IdentityQueryHistory reads back from storage.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("11010519491231002X",
                new IdentityQueryHistory(activity).getHistoryQueries().get(0).getContent());

        Toolbar toolbar = (Toolbar) history.getView().findViewById(R.id.toolbar);
        // Clear-all also asks first, then empties both the list and the stored history.
        toolbar.getMenu().performIdentifierAction(R.id.action_clear_history, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new IdentityQueryHistory(activity).getHistoryQueries().isEmpty());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndAtMostEighty() {
        IdentityQueryHistory history = new IdentityQueryHistory(activity);
        // n0 to n84 are 85 distinct entries; re-adding n40 with a new detail moves it to the front
        // instead of adding a copy.
        for (int i = 0; i < 85; i++) {
            history.addHistoryQuery(new IdentityQuery("n" + i, ""));
        }
        history.addHistoryQuery(new IdentityQuery("n40", "again"));
        IdentityQueryHistory reloaded = new IdentityQueryHistory(activity);
        // The cap keeps 80 entries: n40, then n84 down to n41 and n39 down to n5, so n0 to n4 are
        // dropped and n5 is last at index 79.
        assertEquals(80, reloaded.getHistoryQueries().size());
        assertEquals("again", reloaded.getHistoryQueries().get(0).getDetail());
        assertEquals("n84", reloaded.getHistoryQueries().get(1).getContent());
        assertEquals("n5", reloaded.getHistoryQueries().get(79).getContent());
    }

    @Test
    public void lastTypedTextComesBackWhenTheActivityIsRecreated() {
        type("11010519491231002X");
        // recreate destroys and rebuilds the activity, so the typed text must come back through
        // saved state; controller.get() returns the new instance.
        controller.recreate();
        Ui.idle();
        EditText restored = (EditText) controller.get().findViewById(R.id.identity_editText);
        assertEquals("11010519491231002X", restored.getText().toString());
    }

    @Test
    public void areaCodeListShowsEveryAreaInProvinceSectionsAndSearchesATappedOne() throws InterruptedException {
        Ui.click(activity.findViewById(R.id.identity_query_area_code_list));
        AreaCodeListFragment page = (AreaCodeListFragment) Ui.top(activity);
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 10000;
        // Polls like Ui.waitFor but does not fail on timeout; a table that never loads then fails
        // the count check below.
        while (app.getAreaTableLoader().getAreaTableLoadResult().loadedAreas.isEmpty()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            Ui.idle();
        }
        AreaTableLoadResult result = app.getAreaTableLoader().getAreaTableLoadResult();
        ListView list = (ListView) page.getView().findViewById(R.id.idiom_list);
        // The list shows one row for each area row in the database.
        assertEquals(app.getDaoSession().getAreaDao().count(), list.getAdapter().getCount());
        assertEquals("11", result.loadedSectionTitles[0]);
        assertEquals("12", result.loadedSectionTitles[1]);
        // Section 1 is the 12 prefix; its first row is area 120000, and the row six places before
        // it holds the named Beijing district.
        int tianjin = result.loadedSectionFirstRowPositions.get(1);
        assertEquals(120000, result.loadedAreas.get(tianjin).getAreaId());
        assertEquals("北京市东城区", result.loadedAreas.get(tianjin - 6).getAreaName());

        // Tapping position 1 opens a web search for that area's name.
        list.performItemClick(null, 1, 1);
        Ui.idle();
        assertEquals("http://www.baidu.com/s?wd=北京市东城区", url(Ui.top(activity)));
    }

    @Test
    public void cellsOpenTheirPagesAndShareSendsTheReading() {
        Ui.click(activity.findViewById(R.id.identity_cell_area));
        // With no number typed, tapping the area cell opens no page, so the main fragment stays on
        // top.
        assertTrue(Ui.top(activity) instanceof cn.valleria.identity.fragment.MainFragment);

        type("11010519491231002X");
        Ui.click(activity.findViewById(R.id.identity_query_read));
        assertTrue(url(Ui.top(activity)).startsWith("https://wapbaike.baidu.com/item/"));
        // Each back press pops the page just opened, so the next cell tap starts from the query
        // screen.
        activity.onBackPressed();
        Ui.idle();
        Ui.click(activity.findViewById(R.id.identity_cell_area));
        assertEquals("http://www.baidu.com/s?wd=北京市朝阳区", url(Ui.top(activity)));
        activity.onBackPressed();
        Ui.idle();
        Ui.click(activity.findViewById(R.id.identity_cell_constellation));
        assertEquals("https://wapbaike.baidu.com/item/摩羯座", url(Ui.top(activity)));
        activity.onBackPressed();
        Ui.idle();
        Ui.click(activity.findViewById(R.id.identity_cell_birthday));
        ZodiacFragment zodiac = (ZodiacFragment) Ui.top(activity);
        assertEquals("1949年12月31日", Ui.detail(zodiac.getView(), R.id.zodiac_cell_date));
        activity.onBackPressed();
        Ui.idle();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Share builds one line per reading from the current number and wraps a SEND intent in a
        // chooser.
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_share, 0);
        Intent sent = Ui.chosen(activity);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("11010519491231002X\n发证地：北京市朝阳区\n生日：1949年12月31日\n性别：女\n",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
