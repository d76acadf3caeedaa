/*
 * Connects a CarCityFragment to its inflated layout: the constructor finds the list by id, stores
 * it in the fragment's listView field and forwards item clicks to didListViewItemClicked, and
 * unbind undoes all of this once.
 */
package cn.valleria.discovery.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

public class CarCityFragment_ViewBinding implements Unbinder {
  private CarCityFragment target;

  /**
   * Kept apart from the fragment's field because unbind clears that field before it removes the
   * click listener.
   */
  private View listViewView;

  @UiThread
  public CarCityFragment_ViewBinding(final CarCityFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.car_city_listView, "field 'listView'");
    target.listView = Utils.castView(view, R.id.car_city_listView, "field 'listView'", ListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.didListViewItemClicked(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarCityFragment target = this.target;
    // unbind works only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
  }
}
