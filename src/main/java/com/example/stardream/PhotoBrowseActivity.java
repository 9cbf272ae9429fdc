/*
 * Shows a row of image URLs full screen in a ViewPager, starting at the page the caller asked for,
 * with an optional shared-element transition from the view that was tapped. One ImageView is built
 * per URL up front and reused by the pager. Leaving, whether by back or by tapping an image,
 * returns the current page index as the result and runs the return transition. During that return,
 * the shared element is remapped to whichever image is on screen then.
 */
package com.example.stardream;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.stardream.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 大图浏览：从点击的那张开始左右翻看，返回时把最后看的那张的下标放进"index"
 */
public class PhotoBrowseActivity extends BaseActivity {

    /**
     * The one transition name used on both sides; the caller's shared view and the image here must
     * carry the same name for the transition to match.
     */
    private static final String TRANSITION_NAME = "tansition_view";

    private ViewPager viewPager;
    private ArrayList<String> urls;
    /**
     * Built once in initData, one per URL in the same order, so a page index is also an index into
     * urls.
     */
    private final ArrayList<ImageView> imageViews = new ArrayList<>();

    public static void startWithElement(Activity activity, ArrayList<String> urls, int position, View sharedView) {
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        // Without a shared view there is nothing to animate from, so the screen opens with a plain
        // startActivity.
        if (sharedView == null) {
            activity.startActivity(intent);
            return;
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, TRANSITION_NAME);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected int layoutId() {
        return R.layout.photo_browse_activity;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager_photo_browse);
    }

    @Override
    protected void initData() {
        urls = getIntent().getStringArrayListExtra("urls");
        for (String url : urls) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on any image leaves the same way as back, so it also returns the index.
            imageView.setOnClickListener(v -> onBackPressed());
            Glide.with(this).load(url).into(imageView);
            imageViews.add(imageView);
        }
        // onMapSharedElements runs when the transition maps its views, so on return the shared
        // name points at the page on screen. Open at 2 and swipe to 4, and the return animates
        // from image 4.
        ActivityCompat.setEnterSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                sharedElements.put(TRANSITION_NAME, imageViews.get(viewPager.getCurrentItem()));
            }
        });
    }

    @Override
    protected void setAdapter() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows imageViews. instantiateItem hands back the view itself as
                // the page key, which is why isViewFromObject compares by identity.
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only detaches the view; it stays in imageViews, so it is added back later
                // without loading the image again.
                container.removeView((View) object);
            }
        });
        // With no "position" extra the pager starts at page 0.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // Only the starting image gets the name here, so the enter transition lands on the page
        // first shown.
        ViewCompat.setTransitionName(imageViews.get(position), TRANSITION_NAME);
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing so the caller receives "index". finishAfterTransition
        // plays the return transition when one was started, then closes.
        setResult(RESULT_OK, new Intent().putExtra("index", viewPager.getCurrentItem()));
        ActivityCompat.finishAfterTransition(this);
    }

}
