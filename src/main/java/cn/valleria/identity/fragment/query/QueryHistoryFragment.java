/*
 * Shows the saved identity queries as a two-line list and lets the user replay one, delete one or
 * clear them all. onCreateView binds the views and sets up the toolbar menu. It builds a history
 * store if none was injected, then fills dataList from that store through loadHistoryItems.
 * dataList is a row-for-row copy of the store's list, so a list position is used directly as an
 * index into the store. Every change is applied to both lists and then refreshed through
 * notifyDataChanged.
 */
package cn.valleria.identity.fragment.query;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import cn.valleria.identity.R;
import cn.valleria.identity.model.entity.IdentityQuery;
import cn.valleria.identity.model.event.RequestQueryEvent;
import cn.valleria.identity.model.handler.IdentityQueryHistory;
import cn.valleria.kkcore.app.KKBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryHistoryFragment extends KKBaseFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Store of past queries. It may be injected by setQueryHistory before the view is created;
     * otherwise onCreateView builds it.
     */
    private IdentityQueryHistory queryHistory;
    private SimpleAdapter simpleAdapter;

    private static final String ITEM_TITLE = "ItemTitle";
    private static final String ITEM_TEXT = "ItemText";

    /**
     * Rows for the adapter, one map per stored query in the same order, keyed by ITEM_TITLE and
     * ITEM_TEXT. The adapter holds this same list, so it is changed in place and not reassigned.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    @BindView(R.id.query_history_listView)
    ListView listView;

    @BindView(R.id.query_history_info_textView)
    TextView topInfoTextView;

    public void setQueryHistory(IdentityQueryHistory queryHistory) {
        this.queryHistory = queryHistory;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_query_history, container, false);

        ButterKnife.bind(this, view);

        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("查询历史");
        mToolbar.inflateMenu(R.menu.menu_history);
        mToolbar.setOnMenuItemClickListener(this);

        // A store is built only when none was injected, so a caller-supplied store is used as
        // given.
        if (queryHistory == null) {
            queryHistory = new IdentityQueryHistory(_mActivity);
        }

        // The info text is shown when the list is empty. notifyDataChanged also toggles its
        // visibility.
        listView.setEmptyView(topInfoTextView);

        // Maps each row's title key to the first text view and its detail key to the second.
        simpleAdapter = new SimpleAdapter(_mActivity, dataList, R.layout.idiom_list_item, new String[]{ITEM_TITLE, ITEM_TEXT},
                new int[]{R.id.textView, R.id.textView2});
        // 填充数据集
        listView.setAdapter(simpleAdapter);

        listView.setDividerHeight(1);

        loadHistoryItems();

        return attachToSwipeBack(view);
    }

    @OnItemClick(R.id.query_history_listView)
    void didListViewItemClicked(AdapterView<?> adapterView, View view, int index, long id) {

        // Row positions match store positions because loadHistoryItems copies the list in order.
        // The tapped query is therefore read straight from the store and posted on the event bus
        // before the fragment pops itself.
        IdentityQuery query = queryHistory.getHistoryQueries().get(index);
        RequestQueryEvent event = new RequestQueryEvent(query);
        EventBus.getDefault().post(event);

        pop();
    }

    @OnItemLongClick(R.id.query_history_listView)
    boolean didListViewItemLongClicked(AdapterView<?> adapterView, View view, final int index, long l) {

        AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
        adb.setTitle("删除");
        adb.setMessage("是否删除该条历史记录？");
        adb.setNegativeButton("取消", null);
        adb.setPositiveButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Removes the entry from the store, which rewrites the file, and from dataList at
                // the same index, so the two lists stay aligned for later taps.
                queryHistory.removeHistoryQueryAtIndex(index);
                dataList.remove(index);
                notifyDataChanged();
            }
        });
        adb.show();
        // Returning true marks the long press as handled, so it does not also count as a normal
        // item click.
        return true;
    }

    public void loadHistoryItems() {

        // Clearing first lets this method be called again to rebuild the rows without duplicates.
        dataList.clear();

        List<IdentityQuery> queries = queryHistory.getHistoryQueries();
        for (int i = 0; i < queries.size(); i++) {
            IdentityQuery q = queries.get(i);

            HashMap<String, String> map = new HashMap<>();

            map.put(ITEM_TITLE, q.getContent());
            map.put(ITEM_TEXT, q.getDetail());

            dataList.add(map);
        }

        notifyDataChanged();
    }

    private void notifyDataChanged() {
        topInfoTextView.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
        simpleAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the clear-history item is handled; any other menu id returns false so it can be
        // handled elsewhere.
        if (item.getItemId() == R.id.action_clear_history) {
            AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
            adb.setTitle("历史记录");
            adb.setMessage("是否清空历史查询记录？");
            adb.setNegativeButton("取消", null);
            adb.setPositiveButton("清空", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    queryHistory.clearAll();
                    dataList.clear();
                    notifyDataChanged();
                }
            });
            adb.show();
            return true;
        }
        return false;
    }
}
