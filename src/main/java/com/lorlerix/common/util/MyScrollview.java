/*
 * A ScrollView that forwards each scroll change to at most one callback, after the base class has
 * handled it, passing only the new horizontal and vertical offsets.
 */
package com.lorlerix.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lorlerix.common.util.interfaces.OnScrollChangedCallback;

/**
 * ScrollView that reports each new scroll position to its callback.
 */
public class MyScrollview extends ScrollView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier callback; null stops the reports.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }
}
