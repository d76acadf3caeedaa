/*
 * Copies BloodTypeFragment's four view fields from the inflated layout, looking each one up by id,
 * and sets them back to null on unbind.
 */
package cn.valleria.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.identity.R;
import cn.valleria.kkcore.view.KKListViewCell;

import info.hoang8f.android.segmented.SegmentedGroup;

public class BloodTypeFragment_ViewBinding implements Unbinder {
    private BloodTypeFragment target;

    @UiThread
    public BloodTypeFragment_ViewBinding(BloodTypeFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has the wrong type, and the message
        // names the field.
        target.fatherSegmented = Utils.findRequiredViewAsType(source, R.id.blood_father_segmented, "field 'fatherSegmented'", SegmentedGroup.class);
        target.motherSegmented = Utils.findRequiredViewAsType(source, R.id.blood_mother_segmented, "field 'motherSegmented'", SegmentedGroup.class);
        target.possibleCell = Utils.findRequiredViewAsType(source, R.id.blood_cell_possible, "field 'possibleCell'", KKListViewCell.class);
        target.impossibleCell = Utils.findRequiredViewAsType(source, R.id.blood_cell_impossible, "field 'impossibleCell'", KKListViewCell.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodTypeFragment target = this.target;
        // Unbinding is allowed only once; a second call throws, because the target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so a later unbind sees
        // null and throws.
        this.target = null;

        target.fatherSegmented = null;
        target.motherSegmented = null;
        target.possibleCell = null;
        target.impossibleCell = null;
    }
}
