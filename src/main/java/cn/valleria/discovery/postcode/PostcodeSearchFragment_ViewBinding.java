/*
 * Connects PostcodeSearchFragment's three view fields by id. It also wires the list view's
 * item-click and touch events to the fragment's didListViewItemClicked and
 * didListViewOnTouchEvent. The list view is kept in its own field so that unbind can remove both
 * listeners before dropping it.
 */
package cn.valleria.discovery.postcode;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

public class PostcodeSearchFragment_ViewBinding implements Unbinder {
  private PostcodeSearchFragment target;

  /**
   * Holds the list view between bind and unbind, so that its listeners can be cleared.
   */
  private View view2131230974;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PostcodeSearchFragment_ViewBinding(final PostcodeSearchFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.postcode_search_searchView, "field 'searchView'", SearchView.class);
    View view;
    // One required lookup serves the field and both handlers, and castView then checks that the
    // view is a ListView.
    view = Utils.findRequiredView(source, R.id.postcode_search_listView, "field 'listView', method 'didListViewItemClicked', and method 'didListViewOnTouchEvent'");
    target.listView = Utils.castView(view, R.id.postcode_search_listView, "field 'listView'", ListView.class);
    view2131230974 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.didListViewItemClicked(p0, p1, p2, p3);
      }
    });
    // Passes the fragment's return value through, so false lets the list keep handling the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.didListViewOnTouchEvent(p0, p1);
      }
    });
    target.noneTextView = Utils.findRequiredViewAsType(source, R.id.postcode_search_none_label, "field 'noneTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostcodeSearchFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.listView = null;
    target.noneTextView = null;

    ((AdapterView<?>) view2131230974).setOnItemClickListener(null);
    // Together with the item-click listener cleared just above, this stops the list from calling
    // into the fragment after unbind.
    view2131230974.setOnTouchListener(null);
    view2131230974 = null;
  }
}
