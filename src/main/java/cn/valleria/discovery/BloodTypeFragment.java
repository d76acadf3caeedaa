/*
 * Shows which blood types a child can and cannot have, given the father's and mother's ABO types
 * picked in two segmented button groups. Whenever either group's checked button changes, the
 * checked button's child index in each group is taken as a row (father) and a column (mother) into
 * two 4x4 string tables, and the two entries found there are written into two cells. A share item
 * on the toolbar sends plain text built from the current picks and from whatever text the two
 * cells show at that moment. The views must be bound by ButterKnife in onCreateView before any
 * listener or the share action can use them.
 */
package cn.valleria.discovery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.identity.R;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.view.KKListViewCell;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * 血型遗传查询
 */

public class BloodTypeFragment
    extends KKBaseFragment
    implements RadioGroup.OnCheckedChangeListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.blood_father_segmented)
    SegmentedGroup fatherSegmented;

    @BindView(R.id.blood_mother_segmented)
    SegmentedGroup motherSegmented;

    @BindView(R.id.blood_cell_possible)
    KKListViewCell possibleCell;

    @BindView(R.id.blood_cell_impossible)
    KKListViewCell impossibleCell;

    /**
     * Row is the father's button index and column the mother's, both in the order of bloodTypes (0
     * A, 1 B, 2 AB, 3 O). For example, father AB (row 2) and mother O (column 3) give
     * possibleTypes[2][3], which is "A、B".
     */
    private String[][] possibleTypes = {
        {"A、O", "A、B、AB、O", "A、B、AB", "A、O"},
        {"A、B、AB、O", "B、O", "A、B、AB", "B、O"},
        {"A、B、AB", "A、B、AB", "A、B、AB", "A、B"},
        {"A、O", "B、O", "A、B", "O"}
    };

    /**
     * Indexed exactly like possibleTypes. A "/" entry means no type is ruled out, as at [0][1] for
     * father A and mother B.
     */
    private String[][] impossibleTypes = {
        {"B、AB", "/", "O", "B、AB"},
        {"/", "A、AB", "O", "A、AB"},
        {"O", "O", "O", "AB、O"},
        {"B、AB", "A、AB", "AB、O", "A、B、AB"}
    };

    /**
     * Used only when building the share text, to turn a button index back into a type name.
     */
    private String[] bloodTypes = {"A", "B", "AB", "O"};

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_blood_type, container, false);

        ButterKnife.bind(this, view);

        setupToolbar(view, cn.valleria.kkadxm.R.id.toolbar);

        mToolbar.setTitle("血型遗传查询");
        mToolbar.inflateMenu(cn.valleria.kkadxm.R.menu.kk_menu_share);

        setupMenu(mToolbar.getMenu());

        mToolbar.setOnMenuItemClickListener(this);

        possibleCell.getDetailTextView().setTextColor(Color.BLACK);
        impossibleCell.getDetailTextView().setTextColor(Color.BLACK);

        fatherSegmented.setOnCheckedChangeListener(this);
        motherSegmented.setOnCheckedChangeListener(this);

        return attachToSwipeBack(view);
    }

    /**
     * Returns the checked button's position among the group's children, or -1 when nothing is
     * checked. In that case the checked id is -1, the lookup finds no view, and indexOfChild gives
     * -1.
     */
    private int getFatherIndex() {
        int buttonId = fatherSegmented.getCheckedRadioButtonId();
        View v      = fatherSegmented.findViewById(buttonId);
        return fatherSegmented.indexOfChild(v);
    }

    private int getMotherIndex() {
        int buttonId = motherSegmented.getCheckedRadioButtonId();
        View v       = motherSegmented.findViewById(buttonId);
        return motherSegmented.indexOfChild(v);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int buttonResId) {
        // Stops early unless KKBaseActivity.canLoadData allows it for the host activity, so no
        // table lookup or text update happens then.
        if (!KKBaseActivity.canLoadData(_mActivity)) {
            return;
        }

        int fatherIndex = getFatherIndex();
        int motherIndex = getMotherIndex();

        // Both parents must be chosen, because an index of -1 would be out of range for the
        // tables.
        if (fatherIndex == -1 || motherIndex == -1) {
            return;
        }

        String possibleText   = possibleTypes[fatherIndex][motherIndex];
        String impossibleText = impossibleTypes[fatherIndex][motherIndex];

        possibleCell.getDetailTextView().setText(possibleText);
        impossibleCell.getDetailTextView().setText(impossibleText);
    }

    public void setupMenu(Menu menu) {
        int[]  actionIds = {cn.valleria.kkadxm.R.id.menu_action_share};
        IIcon[] icons    = {GoogleMaterial.Icon.gmd_share};

        for (int i = 0; i < actionIds.length; i++) {
            menu.findItem(actionIds[i]).setIcon(
                new IconicsDrawable(_mActivity, icons[i]).actionBar()
                    .color(ContextCompat.getColor(_mActivity, cn.valleria.kkadxm.R.color.toolbar_text)));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == cn.valleria.kkadxm.R.id.menu_action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mToolbar.getTitle());
            sharingIntent.putExtra(Intent.EXTRA_TEXT, buildShareContent());
            startActivity(Intent.createChooser(sharingIntent, mToolbar.getTitle()));
        }

        // Every item, including share after the chooser is started, falls through to the
        // superclass handler, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds four labelled lines: father, mother, possible and impossible types. A parent with no
     * checked button gets an empty value after its label. The last two lines copy the cells'
     * current text instead of reading the tables again.
     */
    private String buildShareContent() {
        StringBuilder sb = new StringBuilder();

        sb.append("爸爸的血型：");
        int fatherIndex = getFatherIndex();
        sb.append(fatherIndex != -1 ? bloodTypes[fatherIndex] : "");
        sb.append("\n");

        sb.append("妈妈的血型：");
        int motherIndex = getMotherIndex();
        sb.append(motherIndex != -1 ? bloodTypes[motherIndex] : "");
        sb.append("\n");

        sb.append("宝宝可能的血型：");
        sb.append(possibleCell.getDetailTextView().getText());
        sb.append("\n");

        sb.append("宝宝不可能的血型：");
        sb.append(impossibleCell.getDetailTextView().getText());
        sb.append("\n");

        return sb.toString();
    }
}
