/*
 * Lists recommended sellers with an avatar, a name and a "city-range" line; city "North" and range
 * "5km" display as "North-5km". Tapping the row sends signed-out users (empty stored user id) to
 * password login and others to the seller's profile by id. Tapping iv_tel does not act directly:
 * it posts a CloseImageEvent holding only the row's layout position to the event bus.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.model.SellerModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class RecommendSellerAdapter extends CommonAdapter<SellerModel> {

    public RecommendSellerAdapter(Context context, List<SellerModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final SellerModel sellerModel) {
        final ImageView iv_cover = viewHolder.getView(R.id.iv_cover);
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,iv_cover,sellerModel.getAvatar());
        viewHolder.setText(R.id.tv_name,sellerModel.getName());
        viewHolder.setText(R.id.tv_address,sellerModel.getCity() + "-" + sellerModel.getRange());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    MyInfoActivity_.intent(mContext).userId(sellerModel.getId()).start();
                }
            }
        });
        viewHolder.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the single-argument CloseImageEvent constructor, unlike the two-argument
                // form the image adapters use. The position is read at tap time.
                EventBusUtil.post(new CloseImageEvent(viewHolder.getLayoutPosition()));
            }
        });
    }

}
