/*
 * Shows one Postcode passed in through setPostcode: its code, its area address, and each of its
 * comma-separated places as a row in a simple list. The postcode must be set before the view is
 * created, because onCreateView reads it right away. The views are filled once, when the layout is
 * inflated, and the view is then wrapped for swipe-back.
 */
package cn.valleria.discovery.postcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.identity.R;
import cn.valleria.identity.model.entity.Postcode;
import cn.valleria.kkcore.app.KKBaseFragment;

/**
 * 邮编详情
 */
public class PostcodeDetailFragment extends KKBaseFragment {
    @BindView(R.id.postcode_code_textView)
    TextView codeTextView;
    @BindView(R.id.postcode_area_textView)
    TextView areaTextView;
    @BindView(R.id.postcode_place_listView)
    ListView placeListView;

    /**
     * Set by setPostcode before the fragment is started, and read only in onCreateView.
     */
    private Postcode _postcode;

    public void setPostcode(Postcode postcode) {
        _postcode = postcode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_postcode_detail, container, false);
        ButterKnife.bind(this, view);
        setupToolbar(view, cn.valleria.kkadxm.R.id.toolbar);
        mToolbar.setTitle("邮编详情");

        codeTextView.setText(_postcode.getPostcode());
        areaTextView.setText(_postcode.buildAreaAddress());
        // Each comma-separated piece becomes one row, so "a,b" gives two rows, and an empty places
        // string still gives one empty row.
        String[] places = _postcode.getPlaces().split(",");
        ArrayAdapter<String> placesAdapter = new ArrayAdapter<String>(_mActivity,
                android.R.layout.simple_list_item_1, places);
        placeListView.setAdapter(placesAdapter);

        return attachToSwipeBack(view);
    }
}
