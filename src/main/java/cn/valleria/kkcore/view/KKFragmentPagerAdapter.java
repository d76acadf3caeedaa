/*
 * Serves pager pages from parallel lists of fragment classes and titles. Each page is created by
 * reflection, and the fragment attached at each position is recorded so callers can reach it.
 */
package cn.valleria.kkcore.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per fragment class, titled in the same order. The live fragment of each page can be
 * asked for.
 */
public class KKFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Class> fragmentClasses;
    /**
     * Maps position to its attached fragment; filled in instantiateItem and cleared in
     * destroyItem, so it holds only pages the pager currently has.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public KKFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Class> fragmentClasses) {
        super(fm);
        this.titles = titles;
        this.fragmentClasses = fragmentClasses;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // The class needs a public no-argument constructor; a failure becomes an unchecked
            // IllegalStateException.
            return (Fragment) fragmentClasses.get(position).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Also gives back a fragment the manager restored, which getItem did not make. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null for a position that is not currently instantiated.
     */
    public Fragment getFragmentAtPosition(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The class list sets the page count, so titles must be at least as long or getPageTitle
        // throws.
        return fragmentClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
