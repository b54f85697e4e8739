package com.lorlerix.bst.wheel;

/**
 * Receives the index of the tapped item, not its text.
 */
public interface OnWheelClickedListener {
    /**
     * 滚轮被点击监听
     * Callback method to be invoked when item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
