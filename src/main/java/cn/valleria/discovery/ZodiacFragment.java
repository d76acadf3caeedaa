/*
 * For one chosen date, fills cells with the formatted date, the lunar date, the Western zodiac
 * sign, the Chinese zodiac animal, an age text, and the years, months and days between that date
 * and today. The calendar field gives the starting date: it can be set through setCalendar, and
 * otherwise it falls back to the current time in onCreateView. It drives the first update and the
 * date picker's initial values. Each date picked in the dialog goes straight to update, which
 * rebuilds every cell, and sharing reads the cells back as text.
 */
package cn.valleria.discovery;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.identity.R;
import cn.valleria.identity.model.base.DateUtils;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.view.KKListViewCell;

import com.blankj.utilcode.util.TimeUtils;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.xhinliang.lunarcalendar.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 星座生肖查询
 */

public class ZodiacFragment extends KKBaseFragment
    implements DatePickerDialog.OnDateSetListener, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.zodiac_cell_select_date)
    KKListViewCell selectDateCell;

    @BindView(R.id.zodiac_cell_date)
    KKListViewCell dateCell;

    @BindView(R.id.zodiac_cell_lunar)
    KKListViewCell lunarCell;

    @BindView(R.id.zodiac_cell_constellation)
    KKListViewCell constellationCell;

    @BindView(R.id.zodiac_cell_zodiac)
    KKListViewCell zodiacCell;

    @BindView(R.id.zodiac_cell_age)
    KKListViewCell ageCell;

    @BindView(R.id.zodiac_cell_time_distance)
    KKListViewCell distanceCell;

    /**
     * The order matters: buildShareContent skips index 0, the select-date cell, and shares the
     * rest in this order.
     */
    private KKListViewCell[] cells;

    /**
     * A four-digit year and two-digit month and day, each followed by its Chinese unit character.
     * The same instance formats both the picked date and today's date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    private Calendar calendar;

    /**
     * This only sets the first date shown when it is called before onCreateView. Called later, it
     * changes just the date the picker opens on.
     */
    public void setCalendar(Calendar cal) {
        calendar = cal;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_zodiac, container, false);

        ButterKnife.bind(this, view);

        cells = new KKListViewCell[]
            {selectDateCell, dateCell, lunarCell, constellationCell, zodiacCell, ageCell, distanceCell};

        setupToolbar(view, cn.valleria.kkadxm.R.id.toolbar);

        mToolbar.setTitle("星座生肖查询");
        mToolbar.inflateMenu(cn.valleria.kkadxm.R.menu.kk_menu_share);

        setupMenu(mToolbar.getMenu());

        mToolbar.setOnMenuItemClickListener(this);

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        for (KKListViewCell cell : cells) {
            cell.getDetailTextView().setTextColor(Color.BLACK);
        }

        // Calendar.MONTH is zero-based, and it is passed through unchanged because update expects
        // the same convention DatePicker uses.
        update(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));

        return attachToSwipeBack(view);
    }

    @OnClick(R.id.zodiac_cell_select_date)
    void didSelectDateCellClicked() {
        // The dialog opens on the calendar field's date. onDateSet never updates that field, so
        // the dialog reopens on the starting date rather than the last date picked.
        DatePickerDialog dialog = new DatePickerDialog(_mActivity,
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    private void update(int year, int month, int dayOfMonth) {
        Calendar cal  = Calendar.getInstance();
        // Only year, month and day are set, so cal keeps the current time of day from getInstance.
        cal.set(year, month, dayOfMonth);
        Date date     = cal.getTime();
        String dateText     = dateFormat.format(date);

        dateCell.getDetailTextView().setText(dateText);
        selectDateCell.getDetailTextView().setText(dateText);

        // LunarCalendar takes a one-based month, hence the +1 on the zero-based value.
        LunarCalendar lc = LunarCalendar.obtainCalendar(year, month + 1, dayOfMonth);
        lunarCell.getDetailTextView().setText(lc.getFullLunarStr());

        constellationCell.getDetailTextView().setText(TimeUtils.getZodiac(date));
        zodiacCell.getDetailTextView().setText(TimeUtils.getChineseZodiac(date));
        ageCell.getDetailTextView().setText(DateUtils.getAgeText(date));

        Calendar now = Calendar.getInstance();
        // The distance cell's title carries today's date, and its detail carries the elapsed span.
        distanceCell.getTextView().setText("距今" + dateFormat.format(now.getTime()));
        distanceCell.getDetailTextView().setText(buildDistanceString(cal, now));
    }

    /**
     * Counts whole months by field difference, then leaves the remaining days to
     * DateUtils.daysBetween. Example: year difference 2, month-field difference 3, selected day 20
     * and today's day 10 give dayLeft -10 and monthInterval 24+3-1 = 26. That yields yearInterval
     * 2 and a remainder of 2, so the text is "2年2个月" plus any days.
     */
    private String buildDistanceString(Calendar cal, Calendar now) {
        int yearLeft  = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        int monthLeft = now.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
        int dayLeft   = now.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);

        // One month is taken off when today's day of month has not yet reached the selected day,
        // so that near does not pass now.
        int monthInterval = yearLeft * 12 + monthLeft + (dayLeft < 0 ? -1 : 0);
        // The date is cloned, so moving near forward leaves cal, the displayed date, untouched.
        Calendar near = (Calendar) cal.clone();

        near.add(Calendar.MONTH, monthInterval);
        int monthDayLeft = DateUtils.daysBetween(near, now);

        // The day part is left out unless daysBetween returns a positive count.
        String monthDayLeftText = "";
        if (monthDayLeft > 0) {
            monthDayLeftText = String.format("%d天", monthDayLeft);
        }

        // Java's / and % truncate toward zero. For a date after today the interval is negative, so
        // the year can be zero or negative and the negative month remainder is not printed. The
        // year figure is always printed, even when it is 0.
        int yearInterval     = monthInterval / 12;
        int yearMonthLeft    = monthInterval % 12;
        String yearMonthLeftText = "";
        if (yearMonthLeft > 0) {
            yearMonthLeftText = String.format("%d个月", yearMonthLeft);
        }

        return String.format("%d年%s%s", yearInterval, yearMonthLeftText, monthDayLeftText);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        update(year, month, dayOfMonth);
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

        // Every item falls through to the superclass handler after the share intent, if any, has
        // been started.
        return super.onOptionsItemSelected(item);
    }

    private String buildShareContent() {
        StringBuilder sb = new StringBuilder();

        // Starting at 1 skips the select-date cell, whose detail repeats dateCell's text. Each
        // shared line is "title: detail".
        for (int i = 1; i < cells.length; i++) {
            KKListViewCell cell = cells[i];
            sb.append(cell.getTextView().getText());
            sb.append(": ");
            sb.append(cell.getDetailTextView().getText());
            sb.append("\n");
        }

        return sb.toString();
    }
}
