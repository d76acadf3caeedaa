package cn.valleria.kkcore.app;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

/**
 * Base of the app's activities, each hosting a stack of fragments.
 */
public class KKSupportActivity extends SwipeBackActivity {
}
