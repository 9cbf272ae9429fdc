/*
 * Settings screen that shows how much storage the app's files and cache directories use, shows the
 * installed version name, and offers logout, an about page and cache clearing. initView gives the
 * title bar a back arrow whose listener finishes the activity, then binds the views. initData
 * fills in the cache size and version and decides whether the logout button is visible. All three
 * tappable views go through one onClick. The logout and clear-cache dialogs share the alertDialog
 * field, so each cancel button dismisses the dialog built last. Logout clears preferences and
 * writes back a fixed token, the same value initData checks to hide the logout button.
 */
package com.example.stardream.mvp.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.stardream.R;
import com.example.stardream.base.BaseActivity;
import com.example.stardream.utils.cache.CacheClear;

import java.io.File;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeCleanCache;
    private TextView textCache;
    private TextView textVersion;
    private Button btnQuitLogin;
    /**
     * Holds whichever confirmation dialog was built most recently; the cancel listeners dismiss it
     * through this field.
     */
    private AlertDialog alertDialog;
    private RelativeLayout relativeAbout;

    @Override
    protected int layoutId() {
        return R.layout.set_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("设置", "", "", "", R.mipmap.back, 0);

        relativeCleanCache = findViewById(R.id.relative_clean_cache_set);
        textCache = findViewById(R.id.text_cache_set);
        textVersion = findViewById(R.id.text_version_set);
        btnQuitLogin = findViewById(R.id.btn_quit_login);
        relativeAbout = findViewById(R.id.relative_about_set);

    }

    @Override
    protected void initData() {
        // The logout button is hidden when the stored token equals the fixed value written at
        // logout. It is shown for any other token, including the empty default when none is
        // stored.
        if (spUtils.getString("user_token", "").equals("123456")) {
            btnQuitLogin.setVisibility(View.GONE);
        } else {
            btnQuitLogin.setVisibility(View.VISIBLE);
        }
        // The size is read once here. It changes only when a cache clear blanks the label.
        textCache.setText(getDataSize());
        textVersion.setText(getVersionName());
    }

    /**
     * 获取缓存大小
     */
    private String getDataSize() {
        // Adds the byte sizes of the internal files directory and the cache directory through
        // CacheClear.getDirSize, then formats the total as display text.
        File filesDir = getFilesDir();
        File cacheDir = getCacheDir();
        long size = 0;
        size += CacheClear.getDirSize(filesDir);
        size += CacheClear.getDirSize(cacheDir);
        return CacheClear.getFormatSize(size);
    }


    /*获取应用版本名称*/
    private String getVersionName() {
        // 获取包管理者
        PackageManager pm = getPackageManager();
        // 获取包的基本信息
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks only for the basic package info, which holds versionName.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }


    @Override
    protected void setOnClickListener() {
        btnQuitLogin.setOnClickListener(this);
        relativeAbout.setOnClickListener(this);
        relativeCleanCache.setOnClickListener(this);
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title-bar button closes this screen.
                SetActivity.this.finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // No listener is given for the right side of the title bar.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quit_login:
                // Confirming clears the stored preferences, writes the fixed token that initData
                // treats as logged out, and closes the screen. Cancel only dismisses the dialog.
                alertDialog = new AlertDialog.Builder(SetActivity.this)
                        .setTitle("提示")
                        .setMessage("是否退出登录")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                spUtils.clearAllItem();
                                // The token is written after the clear, so the clear does not
                                // remove it.
                                spUtils.putString("user_token","123456");
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                })
                        .create();
                alertDialog.show();
                break;
            case R.id.relative_about_set:
                // Opens the about screen on top of this one, which stays open beneath it.
                startActivity(new Intent(SetActivity.this, AboutActivity.class));
                break;
            case R.id.relative_clean_cache_set:
                cleanCache();
                break;
        }
    }

    private void cleanCache() {
        alertDialog = new AlertDialog.Builder(SetActivity.this)
                .setTitle("提示")
                .setMessage("是否清除缓存")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes app data through CacheClear, then blanks the size label instead
                        // of measuring it again.
                        CacheClear.cleanApplicationDataNoSP(SetActivity.this);
                        Toast.makeText(SetActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                        textCache.setText("");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        })
                .create();
        alertDialog.show();
    }

}
