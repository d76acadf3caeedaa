/*
 * Hosts the main screen: a toolbar with a share action above a four-page ViewPager that is kept in
 * step with a bottom CommonTabLayout. onCreateView binds the views, sets up the toolbar and menu,
 * initialises the ImageLoader singleton, builds the pager and tabs in setupTabs, then subscribes
 * to EventBus. Tapping a tab moves the pager. A page change updates the tab and shows the share
 * item only on page 0. Both a RequestQueryEvent and the share action reach the query page through
 * getIdentityQueryController.
 */
package cn.valleria.identity.controller;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.kkcore.utils.ChannelHelper;
import cn.valleria.identity.R;
import cn.valleria.identity.controller.about.AboutFragment;
import cn.valleria.identity.model.entity.IdentityQuery;
import cn.valleria.identity.model.event.RequestQueryEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own toolbar menu clicks and for pager page changes; both are
 * registered during onCreateView.
 */
public class MainFragment extends SupportFragment
    implements Toolbar.OnMenuItemClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.bottom_tab_layout)
    CommonTabLayout tabLayout;

    @BindColor(R.color.toolbar_text) int toolbarTextColor;

    /**
     * Created in setupTabs; it holds the four pages and is asked for the page-0 controller.
     */
    private KKFragmentPagerAdapter pagerAdapter;

    /**
     * Assigned in setupMenu and toggled in onPageSelected, so it must be set before the pager
     * listener is added.
     */
    private MenuItem shareItem;

    private DisplayMetrics displayMetrics;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back in this
     * class.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        // When ChannelHelper asks for it, the window neither resizes nor pans when the soft
        // keyboard opens.
        if (ChannelHelper.useSoftInputAdjustNothing(_mActivity)) {
            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(AppUtils.getAppName());
        toolbar.setTitleTextColor(toolbarTextColor);
        // The menu must be inflated before setupMenu runs, because setupMenu looks its items up by
        // id.
        toolbar.inflateMenu(R.menu.menu_main);
        setupMenu(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(this);

        // AboutFragment shows its logo through this ImageLoader singleton, so it is initialised
        // here before setupTabs attaches the pages.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_mActivity).build();
        ImageLoader.getInstance().init(config);

        setupTabs();

        // Paired with the unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);

        return view;
    }

    /**
     * Builds the pager and the tab bar from parallel lists. Titles, page classes and icons are
     * matched by index, so all three need the same length and order.
     */
    private void setupTabs() {
        List<String> tabTitles = Arrays.asList("查询", "发现", "发证地", "关于");
        displayMetrics = getResources().getDisplayMetrics();

        List<Class<? extends SupportFragment>> fragmentClazzs = Arrays.asList(
            IdentityQueryController.class,
            DiscoveryController.class,
            AreaCodeListController.class,
            AboutFragment.class
        );

        // The raw List cast lets the bounded class list pass to the adapter's constructor.
        pagerAdapter = new KKFragmentPagerAdapter(getChildFragmentManager(),
            tabTitles, (List) fragmentClazzs);
        viewPager.setAdapter(pagerAdapter);
        // With four pages the limit is 3, so every page stays attached while another tab is shown
        // instead of being destroyed.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.addOnPageChangeListener(this);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        int tabSelectTintColor = Color.parseColor("#45c01a");
        IIcon[] tabIcons = new IIcon[] {
            GoogleMaterial.Icon.gmd_search,
            GoogleMaterial.Icon.gmd_camera,
            GoogleMaterial.Icon.gmd_location_on,
            GoogleMaterial.Icon.gmd_more_horiz
        };
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each tab gets two tinted copies of the same icon: the select colour when active, and
            // the layout's unselected text colour otherwise.
            Drawable selectDrawable = new IconicsDrawable(_mActivity, tabIcons[i]).actionBar().color(tabSelectTintColor);
            Drawable defDrawable = new IconicsDrawable(_mActivity, tabIcons[i]).actionBar().color(tabLayout.getTextUnselectColor());
            TabEntity tabEntity = new TabEntity(tabTitles.get(i), selectDrawable, defDrawable);
            tabEntities.add(tabEntity);
        }
        tabLayout.setTextSelectColor(tabSelectTintColor);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false skips the slide animation; onPageSelected then syncs the tab and
                // the share item.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tabLayout.setCurrentTab(0);
    }

    /**
     * Delivered on the main thread, so the pager and the text can be touched here. A null query is
     * ignored; otherwise the pager jumps to page 0 and the query's content is written into it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestQueryEvent(RequestQueryEvent event) {
        IdentityQuery query = event.getQuery();
        if (query != null) {
            viewPager.setCurrentItem(0, false);
            getIdentityQueryController().setIdentityText(query.getContent());
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Assumes page 0 is IdentityQueryController, as it is listed first in setupTabs; reordering
     * the pages would break this cast.
     */
    private IdentityQueryController getIdentityQueryController() {
        return (IdentityQueryController) pagerAdapter.getFragmentAtPosition(0);
    }

    // ########## Menu
    public boolean setupMenu(Menu menu) {
        // Stores the share item for onPageSelected, then tints each action icon with the toolbar
        // text colour. actionIds and actionIcons are paired by index, and the method always
        // returns true.
        this.shareItem = menu.findItem(R.id.menu_action_share);
        int actionIds [] = new int[] {
            R.id.menu_action_share,
        };
        IIcon actionIcons [] = new IIcon[] {
            GoogleMaterial.Icon.gmd_share,
        };
        for (int i = 0; i < actionIds.length; i++) {
            menu.findItem(actionIds[i]).setIcon(new IconicsDrawable(_mActivity, actionIcons[i]).actionBar().color(toolbarTextColor));
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the share action is handled, by asking the query page to share. Any other id
        // returns false, so the click is left for other handlers.
        boolean handled = true;

        if (item.getItemId() == R.id.menu_action_share) {
            IdentityQueryController controller = getIdentityQueryController();
            controller.doShare();
        }
        else {
            handled = false;
        }

        return handled;
    }

    // ########## ViewPager.OnPageChangeListener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Sharing applies only to the query page, so the item is shown at position 0 and hidden
        // elsewhere; the tab bar also follows swipes here.
        shareItem.setVisible(position == 0);
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
