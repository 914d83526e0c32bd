/*
 * Builds one ImageFragment for each ImageHolder in the list. It hands each fragment its holder
 * directly and passes the shared zoom flag through the fragment arguments. The list is kept by
 * reference, so getCount reflects its current size.
 */
package com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public final class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<ImageHolder> items;
    private boolean zoomEnabled = false;

    public ImagePagerAdapter(FragmentManager fm, List<ImageHolder> items, boolean zoomEnabled) {
        super(fm);
        this.items = items;
        this.zoomEnabled = zoomEnabled;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // A position past the end of the list gets null rather than a fragment.
        if (position < this.items.size()) {
            ImageHolder holder = this.items.get(position);
            ImageFragment fragment = new ImageFragment();
            fragment.imageHolder = holder;
            Bundle arguments = new Bundle();
            // ImageFragment reads this "zoom" key in initZoom once its image has loaded.
            arguments.putBoolean("zoom", this.zoomEnabled);
            fragment.setArguments(arguments);
            return fragment;
        } else {
            return null;

        }
    }

}
