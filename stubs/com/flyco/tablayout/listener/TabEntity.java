package com.flyco.tablayout.listener;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the tab entity that goes with FlycoTabLayout: a title and two icons.
 */
public class TabEntity implements CustomTabEntity {
    private final String title;
    private final Drawable selectedIcon;
    private final Drawable unselectedIcon;

    /**
     * Icons are Drawables here; the library's tab entity interface gives drawable resource ids.
     */
    public TabEntity(String title, Drawable selectedIcon, Drawable unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public Drawable getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public Drawable getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
