/*
 * Presents a titled vertical list backed by MoreTomorrowStarAdapter and loads no data of its own.
 * initView locates the RecyclerView and sets a LinearLayoutManager, and setAdapter later attaches
 * the adapter to that same view, so initView must come first or the list reference is still null.
 * Tapping the left title-bar button finishes the activity.
 */
package com.example.stardream.mvp.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.MoreTomorrowStarAdapter;
import com.example.stardream.base.BaseActivity;

/**
 * 明日之星详情页
 */

public class MoreTomorrowStarActivity extends BaseActivity {
    private MoreTomorrowStarAdapter moreTomorrowStarAdapter;
    private RecyclerView recyclerMoreTomorrowStar;

    @Override
    protected int layoutId() {
        return R.layout.more_tomorrow_star_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("明日之星", "", "", "", R.mipmap.back, 0);

        recyclerMoreTomorrowStar = findViewById(R.id.recycler_more_tomorrow_star);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerMoreTomorrowStar.setLayoutManager(manager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setAdapter() {
        // Only the context is handed over; no list is passed in, and initData is empty.
        moreTomorrowStarAdapter = new MoreTomorrowStarAdapter(this);
        recyclerMoreTomorrowStar.setAdapter(moreTomorrowStarAdapter);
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
        // No handler is supplied for the right title-bar slot.
        return null;
    }
}
