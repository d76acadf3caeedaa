/*
 * Builds the main screen, made of a toolbar with a share action, a four-page ViewPager and a
 * bottom tab bar kept in sync with it. onCreateView binds views, sets up the toolbar, then calls
 * setupTabs, which fills tabTitles and pagerAdapter. The page-change and menu callbacks read those
 * fields later. Selecting a tab moves the pager, and a page change updates the tab, the toolbar
 * title and the share item's visibility. The share action goes to whichever of the first two pages
 * is current.
 */
package cn.valleria.identity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.discovery.phone.PhoneNumberFragment;
import cn.valleria.identity.R;
import cn.valleria.identity.fragment.about.AboutFragment;
import cn.valleria.identity.fragment.query.IdentityQueryFragment;
import cn.valleria.kkcore.utils.ChannelHelper;
import cn.valleria.kkcore.view.KKFragmentPagerAdapter;

import com.blankj.utilcode.util.AppUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.TabEntity;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends SupportFragment implements Toolbar.OnMenuItemClickListener,
        ViewPager.OnPageChangeListener{

    private Toolbar toolbar;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.bottom_tab_layout)
    CommonTabLayout tabLayout;
    @BindColor(R.color.toolbar_text)
    int toolbarTextColor;
    private MenuItem shareItem;
    private KKFragmentPagerAdapter pagerAdapter;
    private List<String> tabTitles;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding fills viewPager, tabLayout and toolbarTextColor, which the toolbar code and
        // setupTabs below use. It must come before them.
        ButterKnife.bind(this, view);

        // Whether the soft keyboard should leave the layout unresized is left to ChannelHelper's
        // per-channel decision.
        if (ChannelHelper.useSoftInputAdjustNothing(_mActivity)) {
            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // toolbar
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(AppUtils.getAppName());
        toolbar.setTitleTextColor(toolbarTextColor);
        toolbar.inflateMenu(R.menu.menu_main);
        setupMenu(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(this);

        // universal image
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_mActivity).build();
        // Initializes the shared ImageLoader singleton with a default configuration built from the
        // activity.
        ImageLoader.getInstance().init(config);

        setupTabs();

        return view;
    }

    private void setupTabs() {
        // init views
        tabTitles = Arrays.asList("身份证查询", "手机号查询", "发现", "更多");
        // These classes must stay in the same order as tabTitles, since position i of the pager
        // shows class i under title i. onMenuItemClick also relies on this order.
        List<? extends Class> fragmentClazzs = Arrays.asList(
                IdentityQueryFragment.class,
                PhoneNumberFragment.class,
                DiscoveryFragment.class,
                AboutFragment.class
        );
        pagerAdapter = new KKFragmentPagerAdapter(getChildFragmentManager(), tabTitles, (List) fragmentClazzs);
        viewPager.setAdapter(pagerAdapter);
        // With four pages the limit is 3, so every page stays alive. Page state is kept, and
        // getFragmentAtPosition in the share handler finds an existing instance.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.addOnPageChangeListener(this);

        // init tabs
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        int tintColor = ContextCompat.getColor(_mActivity, R.color.kk_tabBlue);
        IIcon[] icons = {
                GoogleMaterial.Icon.gmd_search,
                GoogleMaterial.Icon.gmd_smartphone,
                GoogleMaterial.Icon.gmd_camera,
                GoogleMaterial.Icon.gmd_more_horiz,
        };
        // icons is indexed by the same position as tabTitles, so both lists must have the same
        // length (four here).
        for (int i = 0; i < tabTitles.size(); i ++) {
            Drawable selected = new IconicsDrawable(_mActivity, icons[i]).actionBar().color(tintColor);
            // The unselected icon uses the tab layout's own unselected text color, so icon and
            // label change color together.
            Drawable unselected = new IconicsDrawable(_mActivity, icons[i]).actionBar().color(tabLayout.getTextUnselectColor());
            TabEntity tabEntity = new TabEntity(tabTitles.get(i), selected, unselected);
            tabEntities.add(tabEntity);
        }
        tabLayout.setTextSelectColor(tintColor);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the smooth scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setCurrentTab(0);
    }

    // ===================
    // menu
    // ===================
    public boolean setupMenu(Menu menu) {
        // shareItem is kept so onPageSelected can show or hide it later.
        shareItem = menu.findItem(R.id.menu_action_share);
        // actionIds and icons are parallel arrays. Each menu action gets the icon at the same
        // index, tinted with the toolbar text color.
        int[] actionIds = {
                R.id.menu_action_share,
        };

        IIcon[] icons = {
                GoogleMaterial.Icon.gmd_share,
        };

        for (int i = 0; i < actionIds.length; i ++) {
            menu.findItem(actionIds[i]).setIcon(
                    new IconicsDrawable(_mActivity, icons[i]).actionBar().color(toolbarTextColor));
        }

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.menu_action_share) {
            // The current tab decides the target. Position 0 is cast to IdentityQueryFragment and
            // 1 to PhoneNumberFragment, matching the class order in setupTabs. Other positions do
            // nothing, but the click still reports handled.
            int position = tabLayout.getCurrentTab();
            Fragment f = pagerAdapter.getFragmentAtPosition(position);
            if (position == 0) {
                IdentityQueryFragment qc = (IdentityQueryFragment) f;
                qc.doShare();
            } else if (position == 1) {
                PhoneNumberFragment pf = (PhoneNumberFragment) f;
                pf.doShare();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    // ===================
    // ViewPager.OnPageChangeListener
    // ===================
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Share is visible only on positions 0 and 1, the two pages onMenuItemClick can share
        // from. For example, switching to position 2 hides it.
        shareItem.setVisible(position < 2);
        tabLayout.setCurrentTab(position);
        // The app name set in onCreateView stays as the title until the first page change replaces
        // it with the tab title, such as "发现" at position 2.
        toolbar.setTitle(tabTitles.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
