package com.woozzu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the IndexableListView widget (not served by a package registry): a ListView whose
 * index bar is the platform's fast scroller, fed by the adapter's SectionIndexer.
 */
public class IndexableListView extends ListView {

    private final IndexScroller indexScroller = new IndexScroller();

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexScroller getIndexScroller() {
        return indexScroller;
    }

    public class IndexScroller {

        /** Keeps the index bar on screen instead of showing it only while scrolling. */
        public void show() {
            setFastScrollEnabled(true);
            setFastScrollAlwaysVisible(true);
        }

        /** The platform's index bar sizes itself; the width is kept as the list's end padding. */
        public void setIndexbarWidth(float width) {
            setPaddingRelative(getPaddingStart(), getPaddingTop(), (int) width, getPaddingBottom());
        }
    }
}
