/*
 * Connects PostcodeDetailFragment's three view fields to the matching views in its inflated layout
 * by id, and clears them again on unbind.
 */
package cn.valleria.discovery.postcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

public class PostcodeDetailFragment_ViewBinding implements Unbinder {
  private PostcodeDetailFragment target;

  @UiThread
  public PostcodeDetailFragment_ViewBinding(PostcodeDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view found there is of
    // another type.
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.postcode_code_textView, "field 'codeTextView'", TextView.class);
    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.postcode_area_textView, "field 'areaTextView'", TextView.class);
    target.placeListView = Utils.findRequiredViewAsType(source, R.id.postcode_place_listView, "field 'placeListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostcodeDetailFragment target = this.target;
    // Unbinding works only once: target is nulled first, so a second call throws here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeTextView = null;
    target.areaTextView = null;
    target.placeListView = null;
  }
}
