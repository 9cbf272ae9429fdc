// Stands in for GSYVideoPlayer's Debuger (com.shuyu:GSYVideoPlayer, not served): the one member the app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    public static void printfError(String log) {
        Log.e("GSYVideoPlayer", log);
    }
}
