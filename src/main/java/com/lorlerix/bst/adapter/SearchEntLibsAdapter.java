/*
 * Binds each EntLibsModel in a search result list by putting only its name into tv_name; no images
 * or click handlers are set here.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.EntLibsModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class SearchEntLibsAdapter extends CommonAdapter<EntLibsModel> {

    public SearchEntLibsAdapter(Context context, List<EntLibsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, EntLibsModel entLibsModel) {
        viewHolder.setText(R.id.tv_name, entLibsModel.getName());
    }

}
