/*
 * Binds MyPushModel items into rows that show an avatar, the related content, the message and its
 * time. Tapping the avatar opens the profile screen for the message's user id. The type string
 * passed to the constructor is stored in mType.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.model.MyPushModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MyPushAdapter extends CommonAdapter<MyPushModel> {

    String mType;

    public MyPushAdapter(Context context, List<MyPushModel> datas, int layoutId, String type) {
        super(context, datas, layoutId);
        mType = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, final MyPushModel myPushModel) {
        CircleImageView imageView = viewHolder.getView(R.id.civ_header);
        ImageUtils.setImageUrlDefaultHead(mContext, imageView, myPushModel.getAvatar());
        viewHolder.setText(R.id.tv_title, myPushModel.getRelationContent());
        viewHolder.setText(R.id.tv_content, myPushModel.getContent());
        viewHolder.setText(R.id.tv_time, myPushModel.getCreateTime());

        // A new listener holding this item's model is set on every bind, so a recycled avatar
        // opens the user of the item it now shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoActivity_.intent(mContext).userId(myPushModel.getMessageUserId()).start();
            }
        });
    }


}
