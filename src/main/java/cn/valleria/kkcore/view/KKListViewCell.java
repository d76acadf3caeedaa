/*
 * Builds its two TextViews in code rather than from a layout file and hands them out, so callers
 * fill the detail text and can change the title.
 */
package cn.valleria.kkcore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valleria.kkadxm.R;

/**
 * A row with a title on the left and a detail text on the right. The title comes from the
 * layout's kkTitle attribute.
 */
public class KKListViewCell extends LinearLayout {

    private final TextView textView;
    private final TextView detailTextView;

    public KKListViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14dp converted to pixels for the screen density and truncated, e.g. 28 pixels at a
        // density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        textView = new TextView(context);
        detailTextView = new TextView(context);
        detailTextView.setGravity(Gravity.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the detail take all width the title leaves, so END gravity
        // puts its text at the right edge.
        addView(detailTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KKListViewCell);
        textView.setText(a.getString(R.styleable.KKListViewCell_kkTitle));
        // The TypedArray has to be recycled after reading; a missing kkTitle gives null, which the
        // TextView shows as empty text.
        a.recycle();
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }
}
