/*
 * Adjusts the activity window's status bar: dark icons for a light bar, and the bar's background
 * color.
 */
package com.example.stardream.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 状态栏文字黑色（Android 6.0以上），返回是否设置成功
     */
    public static boolean StatusBarLightMode(Activity activity) {
        // The light status bar flag exists from API 23 (M); below that nothing changes and false
        // is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        View decorView = activity.getWindow().getDecorView();
        // ORs the flag into the current visibility so flags already set stay on.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        // The window must draw the system bar background for the color set next to show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
    }

}
