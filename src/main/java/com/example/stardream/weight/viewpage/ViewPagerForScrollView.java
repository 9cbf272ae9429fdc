/*
 * A ViewPager whose height follows the registered view of the current page, measured with
 * unbounded height, so it can sit inside a scrolling parent. Pages register their root view
 * through setObjectForPosition, and the owner calls resetHeight on a page change. Both calls
 * request a new layout so onMeasure picks up the change.
 */
package com.example.stardream.weight.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在可滚动列表里的 ViewPager：高度取当前页的内容高度。
 * 每页用 setObjectForPosition 登记自己的根 View，翻页后 resetHeight 换成新页的高度
 */
public class ViewPagerForScrollView extends ViewPager {

    /**
     * Keyed by page position; registering again for a position replaces the earlier view.
     */
    private final Map<Integer, View> pageViews = new HashMap<>();
    /**
     * Starts at 0, so page 0's height applies before any resetHeight call.
     */
    private int current;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(current);
        // With no view registered for the current page, the incoming height spec is kept
        // unchanged.
        if (page != null) {
            // The page is measured at the pager's width with unspecified height to get its full
            // content height, which then becomes the pager's exact height.
            page.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 切到第 position 页时调用，按该页内容重新测量高度
     */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    /**
     * 登记第 position 页的 View；内容变化后再次调用即可刷新高度
     */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
        requestLayout();
    }

}
