/*
 * Reads an identity-number string as the user types and fills the detail cells with the area,
 * birth date, age, two zodiac labels and sex taken from fixed positions in it. Each text change
 * runs handleIdentityText, which calls the area, birthday and sex handlers in turn. For exactly 18
 * characters it then shows the error line if IdentityUtils rejects the number. The area and
 * birthday handlers cache the last prefix they decoded, so an unchanged prefix is not looked up or
 * parsed again. Taps on filled cells push web or zodiac screens on the parent fragment, and the
 * typed text is saved on destroy and restored when the view is next created.
 */
package cn.valleria.identity.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import cn.valleria.discovery.ZodiacFragment;
import cn.valleria.greendao.gen.AreaDao;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.controller.query.QueryHistoryFragment;
import cn.valleria.identity.model.base.DateUtils;
import cn.valleria.identity.model.base.IdentityUtils;
import cn.valleria.identity.model.entity.Area;
import cn.valleria.identity.model.entity.IdentityQuery;
import cn.valleria.identity.model.handler.IdentityQueryHistory;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKWebFragment;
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

public class IdentityQueryController extends SupportFragment {

    /**
     * Placeholder for every detail cell while input is too short; the click handlers compare
     * against it to ignore taps on empty cells.
     */
    public static final String EMPTY_TEXT = "--";
    /**
     * Preferences key under which onDestroy stores the typed text and onCreateView reads it back.
     */
    public static final String LATEST_QUERY_TEXT = "SP_IdentityQueryController_latestQueryText";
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

    private AreaDao areaDao;
    private SimpleDateFormat birthdayDateFormat;
    private SimpleDateFormat identityDateFormat;

    /**
     * Last six-character area prefix that was looked up; handleAreaInfo skips the database while
     * the new prefix matches it, and resets it to null when input drops below six characters.
     */
    private String currentAreaCode;
    /**
     * Birth date parsed from the current input, or null when there is none or parsing failed;
     * didBirthdayCellClicked acts only when it is set.
     */
    private Date currentBirthdayDate;
    /**
     * Eight-character date code from the last successful parse; unlike the area cache it is
     * cleared on a parse failure, so a bad code is parsed again on every edit.
     */
    private String currentDayCode;

    /**
     * Shown in the area cell when no area row matches; didAreaCellClicked treats it like the empty
     * placeholder.
     */
    private static final String AREA_NOT_EXIST = "不存在";

