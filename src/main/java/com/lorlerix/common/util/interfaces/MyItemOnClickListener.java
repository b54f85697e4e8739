package com.lorlerix.common.util.interfaces;

import android.view.View;

/**
 * A click on a list's item.
 */
public interface MyItemOnClickListener {
    /**
     * view is the clicked view; position identifies the clicked item.
     */
    void onItemClick(View view, int position);
}
