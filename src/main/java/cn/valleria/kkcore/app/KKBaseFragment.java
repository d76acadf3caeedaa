/*
 * Gives page fragments three things: a toolbar whose title and back arrow share the toolbar text
 * color, a lookup into the application's service center, and a walk up to the outermost fragment.
 * setupToolbar must run before anything uses mToolbar.
 */
package cn.valleria.kkcore.app;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.valleria.kkadxm.R;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Base of the pages: a toolbar with a back arrow, and the application's services.
 */
public class KKBaseFragment extends SwipeBackFragment {

    /**
     * Null until setupToolbar runs. Subclasses such as the web page set its title afterwards.
     */
    protected Toolbar mToolbar;

    protected void setupToolbar(View view, int toolbarId) {
        mToolbar = (Toolbar) view.findViewById(toolbarId);
        int textColor = ContextCompat.getColor(_mActivity, R.color.toolbar_text);
        mToolbar.setTitleTextColor(textColor);
        // The arrow is drawn from an icon font, sized for an action bar and tinted with the title
        // color.
        mToolbar.setNavigationIcon(new IconicsDrawable(_mActivity, GoogleMaterial.Icon.gmd_arrow_back)
                .actionBar().color(textColor));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's own back handling, so the arrow behaves like the
                // system back key.
                _mActivity.onBackPressed();
            }
        });
    }

    protected Object getService(String key) {
        // The cast requires the application to be a KKBaseApplication. A key that was never
        // registered yields null.
        return ((KKBaseApplication) _mActivity.getApplication()).getServiceCenter().getService(key);
    }

    /**
     * The outermost fragment this one sits in, the one in the activity's container.
     */
    protected SupportFragment getRootFragment() {
        Fragment fragment = this;
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        // The cast requires the root fragment to be a SupportFragment.
        return (SupportFragment) fragment;
    }
}
