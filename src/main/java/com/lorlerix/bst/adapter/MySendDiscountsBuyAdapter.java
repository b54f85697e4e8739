/*
 * Shows the user's discount-buy posts (SendDiscountsBuyModel) as rows with a cover image, a title,
 * a time and an optional marker. The constructor's type decides whether the send button and its
 * divider appear, and it is passed along in DiscountsSendEvent when send is tapped. The browse and
 * selection modes work as in the other manage lists: isManage true opens the detail screen on tap,
 * and false shows checkboxes that set isDel. discountsBuyModels is a copy of the adapter data
 * refreshed on each bind and is the list posted in isCheckedEvent and changed by cbAllSel.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyDetailActivity_;
import com.lorlerix.bst.event.DiscountsSendEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.SendDiscountsBuyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MySendDiscountsBuyAdapter extends CommonAdapter<SendDiscountsBuyModel> {

    private boolean isManage = true;
    List<SendDiscountsBuyModel> discountsBuyModels = new ArrayList<>();
    /**
     * 1 hides the send button and divider; any other value shows them. The value is also carried
     * in each send event.
     */
    int type;

    public MySendDiscountsBuyAdapter(Context context, List<SendDiscountsBuyModel> datas, int layoutId,int type) {
        super(context, datas, layoutId);
        this.type = type;
    }

    @Override
    public void convert(final ViewHolder viewHolder, final SendDiscountsBuyModel discountsBuyModel) {
        discountsBuyModels.clear();
        discountsBuyModels.addAll(getDatas());

        final CheckBox checkbox = (CheckBox) viewHolder.getView(R.id.checkbox);
        Button tv_ysx = viewHolder.getView(R.id.tv_ysx);
        TextView tv_send = viewHolder.getView(R.id.tv_send);
        View view = viewHolder.getView(R.id.view);
        ImageView iv = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        // A video cover wins and shows the play icon; otherwise the first URL of the image list is
        // loaded, and an empty list shows a bundled image.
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

        if(type == 1){
            tv_send.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else {
            tv_send.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

        viewHolder.setText(R.id.tv_name, discountsBuyModel.getTypeName() + "/" + discountsBuyModel.getProductName() + " " + discountsBuyModel.getBrand() + "/" + discountsBuyModel.getManufacturer());
        viewHolder.setText(R.id.tv_time, discountsBuyModel.getCreateTime());

        // Only the exact string "1" shows tv_ysx; any other value hides it again on a recycled
        // row.
        if(discountsBuyModel.getIsOver().equals("1")){
            tv_ysx.setVisibility(View.VISIBLE);
        }else {
            tv_ysx.setVisibility(View.GONE);
        }


        // The event pairs this adapter's type with the row's layout position, read at click time.
        viewHolder.getView(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new DiscountsSendEvent(type,viewHolder.getLayoutPosition()));
            }
        });


        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // Restores the box from isDel, since a recycled view keeps the previous item's check
        // state.
        if (discountsBuyModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isManage) {
                    // The id is a String here but the detail screen takes an int, so it must hold
                    // a decimal integer such as "42", otherwise parseInt throws
                    // NumberFormatException.
                    DiscountsBuyDetailActivity_.intent(mContext).id(Integer.parseInt(discountsBuyModel.getId())).start();
                } else {
                    // The flag and the box are flipped together because the listener below writes
                    // isDel only on a direct touch.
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

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed keeps setChecked calls from bind and from the row click handler from
                // writing isDel; the list is posted on every change either way.
                if (buttonView.isPressed()) {
                    discountsBuyModel.setDel(isChecked);
                }

                EventBusUtil.post(new isCheckedEvent(discountsBuyModels));
            }
        });
    }

    public void cbVisibility(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }


    void selectAll(boolean isAll) {
        for (SendDiscountsBuyModel b : discountsBuyModels) {
            b.setDel(isAll);
        }
    }

    /**
     * Sets isDel on every copied item, then rebinds so each box reflects it; with nothing bound
     * yet, the copy is empty and no item changes.
     */
    public void cbAllSel(boolean isAll) {
        selectAll(isAll);
        notifyDataSetChanged();
    }

    public List<SendDiscountsBuyModel> getList() {
        return discountsBuyModels;
    }
}
