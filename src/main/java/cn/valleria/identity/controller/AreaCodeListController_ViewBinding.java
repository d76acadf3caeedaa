/*
 * Binds the fragment's indexable list field and routes its item clicks to
 * didIndexableListViewItemClicked, then undoes both on unbind.
 */
package cn.valleria.identity.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

import com.woozzu.android.widget.IndexableListView;

public class AreaCodeListController_ViewBinding implements Unbinder {
    private AreaCodeListController target;

    private View view2131624185;

    @UiThread
    public AreaCodeListController_ViewBinding(AreaCodeListController target, View source) {
        this.target = target;

        View view;
        // The list view is looked up once and used both as the field value and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.idiom_list, "field 'indexableListView' and method 'didIndexableListViewItemClicked'");
        target.indexableListView = Utils.castView(view, R.id.idiom_list, "field 'indexableListView'", IndexableListView.class);
        // Held separately from the target so unbind can still detach the listener after the field
        // is cleared.
        view2131624185 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.didIndexableListViewItemClicked(p0, p1, p2, p3);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaCodeListController target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexableListView = null;

        ((AdapterView<?>) view2131624185).setOnItemClickListener(null);
        // Dropping the stored view after removing the listener leaves the binding holding no view.
        view2131624185 = null;
    }
}
