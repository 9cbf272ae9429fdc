// Stands in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): the members the app
// calls, as a small player over the platform's VideoView that plays the given URL.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A VideoView under a thumb, with a title, a back button, a start/pause button, a fullscreen
 * button and, in fullscreen, a lock button. The start button (or the thumb) plays the URL.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT, WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final VideoView videoView;
    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back, start, lock, fullscreen;
    private String url;
    private GSYSampleCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private boolean needLockFull, locked, started, resumeAfterPause;
    // where the player sits while not in window fullscreen
    private ViewGroup normalParent;
    private Activity fullActivity;
    private int normalIndex, normalBackVisibility;
    private ViewGroup.LayoutParams normalParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(MATCH, MATCH, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(MATCH, MATCH));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        back = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.LEFT);
        start = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        lock = button(android.R.drawable.ic_partial_secure, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        lock.setVisibility(GONE);
        fullscreen = button(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.RIGHT);

        thumb.setOnClickListener(v -> clickStart());
        start.setOnClickListener(v -> clickStart());
        back.setOnClickListener(v -> clearFullscreenLayout());
        lock.setOnClickListener(v -> {
            locked = !locked;
            lock.setImageResource(locked ? android.R.drawable.ic_secure : android.R.drawable.ic_partial_secure);
            start.setVisibility(locked ? GONE : VISIBLE);
            fullscreen.setVisibility(locked ? GONE : VISIBLE);
            if (lockClickListener != null) lockClickListener.onClick(v, locked);
        });
        videoView.setOnPreparedListener(mp -> {
            if (videoAllCallBack != null) videoAllCallBack.onPrepared(url, title.getText().toString(), this);
        });
        videoView.setOnCompletionListener(mp -> start.setImageResource(android.R.drawable.ic_media_play));
    }

    private ImageView button(int icon, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    private void clickStart() {
        if (videoView.isPlaying()) {
            videoView.pause();
            start.setImageResource(android.R.drawable.ic_media_play);
            return;
        }
        if (!started) {
            started = true;
            videoView.setVideoURI(Uri.parse(url));
            thumb.setVisibility(GONE);
        }
        videoView.start();
        start.setImageResource(android.R.drawable.ic_media_pause);
    }

    /** Sets the URL and title; the cache option has no effect here (the VideoView streams). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        if (view != null) thumb.addView(view, new LayoutParams(MATCH, MATCH));
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    /**
     * Always this object, because window fullscreen here moves the same player. The library
     * returns its separate fullscreen player while one is shown.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    /** Pauses a playing video; onVideoResume plays it on. */
    public void onVideoPause() {
        resumeAfterPause = videoView.isPlaying();
        if (resumeAfterPause) {
            videoView.pause();
            start.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    /**
     * The seek flag is ignored, and play resumes from the VideoView's pause point. The library can
     * seek back to the saved position when the flag is true.
     */
    public void onVideoResume(boolean seek) {
        if (resumeAfterPause) {
            resumeAfterPause = false;
            videoView.start();
            start.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    public void release() {
        videoView.stopPlayback();
        started = resumeAfterPause = false;
        thumb.setVisibility(VISIBLE);
        start.setImageResource(android.R.drawable.ic_media_play);
    }

    public boolean isIfCurrentIsFullscreen() {
        return normalParent != null;
    }

    /** Moves the player over the whole window, hiding the action bar and status bar as asked. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The player removes itself from its parent, is added to the window's content view, and
        // returns this same object. The library instead builds a second player for fullscreen and
        // returns that one.
        if (isIfCurrentIsFullscreen()) return this;
        Activity activity = fullActivity = (Activity) context;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalBackVisibility = back.getVisibility();
        normalParent.removeView(this);
        if (actionBar && activity.getActionBar() != null) activity.getActionBar().hide();
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, new LayoutParams(MATCH, MATCH));
        back.setVisibility(VISIBLE);
        lock.setVisibility(needLockFull ? VISIBLE : GONE);
        return this;
    }

    /** Puts the player back where it was before startWindowFullscreen. */
    public void clearFullscreenLayout() {
        if (!isIfCurrentIsFullscreen()) return;
        Activity activity = fullActivity;
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        if (activity.getActionBar() != null) activity.getActionBar().show();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        back.setVisibility(normalBackVisibility);
        if (locked) lock.performClick();
        lock.setVisibility(GONE);
        if (videoAllCallBack != null) videoAllCallBack.onQuitFullscreen(url, title.getText().toString(), this);
    }

    /** Landscape goes to window fullscreen, portrait comes back from it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen()) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            clearFullscreenLayout();
            if (orientationUtils != null) orientationUtils.setEnable(true);
        }
    }
}
