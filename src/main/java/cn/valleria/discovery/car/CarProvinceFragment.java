/*
 * Lists provinces under their pinyin initial letters in an indexable list with a side letter
 * index, and opens the city list for a tapped province. ProvinceLoader queries the CarNumber table
 * once per letter and returns one row per province, together with the section titles and the row
 * where each section starts. The adapter serves rows from provinces and the index from loadResult;
 * both come from that same result. A tap serializes the chosen row into the arguments of a new
 * CarCityFragment.
 */
package cn.valleria.discovery.car;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.valleria.greendao.gen.CarNumberDao;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.model.entity.CarNumber;
import cn.valleria.kkcore.app.KKBaseFragment;

import com.woozzu.android.widget.IndexableListView;

import java.util.List;

public class CarProvinceFragment extends KKBaseFragment {
    @BindView(R.id.car_province_listView)
    IndexableListView indexableListView;

    private ProvinceLoader.LoadResult loadResult;
    private List<CarNumber> provinces;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_province, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(view, cn.valleria.kkadxm.R.id.toolbar);
        mToolbar.setTitle("车牌归属地");

        DaoSession daoSession =
                ((MainApplication)_mActivity.getApplicationContext()).getDaoSession();
        CarNumberDao carNumberDao = daoSession.getCarNumberDao();

        //加载省份信息
        ProvinceLoader provinceLoader = new ProvinceLoader(carNumberDao);
        // A new loader is made on each onCreateView, so the per-letter queries run again whenever
        // the view is recreated.
        loadResult = provinceLoader.getLoadResult();
        // provinces is the loader's own carNumbers list, not a copy, so row positions line up with
        // sectionFirstRowPositions.
        provinces = loadResult.carNumbers;

        //展示省份列表
        indexableListView.setAdapter(new ContentAdapter(_mActivity));
        //设置可快速滚动
        indexableListView.setFastScrollEnabled(true);
        // The index scroller is shown at once instead of only after the user scrolls.
        indexableListView.getIndexScroller().show();
        indexableListView.setDividerHeight(1);

        return attachToSwipeBack(view);
    }

    @OnItemClick(R.id.car_province_listView)
    void didListViewItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
        //获取该项的省份信息
        CarNumber province = provinces.get(position);
        Bundle b = new Bundle();
        // putSerializable accepts the entity because CarNumber is Serializable; CarCityFragment
        // reads it back under the same key.
        b.putSerializable(CarCityFragment.ARGUMENT_PROVINCE_CAR_NUMBER, province);
        CarCityFragment cityFragment = CarCityFragment.newInstance(b);
        start(cityFragment);
    }

    /**
     * SectionIndexer is what lets the side index jump from a letter to the first row of its
     * section.
     */
    private class ContentAdapter extends BaseAdapter implements SectionIndexer {

        private LayoutInflater layoutInflater;

        public ContentAdapter(Context context) {
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The province id serves as the item id, since each row stands for a whole province.
            return provinces.get(position).getProvinceId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // The two-text-view list item layout is reused here, with the province name in the
                // first view and its short name in the second.
                convertView = layoutInflater.inflate(R.layout.idiom_list_item, null);
            }
            CarNumber province = provinces.get(position);
            TextView textView = (TextView)convertView.findViewById(R.id.textView);
            textView.setText(province.getProvinceName());
            //展示省份简称
            TextView shortNameTextView = (TextView)convertView.findViewById(R.id.textView2);
            shortNameTextView.setText(province.getProvinceShortName());
            return convertView;
        }

        @Override
        public Object[] getSections() {
            //返回所有分区的标题
            return loadResult.sectionTitles;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Example: if letter A has 2 provinces and B has 3, titles are [A, B, ...] and
            // positions are [0, 2, 5, ...], so section 1 maps to row 2. An index beyond the list
            // makes List.get throw.
            return loadResult.sectionFirstRowPositions.get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }
}
