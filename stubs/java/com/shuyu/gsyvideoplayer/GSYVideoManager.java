// Stands in for GSYVideoPlayer's GSYVideoManager (com.shuyu:GSYVideoPlayer, not served): the one member the app calls.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    /** Takes a player shown in window fullscreen back to its place; false when none is. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof StandardGSYVideoPlayer
                    && ((StandardGSYVideoPlayer) content.getChildAt(i)).isIfCurrentIsFullscreen()) {
                ((StandardGSYVideoPlayer) content.getChildAt(i)).clearFullscreenLayout();
                return true;
            }
        }
        return false;
    }
}
