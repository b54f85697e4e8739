/*
 * Binds each SupplyModel.SupplyListBean into a RecyclerView row showing a title, location, price,
 * cover picture and an iv_fx icon. Taps go either to the password login screen or to the detail
 * screen. The type passed at construction sets the iv_fx icon's visibility and is forwarded to the
 * detail screen.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class SupplyDemandAdapter extends CommonAdapter<SupplyModel.SupplyListBean> {
    int mType;

    public SupplyDemandAdapter(Context context, List<SupplyModel.SupplyListBean> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        mType = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, final SupplyModel.SupplyListBean supplyModel) {
        ImageView ivShow = viewHolder.getView(R.id.iv_cover);
        final ImageView iv_play = viewHolder.getView(R.id.iv_play);
        final ImageView iv_fx=(ImageView)viewHolder.getView(R.id.iv_fx);
        // The title puts the type name on its own line, then the product name, brand and
        // manufacturer, e.g. "A\nB C/D".
        viewHolder.setText(R.id.tv_title, supplyModel.getTypeName() + "\n" + supplyModel.getProductName() + " " + supplyModel.getBrand() + "/" + supplyModel.getManufacturer());
        // An empty city shows the location label with the "none" text instead of a blank city.
        if (supplyModel.getCity().equals("")) {
            viewHolder.setText(R.id.tv_area, "所在地：无");
        } else {
            viewHolder.setText(R.id.tv_area, "所在地：" + supplyModel.getCity());
        }
        // An empty price shows the per-order negotiation text and hides tv_yang and tv_dun. Any
        // other price shows them again, which matters because recycled rows keep their previous
        // visibility.
        if (supplyModel.getPrice().equals("")) {
            viewHolder.setText(R.id.tv_price, "一单一议");
            viewHolder.setVisible(R.id.tv_yang, false);
            viewHolder.setVisible(R.id.tv_dun, false);
        } else {
            viewHolder.setText(R.id.tv_price, supplyModel.getPrice());
            viewHolder.setVisible(R.id.tv_yang, true);
            viewHolder.setVisible(R.id.tv_dun, true);
        }
        // A non-empty image string is comma-separated and only its first URL is used as the cover,
        // so "a,b" shows a.
        if (supplyModel.getImageJson() != null) {
            if (!supplyModel.getImageJson().equals("")) {
                String image[] = supplyModel.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivShow, image[0]);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivShow, supplyModel.getImageJson());
            }

        }
        // A non-empty video cover is requested on the same view after the image above and also
        // shows the play icon.
        if (!supplyModel.getVideoCover().equals("")) {
            iv_play.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivShow, supplyModel.getVideoCover());
        } else {
            iv_play.setVisibility(View.GONE);
        }
        // Type 1 hides the icon with INVISIBLE, so its space in the layout stays reserved. The
        // icon's image is still set below either way, from getIsDistribution: 0 gives no_fx and
        // any other value gives yes_fx.
        if(mType==1){
            iv_fx.setVisibility(View.INVISIBLE);
        }else{
            iv_fx.setVisibility(View.VISIBLE);
        }
        if (supplyModel.getIsDistribution() == 0) {
            iv_fx.setImageResource(R.mipmap.no_fx);
        } else {
            iv_fx.setImageResource(R.mipmap.yes_fx);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id sends the tap to the password login screen instead of
                // the detail screen.
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    SupplyDemandDetailActivity_.intent(mContext).id(supplyModel.getId()).type(mType).start();
                }
            }
        });
    }


}
