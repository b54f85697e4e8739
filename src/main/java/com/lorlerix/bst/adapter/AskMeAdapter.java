/*
 * Renders AskMeModel entries, each with avatar, name, content text and creation time. Tapping the
 * user block opens the profile screen for that entry's user id.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.model.AskMeModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class AskMeAdapter extends CommonAdapter<AskMeModel> {


    public AskMeAdapter(Context context, List<AskMeModel> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, final AskMeModel askMeModel) {
        CircleImageView civHeader = (CircleImageView) viewHolder.getView(R.id.civ_header);
        // Uses the head-style image loader, not the placeholder loader that the other adapters
        // here use for content images.
        ImageUtils.setImageUrlDefaultHead(mContext, civHeader, askMeModel.getAvatar());
        viewHolder.setText(R.id.tv_name, askMeModel.getName());
        viewHolder.setText(R.id.tv_content, askMeModel.getContent());
        // The creation time is shown as stored; no formatting is done here.
        viewHolder.setText(R.id.tv_time, askMeModel.getCreateTime());

        viewHolder.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ll_user block gets a listener, so tapping the content text does
                // nothing.
                MyInfoActivity_.intent(mContext).userId(askMeModel.getUserId()).start();
            }
        });
    }
}
