/*
 * Connects IdentityQueryFragment to its layout. The constructor looks up each required view in the
 * source view, casts it to the field's type and assigns it to the fragment. The views that back
 * handlers also get a listener that forwards to the matching fragment method, and they are kept in
 * fields. unbind uses those fields to detach every listener and null the fragment's view fields,
 * and a second call to unbind throws.
 */
package cn.valleria.identity.fragment.query;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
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

public class IdentityQueryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private IdentityQueryFragment target;

    /**
     * Each view that holds a listener is kept so unbind can remove that listener without looking
     * the view up again.
     */
    private View scrollViewTouchView;
    private View areaCellClickView;
    private View birthdayCellClickView;
    private View shengxiaoCellClickView;
    private View constellationCellClickView;
    private View clearButtonClickView;
    private View historyClickView;
    private View readClickView;
    private View areaCodeListClickView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public IdentityQueryFragment_ViewBinding(final IdentityQueryFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method served by the id, for the error raised
        // when the view is missing; the same view becomes both the scrollView field and the touch
        // source.
        view = Utils.findRequiredView(source, R.id.identity_query_scrollView, "field 'scrollView' and method 'onScrollViewTouchEvent'");
        target.scrollView = Utils.castView(view, R.id.identity_query_scrollView, "field 'scrollView'", ScrollView.class);
        scrollViewTouchView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The fragment's result is returned unchanged, so its false lets the scroll view
                // go on handling the touch.
                return target.onScrollViewTouchEvent(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.identity_cell_area, "field 'areaCell' and method 'didAreaCellClicked'");
        target.areaCell = Utils.castView(view, R.id.identity_cell_area, "field 'areaCell'", KKListViewCell.class);
        areaCellClickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens
        // one page or screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didAreaCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.identity_cell_birthday, "field 'birthdayCell' and method 'didBirthdayCellClicked'");
        target.birthdayCell = Utils.castView(view, R.id.identity_cell_birthday, "field 'birthdayCell'", KKListViewCell.class);
        birthdayCellClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didBirthdayCellClicked();
            }
        });
        // The sex and age cells are only displayed and have no click handler, so they are assigned
        // directly and not kept for unbind.
        target.sexCell = Utils.findRequiredViewAsType(source, R.id.identity_cell_sex, "field 'sexCell'", KKListViewCell.class);
        target.ageCell = Utils.findRequiredViewAsType(source, R.id.identity_cell_age, "field 'ageCell'", KKListViewCell.class);
        view = Utils.findRequiredView(source, R.id.identity_cell_shengxiao, "field 'shengxiaoCell' and method 'didShengxiaoCellClicked'");
        target.shengxiaoCell = Utils.castView(view, R.id.identity_cell_shengxiao, "field 'shengxiaoCell'", KKListViewCell.class);
        shengxiaoCellClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didShengxiaoCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.identity_cell_constellation, "field 'constellationCell' and method 'didConstellationCellClicked'");
        target.constellationCell = Utils.castView(view, R.id.identity_cell_constellation, "field 'constellationCell'", KKListViewCell.class);
        constellationCellClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didConstellationCellClicked();
            }
        });
        // The error text and the edit field are bound only as fields; the fragment attaches its
        // own text watcher to the edit field.
        target.errorInfoTextView = Utils.findRequiredViewAsType(source, R.id.identity_query_error_info_textView, "field 'errorInfoTextView'", TextView.class);
        target.identityEditText = Utils.findRequiredViewAsType(source, R.id.identity_editText, "field 'identityEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.identity_clear_button, "field 'clearButton' and method 'didClearButtonClicked'");
        target.clearButton = Utils.castView(view, R.id.identity_clear_button, "field 'clearButton'", ImageButton.class);
        clearButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClearButtonClicked();
            }
        });
        // The history, read and area-code-list views are bound only for clicks and set no fragment
        // field, so only their listener views are kept.
        view = Utils.findRequiredView(source, R.id.identity_query_history, "method 'didHistoryCellClicked'");
        historyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didHistoryCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.identity_query_read, "method 'didReadCellClicked'");
        readClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didReadCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.identity_query_area_code_list, "method 'didAreaCodeListCellClicked'");
        areaCodeListClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didAreaCodeListCellClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        IdentityQueryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a layout that is gone.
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

        // Each listener is removed so the views no longer forward touches and clicks to the
        // fragment.
        scrollViewTouchView.setOnTouchListener(null);
        scrollViewTouchView = null;
        areaCellClickView.setOnClickListener(null);
        areaCellClickView = null;
        birthdayCellClickView.setOnClickListener(null);
        birthdayCellClickView = null;
        shengxiaoCellClickView.setOnClickListener(null);
        shengxiaoCellClickView = null;
        constellationCellClickView.setOnClickListener(null);
        constellationCellClickView = null;
        clearButtonClickView.setOnClickListener(null);
        clearButtonClickView = null;
        historyClickView.setOnClickListener(null);
        historyClickView = null;
        readClickView.setOnClickListener(null);
        readClickView = null;
        areaCodeListClickView.setOnClickListener(null);
        areaCodeListClickView = null;
    }
}
