/*
 * Fills a row of supply listings with square cover tiles, three per screen width, and each tile
 * opens the supply detail when tapped. Cover size is computed from the screen, so the context must
 * be an Activity. The image is chosen in two steps: the first imageJson entry is set, then a
 * non-empty video cover replaces it and shows the play overlay.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class SellerRecommendAdapter extends CommonAdapter<SupplyModel.SupplyListBean> {
    public SellerRecommendAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final SupplyModel.SupplyListBean bean) {
        // The first item keeps its margins, so the 15-px gap falls only between tiles.
        if (viewHolder.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewHolder.itemView.getLayoutParams());
            lp.setMargins(15, 0, 0,0);
            viewHolder.itemView.setLayoutParams(lp);
        }
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ivCover.getLayoutParams());
        // Two 15-px gaps between three tiles use 30 px, so on a 1080-px wide screen each cover is
        // 350 px square.
        lp.width = (DeviceUtil.getScreenSize((Activity) mContext)[0] - 30) / 3;
        lp.height = lp.width;
        ivCover.setLayoutParams(lp);
        // A null imageJson skips image loading entirely; an empty one is handed to the loader as
        // it is.
        if (bean.getImageJson()!=null) {
            if (!bean.getImageJson().equals("")) {
                String[] image = (bean.getImageJson()).split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, image[0]);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, bean.getImageJson());
            }
        }
        // This runs after the image step, so a video cover overrides any image already set.
        if (!bean.getVideoCover().equals("")) {
            iv_play.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, bean.getVideoCover());
        } else {
            iv_play.setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.tv_title, bean.getTypeName() + "/" + bean.getProductName() + " " + bean.getBrand() + "/" + bean.getManufacturer());
        // An empty price shows a fixed text and hides tv_yang and tv_dun; any other price is shown
        // as given.
        if (bean.getPrice().equals("")) {
            viewHolder.setText(R.id.tv_price, "一单一议");
            viewHolder.setVisible(R.id.tv_yang, false);
            viewHolder.setVisible(R.id.tv_dun, false);
        } else {
            viewHolder.setText(R.id.tv_price, "" + bean.getPrice());
            viewHolder.setVisible(R.id.tv_yang, true);
            viewHolder.setVisible(R.id.tv_dun, true);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplyDemandDetailActivity_.intent(mContext).id(bean.getId()).start();
            }
        });
    }
}
