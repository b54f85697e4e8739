/*
 * Renders the same square-tile layout for SendSupplyModel products, but a tap opens the product
 * detail page instead of the supply detail. Tiles after the first get a left gap, and cover size
 * is derived from the screen, so the context must be an Activity. The first imageJson entry is
 * loaded first, and a non-empty video cover then takes its place and shows the play overlay.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.ProductDetailActivity_;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class ShowGoodsAdapter extends CommonAdapter<SendSupplyModel> {
    public ShowGoodsAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final SendSupplyModel bean) {
        // Only non-first items get the 15-px left margin, which puts the gaps between tiles.
        if (viewHolder.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewHolder.itemView.getLayoutParams());
            lp.setMargins(15, 0, 0,0);
            viewHolder.itemView.setLayoutParams(lp);
        }
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ivCover.getLayoutParams());
        // Three tiles with two 15-px gaps: a 720-px wide screen gives (720 - 30) / 3 = 230-px
        // covers.
        lp.width = (DeviceUtil.getScreenSize((Activity) mContext)[0] - 30) / 3;
        lp.height = lp.width;
        ivCover.setLayoutParams(lp);
        // With a null imageJson nothing is loaded here; with an empty one the empty value goes to
        // the loader unchanged.
        if (bean.getImageJson()!=null) {
            if (!bean.getImageJson().equals("")) {
                String[] image = bean.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, image[0]);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, bean.getImageJson());
            }
        }
        // Placed after the image step, so a non-empty video cover always ends up as the visible
        // cover.
        if (!bean.getVideoCover().equals("")) {
            iv_play.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, bean.getVideoCover());
        } else {
            iv_play.setVisibility(View.GONE);
        }

        viewHolder.setText(R.id.tv_title, bean.getTypeName() + "/" + bean.getProductName() + " " + bean.getBrand() + "/" + bean.getManufacturer());
        // tv_dun and tv_yang are shown only when a price exists; otherwise a fixed text stands in
        // its place.
        if (bean.getPrice().equals("")) {
            viewHolder.setVisible(R.id.tv_dun, false);
            viewHolder.setVisible(R.id.tv_yang, false);
            viewHolder.setText(R.id.tv_price, "一单一议");
        } else {
            viewHolder.setVisible(R.id.tv_dun, true);
            viewHolder.setVisible(R.id.tv_yang, true);
            viewHolder.setText(R.id.tv_price, bean.getPrice());
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity_.intent(mContext).id(bean.getId()).start();
            }
        });
    }
}
