/*
 * Binds AreaCodeListFragment's indexed list. The constructor finds the required list view, stores
 * it in the fragment's field and forwards item clicks to didIndexableListViewItemClicked. unbind
 * clears the field and the listener, and throws if it is called a second time.
 */
package cn.valleria.identity.fragment.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;

import com.woozzu.android.widget.IndexableListView;

public class AreaCodeListFragment_ViewBinding implements Unbinder {
    private AreaCodeListFragment target;

    /**
     * Kept so unbind can remove the item click listener.
     */
    private View listView;

    @UiThread
    public AreaCodeListFragment_ViewBinding(final AreaCodeListFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.idiom_list, "field 'indexableListView' and method 'didIndexableListViewItemClicked'");
        // castView checks that the view found is an IndexableListView before it is stored in the
        // fragment.
        target.indexableListView = Utils.castView(view, R.id.idiom_list, "field 'indexableListView'", IndexableListView.class);
        listView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                target.didIndexableListViewItemClicked(parent, view, position, id);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AreaCodeListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexableListView = null;

        ((AdapterView) listView).setOnItemClickListener(null);
        listView = null;
    }
}
