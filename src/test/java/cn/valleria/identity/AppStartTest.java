/*
 * Checks that the launcher leads to MainActivity with its main fragment and the four expected
 * bottom tab titles. It also checks that each older screen fragment can be added to the main
 * container and builds its view. The second test then waits for the older about page's logo and
 * taps its rate cell with Robolectric's activity checks on, so it fails if that tap throws.
 */
package cn.valleria.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valleria.identity.controller.AreaCodeListController;
import cn.valleria.identity.controller.DiscoveryController;
import cn.valleria.identity.controller.IdentityQueryController;
import cn.valleria.identity.controller.query.QueryHistoryFragment;
import cn.valleria.identity.fragment.MainFragment;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherGoesOnToMainActivityWithTheFourTabs() {
        MainActivity activity = Ui.startApp().get();
        MainFragment main = activity.findFragment(MainFragment.class);
        assertNotNull(main);
        CommonTabLayout tabs = (CommonTabLayout) activity.findViewById(R.id.bottom_tab_layout);
        String[] titles = {"身份证查询", "手机号查询", "发现", "更多"};
        // The count is checked before the loop, so a missing or extra tab fails here rather than
        // as an index error.
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = (TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(1);
            assertEquals(titles[i], title.getText().toString());
        }
        // Under Robolectric the APK signature check is expected to report failure.
        assertFalse(((MainApplication) RuntimeEnvironment.getApplication()).isApkSignSuccess());
    }

    @Test
    public void olderScreensInflateTheirLayoutsAndTheOlderAboutPageShowsItsLogoAndRatesWithoutAStore() throws Exception {
        MainActivity activity = Ui.startApp().get();
        Fragment[] screens = {
                cn.valleria.identity.controller.MainFragment.newInstance(),
                new IdentityQueryController(),
                new DiscoveryController(),
                new AreaCodeListController(),
                new cn.valleria.identity.controller.about.AboutFragment(),
                new QueryHistoryFragment(),
        };
        for (Fragment screen : screens) {
            // commitNow runs the transaction at once, so getView is already set on the next line
            // if the layout inflated; the class name serves as the failure message.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, screen).commitNow();
            assertNotNull(screen.getClass().getName(), screen.getView());
        }
        // Index 4 is the AboutFragment in the array above.
        final ImageView logo = (ImageView) screens[4].getView().findViewById(R.id.about_app_logo_imageview);
        Ui.waitFor(() -> logo.getDrawable() != null);
        shadowOf(activity.getApplication()).checkActivities(true);
        Ui.click(screens[4].getView().findViewById(R.id.about_cell_rate));
    }
}
