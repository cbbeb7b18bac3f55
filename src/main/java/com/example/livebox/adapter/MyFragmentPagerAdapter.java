/*
 * Feeds a ViewPager from parallel lists of fragments and tab titles, and both lists can be
 * replaced together at runtime.
 */
package com.example.livebox.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> mTitles;
    private FragmentManager fm;

    public MyFragmentPagerAdapter(FragmentManager fm, List<String> mTitles, List<Fragment> fragmentList) {
        super(fm);
        this.fm = fm;
        this.mTitles = mTitles;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as fragments, so the two lists need matching lengths.
        return mTitles.get(position);
    }

    /**
     * Swaps both lists and then refreshes. Because getItemPosition returns none, every page is
     * rebuilt from the new lists.
     */
    public void changeFragment(List<String> mTitles, List<Fragment> fragmentList) {
        this.mTitles = mTitles;
        this.fragmentList = fragmentList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
