/*
 * Binds each friend in a recycler list to the item_friends layout: convert fills the round avatar
 * and name from the model and wires a tap that opens the profile screen for that friend's user id.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.model.FriendsModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

/**
 * Friends with head and name; tapping one opens that user's page.
 */
public class FriendsAdapter extends CommonAdapter<FriendsModel> {

    public FriendsAdapter(Context context, List<FriendsModel> datas) {
        super(context, datas, R.layout.item_friends);
    }

    @Override
    public void convert(ViewHolder viewHolder, final FriendsModel friendsModel) {
        CircleImageView civ_header = viewHolder.getView(R.id.civ_header);
        ImageUtils.setImageUrlDefaultHead(mContext, civ_header, friendsModel.getAvatar());
        viewHolder.setText(R.id.tv_name, friendsModel.getName());
        // A new listener is set on every bind, so a recycled row always opens the friend it now
        // shows; friendsModel is final so the anonymous listener can capture it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoActivity_.intent(mContext).userId(friendsModel.getUserId()).start();
            }
        });
    }
}
