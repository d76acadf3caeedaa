/*
 * Shows the stored identity query history as a list and lets the user re-run, delete or clear
 * entries. loadHistoryItems copies each query from queryHistory into dataList as a title/detail
 * map, and the SimpleAdapter reads that same list. Rows are matched to queries purely by position,
 * so every removal drops the same index from both queryHistory and dataList before refreshing.
 * Tapping a row posts a RequestQueryEvent on the default EventBus and pops this fragment.
 */
package cn.valleria.identity.controller.query;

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

    @BindView(R.id.query_history_listView) ListView listView;
    private static final String ITEM_TITLE = "ItemTitle";
    private static final String ITEM_TEXT = "ItemText";
    private SimpleAdapter simpleAdapter;

    /**
     * If called before onCreateView, this instance is used instead of a fresh one; if called
     * later, the list only reflects it after loadHistoryItems runs.
     */
    public void setQueryHistory(IdentityQueryHistory queryHistory) {
        this.queryHistory = queryHistory;
    }

    private IdentityQueryHistory queryHistory;

    private ArrayList<HashMap<String,String>> dataList = new ArrayList<>();

    @BindView(R.id.query_history_info_textView) TextView topInfoTextView;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_query_history,container,false);
        ButterKnife.bind(this,rootView);
        setupToolbar(rootView,R.id.toolbar);
        mToolbar.setTitle("查询历史");

        mToolbar.inflateMenu(R.menu.menu_history);

        mToolbar.setOnMenuItemClickListener(this);

        // Falls back to a history built from the hosting activity when none was injected.
        if(this.queryHistory == null){
            this.queryHistory = new IdentityQueryHistory(_mActivity);
        }

        // The same info TextView serves as the list's empty view and is also toggled in
        // notifyDataChanged.
        this.listView.setEmptyView(this.topInfoTextView);

        // The adapter keeps this same dataList, so changes to it show only after
        // notifyDataChanged; the two keys map to textView and textView2.
        this.simpleAdapter = new SimpleAdapter(this._mActivity,this.dataList,R.layout.idiom_list_item,new String[]{ITEM_TITLE,ITEM_TEXT},new int[]{R.id.textView,R.id.textView2});
        this.listView.setAdapter(simpleAdapter);

        this.loadHistoryItems();

        return attachToSwipeBack(rootView);
    }

    @OnItemClick(R.id.query_history_listView)
    void didListViewItemClicked(AdapterView<?> parent, View view, final int index, long id) {
        // The row index is used directly on getHistoryQueries, which relies on dataList having
        // been built in that list's order with no reordering since.
        IdentityQuery query = this.queryHistory.getHistoryQueries().get(index);
        RequestQueryEvent event = new RequestQueryEvent(query);
        EventBus.getDefault().post(event);
        pop();
    }
    @OnItemLongClick(R.id.query_history_listView)
    boolean didListViewItemLongClicked(AdapterView<?> parent, View view, final int index, long id) {
        AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
        adb.setTitle("删除");
        adb.setMessage("是否删除该条历史记录？");
        adb.setNegativeButton("取消", null);

        // The row index is captured when the dialog is built, so the same position is removed from
        // the stored history and from dataList.
        adb.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                queryHistory.removeHistoryQueryAtIndex(index);
                dataList.remove(index);
                notifyDataChanged();
            }
        });
        adb.show();
        // Returning true consumes the long press, so the ordinary item click does not also fire.
        return true;

    }

    /**
     * Rebuilds dataList from scratch; for example, three stored queries produce three maps whose
     * ItemTitle is the content and ItemText is the detail.
     */
    public void loadHistoryItems(){
        this.dataList.clear();
        List<IdentityQuery> queries = this.queryHistory.getHistoryQueries();
        for(int i = 0;i < queries.size();i ++){
            IdentityQuery q = queries.get(i);
            HashMap<String,String> map = new HashMap<>();
            map.put(ITEM_TITLE,q.getContent());
            map.put(ITEM_TEXT,q.getDetail());
            this.dataList.add(map);
        }
        this.notifyDataChanged();
    }

    private void notifyDataChanged(){
        // The info text becomes visible when the last row is deleted or the history is cleared,
        // and is hidden otherwise.
        this.topInfoTextView.setVisibility(this.dataList.size() == 0? View.VISIBLE : View.GONE);
        this.simpleAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the clear-history item is handled here; returning false for any other item leaves it to
     * other handlers.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        if(menuItem.getItemId() == R.id.action_clear_history) {
            AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
            adb.setTitle("历史记录");
            adb.setMessage("是否清空历史查询记录？");
            adb.setNegativeButton("取消", null);

            adb.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both the stored history and the mirrored rows are emptied, so the list and
                    // its backing store stay in step.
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
