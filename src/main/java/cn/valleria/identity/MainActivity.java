/*
 * Hosts MainFragment in main_container and ties the screen to the ad banner and analytics:
 * onCreate adds the root fragment, onResume loads the banner into adBanner_container before
 * resuming, and onPause reports the pause after the activity's own.
 */
package cn.valleria.identity;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.valleria.identity.fragment.MainFragment;
import cn.valleria.kkcore.app.KKBaseApplication;
import cn.valleria.kkcore.app.KKSupportActivity;

import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The main screen: MainFragment with its four tabs, over the banner.
 */
public class MainActivity extends KKSupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its MainFragment back from the fragment manager.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.main_container, MainFragment.newInstance());
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragments started from this activity slide in horizontally.
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the banner is reloaded when the user returns to this screen;
        // the application class must extend KKBaseApplication or the cast below throws.
        ViewGroup adContainerView = (ViewGroup) findViewById(R.id.adBanner_container);
        ((KKBaseApplication) getApplication()).loadAd(this, adContainerView);
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