    private IdentityQueryHistory queryHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identity_query, container, false);
        ButterKnife.bind(this, view);

        MainApplication ma = (MainApplication) getActivity().getApplicationContext();
        areaDao = ma.getDaoSession().getAreaDao();
        queryHistory = new IdentityQueryHistory(_mActivity);

        IconicsDrawable clearIcon = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_highlight_off)
                .color(Color.LTGRAY).sizeDp(18);
        clearButton.setImageDrawable(clearIcon);

        // Non-lenient parsing makes an impossible code, such as month 13, throw instead of rolling
        // over into the next year, so it reaches the error branch of handleBirthdayInfo.
        identityDateFormat = new SimpleDateFormat("yyyyMMdd");
        identityDateFormat.setLenient(false);
        birthdayDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        errorInfoTextView.setVisibility(View.INVISIBLE);

        // Every cell starts with black placeholder text; the handlers switch the color only while
        // they show an error.
        KKListViewCell[] cells = {areaCell, birthdayCell, sexCell, ageCell, shengxiaoCell, constellationCell};
        for (KKListViewCell cell : cells) {
            cell.getDetailTextView().setTextColor(Color.BLACK);
            cell.getDetailTextView().setText(EMPTY_TEXT);
        }

        identityEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit, including the programmatic setText calls for restore, clear
                // and setIdentityText.
                handleIdentityText();
            }
        });

        // Setting the restored text fires the watcher above, so the cells are filled at once; with
        // no stored value the field stays empty.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        String latestText = preferences.getString(LATEST_QUERY_TEXT, null);
        identityEditText.setText(latestText);

        return view;

    }

    @OnClick(R.id.identity_clear_button)
    void didClearButtonClicked() {
        // The current input goes into history, paired with whatever the area cell shows, before
        // the field is emptied; an empty field adds nothing.
        String content = identityEditText.getText().toString();
        if (content != null && content.length() > 0) {
            queryHistory.addHistoryQuery(new IdentityQuery(content, areaCell.getDetailTextView()
                    .getText().toString()));
        }
        // Clearing also fires the watcher, which returns every cell to the placeholder.
        identityEditText.setText(null);

        logButtonEvent("Clear");
    }

    @OnClick(R.id.identity_query_history)
    void didHistoryCellClicked() {
        QueryHistoryFragment hf = new QueryHistoryFragment();
        hf.setQueryHistory(queryHistory);
        // Screens are pushed on the parent fragment, so this fragment has to be hosted inside a
        // SupportFragment; showWeb and the birthday handler depend on the same.
        SupportFragment parentFragment = (SupportFragment) getParentFragment();
        parentFragment.start(hf);

        logButtonEvent("History");
    }

    @OnClick(R.id.identity_query_read)
    void didReadCellClicked() {
        String url = "https://wapbaike.baidu.com/item/%E5%B1%85%E6%B0%91%E8%BA%AB%E4%BB%BD%E8%AF%81%E5%8F%B7%E7%A0%81/3400358";
        showWeb(url);
        logButtonEvent("Read");
    }

    @OnClick(R.id.identity_cell_area)
    void didAreaCellClicked() {
        String area = areaCell.getDetailTextView().getText().toString();
        // Only a resolved area name is searched; the placeholder and the not-found text are
        // ignored.
        if (!area.equals(EMPTY_TEXT) && !area.equals(AREA_NOT_EXIST)) {
            String url = "http://www.baidu.com/s?wd=" + area;
            showWeb(url);
            logButtonEvent("AreaCell");
        }
    }

    @OnClick(R.id.identity_cell_birthday)
    void didBirthdayCellClicked() {
        // currentBirthdayDate stays null until a valid date code has been parsed, so the tap does
        // nothing before that.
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
            // The shown constellation text itself is appended to the path as the article name.
            String url = "https://wapbaike.baidu.com/item/" + constellation;
            showWeb(url);
            logButtonEvent("ConstellationCell");
        }
    }

    private void showWeb(String url) {
        Bundle b = new Bundle();
        // The address is handed to KKWebFragment.getInstance under the url_key argument.
        b.putString("url_key", url);
        SupportFragment pf = (SupportFragment) getParentFragment();
        pf.start(KKWebFragment.getInstance(b));
    }


    /**
     * The text change refills every cell; the scroll view is then returned to the top so the
     * results are in view.
     */
    public void setIdentityText(String queryContent) {
        identityEditText.setText(queryContent);
        scrollView.scrollTo(0, 0);
        logButtonEvent("setIdentityText");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment becomes hidden, the soft keyboard of the focused view is dismissed;
        // with no attached activity or no focused view nothing happens.
        if (!isVisibleToUser) {

            if (getActivity() != null) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Shares a plain-text summary of the number, area, birthday and sex through the system
     * chooser, adding the error line only while it is visible.
     */
    public void doShare() {
        StringBuilder sb = new StringBuilder();
        sb.append(identityEditText.getText().toString()).append("\n");
        sb.append("发证地：").append(areaCell.getDetailTextView().getText()).append("\n");
        sb.append("生日：").append(birthdayCell.getDetailTextView().getText()).append("\n");
        sb.append("性别：").append(sexCell.getDetailTextView().getText()).append("\n");
        if (errorInfoTextView.getVisibility() == View.VISIBLE) {
            sb.append(errorInfoTextView.getText()).append("\n");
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
        // Nothing is updated unless KKBaseActivity.canLoadData accepts the current activity.
        if (KKBaseActivity.canLoadData(getActivity())) {
            String text = identityEditText.getText().toString();
            clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            handleAreaInfo(text);
            handleBirthdayInfo(text);
            handleSexInfo(text);

            // The error line is hidden on every edit and shown again only when a full 18-character
            // number fails validation, so shorter input never shows it.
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

        // the 17th digit is odd for male, even for female
        if (text.length() >= 17) {
            // Index 16 is the 17th character; for example '7' gives 7 % 2 == 1 and shows 男, while
            // a non-digit makes parseInt throw and shows the red format error.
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

        // Indexes 6 to 13 hold the yyyyMMdd code, so at least 14 characters are needed; typing the
        // 14th character triggers the first parse.
        if (text.length() >= 14) {
            String dayCode = text.substring(6, 14);
            // Age, Chinese zodiac and constellation are recomputed only when the code differs from
            // the last successfully parsed one.
            if (!dayCode.equalsIgnoreCase(currentDayCode)) {
                currentBirthdayDate = null;
                try {
                    // A parse failure leaves the date null, which selects the error branch below.
                    currentBirthdayDate = identityDateFormat.parse(dayCode);
                } catch (Exception e) {
                }

                if (currentBirthdayDate != null) {
                    currentDayCode = dayCode;
                    String birthdayText = birthdayDateFormat.format(currentBirthdayDate);
                    birthdayInfoTextView.setText(birthdayText);
                    birthdayInfoTextView.setTextColor(ContextCompat.getColor(_mActivity, android.R.color
                            .black));
                    ageCell.getDetailTextView().setText(DateUtils.getAgeText(currentBirthdayDate));
                    shengxiaoCell.getDetailTextView().setText(TimeUtils.getChineseZodiac(currentBirthdayDate
                            .getTime()));
                    constellationCell.getDetailTextView().setText(TimeUtils.getZodiac(currentBirthdayDate));
                } else {
                    currentDayCode = null;
                    birthdayInfoTextView.setText("格式错误");
                    birthdayInfoTextView.setTextColor(ContextCompat.getColor(_mActivity, R.color.error_info));

                    ageCell.getDetailTextView().setText(EMPTY_TEXT);
                    shengxiaoCell.getDetailTextView().setText(EMPTY_TEXT);
                    constellationCell.getDetailTextView().setText(EMPTY_TEXT);
                }
            }
        } else {
            // Below 14 characters every date-derived cell returns to the placeholder and both
            // caches are cleared, so typing the same code again parses it anew.
            birthdayInfoTextView.setTextColor(getResources().getColor(android.R.color.black));
            birthdayInfoTextView.setText(EMPTY_TEXT);

            ageCell.getDetailTextView().setText(EMPTY_TEXT);
            shengxiaoCell.getDetailTextView().setText(EMPTY_TEXT);
            constellationCell.getDetailTextView().setText(EMPTY_TEXT);
            currentDayCode = null;
            currentBirthdayDate = null;
        }
    }

    private void handleAreaInfo(String text) {
        TextView areaInfoTextView = areaCell.getDetailTextView();

        if (text.length() >= 6) {
            String areaCode = text.substring(0, 6);
            if (!areaCode.equalsIgnoreCase(currentAreaCode)) {
                // The prefix is cached before the lookup, so a prefix with no matching area is not
                // queried again until it changes.
                currentAreaCode = areaCode;

                // A non-numeric prefix keeps id 0, so the lookup then uses key 0.
                long areaId = 0;
                try {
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
            // Shorter input clears the cache, so the same prefix is looked up again once six
            // characters return.
            areaInfoTextView.setTextColor(getResources().getColor(android.R.color.black));
            areaInfoTextView.setText(EMPTY_TEXT);
            currentAreaCode = null;
        }
    }

    private void saveLatestQueryText() {
        // Uses the activity's private preferences, the same store onCreateView reads; apply writes
        // in the background.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LATEST_QUERY_TEXT, identityEditText.getText().toString());
        editor.apply();
    }

    @Override
    public void onDestroy() {
        // Saved before teardown so that the next onCreateView restores the input.
        saveLatestQueryText();

        super.onDestroy();
    }

    /**
     * Every tracked tap is reported as one EventIdentityPageClick analytics event, with the button
     * name under ClickName.
     */
    private void logButtonEvent(String buttonName) {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("ClickName", buttonName);

        MobclickAgent.onEvent(getActivity(), "EventIdentityPageClick", ps);
    }
}
