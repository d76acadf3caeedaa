/*
 * Shows the area-code table as an indexed list. onCreateView takes the shared AreaTableLoader from
 * the application, registers this fragment as its client and fills the list from the result the
 * loader currently holds. When the loader's async task finishes, it calls didAsyncTaskFinished,
 * which rebuilds the rows from the new result. The adapter's section titles and section start rows
 * come from that same result. Tapping a row opens a web search for the area's name, and the
 * toolbar share item stays hidden on this screen.
 */
package cn.valleria.identity.fragment.query;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SectionIndexer;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.model.entity.Area;
import cn.valleria.identity.model.handler.AreaTableLoader;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.app.KKWebFragment;

import com.woozzu.android.widget.IndexableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaCodeListFragment extends KKBaseFragment implements AreaTableLoader.AreaTableLoaderClient {
    @BindView(R.id.idiom_list) IndexableListView indexableListView;

    private AreaTableLoader areaTableLoader;
    private ContentAdapter contentAdapter;
    /**
     * Holds the row maps the adapter reads. The list is refilled but never replaced, because the
     * adapter holds this same instance.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Matches dataList by index, so a clicked row position maps to its Area.
     */
    private List<Area> areas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.area_code_list, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("发证地列表");

        MainApplication app = (MainApplication) getActivity().getApplicationContext();
        areaTableLoader = app.getAreaTableLoader();
        areaTableLoader.setClient(this);
        // The adapter is a field, so it survives view recreation; only the new list view needs it
        // set again.
        if (contentAdapter == null) {
            contentAdapter = new ContentAdapter(getActivity(), dataList, R.layout.idiom_list_item, new String[]{"ItemTitle", "ItemText"}, new int[]{R.id.textView, R.id.textView2});
        }
        indexableListView.setAdapter(contentAdapter);
        indexableListView.setFastScrollEnabled(true);
        indexableListView.getIndexScroller().show();
        indexableListView.getIndexScroller().setIndexbarWidth(38);
        indexableListView.setDividerHeight(1);
        // Fills the list right away from the current result. didAsyncTaskFinished refreshes it
        // later when loading completes.
        updateListViewWithAreas(areaTableLoader.getAreaTableLoadResult().loadedAreas);
        return attachToSwipeBack(view);
    }

    @OnItemClick(R.id.idiom_list)
    void didIndexableListViewItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the list given to the last updateListViewWithAreas call.
        Area area = areas.get(position);
        String url = "http://www.baidu.com/s?wd=" + area.getAreaName();
        Bundle b = new Bundle();
        b.putString("url_key", url);
        start(KKWebFragment.getInstance(b));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Invalidating the menu runs onPrepareOptionsMenu again, which keeps the share item hidden
        // whenever this page becomes visible.
        if (isVisibleToUser) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Rebuilds the rows in list order, so row i shows areas.get(i): ItemTitle holds the area id as
     * text for textView and ItemText the name for textView2. It then saves the list for click
     * lookup and tells the adapter to redraw.
     */
    public void updateListViewWithAreas(List<Area> areas) {
        dataList.clear();
        for (int i = 0; i < areas.size(); ++i) {
            Area area = areas.get(i);
            HashMap<String, String> map = new HashMap<>();
            map.put("ItemTitle", "" + area.getAreaId());
            map.put("ItemText", area.getAreaName());
            dataList.add(map);
        }
        this.areas = areas;
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void didAsyncTaskFinished() {
        updateListViewWithAreas(areaTableLoader.getAreaTableLoadResult().loadedAreas);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.menu_action_share).setVisible(false);
    }

    private class ContentAdapter extends SimpleAdapter implements SectionIndexer {

        public ContentAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public Object[] getSections() {
            // Section titles and first-row positions are read from the loader's current result, so
            // they match the rows only after updateListViewWithAreas has run with that result.
            return areaTableLoader.getAreaTableLoadResult().loadedSectionTitles;
        }

        @Override
        public int getPositionForSection(int section) {
            // Returns the entry at this section's index in loadedSectionFirstRowPositions, unboxed
            // to an int.
            return areaTableLoader.getAreaTableLoadResult().loadedSectionFirstRowPositions.get(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }


}
