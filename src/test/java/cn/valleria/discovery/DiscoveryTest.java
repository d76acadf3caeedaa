/*
 * Robolectric tests of the tools on the third bottom tab, driven through the real activity. Setup
 * launches the app with Ui.startApp and taps that tab; tests then open a tool by clicking its cell
 * and check the fragment on top, its views, and the text its share menu sends.
 * DateUtils.daysBetween is also checked directly.
 */
package cn.valleria.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.valleria.discovery.car.CarCityFragment;
import cn.valleria.discovery.car.CarProvinceFragment;
import cn.valleria.discovery.converter.ChineseConverterFragment;
import cn.valleria.discovery.converter.LetterCapitalFragment;
import cn.valleria.discovery.converter.MarsConverterFragment;
import cn.valleria.discovery.postcode.PostcodeDetailFragment;
import cn.valleria.discovery.postcode.PostcodeSearchFragment;
import cn.valleria.identity.MainActivity;
import cn.valleria.identity.R;
import cn.valleria.identity.Ui;
import cn.valleria.identity.fragment.MainFragment;
import cn.valleria.identity.model.base.DateUtils;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.view.KKListViewCell;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    private MainActivity activity;

    @Before
    public void startApp() {
        activity = Ui.startApp().get();
        // Child 2 of the bottom tab layout is the tab holding the cells these tests click.
        Ui.click(((ViewGroup) activity.findViewById(R.id.bottom_tab_layout)).getChildAt(2));
    }

    /**
     * Clicks a cell and returns whatever fragment Ui.top reports afterwards.
     */
    private Fragment open(int cellId) {
        Ui.click(activity.findViewById(cellId));
        return Ui.top(activity);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row view fresh from the adapter and reads one of its TextViews, so no layout
        // pass is needed.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void eachCellOpensItsPageOverTheMainScreenAndBackReturns() {
        // cells and pages are parallel arrays: the cell at index i must open the fragment class at
        // index i.
        int[] cells = {R.id.discovery_postcode_search, R.id.discovery_car_number, R.id.discovery_zodiac,
                R.id.discovery_blood, R.id.discovery_chinese_converter, R.id.discovery_mars_converter,
                R.id.discovery_letter_capital};
        Class<?>[] pages = {PostcodeSearchFragment.class, CarProvinceFragment.class, ZodiacFragment.class,
                BloodTypeFragment.class, ChineseConverterFragment.class, MarsConverterFragment.class,
                LetterCapitalFragment.class};
        for (int i = 0; i < cells.length; i++) {
            Fragment page = open(cells[i]);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isVisible());
            // Back then idle lets the pop finish before checking MainFragment is on top and
            // visible again.
            activity.onBackPressed();
            Ui.idle();
            assertTrue(Ui.top(activity) instanceof MainFragment);
            assertTrue(Ui.top(activity).isVisible());
        }
    }

    @Test
    public void postcodeSearchFindsDigitsInCodesAndChineseInPlacesAreasAndCities() {
        View page = open(R.id.discovery_postcode_search).getView();
        SearchView searchView = (SearchView) page.findViewById(R.id.postcode_search_searchView);
        ListView list = (ListView) page.findViewById(R.id.postcode_search_listView);
        View none = page.findViewById(R.id.postcode_search_none_label);

        // Submit false still filters, so the list follows each query change; digits match
        // postcodes while Chinese text matches places, areas and cities.
        searchView.setQuery("5180", false);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("518001", row(list, 0, R.id.textView));
        assertEquals("广东省深圳市罗湖区东门,人民南路", row(list, 0, R.id.textView2));
        searchView.setQuery("海淀", false);
        assertEquals(3, list.getAdapter().getCount());
        searchView.setQuery("清华", false);
        assertEquals(1, list.getAdapter().getCount());
        searchView.setQuery("深圳", false);
        assertEquals(3, list.getAdapter().getCount());
        searchView.setQuery("北京路", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("510030", row(list, 0, R.id.textView));

        // No match shows the none label with its text, while an empty query gives an empty list
        // and a blank label.
        searchView.setQuery("999999", false);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("无相关数据", text(page, R.id.postcode_search_none_label));
        searchView.setQuery("", false);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("", text(page, R.id.postcode_search_none_label));
    }

    @Test
    public void postcodeDetailShowsTheCodeTheAreaAddressAndEachPlace() {
        View page = open(R.id.discovery_postcode_search).getView();
        ((SearchView) page.findViewById(R.id.postcode_search_searchView)).setQuery("海淀", false);
        ((ListView) page.findViewById(R.id.postcode_search_listView)).performItemClick(null, 0, 0);
        // Row 0 of the 海淀 results opens its detail, with the code, area and two places.
        Ui.idle();
        View detail = ((PostcodeDetailFragment) Ui.top(activity)).getView();
        assertEquals("100080", text(detail, R.id.postcode_code_textView));
        assertEquals("北京市海淀区", text(detail, R.id.postcode_area_textView));
        ListView places = (ListView) detail.findViewById(R.id.postcode_place_listView);
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("中关村", places.getAdapter().getItem(0));

        // The search page view is reused after back, so a second query and click work on it.
        activity.onBackPressed();
        Ui.idle();
        ((SearchView) page.findViewById(R.id.postcode_search_searchView)).setQuery("天河", false);
        ((ListView) page.findViewById(R.id.postcode_search_listView)).performItemClick(null, 0, 0);
        Ui.idle();
        assertEquals("广东省广州市天河区", text(Ui.top(activity).getView(), R.id.postcode_area_textView));
    }

    @Test
    public void carPlatesListProvincesByPinyinLetterThenTheirCities() {
        View page = open(R.id.discovery_car_number).getView();
        ListView provinces = (ListView) page.findViewById(R.id.car_province_listView);
        // 31 provinces grouped under sections that start A, B, C.
        assertEquals(31, provinces.getAdapter().getCount());
        SectionIndexer index = (SectionIndexer) provinces.getAdapter();
        Object[] letters = index.getSections();
        assertEquals("A", letters[0]);
        assertEquals("B", letters[1]);
        assertEquals("C", letters[2]);
        assertEquals("安徽省", row(provinces, 0, R.id.textView));
        assertEquals("皖", row(provinces, 0, R.id.textView2));
        // Finds section G, scans from its first row to 广东省, and checks that row comes before the
        // next section, so provinces sit under their pinyin initial.
        int g = java.util.Arrays.asList(letters).indexOf("G");
        int guangdong = index.getPositionForSection(g);
        while (!row(provinces, guangdong, R.id.textView).equals("广东省")) {
            guangdong++;
        }
        assertTrue(guangdong < index.getPositionForSection(g + 1));

        provinces.performItemClick(null, guangdong, 0);
        Ui.idle();
        CarCityFragment cities = (CarCityFragment) Ui.top(activity);
        ListView list = (ListView) cities.getView().findViewById(R.id.car_city_listView);
        // 21 cities for that province; row 1 has 粤B as title and 深圳 as detail.
        assertEquals(21, list.getAdapter().getCount());
        View shenzhen = list.getAdapter().getView(1, null, list);
        assertEquals("粤B", ((KKListViewCell) shenzhen).getTextView().getText().toString());
        assertEquals("深圳", Ui.detail(shenzhen, R.id.listView_cell));

        // Clicking a city opens a web page whose url_key searches for the city name.
        list.performItemClick(null, 1, 0);
        Ui.idle();
        assertEquals("http://www.baidu.com/s?wd=深圳",
                ((KKWebFragment) Ui.top(activity)).getArguments().getString("url_key"));
    }

    @Test
    public void zodiacShowsTheChosenDateWithItsLunarDateAndTimeSince() {
        View page = open(R.id.discovery_zodiac).getView();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // The default date is today, and its time since today is 0年.
        assertEquals(format.format(Calendar.getInstance().getTime()), Ui.detail(page, R.id.zodiac_cell_date));
        assertEquals("0年", Ui.detail(page, R.id.zodiac_cell_time_distance));

        Ui.click(page.findViewById(R.id.zodiac_cell_select_date));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 1 means February: 10 February 2024.
        dialog.updateDate(2024, 1, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals("2024年02月10日", Ui.detail(page, R.id.zodiac_cell_date));
        assertEquals("甲辰年正月初一", Ui.detail(page, R.id.zodiac_cell_lunar));
        assertEquals("水瓶座", Ui.detail(page, R.id.zodiac_cell_constellation));
        assertEquals("龙", Ui.detail(page, R.id.zodiac_cell_zodiac));

        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
        // Sharing goes through a chooser; Ui.chosen gives the wrapped intent, whose text starts
        // with the date, lunar date, sign and animal lines.
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_share, 0);
        String shared = Ui.chosen(activity).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("日期: 2024年02月10日\n农历: 甲辰年正月初一\n星座: 水瓶座\n生肖: 龙\n"));
    }

    @Test
    public void timeSinceCountsYearsMonthsAndDaysAndDropsTheMonthsOfAFutureDate() {
        ZodiacFragment zodiac = (ZodiacFragment) open(R.id.discovery_zodiac);
        // Steps back 3 days, 2 months and 1 year from now, so the expected difference is 1年2个月3天.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -3);
        date.add(Calendar.MONTH, -2);
        date.add(Calendar.YEAR, -1);
        zodiac.onDateSet(null, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        assertEquals("1年2个月3天", Ui.detail(zodiac.getView(), R.id.zodiac_cell_time_distance));

        // For a future date the expected text has 0 years, no months, and the days from one month
        // before tomorrow up to today, e.g. around 30.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        zodiac.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        Calendar monthBefore = (Calendar) tomorrow.clone();
        monthBefore.add(Calendar.MONTH, -1);
        assertEquals("0年" + DateUtils.daysBetween(monthBefore, Calendar.getInstance()) + "天",
                Ui.detail(zodiac.getView(), R.id.zodiac_cell_time_distance));
    }

    @Test
    public void daysBetweenCountsCalendarDaysAcrossMonthEnds() {
        // 31 January to 1 March 2024 is 30 days across the leap February; 23:00 to 01:00 the next
        // day counts 1 calendar day although only 2 hours pass; reversed order gives a negative
        // count, -366 across 2024.
        assertEquals(30, DateUtils.daysBetween(new GregorianCalendar(2024, 0, 31), new GregorianCalendar(2024, 2, 1)));
        assertEquals(1, DateUtils.daysBetween(new GregorianCalendar(2023, 11, 31, 23, 0), new GregorianCalendar(2024, 0, 1, 1, 0)));
        assertEquals(-366, DateUtils.daysBetween(new GregorianCalendar(2025, 0, 1), new GregorianCalendar(2024, 0, 1)));
    }

    @Test
    public void bloodTypesOfBothParentsGiveTheChildsPossibleAndImpossibleTypes() {
        View page = open(R.id.discovery_blood).getView();
        RadioGroup father = (RadioGroup) page.findViewById(R.id.blood_father_segmented);
        RadioGroup mother = (RadioGroup) page.findViewById(R.id.blood_mother_segmented);
        // By the share text below, children 0, 2 and 3 are A, AB and O; with only the father
        // chosen, the possible types stay empty.
        father.check(father.getChildAt(3).getId());
        assertEquals("", Ui.detail(page, R.id.blood_cell_possible));
        mother.check(mother.getChildAt(0).getId());
        assertEquals("A、O", Ui.detail(page, R.id.blood_cell_possible));
        assertEquals("B、AB", Ui.detail(page, R.id.blood_cell_impossible));
        father.check(father.getChildAt(2).getId());
        mother.check(mother.getChildAt(3).getId());
        assertEquals("A、B", Ui.detail(page, R.id.blood_cell_possible));
        assertEquals("AB、O", Ui.detail(page, R.id.blood_cell_impossible));

        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_action_share, 0);
        assertEquals("爸爸的血型：AB\n妈妈的血型：O\n宝宝可能的血型：A、B\n宝宝不可能的血型：AB、O\n",
                Ui.chosen(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Types plain text in the left box and expects the conversion in the right, then types the
     * converted text on the right and expects the plain text back; all three tools use these two
     * box ids.
     */
    private void assertConverts(int cellId, String plain, String converted) {
        View page = open(cellId).getView();
        EditText left = (EditText) page.findViewById(R.id.chinese_converter_simplified_editText);
        EditText right = (EditText) page.findViewById(R.id.chinese_converter_traditional_editText);
        left.setText(plain);
        assertEquals(converted, right.getText().toString());
        assertEquals(plain, left.getText().toString());
        right.setText(converted);
        assertEquals(plain, left.getText().toString());
        assertEquals(converted, right.getText().toString());
        // Going back after each tool makes the next open click from the main screen.
        activity.onBackPressed();
        Ui.idle();
    }

    @Test
    public void convertersFillTheOtherBoxBothWays() {
        assertConverts(R.id.discovery_chinese_converter, "中国汉字简体", "中國漢字簡體");
        assertConverts(R.id.discovery_mars_converter, "你好，我爱天天", "妳恏，莪嬡兲兲");
        assertConverts(R.id.discovery_letter_capital, "abc 123 xyz", "ABC 123 XYZ");
        // The activity is still running after the three back presses.
        assertFalse(activity.isFinishing());
    }
}
