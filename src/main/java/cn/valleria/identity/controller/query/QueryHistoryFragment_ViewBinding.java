/*
 * Attaches a QueryHistoryFragment to its layout: listView and topInfoTextView are filled by id,
 * the list's clicks and long clicks go to the fragment's two handlers, and unbind clears the
 * fields, then the listeners.
 */
package cn.valleria.identity.controller.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

public class QueryHistoryFragment_ViewBinding implements Unbinder {
  private QueryHistoryFragment target;

  /**
   * A separate reference to the list, needed because unbind nulls the fragment's listView before
   * removing the listeners from it.
   */
  private View listViewView;

  @UiThread
  public QueryHistoryFragment_ViewBinding(final QueryHistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.query_history_listView, "field 'listView'");
    target.listView = Utils.castView(view, R.id.query_history_listView, "field 'listView'", ListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Clicks go straight to the fragment with the list's own arguments: the list, the row
        // view, the position and the row id.
        target.didListViewItemClicked(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Returning true from the handler marks the long press as consumed, so no ordinary click
        // follows.
        return target.didListViewItemLongClicked(p0, p1, p2, p3);
      }
    });
    target.topInfoTextView = Utils.findRequiredViewAsType(source, R.id.query_history_info_textView, "field 'topInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryHistoryFragment target = this.target;
    // target marks whether the binding is live; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.topInfoTextView = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    ((AdapterView<?>) listViewView).setOnItemLongClickListener(null);
    listViewView = null;
  }
}
