/*
 * Connects PhoneNumberFragment's annotated fields and handlers to the inflated layout. The
 * constructor looks up each required view in source, assigns the target's fields, and attaches
 * click listeners that call the matching handler, plus a touch listener on the scroll view. Each
 * view that gets a listener is also kept in a private field. unbind reverses this once: it nulls
 * the target's view fields and detaches every stored listener so the views no longer reference the
 * fragment.
 */
package cn.valleria.discovery.phone;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.identity.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class PhoneNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PhoneNumberFragment target;

  /**
   * These fields hold the views that got listeners so unbind can detach them; the history cell and
   * scroll view are kept only here, since the fragment has no field for them.
   */
  private View view2131230959;

  private View view2131230953;

  private View view2131230955;

  private View view2131230958;

  private View view2131230957;

  private View view2131230954;

  private View view2131230966;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PhoneNumberFragment_ViewBinding(final PhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast; the description string names the field in
    // the error raised when the view is absent or of the wrong type.
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_editText, "field 'numberEditText'", EditText.class);
    // The clear button is both a field and a click target, so it is found once, then cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.phone_clear_button, "field 'clearButton' and method 'didClearButtonClicked'");
    target.clearButton = Utils.castView(view, R.id.phone_clear_button, "field 'clearButton'", ImageButton.class);
    view2131230959 = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClearButtonClicked();
      }
    });
    target.invalidTextView = Utils.findRequiredViewAsType(source, R.id.phone_error_info_textView, "field 'invalidTextView'", TextView.class);
    target.areaCell = Utils.findRequiredViewAsType(source, R.id.phone_cell_area, "field 'areaCell'", KKListViewCell.class);
    target.operatorCell = Utils.findRequiredViewAsType(source, R.id.phone_cell_operator, "field 'operatorCell'", KKListViewCell.class);
    target.actionContainerView = Utils.findRequiredViewAsType(source, R.id.phone_action_container, "field 'actionContainerView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.phone_cell_call, "field 'callCell' and method 'didCallCellClicked'");
    target.callCell = Utils.castView(view, R.id.phone_cell_call, "field 'callCell'", KKListViewCell.class);
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didCallCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_cell_message, "field 'messageCell' and method 'didMessageCellClicked'");
    target.messageCell = Utils.castView(view, R.id.phone_cell_message, "field 'messageCell'", KKListViewCell.class);
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didMessageCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_cell_search_number, "field 'searchNumberCell' and method 'didSearchNumberCellClicked'");
    target.searchNumberCell = Utils.castView(view, R.id.phone_cell_search_number, "field 'searchNumberCell'", KKListViewCell.class);
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didSearchNumberCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_cell_search_area, "field 'searchAreaCell' and method 'didSearchAreaCellClicked'");
    target.searchAreaCell = Utils.castView(view, R.id.phone_cell_search_area, "field 'searchAreaCell'", KKListViewCell.class);
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didSearchAreaCellClicked();
      }
    });
    // Only the handler is bound here; the fragment keeps no reference to the history cell.
    view = Utils.findRequiredView(source, R.id.phone_cell_history, "method 'didHistoryCellClicked'");
    view2131230954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didHistoryCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_scrollView, "method 'onScrollViewTouch'");
    view2131230966 = view;
    // A plain touch listener with no debouncing; its return value decides whether the touch is
    // consumed, and the fragment's handler returns false.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScrollViewTouch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberFragment target = this.target;
    // A second call throws IllegalStateException instead of touching the already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the destroyed view hierarchy be released while the
    // fragment object lives on.
    target.numberEditText = null;
    target.clearButton = null;
    target.invalidTextView = null;
    target.areaCell = null;
    target.operatorCell = null;
    target.actionContainerView = null;
    target.callCell = null;
    target.messageCell = null;
    target.searchNumberCell = null;
    target.searchAreaCell = null;

    // Listeners are removed so the views drop the reference to the fragment held by the anonymous
    // listener classes.
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
    view2131230954.setOnClickListener(null);
    view2131230954 = null;
    view2131230966.setOnTouchListener(null);
    view2131230966 = null;
  }
}
