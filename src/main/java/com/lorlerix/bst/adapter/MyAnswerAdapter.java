/*
 * Lists the user's answers with their questions and switches between two modes held in isManage.
 * In browse mode (true) the checkboxes are hidden and tapping a row opens the question detail. In
 * edit mode (false) the checkboxes show and tapping a row toggles the model's isDel flag. The
 * models copy is refreshed on every bind, and each checkbox change posts it in an isCheckedEvent;
 * cbAllSel marks every copied item and then rebinds.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.MyAnswerModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerAdapter extends CommonAdapter<MyAnswerModel> {
    private boolean isManage = true;
    private boolean isAll= false;
    /**
     * Holds the same model objects as getDatas(), so flag changes made through this list also
     * appear in the adapter data.
     */
    List<MyAnswerModel> models=new ArrayList<>();
    public MyAnswerAdapter(Context context, List<MyAnswerModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final MyAnswerModel listModel) {
        // Refreshed on each bind so that the list posted with events and walked by selectAll
        // matches the latest data. Before the first bind it is empty.
        models.clear();
        models.addAll(getDatas());
        final CheckBox checkbox= (CheckBox) viewHolder.getView(R.id.checkbox);
        CircleImageView header= (CircleImageView) viewHolder.getView(R.id.civ_header);
        ImageUtils.setImageUrlDefaultHead(mContext,header,listModel.getAvatar());
        viewHolder.setText(R.id.tv_name,listModel.getName());
        viewHolder.setText(R.id.tv_time,listModel.getCreateTime());
        viewHolder.setText(R.id.tv_replies_content,"回答："+listModel.getAnswerContent());
        viewHolder.setText(R.id.tv_send_time,listModel.getAskTime());
        viewHolder.setText(R.id.tv_send_content,"问题："+listModel.getAskContent());
        viewHolder.setText(R.id.tv_comments,listModel.getComments());

        if (isManage){
            checkbox.setVisibility(View.GONE);
        }else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // The check state comes from isDel, so a recycled row shows its own item's flag. This runs
        // before the new listener is attached, so the previous listener can fire; its isPressed
        // check stops it from changing any model.
        if (listModel.isDel()){
            checkbox.setChecked(true);
        }else {
            checkbox.setChecked(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage){
                    QuestionsAnswersDetailActivity_.intent(mContext).id(listModel.getId()).start();
                }else {
                    // isDel is set directly here because the checkbox itself is not pressed on a
                    // row tap, so the listener's isPressed check would skip the model update.
                    if (checkbox.isChecked()){
                        listModel.setDel(false);
                        checkbox.setChecked(false);
                    }else {
                        listModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user's press on the checkbox writes isDel. Programmatic setChecked calls
                // still post the event.
                if (buttonView.isPressed()){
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

    /**
     * Works on the bound copy, so it has no effect until convert has run at least once.
     */
    void selectAll(boolean select) {
        for (MyAnswerModel messageModel : models) {
            messageModel.setDel(select);
        }
    }

    public void cbAllSel(boolean select) {
        selectAll(select);
        notifyDataSetChanged();
    }
    public List<MyAnswerModel> getList() {
        return models;
    }
}
