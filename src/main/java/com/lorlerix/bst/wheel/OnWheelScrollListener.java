package com.lorlerix.bst.wheel;

/**
 * Separate callbacks for the start and the end of a scroll, each given the wheel that moved.
 */
public interface OnWheelScrollListener {
    /**
     * 滚轮开始滚动监听
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚轮结束滚动监听
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
