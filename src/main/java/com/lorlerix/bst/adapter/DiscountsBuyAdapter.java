/*
 * Binds group-buy listing rows: a cover image, a progress bar with a percentage, title,
 * participant count, remaining time and city. The whole row opens the item's detail page for
 * logged-in users. The cover comes from the video cover if set, else the first image, else a
 * bundled placeholder, and the play icon shows only in the video case.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyDetailActivity_;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.widget.MyProgressBar;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class DiscountsBuyAdapter extends CommonAdapter<DiscountsBuyModel> {
    public DiscountsBuyAdapter(Context context, List<DiscountsBuyModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final DiscountsBuyModel discountsBuyModel) {
        MyProgressBar pb = viewHolder.getView(R.id.pb_progressbar);
        ImageView iv = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        // An empty string means no video; getVideoCover must not be null for this check.
        if (!discountsBuyModel.getVideoCover().equals("")) {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, discountsBuyModel.getVideoCover());
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
            if (discountsBuyModel.getImageJson().size() == 0) {
                iv.setImageResource(R.mipmap.tiezi_1);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, discountsBuyModel.getImageJson().get(0));
            }
        }
        // getResult must be numeric text: "37.5" sets the progress to 37, because the cast
        // truncates, and the label to "37.5%".
        pb.setProgress((int) Float.parseFloat(discountsBuyModel.getResult()));
        pb.setText(discountsBuyModel.getResult() + "%");
        // dip2px converts 10dp to pixels for the bar's label size.
        pb.setTextSize(DeviceUtil.dip2px(mContext, 10));

        viewHolder.setText(R.id.tv_title, discountsBuyModel.getTypeName() + "\n" + discountsBuyModel.getProductName() + " " + discountsBuyModel.getBrand() + "/" + discountsBuyModel.getManufacturer());
        viewHolder.setText(R.id.tv_num, "已有" + discountsBuyModel.getCount() + "人参与");
        // An isOver of "1" shows the remaining-time text as given; any other value prefixes it
        // with "还剩".
        if (discountsBuyModel.getIsOver().equals("1")) {
            viewHolder.setText(R.id.tv_time, discountsBuyModel.getRemainingTime());
        } else {
            viewHolder.setText(R.id.tv_time, "还剩" + discountsBuyModel.getRemainingTime());
        }

        if (discountsBuyModel.getCityName().equals("")) {
            viewHolder.setText(R.id.tv_address, "所在地：无");
        } else {
            viewHolder.setText(R.id.tv_address, "所在地：" + discountsBuyModel.getCityName());
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id counts as logged out, so the tap opens password login
                // instead of the detail page for getId.
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    DiscountsBuyDetailActivity_.intent(mContext).id(discountsBuyModel.getId()).start();
                }

            }
        });
    }
}
