/*
 * Base dialog that fills the screen. Both constructors set the layout, size the window to the full
 * display, then call initView, initData and setListener in that order. Subclasses supply the
 * layout id and these three hooks; the theme is R.style.Theme_Dialog unless one is passed in.
 */
package com.example.stardream.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.example.stardream.R;

/**
 * 基类dialog
 */
public abstract class BaseDialog extends Dialog {

    /**
     * R.style.Theme_Dialog，默认主题
     */
    public BaseDialog(Context context, int layout) {
        super(context, R.style.Theme_Dialog);
        init(layout);
    }

    /**
     * 带主题，自定义主题
     */
    public BaseDialog(Context context, int layout, int theme) {
        super(context, theme);
        init(layout);
    }

    /**
     * Runs from the superclass constructor, so the subclass hooks execute before the subclass's
     * own field initialisers and constructor body.
     */
    private void init(int layout) {
        setContentView(layout);
        setProperty();

        initView();
        initData();
        setListener();
    }

    /**
     * 对话框的属性
     */
    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        // The dialog takes the full display width and height.
        params.height = display.getHeight();   // 高度
        params.width = display.getWidth();     // 宽度

        window.setAttributes(params);
    }

    //初始化view
    protected abstract void initView();

    // 初始化数据
    protected abstract void initData();

    // 点击事件
    protected abstract void setListener();


}
