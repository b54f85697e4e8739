/*
 * A ViewPager subclass with only the two standard constructors and no added behavior; the
 * attribute constructor lets layouts inflate it.
 */
package com.lorlerix.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 两侧露出相邻页的ViewPager：放在不裁剪子View（clipChildren=false）的父布局里，
 * 页宽窄于父布局，相邻页显示在两侧
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
