/*
 * Binds a list of city entries to a RecyclerView: the base CommonAdapter inflates the given row
 * layout and calls convert once for each bound row, which writes that entry's name into the
 * tv_city text view.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.AreaModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class ProvinceAdapter extends CommonAdapter<AreaModel.CityListBean.CityBean> {

    public ProvinceAdapter(Context context, List<AreaModel.CityListBean.CityBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, AreaModel.CityListBean.CityBean areaModel) {
        viewHolder.setText(R.id.tv_city,areaModel.getName());

    }
}
