/*
 * Wires AboutFragment's views. The constructor finds each required view in source, casts it into
 * the fragment's package-private field and attaches a debounced click listener that calls the
 * matching @OnClick method. unbind undoes all of this and may run only once per binding.
 */
package cn.valleria.identity.fragment.about;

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
     * unbind sets this to null, and null means the bindings are already cleared.
     */
    private AboutFragment target;

    /**
     * These views are kept only so unbind can remove the listeners set on them.
     */
    private View feedbackCellView;
    private View rateCellView;
    private View shareAppCellView;
    private View purchaseMemberCellView;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        KKListViewCell cell;
        View view;
        // If the id is missing from the layout, findRequiredView throws, and the message includes
        // this description.
        view = Utils.findRequiredView(source, R.id.about_cell_feedback, "field 'feedbackCell' and method 'didFeedbackCellClicked'");
        target.feedbackCell = Utils.castView(view, R.id.about_cell_feedback, "field 'feedbackCell'", KKListViewCell.class);
        feedbackCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didFeedbackCellClicked();
            }
        });
        // The version cell has no click handler, so only its field is set and unbind doesn't need
        // to keep its view.
        cell = Utils.findRequiredViewAsType(source, R.id.about_cell_version, "field 'versionCell'", KKListViewCell.class);
        target.versionCell = cell;
        view = Utils.findRequiredView(source, R.id.about_cell_share_app, "field 'shareAppCell' and method 'didShareCellClicked'");
        target.shareAppCell = Utils.castView(view, R.id.about_cell_share_app, "field 'shareAppCell'", KKListViewCell.class);
        shareAppCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didShareCellClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.about_cell_member, "field 'purchaseMemberCell' and method 'didMemberCellClicked'");
        target.purchaseMemberCell = Utils.castView(view, R.id.about_cell_member, "field 'purchaseMemberCell'", KKListViewCell.class);
        purchaseMemberCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didMemberCellClicked();
            }
        });

        // The rate cell has a click handler but no field in the fragment, so only its view is
        // stored.
        view = Utils.findRequiredView(source, R.id.about_cell_rate, "method 'didRateCellClicked'");
        rateCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didRateCellClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackCell = null;
        target.versionCell = null;
        target.shareAppCell = null;
        target.purchaseMemberCell = null;

        // Each listener refers to the fragment, so the listeners are removed along with the stored
        // views.
        feedbackCellView.setOnClickListener(null);
        feedbackCellView = null;
        shareAppCellView.setOnClickListener(null);
        shareAppCellView = null;
        purchaseMemberCellView.setOnClickListener(null);
        purchaseMemberCellView = null;
        rateCellView.setOnClickListener(null);
        rateCellView = null;
    }
}
