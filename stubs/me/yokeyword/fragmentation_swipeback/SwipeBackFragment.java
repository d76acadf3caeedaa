package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Stand-in for the Fragmentation library's swipe-back fragment. There is no swipe gesture: the
 * page's view is used as it is, and the back key or the toolbar's arrow goes back.
 */
public class SwipeBackFragment extends SupportFragment {

    protected View attachToSwipeBack(View view) {
        return view;
    }
}
