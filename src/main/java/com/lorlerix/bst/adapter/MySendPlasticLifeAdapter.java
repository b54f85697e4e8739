/*
 * Binds the user's own plastics-life posts into RecyclerView rows and lets the user pick rows for
 * deletion. Each row shows the creation date split into year, month and day, the content, and the
 * name stored in preferences. A mode flag set through cbVisibility decides whether check boxes are
 * hidden, in which case a row click opens the detail screen, or shown, in which case a row click
 * toggles the model's delete flag. Every bind refreshes a shared copy of the adapter data.
 * Check-box changes post that copy on the event bus, and cbAllSel and getList work on the same
 * copy.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.utils.NumberFormatUtil;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MySendPlasticLifeAdapter extends CommonAdapter<PlasticsListModel> {
    /**
     * True by default, so check boxes start hidden and clicks open details; false shows the boxes
     * and makes clicks toggle selection.
     */
    private boolean isManage = true;
    /**
     * Rebuilt from getDatas() on every row bind, so it only holds data once at least one row has
     * been bound.
     */
    List<PlasticsListModel> models = new ArrayList<>();

    public MySendPlasticLifeAdapter(Context context, List<PlasticsListModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final PlasticsListModel listModel) {
        models.clear();
        models.addAll(getDatas());
        final CheckBox checkbox = viewHolder.getView(R.id.checkbox);

        // createTime must have at least three dash-separated parts with a numeric middle part,
        // otherwise indexing or parseInt throws.
        String[] date = listModel.getCreateTime().split("-");
        viewHolder.setText(R.id.tv_year, date[0] + "年");
        viewHolder.setText(R.id.tv_month, NumberFormatUtil.toDate(Integer.parseInt(date[1])).trim() + "月");
        viewHolder.setText(R.id.tv_day, date[2]);
        viewHolder.setText(R.id.tv_content, listModel.getContent());
        viewHolder.setText(R.id.tv_zy, PrefsUtil.getString(mContext, "name"));

        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }

        // Restores the box from the model because row views are recycled. The listener from the
        // view's previous binding is still attached here, so this can post an event without
        // changing any flag.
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
                    // Flips the model flag and the box together; setChecked then fires the
                    // listener, which only posts the event because the box was not pressed.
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
                // isPressed separates a direct tap on the box from programmatic setChecked calls,
                // so only taps write isChecked into the model; the event is posted either way.
                if (buttonView.isPressed()) {//判断是否点击过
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
     * Only sets the flags and does not refresh, so cbAllSel is the call that also redraws the
     * rows.
     */
    void selectAll(boolean isAll) {
        for (PlasticsListModel orderModel : models) {
            orderModel.setDel(isAll);
        }
    }

    public void cbAllSel(boolean isAll) {
        selectAll(isAll);
        notifyDataSetChanged();
    }

    /**
     * Returns the shared list itself, which the next bind clears and refills.
     */
    public List<PlasticsListModel> getList() {
        return models;
    }
}
