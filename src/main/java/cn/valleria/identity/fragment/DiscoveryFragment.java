/*
 * Builds the discovery page, a list of cells where each cell opens a different tool fragment. Two
 * arrays of equal order map each cell id to the fragment class it opens. A click creates that
 * class by reflection and pushes it onto the parent fragment's stack, and it logs the click with
 * the class's simple name. Clicks do nothing unless KKBaseActivity.canLoadData allows it.
 */
package cn.valleria.identity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.discovery.BloodTypeFragment;
import cn.valleria.discovery.ZodiacFragment;
import cn.valleria.discovery.car.CarProvinceFragment;
import cn.valleria.discovery.converter.ChineseConverterFragment;
import cn.valleria.discovery.converter.LetterCapitalFragment;
import cn.valleria.discovery.converter.MarsConverterFragment;
import cn.valleria.discovery.postcode.PostcodeSearchFragment;
import cn.valleria.identity.R;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.view.KKListViewCell;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

public class DiscoveryFragment extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        setupCells(view);
        return view;
    }

    private void setupCells(View view) {
        // ids and clss are parallel: entry i of one goes with entry i of the other. Both hold
        // seven entries, and the loop walks ids.length, so adding a cell means adding its class at
        // the same index.
        int[] ids = {
                R.id.discovery_postcode_search,
                R.id.discovery_car_number,
                R.id.discovery_zodiac,
                R.id.discovery_blood,
                R.id.discovery_chinese_converter,
                R.id.discovery_mars_converter,
                R.id.discovery_letter_capital,
        };

        Class[] clss = {
                PostcodeSearchFragment.class,
                CarProvinceFragment.class,
                ZodiacFragment.class,
                BloodTypeFragment.class,
                ChineseConverterFragment.class,
                MarsConverterFragment.class,
                LetterCapitalFragment.class,
        };

        for (int i = 0; i < ids.length; i ++) {
            KKListViewCell cell = (KKListViewCell) view.findViewById(ids[i]);
            // The class is copied into a final local so that each anonymous listener captures its
            // own entry, not the loop index.
            final Class clz = clss[i];
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KKBaseActivity.canLoadData(getActivity())) {
                        try {
                            // The new page is started from the parent fragment rather than this
                            // one. In MainFragment this fragment is a ViewPager child, so the
                            // parent is the MainFragment that owns the navigation stack.
                            SupportFragment f = (SupportFragment) clz.newInstance();
                            ((SupportFragment) getParentFragment()).start(f);
                        } catch (java.lang.InstantiationException | IllegalAccessException e) {
                        }
                        // The event is logged after the start attempt whenever canLoadData passes.
                        // For example, the postcode cell logs ClickName "PostcodeSearchFragment".
                        logButtonEvent(clz.getSimpleName());
                    }
                }
            });
        }
    }

    /**
     * Sends the "EventDiscoveryPageClick" analytics event with a single "ClickName" parameter.
     */
    private void logButtonEvent(String buttonName) {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("ClickName", buttonName);
        MobclickAgent.onEvent(getActivity(), "EventDiscoveryPageClick", ps);
    }
}
