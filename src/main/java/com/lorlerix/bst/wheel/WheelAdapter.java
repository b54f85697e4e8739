package com.lorlerix.bst.wheel;

/**
 * Text-based wheel items; same contract as the interface of the same name in the adapters package.
 */
public interface WheelAdapter {

    /**
     * @return    适配器中的元素个数
     * The number of items in the adapter
     */

    int getItemsCount();

    /**
     * @param index the item index
     * @return wheel item text
     * 获取指定元素的值
     */
    String getItem(int index);

    //   Return the maximum length of the item texts or -1 if undefined
    int getMaximumLength();
}
