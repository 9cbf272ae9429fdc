/*
 * Serves a fixed list of fragments to a ViewPager, with a parallel list of titles for its tabs.
 */
package com.example.stardream.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页适配器，标题给TabLayout
 */
public class NewsViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> tabs;
    private ArrayList<Fragment> fragments;

    public NewsViewPagerAdapter(FragmentManager fm, ArrayList<String> tabs, ArrayList<Fragment> fragments) {
        // With this behaviour only the current page's fragment reaches resumed; the others stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same position as fragments, while the count comes from fragments,
        // so tabs needs at least as many entries.
        return tabs.get(position);
    }

}
