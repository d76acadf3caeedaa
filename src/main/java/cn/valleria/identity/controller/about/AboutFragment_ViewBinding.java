/*
 * Connects AboutFragment's annotated fields and click handlers to the views in its layout, and
 * later disconnects them. The constructor looks up each required view in the source tree, casts it
 * into the matching field, and attaches a debouncing click listener that calls the handler. unbind
 * undoes all of this, and it can be called only once.
 */
package cn.valleria.identity.controller.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.identity.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private AboutFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View feedbackView;
  private View shareAppView;
  private View rateView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and this description names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.about_cell_feedback, "field 'feedbackCell' and method 'didFeedbackCellClicked'");
    target.feedbackCell = Utils.castView(view, R.id.about_cell_feedback, "field 'feedbackCell'", KKListViewCell.class);
    feedbackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didFeedbackCellClicked();
      }
    });
    target.versionCell = Utils.findRequiredViewAsType(source, R.id.about_cell_version, "field 'versionCell'", KKListViewCell.class);
    view = Utils.findRequiredView(source, R.id.about_cell_share_app, "field 'shareAppCell' and method 'didShareCellClicked'");
    target.shareAppCell = Utils.castView(view, R.id.about_cell_share_app, "field 'shareAppCell'", KKListViewCell.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didShareCellClicked();
      }
    });
    // The rate cell has only a click handler, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.about_cell_rate, "method 'didRateCellClicked'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didRateCellClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackCell = null;
    target.versionCell = null;
    target.shareAppCell = null;

    // Removing the listeners stops clicks from reaching a fragment whose views have been released.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    rateView.setOnClickListener(null);
    rateView = null;
  }
}
