/*
 * Binds participant rows with avatar, name and update time, plus a second line chosen by the type
 * given at construction. A phone icon posts the participant's mobile number and the type on the
 * event bus rather than dialing directly. A row click opens that participant's profile screen by
 * user id.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.event.TelEvent;
import com.lorlerix.bst.model.ParticipationModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class ParticipationAdapter extends CommonAdapter<ParticipationModel> {

    /**
     * 1 fills the second line with tonnage, 2 fills it with an address, and any other value does
     * not set it.
     */
    int type;

    public ParticipationAdapter(Context context, List<ParticipationModel> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, final ParticipationModel participationModel) {
        CircleImageView circleImageView = viewHolder.getView(R.id.civ_header);
        ImageUtils.setImageUrlDefaultHead(mContext, circleImageView, participationModel.getAvatar());

        viewHolder.setText(R.id.tv_name, participationModel.getName());
        viewHolder.setText(R.id.tv_time, participationModel.getUpdateTime());
        if (type == 1) {
            // For example, a ton value of 5 renders as "参与了5吨".
            viewHolder.setText(R.id.tv_ton, "参与了" + participationModel.getTon() + "吨");
        } else if (type == 2) {
            // Province, city, area and street address are joined with no separators between them.
            viewHolder.setText(R.id.tv_ton, participationModel.getProvince() + participationModel.getCity() + participationModel.getArea() + participationModel.getAddress());

        }

        viewHolder.getView(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the type so the subscriber can tell which list the call came from.
                EventBusUtil.post(new TelEvent(participationModel.getMobile(), type));
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoActivity_.intent(mContext).userId(participationModel.getUserId()).start();
            }
        });
    }
}
