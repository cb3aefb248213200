/*
 * Supplies a ViewPager with a fixed list of fragments, one page per fragment, in list order.
 */
package com.evnerex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WayBillPagerAdapter extends FragmentPagerAdapter {

    private Fragment mFragment;
    private int mPageCount;
    private List<Fragment> mTabFragments = new ArrayList<>();

    public WayBillPagerAdapter(Fragment fragment, FragmentManager fm, List<Fragment> fragments) {

        super(fm);

        // With a null fragment or list the fields keep their defaults, so getCount returns 0 and
        // the pager shows no pages.
        if (fragment == null || fragments == null){
            return;
        }

        mFragment = fragment;
        // The count is taken once here, so adding to or removing from the list later does not
        // change getCount.
        mPageCount = fragments.size();
        mTabFragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return mTabFragments.get(position);
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

}
