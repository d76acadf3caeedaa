/*
 * Lets the user search the local postcode table while typing, and opens a detail screen for the
 * chosen result. Each text change in the SearchView runs doSearch, which refills the shared
 * postcodes field from a greenDAO query and tells the inner adapter to redraw. The adapter and the
 * item-click handler both read that same field, so a list position points to the same entry in
 * both. Text with Chinese characters is matched against places, area and city, and any other text
 * against the postcode itself, with at most 200 rows. Touching the list hides the keyboard.
 */
package cn.valleria.discovery.postcode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.greendao.gen.PostcodeDao;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.model.entity.Postcode;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.utils.ChannelHelper;

import com.github.stuxuhai.jpinyin.ChineseHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 邮编查询
 */

public class PostcodeSearchFragment extends KKBaseFragment {

    @BindView(R.id.postcode_search_searchView)
    SearchView searchView;
    @BindView(R.id.postcode_search_listView)
    ListView listView;
    @BindView(R.id.postcode_search_none_label)
    TextView noneTextView;

    public static final String INTENT_SEARCH_TEXT = "SearchText";
    public static final String INTENT_SEARCH_PRECISE = "SearchPrecise";


    /**
     * Taken from the application's DaoSession in onCreateView, and used by doSearch for each
     * query.
     */
    private PostcodeDao postcodeDao;
    private PostcodeListAdapter postcodeListAdapter;
    /**
     * Holds the current results. doSearch clears it or swaps in a new list, and the adapter reads
     * this field on each call instead of keeping its own copy.
     */
    private List<Postcode> postcodes = new ArrayList<>();

    /**
     * 初始化搜索关键字
     */
    private String initSearchText;
    /**
     * 是否为精确查询
     */
    private boolean shouldQueryPrecise = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_postcode_search, container, false);
        ButterKnife.bind(this, view);
        setupToolbar(view, cn.valleria.kkadxm.R.id.toolbar);
        mToolbar.setTitle("邮编查询");

        // When the channel helper asks for it, the window does not resize or pan for the keyboard.
        final boolean useAdjustNothing = ChannelHelper.useSoftInputAdjustNothing(_mActivity);
        if (useAdjustNothing) {
            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }


        MainApplication app = (MainApplication) _mActivity.getApplicationContext();
        DaoSession daoSession = app.getDaoSession();
        postcodeDao = daoSession.getPostcodeDao();

        noneTextView.setVisibility(View.GONE);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling, since
                // searching already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Runs a full query on every change, including when the text is cleared back to
                // empty.
                doSearch(s);
                return false;
            }
        });


        postcodeListAdapter = new PostcodeListAdapter(_mActivity);
        listView.setAdapter(postcodeListAdapter);

        final ViewGroup contentView = (ViewGroup) view.findViewById(R.id.postcode_search_content_view);


        // With a preset search text, setQuery fires onQueryTextChange and so runs doSearch. Focus
        // then moves to the content view, away from the search field.
        if (initSearchText != null && initSearchText.length() > 0) {
            searchView.setQuery(initSearchText, true);
            contentView.requestFocus();
        } else {

            // With no preset text, doSearch("") shows an empty list and a blank label. The content
            // view gives up touch focus so the search field can take it, and in adjust-nothing
            // mode the keyboard is also asked to show at once.
            doSearch("");
            contentView.setFocusableInTouchMode(false);
            searchView.requestFocus();

            if (useAdjustNothing) {
                _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }

        return attachToSwipeBack(view);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @OnTouch(R.id.postcode_search_listView)
    boolean didListViewOnTouchEvent(View v, MotionEvent event) {
        // Hides the keyboard on any touch on the list. Returning false lets the list still scroll
        // and receive item clicks.
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        return false;
    }

    @OnItemClick(R.id.postcode_search_listView)
    void didListViewItemClicked(AdapterView<?> parent, View view, int position, long id) {

        // Acts only when KKBaseActivity.canLoadData allows it. The position indexes postcodes
        // directly, which is the same list the adapter shows.
        if (KKBaseActivity.canLoadData(_mActivity)) {

            final Postcode postcode = postcodes.get(position);
            final PostcodeDetailFragment postcodeDetailFragment = new PostcodeDetailFragment();

            postcodeDetailFragment.setPostcode(postcode);
            start(postcodeDetailFragment);

        }
    }

    /**
     * 执行查询
     *
     * @param text 搜索关键字
     */
    private void doSearch(String text) {

        if (KKBaseActivity.canLoadData(_mActivity)) {


            // Resets the label to the no-results text and hides it; the label is shown again only
            // if the query below returns nothing.
            noneTextView.setText("无相关数据");
            noneTextView.setVisibility(View.GONE);
            postcodes.clear();

            if (text.length() > 0) {
                final boolean isChinese = ChineseHelper.containsChinese(text);
                // Wraps the text in SQL LIKE wildcards, so "1000" becomes "%1000%" and matches any
                // value that contains it.
                final String like = String.format("%%%s%%", text);

                // Text in which ChineseHelper finds any Chinese character is treated as a place
                // name, and a match on any one of places, area or city is enough.
                if (isChinese) {

                    final WhereCondition wc1 = PostcodeDao.Properties.Places.like(like);
                    final WhereCondition wc2 = PostcodeDao.Properties.Area.like(like);
                    final WhereCondition wc3 = PostcodeDao.Properties.City.like(like);

                    postcodes = postcodeDao.queryBuilder()
                            .whereOr(wc1, wc2, wc3)
                            .limit(200)
                            .list();

                } else {
                    // Any other text, such as digits, is matched against the postcode column only.
                    final WhereCondition wc = PostcodeDao.Properties.Postcode.like(like);
                    postcodes = postcodeDao.queryBuilder()
                            .where(wc)
                            .limit(200)
                            .list();
                }

                if (postcodes.size() == 0)
                    noneTextView.setVisibility(View.VISIBLE);

            } else {
                // Empty text skips the database: the list stays empty and the label is shown with
                // no text.
                noneTextView.setText("");
                noneTextView.setVisibility(View.VISIBLE);
            }

            // Needed after both branches, because postcodes was cleared or replaced and the
            // ListView would otherwise keep drawing the old rows.
            postcodeListAdapter.notifyDataSetChanged();


        }
    }

    /**
     * Postcode list adapter
     */
    private class PostcodeListAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        PostcodeListAdapter(Context context) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return postcodes.size();
        }

        @Override
        public Object getItem(int position) {
            return postcodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            Postcode postcode = postcodes.get(position);
            // Uses the hash of the postcode string as the id, so two results with the same code
            // share an id.
            return postcode.getPostcode().hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, and inflates the two-line item layout only
            // otherwise.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.idiom_list_item,
                        null);
            }

            TextView titleTextView = (TextView) convertView
                    .findViewById(R.id.textView);
            TextView subTextView = (TextView) convertView
                    .findViewById(R.id.textView2);


            Postcode postcode = postcodes.get(position);

            titleTextView.setText(postcode.getPostcode());
            subTextView.setText(postcode.buildDetailAddress());

            return convertView;
        }

    }

    /**
     * 隐藏键盘
     *
     * @param context 上下文
     */
    public static void hideKeyboard(Context context) {
        // Assumes context is an Activity. It sets the window to keep the keyboard hidden, then
        // hides it for the focused view if there is one. Any exception, including a failed cast,
        // is caught and printed rather than passed on.
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            (((Activity) context).getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示键盘
     *
     * @param context 上下文
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than only shows: SHOW_FORCED opens the keyboard when it is hidden, and if
        // it is already open the call may hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
