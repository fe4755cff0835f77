/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter.
 */
package com.evrilin.chargehomeclient.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomeMyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public HomeMyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public HomeMyPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags cached fragments by this id, so a new fragment instance in a
        // slot normally gets a new id and is not mixed up with the cached one at that position.
        return fragments.get(position).hashCode();
    }

   @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
