// Stands in for Banner 1.x's Transformer (com.youth.banner:banner 1.x, not served).
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for Banner 1.x's com.youth.banner.Transformer (not served; 2.x has another API under
 * the same names). Only the page animation the app picks: Default, the plain ViewPager slide.
 */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
