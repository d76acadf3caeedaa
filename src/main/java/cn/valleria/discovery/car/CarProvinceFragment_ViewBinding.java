/*
 * Binds CarProvinceFragment's views. It finds the required list by id, casts it into the
 * fragment's indexableListView field and routes item clicks to didListViewItemClicked. unbind
 * undoes this exactly once: it clears the field and the listener, and a second call throws
 * IllegalStateException.
 */
package cn.valleria.discovery.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

import com.woozzu.android.widget.IndexableListView;

public class CarProvinceFragment_ViewBinding implements Unbinder {
  private CarProvinceFragment target;

  private View listView;

  @UiThread
  public CarProvinceFragment_ViewBinding(final CarProvinceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.car_province_listView, "field 'indexableListView' and method 'didListViewItemClicked'");
    target.indexableListView = Utils.castView(view, R.id.car_province_listView, "field 'indexableListView'", IndexableListView.class);
    // The bindings keep their own reference to the list, so unbind can detach the listener after
    // the fragment's field has been cleared.
    listView = view;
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
    CarProvinceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call throw.
    this.target = null;

    target.indexableListView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
