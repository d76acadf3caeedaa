/*
 * Shows what can be read from an identity number typed into an edit field. The first six
 * characters are looked up as an area through the AreaDao. Characters 7 to 14 are parsed as a
 * yyyyMMdd birthday, which also fills the age, Chinese zodiac and constellation cells, and the
 * parity of character 17 gives the sex. A TextWatcher calls handleIdentityText on every edit; it
 * fans out to the three handle methods and validates 18-character input. Web pages and other
 * screens are pushed through the parent fragment's start. The last text is saved to activity
 * preferences in onDestroy and restored in onCreateView, and the EventBus registration lasts from
 * onCreateView to onDestroyView.
 */
package cn.valleria.identity.fragment.query;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.valleria.discovery.ZodiacFragment;
import cn.valleria.greendao.gen.AreaDao;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.model.base.DateUtils;
import cn.valleria.identity.model.base.IdentityUtils;
import cn.valleria.identity.model.entity.Area;
import cn.valleria.identity.model.entity.IdentityQuery;
import cn.valleria.identity.model.event.RequestQueryEvent;
import cn.valleria.identity.model.handler.IdentityQueryHistory;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.utils.ActivityUtils;
import cn.valleria.kkcore.view.KKListViewCell;

import com.blankj.utilcode.util.TimeUtils;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 身份证查询界面
 */
public class IdentityQueryFragment extends SupportFragment {
    /**
     * Placeholder that every detail cell shows until there is enough input; the click handlers
     * compare against it so that taps on empty cells do nothing.
     */
    public static final String EMPTY_TEXT = "--";
    /**
     * Shown in the area cell when the six-character prefix has no row in the AreaDao;
     * didAreaCellClicked ignores it the same way as the placeholder.
     */
    private static final String AREA_NOT_EXIST = "不存在";
    @BindView(R.id.identity_query_scrollView)
    ScrollView scrollView;
    @BindView(R.id.identity_cell_area)
    KKListViewCell areaCell;
    @BindView(R.id.identity_cell_birthday)
    KKListViewCell birthdayCell;
    @BindView(R.id.identity_cell_sex)
    KKListViewCell sexCell;
    @BindView(R.id.identity_cell_age)
    KKListViewCell ageCell;
    @BindView(R.id.identity_cell_shengxiao)
    KKListViewCell shengxiaoCell;
    @BindView(R.id.identity_cell_constellation)
    KKListViewCell constellationCell;
    @BindView(R.id.identity_query_error_info_textView)
    TextView errorInfoTextView;

    @BindView(R.id.identity_editText)
    EditText identityEditText;
    @BindView(R.id.identity_clear_button)
    ImageButton clearButton;

    /**
     * Last six-character prefix that was looked up; while the prefix stays equal, handleAreaInfo
     * skips the database load.
     */
    private String currentAreaCode;
    /**
     * Last birthday code that parsed successfully; it is set back to null after a failed parse or
     * on short text, so that code is parsed again.
     */
    private String currentDayCode;
    /**
     * Read by didBirthdayCellClicked; null means there is no valid birthday to open.
     */
    private Date currentBirthdayDate;
    private AreaDao areaDao;
    /**
     * identityDateFormat parses the eight-digit code from the number; birthdayDateFormat only
     * formats the parsed date for display.
     */
    private SimpleDateFormat identityDateFormat, birthdayDateFormat;

    /**
     * Preference key shared by the read in onCreateView and the write in saveLatestQueryText.
     */
    public static final String LATEST_QUERY_TEXT = "SP_IdentityQueryController_latestQueryText";
    private IdentityQueryHistory queryHistory;

