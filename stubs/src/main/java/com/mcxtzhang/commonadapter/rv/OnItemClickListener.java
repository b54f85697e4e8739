// Stand-in for all-base-adapter (com.mcxtzhang.commonadapter.rv.OnItemClickListener), written from
// the app's listeners: a tap or long press on a RecyclerView row with its data and position.
package com.mcxtzhang.commonadapter.rv;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
}
