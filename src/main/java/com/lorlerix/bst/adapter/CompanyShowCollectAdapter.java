/*
 * Adapter for the collected companies grid, with a manage mode. When isManage is true (the
 * default), checkboxes are hidden and taps open the company. When it is false, checkboxes show and
 * taps toggle each model's del flag. showModels mirrors the adapter's data and is refreshed on
 * every bind. It is the list that selectAll marks, that isCheckedEvent carries and that getList
 * returns. Note that cbVisibility(true) hides the checkboxes.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.enterprise.EnterpriseDetailActivity_;
import com.lorlerix.bst.activity.home.enterprise.ShowWebActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要是为了我的收藏的list
 */

public class CompanyShowCollectAdapter extends CommonAdapter<CommpanyShowModel> {
    /*设置checkbox的显示和隐藏*/
    private boolean isManage = true;


    List<CommpanyShowModel> showModels = new ArrayList<>();

    public CompanyShowCollectAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final CommpanyShowModel commpanyShowModel) {
        // Refilled on each bind so it holds the same model objects as the current data.
        showModels.clear();
        showModels.addAll(getDatas());
        final CheckBox checkbox = viewHolder.getView(R.id.checkbox);
        ImageView iv_cover = viewHolder.getView(R.id.iv_cover);

        final RelativeLayout rl_qyx = viewHolder.getView(R.id.rl_qyx);
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_cover, commpanyShowModel.getImage());

        viewHolder.setText(R.id.tv_company_name, commpanyShowModel.getName());
        viewHolder.setText(R.id.tv_company_address, commpanyShowModel.getCity());
        viewHolder.setText(R.id.tv_company_range, commpanyShowModel.getRange());


        //修改等距的margin值
        GridLayoutManager.LayoutParams itemParams = (GridLayoutManager.LayoutParams) rl_qyx.getLayoutParams();
        // Casting to GridLayoutManager.LayoutParams requires rl_qyx to be the item's root view
        // inside a RecyclerView laid out by GridLayoutManager.
        itemParams.setMargins(10, 0, 10, 0);
        rl_qyx.setLayoutParams(itemParams);
        //图片宽度为（屏幕宽度-间隙）/ 2，高度为宽度的0.6
        ViewGroup.LayoutParams params = iv_cover.getLayoutParams();
        // mContext must be an Activity for this cast. Example: a 1080 px wide screen gives a width
        // of (1080 - 80) / 2 = 500 and a height of 300.
        int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
        params.width = (screen_width - 80) / 2;
        params.height = (int) (params.width * 0.6);
        iv_cover.setLayoutParams(params);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // The checked state is restored from the model because recycled checkboxes keep their
        // previous state.
        if (commpanyShowModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage) {
                    if (commpanyShowModel.getIsTemplate().equals("0")) {
                        EnterpriseDetailActivity_.intent(mContext).id(commpanyShowModel.getId()).start();
                    } else {
                        ShowWebActivity_.intent(mContext).id(commpanyShowModel.getId() + "").url("http://show.example/?id=" + commpanyShowModel.getId()).start();
                    }
                } else {
                    // Outside manage mode, a tap flips both the model flag and the checkbox. The
                    // setChecked call reaches the listener below, where isPressed is false, so
                    // only the event is posted.
                    if (checkbox.isChecked()) {
                        commpanyShowModel.setDel(false);
                        checkbox.setChecked(false);
                    } else {
                        commpanyShowModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }
            }
        });
        // The isPressed guard limits model updates to direct touches on the checkbox. Calls to
        // setChecked from code only post the event. That includes the calls during binding, which
        // reach a listener left from an earlier bind of the recycled view.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    commpanyShowModel.setDel(isChecked);
                }
                EventBusUtil.post(new isCheckedEvent(showModels));
            }
        });
    }

    public void cbVisibility(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }

    /**
     * Only sets the flags; cbAllSel adds the redraw.
     */
    void selectAll(boolean flag) {
        for (CommpanyShowModel model : showModels) {
            model.setDel(flag);
        }

    }

    //全选的实现
    public void cbAllSel(boolean isCheck) {
        selectAll(isCheck);
        notifyDataSetChanged();
    }

    /**
     * Returns the shared list itself, so changes made by callers are seen by this adapter.
     */
    public List<CommpanyShowModel> getList() {
        return showModels;
    }


}
