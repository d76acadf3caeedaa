/*
 * Wires a MainFragment to its inflated layout: the pager and bottom tab bar are looked up by id
 * and stored in the fragment, the toolbar text color is read from resources, and unbind nulls both
 * views.
 */
package cn.valleria.identity.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

import com.flyco.tablayout.CommonTabLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'tabLayout'", CommonTabLayout.class);

    // ContextCompat resolves the color through the view's context; the int stays set after unbind
    // since it holds no view.
    Context context = source.getContext();
    target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
