/*
 * Lists city names. A tap ends the hosting screen and returns the tapped CityBean under the
 * "areaModel" extra with result code 1. mContext must be an Activity, since the click handler
 * casts it to one.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.AreaModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class CityAdapter extends CommonAdapter<AreaModel.CityListBean.CityBean> {

    public CityAdapter(Context context, List<AreaModel.CityListBean.CityBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final AreaModel.CityListBean.CityBean areaModel) {

        viewHolder.setText(R.id.tv_city, areaModel.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads the bean back under the same "areaModel" key; putExtra accepts
                // it only because CityBean is Serializable or Parcelable.
                Intent intent = new Intent();
                intent.putExtra("areaModel", areaModel);
                ((Activity) mContext).setResult(1, intent);
                ((Activity) mContext).finish();
            }
        });

    }


}
