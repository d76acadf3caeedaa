/*
 * Copies ZodiacFragment's seven cell fields from the inflated layout by id, and routes clicks on
 * the select-date cell to didSelectDateCellClicked. Unbinding nulls the fields and removes that
 * click listener, and it may be done only once.
 */
package cn.valleria.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.identity.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class ZodiacFragment_ViewBinding implements Unbinder {
    private ZodiacFragment target;

    /**
     * Holds the clicked view so unbind can detach its listener after the fragment's own field has
     * been cleared.
     */
    private View selectDateView;

    @UiThread
    public ZodiacFragment_ViewBinding(final ZodiacFragment target, View source) {
        this.target = target;

        View view;
        // The view is looked up and cast in two steps, because the same view is kept to receive
        // the click listener. The message names both the field and the method that rely on it.
        view = Utils.findRequiredView(source, R.id.zodiac_cell_select_date, "field 'selectDateCell' and method 'didSelectDateCellClicked'");
        target.selectDateCell = Utils.castView(view, R.id.zodiac_cell_select_date, "field 'selectDateCell'", KKListViewCell.class);
        selectDateView = view;
        // ButterKnife's debouncing listener ignores further clicks until its re-enable step has
        // run on the main thread, so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didSelectDateCellClicked();
            }
        });
        target.dateCell = Utils.findRequiredViewAsType(source, R.id.zodiac_cell_date, "field 'dateCell'", KKListViewCell.class);
        target.lunarCell = Utils.findRequiredViewAsType(source, R.id.zodiac_cell_lunar, "field 'lunarCell'", KKListViewCell.class);
        target.constellationCell = Utils.findRequiredViewAsType(source, R.id.zodiac_cell_constellation, "field 'constellationCell'", KKListViewCell.class);
        target.zodiacCell = Utils.findRequiredViewAsType(source, R.id.zodiac_cell_zodiac, "field 'zodiacCell'", KKListViewCell.class);
        target.ageCell = Utils.findRequiredViewAsType(source, R.id.zodiac_cell_age, "field 'ageCell'", KKListViewCell.class);
        target.distanceCell = Utils.findRequiredViewAsType(source, R.id.zodiac_cell_time_distance, "field 'distanceCell'", KKListViewCell.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZodiacFragment target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectDateCell = null;
        target.dateCell = null;
        target.lunarCell = null;
        target.constellationCell = null;
        target.zodiacCell = null;
        target.ageCell = null;
        target.distanceCell = null;

        // Removing the listener stops the view from keeping a reference to the fragment through
        // the click callback.
        selectDateView.setOnClickListener(null);
        selectDateView = null;
    }
}
