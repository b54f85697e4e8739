package com.lorlerix.bst.wheel.adapters;

/**
 * Twin of the WheelAdapter in the wheel package; an implementation of one is not an instance of
 * the other.
 */
public interface WheelAdapter {

    /**
     * @return    适配器中的元素个数
     * The number of items in the adapter
     */

    public int getItemsCount();

    /**
     * @param index the item index
     * @return wheel item text
     * 获取指定元素的值
     */
    public String getItem(int index);

    /*   Return the maximum length of the item texts or -1 if undefined*/
    public int getMaximumLength();
}
