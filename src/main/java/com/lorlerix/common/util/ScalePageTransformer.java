/*
 * Scales ViewPager pages according to their offset from the centre, so the centred page is full
 * size and its neighbours shrink to 90%.
 */
package com.lorlerix.common.util;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 滑动时的动画效果
 * <p/>
 * mViewPager.setPageTransformer(true, new ScalePageTransformer());
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        float scaleValue = 0f;
        // Clamping to [-1, 1] keeps pages that are farther away at MIN_SCALE instead of shrinking
        // them further.
        if (position<-1){
            position = -1;
        }else if (position > 1){
            position = 1;
        }
        if (position < 0){
            // Scale falls off linearly with distance: position -0.5 gives 0.1 * 0.5 + 0.9 = 0.95,
            // position 0 gives 1.0, and ±1 gives 0.9.
            scaleValue = (MAX_SCALE - MIN_SCALE) * (1+position) + MIN_SCALE;
        }else {
            scaleValue = (MAX_SCALE - MIN_SCALE) * (1-position) + MIN_SCALE;
        }
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
        if (Build.VERSION.SDK_INT < 19) {
            page.getParent().requestLayout();
        }
    }
}
