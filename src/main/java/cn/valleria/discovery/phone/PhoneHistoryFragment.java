/*
 * Shows the saved phone-number queries and lets the user re-run one, delete one or clear them all.
 * queryHistory holds the queries; it comes from setQueryHistory or is created in onCreateView.
 * dataList is a display copy built by loadHistoryItems in the same order, and clicks use the list
 * position to index both, so the two must change together. Re-running posts a
 * RequestPhoneQueryEvent on the default EventBus and pops this fragment. Deleting or clearing
 * changes both lists, then notifyDataChanged refreshes the adapter and the info text.
 */
package cn.valleria.discovery.phone;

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
import cn.valleria.kkcore.app.KKBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneHistoryFragment extends KKBaseFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * These keys link each map entry to a text view through the SimpleAdapter's from/to arrays.
     */
    private static final String ITEM_TITLE = "ItemTitle";
    private static final String ITEM_TEXT = "ItemText";

    private PhoneQueryHistory queryHistory;
    /**
     * The SimpleAdapter holds this exact list, so it is changed in place and never replaced.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    @BindView(R.id.phone_history_listView)
    ListView listView;
    private SimpleAdapter simpleAdapter;
    @BindView(R.id.phone_history_info_textView)
    TextView topInfoTextView;

    /**
     * Only takes effect if called before onCreateView; otherwise a new history is created from the
     * activity there.
     */
    public void setQueryHistory(PhoneQueryHistory queryHistory) {
        this.queryHistory = queryHistory;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_history, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, cn.valleria.kkadxm.R.id.toolbar);
        mToolbar.setTitle("手机号码查询历史");

        mToolbar.inflateMenu(R.menu.menu_history);
        // Toolbar menu taps come back to onMenuItemClick on this fragment.
        mToolbar.setOnMenuItemClickListener(this);

        if(queryHistory == null) {
            queryHistory = new PhoneQueryHistory(_mActivity);
        }

        // The info text stands in for an empty list; notifyDataChanged also toggles it directly.
        listView.setEmptyView(topInfoTextView);

        // The number is shown in textView and the location and carrier line in textView2.
        simpleAdapter = new SimpleAdapter(_mActivity, dataList, R.layout.idiom_list_item,
                new String[] {ITEM_TITLE, ITEM_TEXT}, new int[] { R.id.textView, R.id.textView2});
        listView.setAdapter(simpleAdapter);
        listView.setDividerHeight(1);

        loadHistoryItems();

        return attachToSwipeBack(view);
    }

    @OnItemClick(R.id.phone_history_listView)
    void didListViewItemClicked(AdapterView<?> adapterView, View view, int index, long id) {
        //将选中的历史记录作为查询条件发送出去
        PhoneQuery query = queryHistory.getHistoryQueries().get(index);
        RequestPhoneQueryEvent event = new RequestPhoneQueryEvent(query);
        // The selected query goes out on the default EventBus, and this fragment then pops itself.
        EventBus.getDefault().post(event);

        //退出历史记录界面
        pop();
    }

    @OnItemLongClick(R.id.phone_history_listView)
    boolean didListViewItemLongClicked(AdapterView<?> adapterView, View view, int index, long id) {
        AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
        adb.setTitle("删除");
        adb.setMessage("是否删除该条历史记录？");
        adb.setNegativeButton("取消", null);
        adb.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除该条历史记录
                queryHistory.removeHistoryQueryAtIndex(index);
                dataList.remove(index);
                notifyDataChanged();
            }
        });
        adb.show();

        // Returning true consumes the long click, so a regular item click is not also delivered.
        return true;
    }

    public void loadHistoryItems() {
        // The display list is rebuilt from scratch, so repeated calls do not duplicate rows.
        dataList.clear();

        List<PhoneQuery> queries = queryHistory.getHistoryQueries();
        for (int i = 0; i < queries.size(); i++) {
            PhoneQuery q = queries.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(ITEM_TITLE, q.getNumber());
            // Example: province P, city C and carrier X give "P C    X", with one space and then
            // four.
            map.put(ITEM_TEXT, q.getProvince() + " " + q.getCity() +
                    "    " + q.getCoporation());
            dataList.add(map);
        }

        notifyDataChanged();

    }

    private void notifyDataChanged() {
        // The info text is shown when there are no rows and hidden otherwise.
        topInfoTextView.setVisibility((dataList.size() == 0) ? View.VISIBLE:View.GONE);
        simpleAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if(menuItem.getItemId() == R.id.action_clear_history) {
            //清空历史查询记录
            AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
            adb.setTitle("历史记录");
            adb.setMessage("是否清空历史查询记录？");
            adb.setNegativeButton("取消", null);
            adb.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The store is cleared before the display list, matching the order used for
                    // single deletes.
                    queryHistory.clearAll();
                    dataList.clear();
                    notifyDataChanged();
                }
            });
            adb.show();
            return true;
        }
        // Returning false leaves any other menu item to other handlers.
        return false;
    }
}
