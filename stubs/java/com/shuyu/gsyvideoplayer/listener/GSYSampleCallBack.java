// Stands in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu:GSYVideoPlayer, not served): the callbacks the app overrides.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** The video is ready and starts playing; objects are the title and the player. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The player left window fullscreen; objects are the title and the player. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
