/*
 * Shows the user's replies (ReplyPlasticModel) with the replier's avatar, name and time, the reply
 * text, the original post's time and content, and its comment value. As in browse mode elsewhere,
 * isManage true hides the checkboxes and a row tap opens the post detail screen for the item's id.
 * cbVisibility(false) turns on selection mode, where taps and checkbox touches set isDel. models
 * is refilled from the adapter data on every bind and is the list posted in isCheckedEvent,
 * returned by getList and walked by cbAllSel.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.ReplyPlasticModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyReplyPlasticLifeAdapter extends CommonAdapter<ReplyPlasticModel> {
    private boolean isManage = true;
    /**
     * Empty until the first row is bound, so calling cbAllSel before any bind marks nothing.
     */
    List<ReplyPlasticModel> models = new ArrayList<>();

    public MyReplyPlasticLifeAdapter(Context context, List<ReplyPlasticModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final ReplyPlasticModel listModel) {
        models.clear();
        models.addAll(getDatas());

        final CheckBox checkbox = (CheckBox) viewHolder.getView(R.id.checkbox);
        CircleImageView header = (CircleImageView) viewHolder.getView(R.id.civ_header);
        ImageUtils.setImageUrlDefaultHead(mContext, header, listModel.getAvatar());
        viewHolder.setText(R.id.tv_name, listModel.getName());
        viewHolder.setText(R.id.tv_time, listModel.getCreateTime());
        // The reply and the original post's content each get a fixed label prefix; the comments
        // value is shown as given.
        viewHolder.setText(R.id.tv_replies_content, "回复：" + listModel.getRepliesContent());

        viewHolder.setText(R.id.tv_send_time, listModel.getPlasticTime());
        viewHolder.setText(R.id.tv_send_content, "原贴：" + listModel.getPlasticContent());

        viewHolder.setText(R.id.tv_comments, listModel.getComments());

        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // The check state is restored from isDel because recycled views keep the previous item's
        // state.
        if (listModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isManage) {
                    PlasticsDetailActivity_.intent(mContext).id(listModel.getId()).start();
                } else {
                    // Flag and box are flipped together, since the checkbox listener skips this
                    // unpressed change and would not update the model itself.
                    if (checkbox.isChecked()) {
                        listModel.setDel(false);
                        checkbox.setChecked(false);
                    } else {
                        listModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a direct touch writes isDel; setChecked calls during a rebind, which can
                // reach a listener left from the view's previous item, change no model but still
                // post the list.
                if (buttonView.isPressed()) {
                    listModel.setDel(isChecked);
                }

                EventBusUtil.post(new isCheckedEvent(models));
            }
        });
    }

    public void cbVisibility(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }


    void selectAll(boolean isAll) {
        for (ReplyPlasticModel b : models) {
            b.setDel(isAll);
        }
    }

    /**
     * Marks every item in the copy and rebinds so all visible boxes show the new state.
     */
    public void cbAllSel(boolean isAll) {
        selectAll(isAll);
        notifyDataSetChanged();
    }

    public List<ReplyPlasticModel> getList() {
        return models;
    }
}
