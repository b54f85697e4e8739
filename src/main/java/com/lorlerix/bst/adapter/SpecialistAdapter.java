/*
 * Binds each ExpertModel to a list row with name, introduction and avatar. When the adapter is
 * built with type 1, the row also shows the fee with a ¥ prefix; for any other type, tv_price is
 * left untouched.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.List;

public class SpecialistAdapter extends CommonAdapter<ExpertModel> {

    int mType;

    public SpecialistAdapter(Context context, List<ExpertModel> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        mType = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, ExpertModel expertModel, int i) {
        viewHolder.setText(R.id.tv_name, expertModel.getName());
        viewHolder.setText(R.id.tv_type, expertModel.getExpertIntroduce());
        // The fee is appended to the symbol as it is; for example, a fee of 200 shows "¥200".
        if (mType == 1) {
            viewHolder.setText(R.id.tv_price, "¥" + expertModel.getFee());
        }
        CircleImageView civ_header = viewHolder.getView(R.id.civ_header);
        ImageUtils.setImageUrlDefaultHead(mContext,civ_header, expertModel.getAvatar());
    }
}
