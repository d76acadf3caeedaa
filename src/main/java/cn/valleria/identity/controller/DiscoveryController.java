/*
 * Presents a discovery page whose seven cells each open a different tool fragment in the parent
 * fragment. setupCells pairs cell ids with fragment classes by array position, attaching a click
 * handler that checks canLoadData, creates the fragment by reflection, starts it in the parent and
 * logs the click to analytics.
 */
package cn.valleria.identity.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.discovery.BloodTypeFragment;
import cn.valleria.discovery.ZodiacFragment;
import cn.valleria.discovery.car.CarProvinceFragment;
import cn.valleria.discovery.converter.ChineseConverterFragment;
import cn.valleria.discovery.converter.MarsConverterFragment;
import cn.valleria.discovery.phone.PhoneNumberFragment;
import cn.valleria.discovery.postcode.PostcodeSearchFragment;
import cn.valleria.identity.R;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.view.KKListViewCell;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

public class DiscoveryController extends SupportFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dicovery, container, false);
        setupCells(view);
        return view;
    }

    private void setupCells(View view) {
        // ids and clss are matched by index, so both arrays must keep the same length and order;
        // ids drives the loop.
        int[] ids = new int[]{R.id.discovery_phone_search
                , R.id.discovery_postcode_search
                , R.id.discovery_car_number
                , R.id.discovery_zodiac
                , R.id.discovery_blood
                , R.id.discovery_chinese_converter
                , R.id.discovery_mars_converter};

        Class[] clss = new Class[]{PhoneNumberFragment.class
                , PostcodeSearchFragment.class
                , CarProvinceFragment.class
                , ZodiacFragment.class
                , BloodTypeFragment.class
                , ChineseConverterFragment.class
                , MarsConverterFragment.class};

        for (int i = 0; i < ids.length; i++) {
            KKListViewCell cell = (KKListViewCell) view.findViewById(ids[i]);
            // A final copy is needed for capture by the anonymous listener, fixing each cell to
            // its own class.
            final Class clz = clss[i];

            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When canLoadData returns false the click does nothing, not even logging.
                    if (KKBaseActivity.canLoadData(getActivity())) {
                        try {
                            // newInstance needs an accessible no-argument constructor; if creation
                            // fails the exception is swallowed and no fragment starts.
                            SupportFragment f = (SupportFragment) clz.newInstance();
                            ((SupportFragment) getParentFragment()).start(f);
                        } catch (java.lang.InstantiationException e) {
                        } catch (IllegalAccessException e) {
                        }
                        // Logs after the attempt, so a click is recorded even when instantiation
                        // failed; the name is the class's simple name, for example
                        // PhoneNumberFragment.
                        logButtonEvent(clz.getSimpleName());
                    }
                }
            });
        }
    }

    private void logButtonEvent(String buttonName) {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("ClickName", buttonName);
        MobclickAgent.onEvent(getActivity(), "EventDiscoveryPageClick", ps);
    }
}
