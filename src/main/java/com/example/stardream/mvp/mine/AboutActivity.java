/*
 * Displays the app's version name under a titled bar whose left button closes the screen. initView
 * must run before initData, because initData writes into the TextView found there.
 */
package com.example.stardream.mvp.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.example.stardream.R;
import com.example.stardream.base.BaseActivity;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity {
    private TextView textVersion;

    @Override
    protected int layoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("关于", "", "", "", R.mipmap.back, 0);

        // Despite the id's wording, this view is filled with the version name, not a version code.
        textVersion = findViewById(R.id.text_version_code_about);
    }

    @Override
    protected void initData() {
        // The text is "Version：" followed by versionName, so a version name of 1.2.0 shows as
        // "Version：1.2.0".
        textVersion.setText("Version："+getVersionName());
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setAdapter() {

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

    /**
     * 获取版本信息
     */
    private String getVersionName(){
        // Looks up this app's own package with flags 0, which is enough to read versionName.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }
}
