/*
 * Lists QAndAModel entries in either browse mode or selection mode. In browse mode (isManage true)
 * checkboxes are hidden and a row tap opens the question detail screen; after cbVisibility(false),
 * rows show checkboxes and taps toggle each item's isDel flag. models is a copy of the adapter
 * data refilled on every bind; it is the list posted in each isCheckedEvent, returned by getList
 * and changed by cbAllSel.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.QAndAModel;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionAdapter extends CommonAdapter<QAndAModel> {

    private boolean isManage = true;
    List<QAndAModel> models = new ArrayList<>();

    public MyQuestionAdapter(Context context, List<QAndAModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final QAndAModel listModel) {
        // Refilled on every bind, not once, so the copy follows items added to or removed from the
        // adapter data; it costs one full copy per bound row.
        models.clear();
        models.addAll(getDatas());

        final CheckBox checkbox = (CheckBox) viewHolder.getView(R.id.checkbox);
        viewHolder.setText(R.id.tv_content,listModel.getContent());
        viewHolder.setText(R.id.tv_time,listModel.getCreateTime());

        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // The box is set from isDel on every bind because a recycled view keeps its previous
        // item's check state.
        if (listModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isManage) {
                    QuestionsAnswersDetailActivity_.intent(mContext).id(listModel.getId()).start();
                } else {
                    // The flag and the box change together here, because the listener below
                    // ignores this unpressed setChecked call.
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
                // isPressed separates direct touches from setChecked calls made in bind or in the
                // row click handler; only touches write isDel here, but every change posts the
                // whole list.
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


    /**
     * Changes only the models; callers use cbAllSel so the rows are rebound to match.
     */
    void selectAll(boolean isAll) {
        for (QAndAModel b : models) {
            b.setDel(isAll);
        }
    }

    public void cbAllSel(boolean isAll) {
        selectAll(isAll);
        notifyDataSetChanged();
    }

    public List<QAndAModel> getList() {
        return models;
    }
}
