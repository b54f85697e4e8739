package com.lorlerix.bst.adapter;

import android.content.Context;

import com.lorlerix.bst.R;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

/**
 * The home page's data overview: one figure per item, in the order of the list the page keeps.
 */
public class HomeHelpNumAdapter extends CommonAdapter<String> {

    public HomeHelpNumAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, String s) {
        // The figure is shown exactly as given; its formatting and order belong to the list's
        // owner.
        viewHolder.setText(R.id.tv_num, s);
    }
}
