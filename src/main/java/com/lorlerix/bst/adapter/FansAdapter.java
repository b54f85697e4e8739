/*
 * Binds follow-list rows in two modes chosen by mType. Mode 0 shows every button as followed and
 * opens the row's getFollowId profile; other modes draw the button from getIsFollow and open
 * getFansId. Tapping the button does not change the row itself. It posts a FansEvent with the
 * mode, the row position and a follow state for a subscriber to act on.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.event.FansEvent;
import com.lorlerix.bst.model.FansModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class FansAdapter extends CommonAdapter<FansModel> {
    int mType;

    public FansAdapter(Context context, List<FansModel> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        mType = type;
    }

    @Override
    public void convert(final ViewHolder viewHolder, final FansModel fansModel) {
        CircleImageView civ_header = viewHolder.getView(R.id.civ_header);
        TextView tv_attention = viewHolder.getView(R.id.tv_gz);
        ImageUtils.setImageUrlDefaultHead(mContext, civ_header, fansModel.getAvatar());
        viewHolder.setText(R.id.tv_name, fansModel.getName());
        // In mode 0 every row is drawn as already followed, and its button event always carries
        // "1".
        if (mType == 0) {
            tv_attention.setText("已关注");
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.font_black_6));
            tv_attention.setBackgroundResource(R.drawable.hui_bian_2);
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the event holds the row's current
                    // position even after items shift.
                    EventBusUtil.post(new FansEvent(mType, viewHolder.getLayoutPosition(),"1"));
                }
            });
        } else {
            // "0" draws the unfollowed "+ 关注" style in main_color; any other value, including "1",
            // draws the followed style.
            if (fansModel.getIsFollow().equals("0")) {
                tv_attention.setTextColor(mContext.getResources().getColor(R.color.main_color));
                tv_attention.setText("+ 关注");
                tv_attention.setBackgroundResource(R.drawable.bg_lan_bian);
            } else{
                tv_attention.setTextColor(mContext.getResources().getColor(R.color.font_black_6));
                tv_attention.setText("已关注");
                tv_attention.setBackgroundResource(R.drawable.hui_bian_2);
            }
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current getIsFollow value, so the subscriber sees the state before
                    // the tap, e.g. "0" for a row showing "+ 关注".
                    EventBusUtil.post(new FansEvent(mType, viewHolder.getLayoutPosition(),fansModel.getIsFollow()));
                }
            });
        }

        // Row taps open the profile page without a login check, using getFollowId in mode 0 and
        // getFansId otherwise.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    MyInfoActivity_.intent(mContext).userId(fansModel.getFollowId()).start();
                } else {
                    MyInfoActivity_.intent(mContext).userId(fansModel.getFansId()).start();
                }
            }
        });

    }
}
