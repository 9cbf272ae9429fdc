/*
 * Pages through a fixed list of pre-built gift views in a ViewPager. Each page adds the stored
 * view to the container and returns that view as its key. The view is removed again when the pager
 * discards the page.
 */
package com.example.stardream.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class GiftViewPageAdapter extends PagerAdapter {

    private ArrayList<View> giftViewList;

    public GiftViewPageAdapter(ArrayList<View> giftViewList){
        this.giftViewList = giftViewList;
    }

    @Override
    public int getCount() {
        return giftViewList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(giftViewList.get(position));
        return giftViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same stored view, so it can be added again later when the pager revisits
        // that page.
        container.removeView(giftViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
