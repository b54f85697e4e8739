/*
 * Lists collected group-buy items as cards with a cover, a progress bar, title, participant count,
 * remaining time and city, plus a per-row checkbox for a manage mode. In browsing mode the
 * checkboxes are hidden and a tap opens the detail screen. After cbVisibility(false), a tap
 * toggles the row's del flag instead. Each bind refills discountsBuyModels from the data list, and
 * each checkbox change posts that list in an isCheckedEvent. cbAllSel sets every del flag and
 * rebinds, and getList gives callers the list so they can read the marked rows.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.MyProgressBar;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectDiscountsBuyAdapter extends CommonAdapter<DiscountsBuyModel> {


    /**
     * True hides the checkboxes and makes a tap open the detail screen; false shows them and makes
     * a tap toggle selection. The constructor starts it as true.
     */
    private boolean isManage;
    /**
     * Holds the same model objects as the data list, so del flags set through it show up in the
     * rows.
     */
    List<DiscountsBuyModel> discountsBuyModels;

    public CollectDiscountsBuyAdapter(Context context, List<DiscountsBuyModel> datas, int layoutId) {
        super(context, datas, layoutId);
        discountsBuyModels = new ArrayList<>();
        isManage = true;
    }


    @Override
    public void convert(ViewHolder viewHolder, final DiscountsBuyModel discountsBuyModel) {

        // Refilled on every bind, so the list follows additions and removals in the data list
        // before it is posted or iterated.
        discountsBuyModels.clear();
        discountsBuyModels.addAll(getDatas());


        final CheckBox checkbox = (CheckBox) viewHolder.getView(R.id.checkbox);

        MyProgressBar pb = (MyProgressBar) viewHolder.getView(R.id.pb_progressbar);
        ImageView iv = (ImageView) viewHolder.getView(R.id.iv_cover);
        final ImageView iv_play = (ImageView) viewHolder.getView(R.id.iv_play);
        // A non-empty video cover is shown with a play badge. Otherwise the first image is shown,
        // or the tiezi_1 drawable when the image list is empty.
        if (!discountsBuyModel.getVideoCover().equals("")) {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, discountsBuyModel.getVideoCover());
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
            if (discountsBuyModel.getImageJson().size() == 0) {
                iv.setImageResource(R.mipmap.tiezi_1);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, discountsBuyModel.getImageJson().get(0));
            }
        }
        // getResult is parsed as a decimal string and cut to an int for the bar, e.g. "66.7" gives
        // progress 66, while the label keeps the full text as "66.7%".
        pb.setProgress((int) Float.parseFloat(discountsBuyModel.getResult()));
        pb.setTextSize(DeviceUtil.dip2px(mContext,10));
        pb.setText(discountsBuyModel.getResult() + "%");
        viewHolder.setText(R.id.tv_title, discountsBuyModel.getTypeName() + "\n" + discountsBuyModel.getProductName() + " " + discountsBuyModel.getBrand() + "/" + discountsBuyModel.getManufacturer());
        viewHolder.setText(R.id.tv_num, "已有" + discountsBuyModel.getCount() + "人参与");
        // When isOver is "1", the remaining-time text is shown as is; otherwise a "remaining"
        // prefix is added.
        if (discountsBuyModel.getIsOver().equals("1")) viewHolder.setText(R.id.tv_time, discountsBuyModel.getRemainingTime());
            else viewHolder.setText(R.id.tv_time, "还剩" + discountsBuyModel.getRemainingTime());
        viewHolder.setText(R.id.tv_address, discountsBuyModel.getCityName());

        if (isManage) checkbox.setVisibility(View.GONE);
        else checkbox.setVisibility(View.VISIBLE);
        // The check state is restored from the model on each bind, because a recycled view still
        // holds the previous row's state.
        if (discountsBuyModel.isDel()) checkbox.setChecked(true);
        else checkbox.setChecked(false);


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage) {
                    DiscountsBuyDetailActivity_.intent(mContext).id(discountsBuyModel.getId()).start();
                } else {
                    // Sets the model flag and the box together. setChecked also fires the change
                    // listener, which posts the event.
                    if (checkbox.isChecked()) {
                        discountsBuyModel.setDel(false);
                        checkbox.setChecked(false);
                    } else {
                        discountsBuyModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }
            }
        });


        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//添加到item 的响应事件
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a direct tap on the box, so only that updates the
                // model. setChecked calls from binding or from a row tap only post the event.
                if (buttonView.isPressed()) {
                    discountsBuyModel.setDel(isChecked);
                }
                EventBusUtil.post(new isCheckedEvent(discountsBuyModels));
            }
        });

    }


    public void cbVisibility(boolean isManage) {//用于是否显示checkBox
        this.isManage = isManage;
        // Rebinding every row makes checkbox visibility follow the new mode.
        notifyDataSetChanged();
    }


    /**
     * Works on the list that binding fills, which is empty until the first row has been bound.
     */
    void selectAll(boolean isAll) {//用于全选与反选
        for (DiscountsBuyModel stu : discountsBuyModels) {
            stu.setDel(isAll);
        }

    }

    public void cbAllSel(boolean isAll) {//刷新全选与全部反选
        selectAll(isAll);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a snapshot; the next bind clears and refills this same list.
     */
    public List<DiscountsBuyModel> getList() {
        return discountsBuyModels;
    }
}
