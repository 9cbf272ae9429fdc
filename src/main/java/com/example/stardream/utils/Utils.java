/*
 * Reads the platform's status_bar_height dimension in pixels, giving 0 when the resource id is not
 * found.
 */
package com.example.stardream.utils;

import android.content.Context;

public class Utils {

    /**
     * 状态栏高度，没有时为0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

}
