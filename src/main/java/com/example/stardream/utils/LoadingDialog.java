/*
 * Shows a dialog whose whole look comes from the loading_dialog layout passed to the base dialog;
 * its three setup hooks do nothing.
 */
package com.example.stardream.utils;

import android.content.Context;

import com.example.stardream.R;
import com.example.stardream.base.BaseDialog;

/**
 * 加载中对话框
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, R.layout.loading_dialog);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

}
