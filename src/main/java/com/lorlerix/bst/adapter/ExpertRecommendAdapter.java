/*
 * Binds expert cards showing an avatar, name, type name and an introduction prefixed with "简介：",
 * and alternates the card styling by row position.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.ExpertRecommendModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class ExpertRecommendAdapter extends CommonAdapter<ExpertRecommendModel> {
    public ExpertRecommendAdapter(Context context, List<ExpertRecommendModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final ExpertRecommendModel expertRecommendModel) {
        CircleImageView image = viewHolder.getView(R.id.civ_header);
        RelativeLayout rl_bg = viewHolder.getView(R.id.rl_bg);
        View view = viewHolder.getView(R.id.view);
        ImageUtils.setImageUrlDefaultHead(mContext, image, expertRecommendModel.getAvatar());
        viewHolder.setText(R.id.tv_name, expertRecommendModel.getName());
        viewHolder.setText(R.id.tv_company, expertRecommendModel.getTypeName());
        viewHolder.setText(R.id.tv_introduce, "简介：" + expertRecommendModel.getExpertIntroduce());
        // Even layout positions (0, 2, 4…) get bg_blue with color zjtj_0 on the view, and odd ones
        // get bg_y with zjtj_1. Both branches set both values, so a recycled row never keeps the
        // other style. The pattern follows the on-screen position, not the data item.
        if (viewHolder.getLayoutPosition() % 2 == 0) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.zjtj_0));
            rl_bg.setBackgroundResource(R.mipmap.bg_blue);
        } else {
            rl_bg.setBackgroundResource(R.mipmap.bg_y);
            view.setBackgroundColor(mContext.getResources().getColor(R.color.zjtj_1));
        }
    }

}
