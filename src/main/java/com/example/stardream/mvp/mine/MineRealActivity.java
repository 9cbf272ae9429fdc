/*
 * Shows the identity verification page: it sets the layout and a white title bar whose back icon
 * finishes the activity, and it loads no data and sets no click listeners.
 */
package com.example.stardream.mvp.mine;

import android.view.View;

import com.example.stardream.R;
import com.example.stardream.base.BaseActivity;

/**
 * 身份认证
 */

public class MineRealActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.mine_real_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("身份认证", "", "", "",
                R.mipmap.back, 0);
    }

    @Override
    protected void initData() {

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
        // Returning null means the right side of the title bar has no click action.
        return null;
    }
}
