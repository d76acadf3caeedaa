package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Stand-in for the Fragmentation library's swipe-back activity. There is no swipe gesture:
 * the activity itself goes back only when no fragment is stacked over its root.
 */
public class SwipeBackActivity extends SupportActivity {

    public boolean swipeBackPriority() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }
}
