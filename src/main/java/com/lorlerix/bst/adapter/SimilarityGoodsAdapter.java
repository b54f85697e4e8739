/*
 * Backs a ListView or GridView, using the lvgv adapter, with square covers two per screen width.
 * Items at odd positions get a 10-px left margin, which splits each pair. The type passed at
 * construction is not used for display and is only forwarded to the supply detail activity on tap,
 * together with the item id.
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
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.List;

public class SimilarityGoodsAdapter extends CommonAdapter<SupplyModel.SupplyListBean> {
    int type;

    public SimilarityGoodsAdapter(Context context, List datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, final SupplyModel.SupplyListBean supplyListBean, int i) {
        // Odd positions, the second of each pair, get the gap; even positions keep the margins
        // they already have.
        if ((viewHolder.getPosition()) % 2 == 1) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewHolder.getConvertView().getLayoutParams());
            lp.setMargins(10, 0, 0, 0);
            viewHolder.getConvertView().setLayoutParams(lp);
        }
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ivCover.getLayoutParams());
        // The screen width minus the one 10-px gap is halved, so a 1080-px wide screen gives
        // 535-px covers.
        lp.width = (DeviceUtil.getScreenSize((Activity) mContext)[0] - 10) / 2;
        lp.height = lp.width;
        ivCover.setLayoutParams(lp);
        // A video cover takes precedence. Without one, imageJson decides: an empty value uses a
        // bundled drawable, otherwise its first comma-separated entry is loaded. A null imageJson
        // leaves the cover as it is.
        if (!supplyListBean.getVideoCover().equals("")) {
            iv_play.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, supplyListBean.getVideoCover());
        } else if(supplyListBean.getImageJson()!=null){
            if (supplyListBean.getImageJson().equals("")) {
                ivCover.setImageResource(R.mipmap.tiezi_1);
            } else {
                String[] image = supplyListBean.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivCover, image[0]);
            }
        }
        viewHolder.setText(R.id.tv_title, supplyListBean.getTypeName() + "/" + supplyListBean.getProductName() + " " + supplyListBean.getBrand() + "/" + supplyListBean.getManufacturer());
        if (supplyListBean.getPrice().equals("")) {
            viewHolder.setText(R.id.tv_price, "一单一议");
            viewHolder.setVisible(R.id.tv_yang, false);
            viewHolder.setVisible(R.id.tv_dun, false);
        } else {
            viewHolder.setText(R.id.tv_price, "" + supplyListBean.getPrice());
            viewHolder.setVisible(R.id.tv_yang, true);
            viewHolder.setVisible(R.id.tv_dun, true);
        }
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's type goes along with the id, so the detail screen receives the
                // same type this list was built with.
                SupplyDemandDetailActivity_.intent(mContext).type(type).id(supplyListBean.getId()).start();
            }
        });
    }
}
