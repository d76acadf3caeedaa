/*
 * Lists area codes in a fast-scroll indexed list and opens a web search for an area when its row
 * is tapped. Rows come from an application-wide AreaTableLoader: filled from its current result
 * when the view is created and refilled when the loader calls didAsyncTaskFinished. The adapter's
 * section index reads the same load result's titles and first-row positions.
 */
package cn.valleria.identity.controller;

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
import cn.valleria.kkcore.app.KKWebFragment;

import com.woozzu.android.widget.IndexableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class AreaCodeListController extends SupportFragment implements AreaTableLoader.AreaTableLoaderClient {
    private AreaTableLoader areaTableLoader;
    private ContentAdapter contentAdapter;
    private ArrayList<HashMap<String, String>> dataList =
            new ArrayList<HashMap<String, String>>();
    private List<Area> areas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.idiom_list, container, false);
        ButterKnife.bind(this, view);

        MainApplication app = (MainApplication) getActivity().getApplicationContext();
        areaTableLoader = app.getAreaTableLoader();
        // Registering as client lets the loader call didAsyncTaskFinished here when its load
        // completes.
        areaTableLoader.setClient(this);

        // The adapter survives view recreation and keeps pointing at dataList, which
        // updateListViewWithAreas refills in place.
        if (contentAdapter == null) {
            contentAdapter = new ContentAdapter(getActivity(), dataList,
                    R.layout.idiom_list_item, new String[]{"ItemTitle", "ItemText"}, new int[]{
                    R.id.textView, R.id.textView2});
        }
        indexableListView.setAdapter(contentAdapter);
        indexableListView.setFastScrollEnabled(true);
        indexableListView.getIndexScroller().show();
        indexableListView.getIndexScroller().setIndexbarWidth(38);

        // Fills rows from whatever the loader currently holds; a later didAsyncTaskFinished
        // repeats this with the finished result.
        updateListViewWithAreas(areaTableLoader.getAreaTableLoadResult().loadedAreas);

        return view;
    }

    @OnItemClick(R.id.idiom_list)
    void didIndexableListViewItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows were built from areas in the same order, so the list position indexes areas
        // directly.
        Area area = areas.get(position);
        String url = "http://www.baidu.com/s?wd=" + area.getAreaName();

        Bundle args = new Bundle();
        // The URL travels to the web fragment under the url_key argument.
        args.putString("url_key", url);
        ((SupportFragment) getParentFragment()).start(KKWebFragment.getInstance(args));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Needed so the menu callbacks, including onPrepareOptionsMenu below, run for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Rebuilds the menu so the share item is hidden again each time this page becomes
            // visible.
            getActivity().invalidateOptionsMenu();
        }
    }

    @BindView(R.id.idiom_list)
    IndexableListView indexableListView;

    public void updateListViewWithAreas(List<Area> areas) {
        // Clears and refills the same list rather than replacing it, since the adapter holds this
        // reference.
        dataList.clear();
        for(int i = 0; i < areas.size(); i++) {
            Area area = areas.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            // For an area with id 10, the row title becomes the string "10" and the text is its
            // name.
            map.put("ItemTitle", "" + area.getAreaId());
            map.put("ItemText", area.getAreaName());
            dataList.add(map);
        }
        // Kept so clicks can map a position back to its Area.
        this.areas = areas;
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void didAsyncTaskFinished() {
        updateListViewWithAreas(areaTableLoader.getAreaTableLoadResult().loadedAreas);
    }

    private class ContentAdapter extends SimpleAdapter implements SectionIndexer {
        public ContentAdapter(Context context,
                              List<? extends Map<String, ?>> data, int resource,
                              String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public Object[] getSections() {
            return areaTableLoader.getAreaTableLoadResult().loadedSectionTitles;
        }

        @Override
        public int getPositionForSection(int section) {
            // Maps section index i to the first row of that section as recorded by the loader, so
            // titles and positions must share indices.
            return areaTableLoader.getAreaTableLoadResult().
                    loadedSectionFirstRowPositions.get(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the share action while this list is shown.
        menu.findItem(R.id.menu_action_share).setVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
