/*
 * Looks up the carrier and region of a typed phone number in a local greenDAO table and offers
 * actions on the match. Each edit to the input runs handlePhoneNumber, which tries the longest
 * stored code prefix first and passes the result to updateSelectedPhoneNum. That method fills the
 * area and operator cells and shows the action cells only while selectedPhoneNum is non-null. The
 * call, message and search handlers read selectedPhoneNum, and the match is written to
 * PhoneQueryHistory when the input is cleared or the view is destroyed. EventBus events can load a
 * past query back into the input.
 */
package cn.valleria.discovery.phone;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.valleria.greendao.gen.PhoneNumDao;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.model.entity.PhoneNum;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.utils.ActivityUtils;
import cn.valleria.kkcore.utils.ChannelHelper;
import cn.valleria.kkcore.view.KKListViewCell;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class PhoneNumberFragment extends KKBaseFragment {
    /**
     * Placeholder shown in the area and operator cells when no prefix matches; doShare copies
     * whatever the cells show, so it can share this text.
     */
    private static final String EMPTY_TEXT = "--";

    @BindView(R.id.phone_number_editText) EditText numberEditText;
    @BindView(R.id.phone_clear_button) ImageButton clearButton;
    @BindView(R.id.phone_error_info_textView) TextView invalidTextView;
    @BindView(R.id.phone_cell_area) KKListViewCell areaCell;
    @BindView(R.id.phone_cell_operator) KKListViewCell operatorCell;

    @BindView(R.id.phone_action_container) ViewGroup actionContainerView;
    @BindView(R.id.phone_cell_call) KKListViewCell callCell;
    @BindView(R.id.phone_cell_message) KKListViewCell messageCell;
    @BindView(R.id.phone_cell_search_number) KKListViewCell searchNumberCell;
    @BindView(R.id.phone_cell_search_area) KKListViewCell searchAreaCell;

    private PhoneNumDao phoneNumDao;
    /**
     * Created lazily by getQueryHistory, so the history file is read only once a query is saved or
     * the history screen opens.
     */
    private PhoneQueryHistory queryHistory;
    /**
     * Last match from handlePhoneNumber, or null; its number is the full typed text, not just the
     * matched prefix.
     */
    private PhoneNum selectedPhoneNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_number, container, false);
        ButterKnife.bind(this, view);
        // With SOFT_INPUT_ADJUST_NOTHING the window is not resized when the keyboard opens.
        if (ChannelHelper.useSoftInputAdjustNothing(_mActivity)) {
            _mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        IconicsDrawable clearIcon = new IconicsDrawable(_mActivity, GoogleMaterial.Icon.gmd_highlight_off)
                .color(Color.LTGRAY)
                .sizeDp(18);
        clearButton.setImageDrawable(clearIcon);

        // The DAO comes from the application's shared DaoSession, so the cast requires the
        // application context to be a MainApplication.
        phoneNumDao = ((MainApplication) _mActivity.getApplicationContext()).getDaoSession().getPhoneNumDao();
        numberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including the setText calls in the clear handler and
                // the event subscriber.
                handlePhoneNumber();
            }
        });

        areaCell.getDetailTextView().setTextColor(Color.BLACK);
        operatorCell.getDetailTextView().setTextColor(Color.BLACK);
        // Starting from null sets both detail cells to the placeholder and hides the action
        // container before any input.
        updateSelectedPhoneNum(null);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    private PhoneQueryHistory getQueryHistory() {
        if (queryHistory == null) {
            queryHistory = new PhoneQueryHistory(_mActivity);
        }
        return queryHistory;
    }

    /**
     * Stores the match and refreshes every dependent view; the error text is hidden first and
     * shown again only when nothing matched and at least seven characters were typed, so short
     * partial input never counts as invalid.
     */
    private void updateSelectedPhoneNum(PhoneNum phoneNum) {
        selectedPhoneNum = phoneNum;
        this.invalidTextView.setVisibility(View.INVISIBLE);
        if (selectedPhoneNum != null) {
            // Example: province A and city B render as A·B.
            String area = String.format("%s·%s",
                    selectedPhoneNum.getProvince(), selectedPhoneNum.getCity());
            this.areaCell.getDetailTextView().setText(area);
            this.operatorCell.getDetailTextView().setText(selectedPhoneNum.getCorporation());
            this.callCell.getTextView().setText("拨打 " + selectedPhoneNum.getNumber());
            this.messageCell.getTextView().setText("发送短信 " + selectedPhoneNum.getNumber());
            this.searchNumberCell.getTextView().setText(
                    String.format("搜索 “%s”", selectedPhoneNum.getNumber()));
            this.searchAreaCell.getTextView().setText(
                    String.format("搜索 “%s %s”", selectedPhoneNum.getProvince(),
                            selectedPhoneNum.getCity()));
        } else {
            this.areaCell.getDetailTextView().setText(EMPTY_TEXT);
            this.operatorCell.getDetailTextView().setText(EMPTY_TEXT);
            if (numberEditText.getText().length() >= 7) {
                invalidTextView.setVisibility(View.VISIBLE);
            }
        }
        // The call, message and search cells live in this container, so their handlers can only be
        // clicked while selectedPhoneNum is set.
        this.actionContainerView.setVisibility(selectedPhoneNum == null ? View.GONE : View.VISIBLE);
    }

    private void handlePhoneNumber() {
        // When KKBaseActivity.canLoadData reports false nothing is updated, not even the clear
        // button.
        if (!KKBaseActivity.canLoadData(_mActivity)) {
            return;
        }
        String numberText = this.numberEditText.getText().toString();
        this.clearButton.setVisibility(numberText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        PhoneNum pn = null;
        // Prefix lengths are tried from longest to shortest, so the most specific stored code
        // wins.
        int[] codeCounts = new int[] {7, 6, 5, 4, 3};
        for (int i = 0; i < codeCounts.length; ++i) {
            int length = codeCounts[i];
            // Prefixes longer than the input are skipped; empty input runs no query and ends with
            // null.
            if (numberText.length() >= length) {
                String code = numberText.substring(0, length);
                // A fresh builder per prefix, since where() conditions accumulate.
                QueryBuilder<PhoneNum> qb = phoneNumDao.queryBuilder();
                // unique() gives null when no row has this code.
                pn = qb.where(PhoneNumDao.Properties.Code.eq(code)).unique();
                // A three-character prefix beginning with 1 is never accepted. Example: input
                // 1381234 first tries code 1381234; if that is absent it goes on to 138123 and
                // down to 138, which is dropped even if stored, so the result is null. Input 0101
                // tries 0101 and then 010, which may match.
                if (length == 3 && numberText.startsWith("1")) {
                    pn = null;
                } else if (pn != null) {
                    // The entity's number is overwritten with the full input so the labels and
                    // actions use what was typed.
                    pn.setNumber(numberText);
                    break;
                }
            }
        }
        updateSelectedPhoneNum(pn);
    }

    @OnClick(R.id.phone_clear_button)
    void didClearButtonClicked() {
        // Must run before setText(null): clearing the text fires the watcher, which resets
        // selectedPhoneNum to null, and the match would be lost.
        saveQueryHistoryIfNeeded();
        numberEditText.setText(null);
        logButtonEvent("Clear");
    }

    private void saveQueryHistoryIfNeeded() {
        if (selectedPhoneNum != null) {
            PhoneQuery pq = new PhoneQuery();
            pq.setNumber(selectedPhoneNum.getNumber());
            pq.setProvince(selectedPhoneNum.getProvince());
            pq.setCity(selectedPhoneNum.getCity());
            pq.setCoporation(selectedPhoneNum.getCorporation());
            // addHistoryQuery moves a repeat to the front instead of adding it twice.
            getQueryHistory().addHistoryQuery(pq);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestQueryEvent(RequestPhoneQueryEvent event) {
        PhoneQuery query = event.getQuery();
        if (query != null) {
            // Setting the text fires the watcher, so the lookup runs again on the restored number
            // instead of reusing the stored fields.
            numberEditText.setText(query.getNumber());
        }
        logButtonEvent("RequestQueryEvent");
    }

    @OnTouch(R.id.phone_number_scrollView)
    boolean onScrollViewTouch() {
        ActivityUtils.hideKeyboard(_mActivity);
        // Returning false leaves the touch unconsumed so the scroll view still scrolls.
        return false;
    }

    @OnClick(R.id.phone_cell_call)
    void didCallCellClicked() {
        String uri = "tel:" + selectedPhoneNum.getNumber() ;
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);

        logButtonEvent("call");
    }

    @OnClick(R.id.phone_cell_message)
    void didMessageCellClicked() {
        // The smsto: scheme with ACTION_SENDTO targets messaging apps; sms_body starts the message
        // empty.
        Uri uri = Uri.parse("smsto:" + this.selectedPhoneNum.getNumber());
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "");
        startActivity(it);

        logButtonEvent("message");
    }

    @OnClick(R.id.phone_cell_search_number)
    void didSearchNumberCellClicked() {
        // Opens a web search for the full typed number inside the app's web fragment.
        String url = "http://www.baidu.com/s?wd=" + selectedPhoneNum.getNumber();
        showWeb(url);
        logButtonEvent("searchNumber");
    }

    @OnClick(R.id.phone_cell_search_area)
    void didSearchAreaCellClicked() {
        // Province and city are joined by a space, matching the label set in
        // updateSelectedPhoneNum.
        String area = String.format("%s %s", selectedPhoneNum.getProvince(), selectedPhoneNum.getCity());
        String url = "http://www.baidu.com/s?wd=" + area;
        showWeb(url);
        logButtonEvent("searchArea");
    }

    @OnClick(R.id.phone_cell_history)
    void didHistoryCellClicked() {
        PhoneHistoryFragment historyFragment = new PhoneHistoryFragment();
        // The history screen gets the same PhoneQueryHistory instance, so changes made there are
        // seen by later saves here.
        historyFragment.setQueryHistory(getQueryHistory());
        ((SupportFragment) getParentFragment()).start(historyFragment);
        logButtonEvent("history");
    }

    /**
     * Opens a KKWebFragment with the URL under the key url_key; like the history handler, it
     * requires the parent fragment to be a SupportFragment, or the cast throws ClassCastException.
     */
    private void showWeb(String url) {
        Bundle b = new Bundle();
        b.putString("url_key", url);
        ((SupportFragment) getParentFragment()).start(KKWebFragment.getInstance(b));
    }

    @Override
    public void onDestroyView() {
        // Saves the current match before the views go away, so a lookup left in the input still
        // reaches the history.
        saveQueryHistoryIfNeeded();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Every button handler reports its name under the one analytics event id
     * EventPhoneNumberClick, with the name in the ClickName attribute.
     */
    private void logButtonEvent(String buttonName) {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("ClickName", buttonName);
        MobclickAgent.onEvent(_mActivity,"EventPhoneNumberClick",ps);
    }

    /**
     * Shares plain text built from the input and the two detail cells, so with no match it sends
     * the placeholder for region and type.
     */
    public void doShare() {
        StringBuilder sb = new StringBuilder();
        sb.append("手机号码：" + numberEditText.getText().toString());
        sb.append("\n");
        sb.append("归属地：");
        sb.append(areaCell.getDetailTextView().getText());
        sb.append("\n");
        sb.append("号码类别：");
        sb.append(operatorCell.getDetailTextView().getText());
        sb.append("\n");

        // The chooser title and subject use the app_name string from com.just.library's resources.
        String title = getResources().getString(com.just.library.R.string.app_name);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        startActivity(Intent.createChooser(sharingIntent, title));
        logButtonEvent("Share");
    }
}
