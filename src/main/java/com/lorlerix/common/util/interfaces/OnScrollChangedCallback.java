package com.lorlerix.common.util.interfaces;

/**
 * A scroll view's new scroll position.
 */
public interface OnScrollChangedCallback {
    /**
     * x and y are the new scroll offsets, in pixels.
     */
    void onScroll(int x, int y);
}
