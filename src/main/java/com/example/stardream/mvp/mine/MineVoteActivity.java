/*
 * Shows the user's votes as two swipeable tabs. initView finds the TabLayout and ViewPager;
 * initData then builds parallel lists of tab titles and fragments, gives them to
 * NewsViewPagerAdapter, and links the tabs to the pager. The title bar has only a back action,
 * which finishes the activity.
 */
package com.example.stardream.mvp.mine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.stardream.R;
import com.example.stardream.adapter.NewsViewPagerAdapter;
import com.example.stardream.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 我的投票
 */

public class MineVoteActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<String> tabs;
    private ArrayList<Fragment> fragments;

    private NewsViewPagerAdapter newsViewPagerAdapter;

    @Override
    protected int layoutId() {
        return R.layout.mine_vote_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的投票", "", "", "",
                R.mipmap.back, 0);

        tabLayout = findViewById(R.id.tab_vote_mine);
        viewPager = findViewById(R.id.viewpager_vote_mine);
    }

    @Override
    protected void initData() {
        // Both lists are filled by position, so each title labels the fragment at the same index:
        // 0 is "已获票数" with PersonGetVoteFragment and 1 is "投票" with PersonVoteFragment. Reordering
        // one list without the other mismatches the labels.
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();
        tabs.add("已获票数");
        tabs.add("投票");

        fragments.add(new PersonGetVoteFragment());
        fragments.add(new PersonVoteFragment());

        newsViewPagerAdapter = new NewsViewPagerAdapter(getSupportFragmentManager(), tabs, fragments);

        viewPager.setAdapter(newsViewPagerAdapter);
        // This runs after the adapter is set, so the TabLayout has the pager's pages to build its
        // tabs from.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

}
