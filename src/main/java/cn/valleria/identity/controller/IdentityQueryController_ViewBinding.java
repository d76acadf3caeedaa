/*
 * Binds the query fragment's views and click handlers by resource id. The constructor finds each
 * required view in the inflated layout, assigns it to the matching field of the target and, for
 * clickable views, attaches a debouncing listener that calls the target's handler. Clickable views
 * are also kept in private fields, so that unbind can detach their listeners, null every target
 * field and drop the target. A second call to unbind throws.
 */
package cn.valleria.identity.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.identity.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class IdentityQueryController_ViewBinding implements Unbinder {
  private IdentityQueryController target;

  private View areaCellView;

  private View birthdayCellView;

  private View shengxiaoCellView;

  private View constellationCellView;

  private View clearButtonView;

  private View historyCellView;

  private View readCellView;

  @UiThread
  public IdentityQueryController_ViewBinding(IdentityQueryController target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.identity_query_scrollView, "field 'scrollView'", ScrollView.class);
    View view;
    // The area cell is both a field and a click target, so it is found once, cast for the field,
    // and kept in areaCellView for unbind.
    view = Utils.findRequiredView(source, R.id.identity_cell_area, "field 'areaCell' and method 'didAreaCellClicked'");
    target.areaCell = Utils.castView(view, R.id.identity_cell_area, "field 'areaCell'", KKListViewCell.class);
    areaCellView = view;
    // The debouncing listener collapses rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didAreaCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_cell_birthday, "field 'birthdayCell' and method 'didBirthdayCellClicked'");
    target.birthdayCell = Utils.castView(view, R.id.identity_cell_birthday, "field 'birthdayCell'", KKListViewCell.class);
    birthdayCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didBirthdayCellClicked();
      }
    });
    target.sexCell = Utils.findRequiredViewAsType(source, R.id.identity_cell_sex, "field 'sexCell'", KKListViewCell.class);
    target.ageCell = Utils.findRequiredViewAsType(source, R.id.identity_cell_age, "field 'ageCell'", KKListViewCell.class);
    view = Utils.findRequiredView(source, R.id.identity_cell_shengxiao, "field 'shengxiaoCell' and method 'didShengxiaoCellClicked'");
    target.shengxiaoCell = Utils.castView(view, R.id.identity_cell_shengxiao, "field 'shengxiaoCell'", KKListViewCell.class);
    shengxiaoCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didShengxiaoCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_cell_constellation, "field 'constellationCell' and method 'didConstellationCellClicked'");
    target.constellationCell = Utils.castView(view, R.id.identity_cell_constellation, "field 'constellationCell'", KKListViewCell.class);
    constellationCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didConstellationCellClicked();
      }
    });
    target.errorInfoTextView = Utils.findRequiredViewAsType(source, R.id.identity_query_error_info_textView, "field 'errorInfoTextView'", TextView.class);
    target.identityEditText = Utils.findRequiredViewAsType(source, R.id.identity_editText, "field 'identityEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.identity_clear_button, "field 'clearButton' and method 'didClearButtonClicked'");
    target.clearButton = Utils.castView(view, R.id.identity_clear_button, "field 'clearButton'", ImageButton.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClearButtonClicked();
      }
    });
    // The history and read entries have no field in the target; only a listener is attached, and
    // the view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.identity_query_history, "method 'didHistoryCellClicked'");
    historyCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didHistoryCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_query_read, "method 'didReadCellClicked'");
    readCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didReadCellClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityQueryController target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled, so the fragment must not use them after unbind.
    target.scrollView = null;
    target.areaCell = null;
    target.birthdayCell = null;
    target.sexCell = null;
    target.ageCell = null;
    target.shengxiaoCell = null;
    target.constellationCell = null;
    target.errorInfoTextView = null;
    target.identityEditText = null;
    target.clearButton = null;

    // Listeners are removed so these views no longer call back into the fragment.
    areaCellView.setOnClickListener(null);
    areaCellView = null;
    birthdayCellView.setOnClickListener(null);
    birthdayCellView = null;
    shengxiaoCellView.setOnClickListener(null);
    shengxiaoCellView = null;
    constellationCellView.setOnClickListener(null);
    constellationCellView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    historyCellView.setOnClickListener(null);
    historyCellView = null;
    readCellView.setOnClickListener(null);
    readCellView = null;
  }
}
