/*
 * Shows the cities of one province as a list and opens a web search for a tapped city. The
 * province arrives as a serialized CarNumber in the fragment arguments. onCreateView queries the
 * greenDAO CarNumber table for every row with that province's id and stores the rows in
 * cityNumbers. The inner adapter and the click handler both read that list by position, so it must
 * be loaded in onCreateView before either runs.
 */
package cn.valleria.discovery.car;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.valleria.greendao.gen.CarNumberDao;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.identity.MainApplication;
import cn.valleria.identity.R;
import cn.valleria.identity.model.entity.CarNumber;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.view.KKListViewCell;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class CarCityFragment extends KKBaseFragment {
    public static final String ARGUMENT_PROVINCE_CAR_NUMBER = "PROVINCE_CAR_NUMBER";

    private CarNumber province;
    private List<CarNumber> cityNumbers;

    @BindView(R.id.car_city_listView)
    ListView listView;

    /**
     * onCreateView reads the province back from these args with no null check, so the bundle must
     * hold a CarNumber under ARGUMENT_PROVINCE_CAR_NUMBER.
     */
    public static CarCityFragment newInstance(Bundle args) {
        CarCityFragment fragment = new CarCityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_city, container, false);
        ButterKnife.bind(this, view);

        // Toolbar id comes from the cn.valleria.kkadxm resources, not this app's R.
        setupToolbar(view, cn.valleria.kkadxm.R.id.toolbar);

        //获取传递的参数中的省份信息
        Bundle b = getArguments();
        // This is the province row that CarProvinceFragment put into the bundle; its name becomes
        // the toolbar title.
        province = (CarNumber)b.getSerializable(ARGUMENT_PROVINCE_CAR_NUMBER);
        mToolbar.setTitle(province.getProvinceName());

        //获取该省份下市的车牌号列表
        MainApplication mainApplication = (MainApplication)_mActivity.getApplicationContext();
        // The DaoSession is reached through the application object, so this cast relies on
        // MainApplication being the app's Application class.
        DaoSession daoSession = mainApplication.getDaoSession();
        CarNumberDao carNumberDao = daoSession.getCarNumberDao();
        QueryBuilder<CarNumber> queryBuilder = carNumberDao.queryBuilder();
        // Each CarNumber row pairs a province with one city, so filtering on provinceId yields one
        // row per city of the chosen province.
        queryBuilder.where(CarNumberDao.Properties.ProvinceId.eq(province.getProvinceId()));
        // greenDAO's list() runs the query at once on the calling thread and returns the rows in
        // result order, which is the display order.
        cityNumbers = queryBuilder.list();

        //展示城市车牌号列表
        CarNumberAdapter adapter = new CarNumberAdapter(_mActivity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(1);

        // The inflated view is wrapped by attachToSwipeBack, and the fragment returns that wrapper
        // rather than the bare view.
        return attachToSwipeBack(view);
    }

    @OnItemClick(R.id.car_city_listView)
    void didListViewItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
        // The click position indexes cityNumbers directly, because the adapter shows that same
        // list in the same order.
        CarNumber city = cityNumbers.get(position);

        // The city name is appended to the search URL as it is.
        String url = "http://www.baidu.com/s?wd=" + city.getCityName();
        Bundle b = new Bundle();
        b.putString("url_key", url);
        KKWebFragment kkWebFragment = KKWebFragment.getInstance(b);
        start(kkWebFragment);
    }


    /**
     * The adapter keeps no copy and reads the outer cityNumbers on each call, so the list must
     * stay set for as long as the ListView uses this adapter.
     */
    private class CarNumberAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        CarNumberAdapter(Context context) {
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return cityNumbers.size();
        }

        @Override
        public Object getItem(int i) {
            return cityNumbers.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row's city id serves as the stable item id passed to click callbacks.
            return cityNumbers.get(i).getCityId();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused as is, and a new one is inflated only when the ListView has
            // none to offer; with a null parent the layout root's params are not applied.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.listview_cell_item, null);
            }

            KKListViewCell listViewCell = (KKListViewCell)convertView.findViewById(R.id.listView_cell);
            // A clickable child consumes its own touches, so turning clickability off lets taps
            // reach the ListView's item-click handler.
            listViewCell.setClickable(false);
            CarNumber city = cityNumbers.get(i);
            // The city code goes in the main text and the city name in the detail text.
            listViewCell.getTextView().setText(city.getCityCode());
            listViewCell.getDetailTextView().setText(city.getCityName());
            listViewCell.getDetailTextView().setTextColor(Color.BLACK);
            return convertView;
        }
    }
}
