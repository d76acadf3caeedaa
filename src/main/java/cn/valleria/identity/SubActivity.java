/*
 * Hosts a single root fragment whose class name arrives in the launch intent, and shows a banner
 * ad and analytics around it. Callers use startActivityWithFragment. onCreate turns the name back
 * into a class by reflection and loads one instance into the container. It also uses horizontal
 * fragment transitions.
 */
package cn.valleria.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.valleria.kkcore.app.KKBaseApplication;
import cn.valleria.kkcore.app.KKSupportActivity;

import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public class SubActivity extends KKSupportActivity {

    private static final String INTENT_ROOT_FRAGMENT_CLASS_NAME = "INTENT_ROOT_FRAGMENT_CLASS_NAME";

    public static void startActivityWithFragment(Context context, Class<? extends Fragment> fclass) {
        Intent intent = new Intent(context, SubActivity.class);
        // Only the class name is passed, because a Class object cannot be put into an Intent
        // extra.
        intent.putExtra(INTENT_ROOT_FRAGMENT_CLASS_NAME, fclass.getName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        String clsName = getIntent().getStringExtra(INTENT_ROOT_FRAGMENT_CLASS_NAME);
        Class<SwipeBackFragment> rootCls = null;
        try {
            rootCls = (Class<SwipeBackFragment>) Class.forName(clsName);
        } catch (ClassNotFoundException e) {
        }
        // The findFragment check keeps a recreated activity, whose fragments are restored from
        // saved state, from stacking a second root fragment.
        if (findFragment(rootCls) == null) {
            SwipeBackFragment f = null;
            try {
                f = rootCls.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
            }
            loadRootFragment(R.id.sub_container, f);
        }

    }

    @Override
    public boolean swipeBackPriority() {
        return super.swipeBackPriority();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向(和安卓4.x动画相同)
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // banner ad
        ViewGroup adContainerView = (ViewGroup) findViewById(R.id.adBanner_container);
        // The banner is loaded into this activity's ad container on every resume, before
        // super.onResume.
        KKBaseApplication baseApp = (KKBaseApplication) getApplication();
        baseApp.loadAd(this, adContainerView);

        super.onResume();
        // The analytics onResume here pairs with onPause above, so each visible period is recorded
        // for this activity.
        MobclickAgent.onResume(this);
    }
}
