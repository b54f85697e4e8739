/*
 * Binds each SampleModel to a RecyclerView row: cover image or video cover, price or a fixed text,
 * user name, avatar, product title and time. The type given at construction switches two things
 * per row: whether the delete control is shown, and which name field is displayed. Tapping delete
 * posts a DeleteSamleEvent through EventBusUtil instead of removing the item here, so the listener
 * of that event owns the list change. Tapping the row opens the supply detail and tapping the user
 * area opens the user's info page.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.event.DeleteSamleEvent;
import com.lorlerix.bst.model.SampleModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class SampleAdapter extends CommonAdapter<SampleModel> {
    /**
     * Set by the caller and fixed for the adapter's life; only the values 1 and 0 are tested
     * below, and any other value takes the else branches.
     */
    int mType;

    public SampleAdapter(Context context, List<SampleModel> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        mType = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, final SampleModel sampleModel) {
        CircleImageView civ_header = viewHolder.getView(R.id.civ_header);
        ImageView iv_cover = viewHolder.getView(R.id.iv_cover);
        TextView tv_yang = viewHolder.getView(R.id.tv_yang);
        TextView tv_dun = viewHolder.getView(R.id.tv_dun);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        // The else branch uses INVISIBLE rather than GONE, so the delete control keeps its space
        // and rows line up whether or not it is shown.
        if (mType == 1) {
            viewHolder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.tv_delete).setVisibility(View.INVISIBLE);
        }

        // A non-empty video cover wins over the images and shows the play overlay. Only without
        // one is imageJson used, and it is passed whole; an empty imageJson falls back to a
        // bundled drawable.
        if (!sampleModel.getVideoCover().equals("")) {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_cover, sampleModel.getVideoCover());
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
            if (sampleModel.getImageJson().equals("")) {
                iv_cover.setImageResource(R.mipmap.tiezi_1);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_cover, sampleModel.getImageJson());
            }
        }
        // An empty price swaps the number for a fixed text and hides tv_yang and tv_dun, which are
        // shown only next to a number.
        if (sampleModel.getPrice().equals("")) {
            tv_yang.setVisibility(View.GONE);
            tv_dun.setVisibility(View.GONE);
            viewHolder.setText(R.id.tv_price, "一单一议");
        } else {
            tv_yang.setVisibility(View.VISIBLE);
            tv_dun.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_price, "" + sampleModel.getPrice());
        }
        // Type 0 shows userName and every other type shows name, so the same layout serves both
        // listings.
        if (mType == 0) {
            viewHolder.setText(R.id.tv_user_name, sampleModel.getUserName());
        } else {
            viewHolder.setText(R.id.tv_user_name, sampleModel.getName());
        }
        ImageUtils.setImageUrlDefaultHead(mContext, civ_header, sampleModel.getAvatar());
        viewHolder.setText(R.id.tv_name, sampleModel.getTypeName() + "/" + sampleModel.getProductName() + " " + sampleModel.getBrand() + "/" + sampleModel.getManufacturer());
        viewHolder.setText(R.id.tv_time, sampleModel.getApplyTime());
        viewHolder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time, so it matches where
                // the row is now even after earlier rows were removed.
                EventBusUtil.post(new DeleteSamleEvent(sampleModel, viewHolder.getLayoutPosition(), mType));
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplyDemandDetailActivity_.intent(mContext).id(sampleModel.getId()).start();
            }
        });
        viewHolder.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoActivity_.intent(mContext).userId(sampleModel.getUserId()).start();
            }
        });
    }
}
