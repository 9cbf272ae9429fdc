// Stands in for GSYVideoPlayer's OrientationUtils (com.shuyu:GSYVideoPlayer, not served): the members the app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Turns the activity to landscape and back, on a click or, while enabled, as the device turns. */
public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean enable = true;
    private boolean land;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) return;
                boolean turned = rotation > 45 && rotation < 135 || rotation > 225 && rotation < 315;
                if (turned != land) rotate(turned);
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void resolveByClick() {
        rotate(!land);
    }

    /** Back to portrait; the delay (ms) a caller may wait for the turn, 0 when already portrait. */
    public int backToProtVideo() {
        if (!land) return 0;
        rotate(false);
        return 500;
    }

    public void releaseListener() {
        listener.disable();
    }

    private void rotate(boolean toLand) {
        land = toLand;
        activity.setRequestedOrientation(toLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
