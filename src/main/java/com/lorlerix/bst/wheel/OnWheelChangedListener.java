package com.lorlerix.bst.wheel;

/**
 * oldValue and newValue are item indexes, before and after the change.
 */
public interface OnWheelChangedListener {
    /**
     * 滚轮改变监听器
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue 原选中项
     * @param newValue 新选中项
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
