/*
 * Supplies a two-page pager: position 0 builds a HomeFragment and position 1 an AppListFragment.
 */
package com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Package-visible and mutable; getItem returns null for any position above 1.
     */
    int pageCount = 2;


    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A new fragment is built on each call.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new AppListFragment();
        }
        return fragment;
    }
}