    /**
     * Sends the analytics event "EventIdentityPageClick" with the given name under "ClickName";
     * most handlers and setIdentityText report through it.
     */
    private void logButtonEvent(String buttonName) {
        HashMap<String, String> ps = new HashMap<String, String>();
        ps.put("ClickName", buttonName);
        MobclickAgent.onEvent(getActivity(), "EventIdentityPageClick", ps);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_identity_query, container, false);
        ButterKnife.bind(this, contentView);
        MainApplication ma = (MainApplication) getActivity().getApplicationContext();
        // handleAreaInfo needs this DAO, so it must be set before the text is restored further
        // down.
        areaDao = ma.getDaoSession().getAreaDao();
        queryHistory = new IdentityQueryHistory(_mActivity);
        IconicsDrawable clearIcon = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_highlight_off)
                .color(Color.LTGRAY).sizeDp(18);
        clearButton.setImageDrawable(clearIcon);

        identityDateFormat = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes impossible dates such as "19901301" throw instead of rolling
        // over into the next year; handleBirthdayInfo relies on that throw to show its error text.
        identityDateFormat.setLenient(false);
        birthdayDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        errorInfoTextView.setVisibility(View.INVISIBLE);
        // Each detail cell starts black with the placeholder before any text is handled.
        for (KKListViewCell cell : new KKListViewCell[]{areaCell, birthdayCell, sexCell, ageCell, shengxiaoCell, constellationCell}) {
            cell.getDetailTextView().setTextColor(Color.BLACK);
            cell.getDetailTextView().setText(EMPTY_TEXT);
        }
        identityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText calls from code: the restore below,
                // the clear button and setIdentityText.
                handleIdentityText();
            }
        });
        // Restoring the text fires the watcher, so the DAO and the date formats above must already
        // exist; a missing key gives null, which leaves the field empty.
        String latestText = getActivity().getPreferences(android.content.Context.MODE_PRIVATE).getString(LATEST_QUERY_TEXT, null);
        identityEditText.setText(latestText);

        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // views are bound.
        EventBus.getDefault().register(this);
        return contentView;
    }

    /**
     * Runs on the main thread because setIdentityText touches views; an event without a query is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestQueryEvent(RequestQueryEvent event) {
        IdentityQuery query = event.getQuery();
        if (query != null) {
            this.setIdentityText(query.getContent());
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnTouch(R.id.identity_query_scrollView)
    boolean onScrollViewTouchEvent(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch to the scroll view, so it still scrolls while the
        // keyboard is hidden.
        ActivityUtils.hideKeyboard(_mActivity);
        return false;
    }

    @OnClick(R.id.identity_clear_button)
    void didClearButtonClicked() {
        // Non-empty text is stored in the history with the current area label before it is
        // cleared; the setText(null) below then fires the watcher, which resets every cell to the
        // placeholder.
        String content = identityEditText.getText().toString();
        if (content != null && content.length() > 0) {
            queryHistory.addHistoryQuery(new IdentityQuery(content, areaCell.getDetailTextView().getText().toString()));
        }
        identityEditText.setText(null);
        logButtonEvent("Clear");
    }

    @OnClick(R.id.identity_query_history)
    void didHistoryCellClicked() {
        QueryHistoryFragment hf = new QueryHistoryFragment();
        // The history screen shares this fragment's history object, so it sees the entries added
        // by the clear button.
        hf.setQueryHistory(queryHistory);
        ((SupportFragment) getParentFragment()).start(hf);
        logButtonEvent("History");
    }

    @OnClick(R.id.identity_query_read)
    void didReadCellClicked() {
        String url = "https://wapbaike.baidu.com/item/%E5%B1%85%E6%B0%91%E8%BA%AB%E4%BB%BD%E8%AF%81%E5%8F%B7%E7%A0%81/3400358";
        showWeb(url);
        logButtonEvent("Read");
    }

    @OnClick(R.id.identity_query_area_code_list)
    void didAreaCodeListCellClicked() {
        AreaCodeListFragment f = new AreaCodeListFragment();
        ((SupportFragment) getParentFragment()).start(f);
    }

    @OnClick(R.id.identity_cell_area)
    void didAreaCellClicked() {
        // Only a looked-up area name is appended to the search URL; the placeholder and the
        // not-found label are skipped.
        String area = areaCell.getDetailTextView().getText().toString();
        if (!area.equals(EMPTY_TEXT) && !area.equals(AREA_NOT_EXIST)) {
            String url = "http://www.baidu.com/s?wd=" + area;
            showWeb(url);
            logButtonEvent("AreaCell");
        }
    }

    @OnClick(R.id.identity_cell_birthday)
    void didBirthdayCellClicked() {
        // Non-null only after handleBirthdayInfo parsed a valid date, so a tap on an empty or
        // faulty birthday opens nothing.
        if (currentBirthdayDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentBirthdayDate);

            ZodiacFragment zf = new ZodiacFragment();
            zf.setCalendar(cal);
            ((SupportFragment) getParentFragment()).start(zf);
        }
    }


    @OnClick(R.id.identity_cell_shengxiao)
    void didShengxiaoCellClicked() {
        String shengxiao = shengxiaoCell.getDetailTextView().getText().toString();
        // The Chinese zodiac cell holds either the placeholder or a computed value; only a
        // computed value opens the page.
        if (!EMPTY_TEXT.equals(shengxiao)) {
            String url = "https://wapbaike.baidu.com/item/十二生肖";
            showWeb(url);
            logButtonEvent("ShengxiaoCell");
        }
    }

    @OnClick(R.id.identity_cell_constellation)
    void didConstellationCellClicked() {
        String constellation = constellationCell.getDetailTextView().getText().toString();
        if (!EMPTY_TEXT.equals(constellation)) {
            // The displayed constellation name is appended directly to the page path.
            String url = "https://wapbaike.baidu.com/item/" + constellation;
            showWeb(url);
            logButtonEvent("ConstellationCell");
        }
    }


    /**
     * Passes the URL under "url_key" and pushes a KKWebFragment onto the parent, which must be a
     * SupportFragment for the cast to succeed.
     */
    private void showWeb(String url) {
        Bundle b = new Bundle();
        b.putString("url_key", url);
        SupportFragment pf = (SupportFragment) getParentFragment();
        pf.start(KKWebFragment.getInstance(b));
    }

    public void setIdentityText(String queryContent) {
        // Setting the text fires the watcher, which refreshes every cell; scrolling to the top
        // keeps the input and results in view.
        identityEditText.setText(queryContent);
        scrollView.scrollTo(0, 0);
        logButtonEvent("setIdentityText");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden, the keyboard is closed through the focused view's
        // window token; nothing happens if the fragment is detached or no view has focus.
        if (!isVisibleToUser) {
            if (getActivity() != null) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }


    /**
     * Builds plain text with the number, area, birthday and sex, one per line, and sends it
     * through a share chooser titled with the app name.
     */
    public void doShare() {
        StringBuilder sb = new StringBuilder();
        sb.append(identityEditText.getText().toString());
        sb.append("\n");
        sb.append("发证地：");
        sb.append(areaCell.getDetailTextView().getText());
        sb.append("\n");

        sb.append("生日：");
        sb.append(birthdayCell.getDetailTextView().getText());
        sb.append("\n");

        sb.append("性别：");
        sb.append(sexCell.getDetailTextView().getText());
        sb.append("\n");

        // The error text is visible only for 18-character numbers that failed validation, so only
        // those shares carry it.
        if (errorInfoTextView.getVisibility() == View.VISIBLE) {
            sb.append(errorInfoTextView.getText());
            sb.append("\n");
        }
        String title = getResources().getString(R.string.app_name);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        startActivity(Intent.createChooser(sharingIntent, title));
        logButtonEvent("Share");
    }

    private void handleIdentityText() {
        if (KKBaseActivity.canLoadData(getActivity())) {
            String text = identityEditText.getText().toString();
            // The clear button is shown only while there is text to clear.
            clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            handleAreaInfo(text);
            handleBirthdayInfo(text);
            handleSexInfo(text);

            // The error is hidden first and shown again only when the length is exactly 18 and
            // validateIDCardNumber fails; shorter or longer input never shows it.
            errorInfoTextView.setVisibility(View.INVISIBLE);
            if (text.length() == 18) {
                boolean isValid = IdentityUtils.validateIDCardNumber(text);
                if (!isValid) {
                    errorInfoTextView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void handleSexInfo(String text) {
        TextView sexInfoTextView = sexCell.getDetailTextView();
        if (text.length() >= 17) {
            // Index 16 is the seventeenth character. For "110105199001011234" it is '3', which is
            // odd, so the cell shows "男"; an even digit gives "女".
            String s = text.substring(16, 17);
            try {
                sexInfoTextView.setText((Integer.parseInt(s) % 2) == 1 ? "男" : "女");
                sexInfoTextView.setTextColor(ContextCompat.getColor(_mActivity, android.R.color.black));
            } catch (Exception e) {
                sexInfoTextView.setText("格式错误");
                sexInfoTextView.setTextColor(ContextCompat.getColor(_mActivity, R.color.error_info));
            }
        } else {
            sexInfoTextView.setText(EMPTY_TEXT);
            sexInfoTextView.setTextColor(ContextCompat.getColor(_mActivity, android.R.color.black));
        }
    }

    private void handleBirthdayInfo(String text) {
        TextView birthdayInfoTextView = birthdayCell.getDetailTextView();
        if (text.length() >= 14) {
            // Characters at indexes 6 to 13. For "110105199001011234" this gives "19900101", which
            // is displayed as "1990年01月01日".
            String dayCode = text.substring(6, 14);
            // If the code equals the last one that parsed successfully, every cell is left as it
            // is.
            if (!dayCode.equalsIgnoreCase(currentDayCode)) {
                // Reset before parsing so that a failed parse leaves null and the else branch
                // runs.
                currentBirthdayDate = null;
                try {
                    currentBirthdayDate = identityDateFormat.parse(dayCode);
                } catch (Exception e) {
                }
                if (currentBirthdayDate != null) {
                    // The code is recorded only on success, so later edits that keep the same
                    // birthday skip the parse and the cell updates.
                    currentDayCode = dayCode;
                    String birthdayText = birthdayDateFormat.format(currentBirthdayDate);
                    birthdayInfoTextView.setText(birthdayText);
                    birthdayInfoTextView.setTextColor(ContextCompat.getColor(_mActivity, android.R.color.black));

                    ageCell.getDetailTextView().setText(DateUtils.getAgeText(currentBirthdayDate));
                    shengxiaoCell.getDetailTextView().setText(TimeUtils.getChineseZodiac(currentBirthdayDate.getTime()));
                    constellationCell.getDetailTextView().setText(TimeUtils.getZodiac(currentBirthdayDate));
                } else {
                    // Clearing the code makes the same faulty code parse again on the next edit,
                    // so the error stays shown.
                    currentDayCode = null;
                    birthdayInfoTextView.setText("格式错误");
                    birthdayInfoTextView.setTextColor(ContextCompat.getColor(_mActivity, R.color.error_info));
                    ageCell.getDetailTextView().setText(EMPTY_TEXT);
                    shengxiaoCell.getDetailTextView().setText(EMPTY_TEXT);
                    constellationCell.getDetailTextView().setText(EMPTY_TEXT);
                }
            }
        } else {
            birthdayInfoTextView.setTextColor(getResources().getColor(android.R.color.black));
            birthdayInfoTextView.setText(EMPTY_TEXT);
            ageCell.getDetailTextView().setText(EMPTY_TEXT);
            shengxiaoCell.getDetailTextView().setText(EMPTY_TEXT);
            constellationCell.getDetailTextView().setText(EMPTY_TEXT);
            // Cleared so the next time the text reaches 14 characters it is parsed again, and the
            // birthday cell opens nothing meanwhile.
            currentDayCode = null;
            currentBirthdayDate = null;
        }
    }

    private void handleAreaInfo(String text) {
        TextView areaInfoTextView = areaCell.getDetailTextView();
        if (text.length() >= 6) {
            String areaCode = text.substring(0, 6);
            // The prefix is compared case-insensitively with the last lookup; an equal prefix
            // skips the load.
            if (!areaCode.equalsIgnoreCase(currentAreaCode)) {
                // Stored before the lookup, so a prefix with no row is cached too, and later edits
                // keep the not-found label without loading again.
                currentAreaCode = areaCode;
                long areaId = 0;
                try {
                    // For "110105199001011234" the key is 110105; a non-numeric prefix makes
                    // parseLong throw and leaves the key at 0.
                    areaId = Long.parseLong(currentAreaCode);
                } catch (Exception e) {
                }
                Area area = areaDao.load(areaId);
                if (area != null) {
                    areaInfoTextView.setTextColor(getResources().getColor(android.R.color.black));
                    areaInfoTextView.setText(area.getAreaName());
                } else {
                    areaInfoTextView.setTextColor(getResources().getColor(R.color.error_info));
                    areaInfoTextView.setText(AREA_NOT_EXIST);
                }
            }
        } else {
            areaInfoTextView.setTextColor(getResources().getColor(android.R.color.black));
            areaInfoTextView.setText(EMPTY_TEXT);
            // Cleared so that the lookup runs again once the text reaches six characters.
            currentAreaCode = null;
        }
    }

    private void saveLatestQueryText() {
        SharedPreferences sp = getActivity().getPreferences(android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply writes in the background; the key is the same one onCreateView reads.
        editor.putString(LATEST_QUERY_TEXT, identityEditText.getText().toString());
        editor.apply();
    }


    @Override
    public void onDestroy() {
        // Saved before super.onDestroy, while getActivity still returns the activity whose
        // preferences onCreateView reads.
        this.saveLatestQueryText();
        super.onDestroy();
    }
}
