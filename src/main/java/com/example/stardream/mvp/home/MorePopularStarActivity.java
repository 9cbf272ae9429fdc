/*
 * Shows a titled screen holding one vertical RecyclerView list backed by MorePopularStarAdapter,
 * with no data loaded in this class, so any rows come from the adapter itself. initView finds the
 * list and gives it a LinearLayoutManager, and setAdapter then attaches the adapter, so setAdapter
 * depends on initView having run first. The left title-bar button closes the screen.
 */
package com.example.stardream.mvp.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.MorePopularStarAdapter;
import com.example.stardream.base.BaseActivity;

/**
 * 热门明星详情页
 */

public class MorePopularStarActivity extends BaseActivity {
    private MorePopularStarAdapter morePopularStarAdapter;
    private RecyclerView recyclerMorePopularStar;

    @Override
    protected int layoutId() {
        return R.layout.more_popular_star_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("热门明星", "", "", "", R.mipmap.back, 0);

        recyclerMorePopularStar = findViewById(R.id.recycler_more_popular_star);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerMorePopularStar.setLayoutManager(manager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setAdapter() {
        // The adapter receives only this activity as context; no list is passed in, and initData
        // stays empty.
        morePopularStarAdapter = new MorePopularStarAdapter(this);
        recyclerMorePopularStar.setAdapter(morePopularStarAdapter);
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
        // Returning null leaves the right title-bar slot without a click handler.
        return null;
    }
}
