/*
 * Shows one row per city-list entry, labelled with its name. Tapping a row starts the area
 * selection screen for that entry, for a result with request code 1.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.SelectAreaActivity_;
import com.lorlerix.bst.model.AreaModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class AreaAdapter extends CommonAdapter<AreaModel.CityListBean> {


    private View item;

    public AreaAdapter(Context context, List<AreaModel.CityListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void convert(ViewHolder viewHolder, final AreaModel.CityListBean areaModel) {
        viewHolder.setText(R.id.tv_city, areaModel.getName());
        item = viewHolder.itemView;
        // The listener is replaced on every bind and captures the final areaModel, so a recycled
        // row opens the entry it was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAreaActivity_.intent(mContext).cityBean(areaModel).startForResult(1);
            }
        });

    }

    void onClick() {

    }
}
