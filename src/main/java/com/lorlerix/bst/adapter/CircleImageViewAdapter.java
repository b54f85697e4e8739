/*
 * Shows a row of round avatars for AskWatchListBean entries, one per entry up to seven, each
 * loaded from getAvator through the head-style loader; no click handling is attached.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.AskWatchModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class CircleImageViewAdapter extends CommonAdapter<AskWatchModel.AskWatchListBean> {


    public CircleImageViewAdapter(Context context, List<AskWatchModel.AskWatchListBean> datas, int layoutId) {
        super(context, datas, layoutId);


    }


    @Override
    public void convert(ViewHolder viewHolder, AskWatchModel.AskWatchListBean s) {
        CircleImageView circleImageView = (CircleImageView) viewHolder.getView(R.id.CircleImageView);
        ImageUtils.setImageUrlDefaultHead(mContext, circleImageView, s.getAvator());

    }
    /**
     * 复写getItemCount,dataList大于7时，item数目等于7；dataList小于等于7时，item数目等于dataList。
     */
    @Override
    public int getItemCount() {
        // Reads mDatas directly. Example: 10 entries give 7 avatars, 4 give 4, and an empty list
        // gives none.
        return mDatas.size() <= 7 ? mDatas.size() : 7;
    }
}
