package com.flyco.tablayout.listener;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for FlycoTabLayout's tab description: a title and the icons for both states.
 */
public interface CustomTabEntity {
    String getTabTitle();

    Drawable getTabSelectedIcon();

    Drawable getTabUnselectedIcon();
}
