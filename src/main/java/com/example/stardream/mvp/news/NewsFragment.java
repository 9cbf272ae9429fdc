/*
 * Hosts a two-tab pager, holding a news list and a post feed, under a titled bar whose top spacer
 * is sized to the status bar.
 */
package com.example.stardream.mvp.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.stardream.R;
import com.example.stardream.adapter.NewsViewPagerAdapter;
import com.example.stardream.base.BaseFragment;
import com.example.stardream.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private NewsViewPagerAdapter newsViewPagerAdapter;

    private ArrayList<String> tabs;
    private ArrayList<Fragment> fragments;

    private LinearLayout linearTop;

    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_news);
        viewPager = view.findViewById(R.id.viewpager_news);

        // 实现沉浸式状态栏效果
        linearTop = view.findViewById(R.id.linear_top);
        ViewGroup.LayoutParams layoutParams = linearTop.getLayoutParams();
        // The height is the status bar height in pixels, so the title bar starts just below it.
        layoutParams.height = Utils.getStatusBarHeight(getContext());
        linearTop.setLayoutParams(layoutParams);

        isShowTitleBar(true);
        setTitleBar("新闻", "", "", "",0,0);
    }

    @Override
    protected void initData(View view) {
        initLayout();
    }

    private void initLayout() {
        // Tabs and fragments are matched by index, so titles and pages must be added in the same
        // order.
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();

        tabs.add("新闻");
        tabs.add("动态");

        fragments.add(new NewsNewsFragment());
        fragments.add(new DynamicFragment());


        // The child fragment manager is used because the pages live inside this fragment.
        // setupWithViewPager then builds one tab per adapter page.
        newsViewPagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager(), tabs, fragments);
        viewPager.setAdapter(newsViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected int layoutID() {
        return R.layout.news_fragment;
    }


}
