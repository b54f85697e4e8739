/*
 * Binds the user's own supply or demand posts into RecyclerView rows and supports selecting rows
 * for deletion. Each row shows a cover image, a price or a negotiable-price label, a combined name
 * line and a send button. The same mode flag and shared data copy as the other own-posts adapter
 * drive check-box visibility, click handling and selection. Here the posted events and the detail
 * screen also carry the type number given at construction. The send button posts the row's current
 * position with that type for a subscriber to act on.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.event.DiscountsSendEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MySendSupplyDemandAdapter extends CommonAdapter<SendSupplyModel> {
    /**
     * True by default: check boxes are hidden and a row click opens the detail screen; false shows
     * the boxes and makes a click toggle the delete flag.
     */
    private boolean isManage = true;
    /**
     * Copy of the adapter data refreshed at the start of every bind; selectAll, getList and the
     * check-change event all read it.
     */
    List<SendSupplyModel> supplyListBeans = new ArrayList<>();
    /**
     * Passed unchanged into the send event, the check-change event and the detail screen so
     * receivers can tell which list the row came from.
     */
    int mType;

    public MySendSupplyDemandAdapter(Context context, List<SendSupplyModel> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        mType = type;
    }

    @Override
    public void convert(final ViewHolder viewHolder, final SendSupplyModel supplyModel) {

        supplyListBeans.clear();
        supplyListBeans.addAll(getDatas());

        final CheckBox checkbox = viewHolder.getView(R.id.checkbox);

        ImageView ivShow = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);

        // A video cover takes priority and shows the play icon; an empty string means there is
        // none. The value must not be null, since equals is called on it.
        if (!supplyModel.getVideoCover().equals("")) {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivShow, supplyModel.getVideoCover());
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
            if (supplyModel.getImageJson().equals("")) {
                ivShow.setImageResource(R.mipmap.tiezi_1);
            } else {
                // imageJson is a comma-separated URL string and only the first entry is shown,
                // e.g. "a.jpg,b.jpg" loads a.jpg.
                String[] image = supplyModel.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivShow, image[0]);
            }
        }

        TextView tv_yang = viewHolder.getView(R.id.tv_yang);
        TextView tv_dun = viewHolder.getView(R.id.tv_dun);
        // An empty price hides both unit labels and shows the negotiable-price text instead of a
        // number.
        if (supplyModel.getPrice().equals("")) {
            tv_yang.setVisibility(View.GONE);
            tv_dun.setVisibility(View.GONE);
            viewHolder.setText(R.id.tv_price, "一单一议");
        } else {
            tv_yang.setVisibility(View.VISIBLE);
            tv_dun.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_price, "" + supplyModel.getPrice());

        }


        viewHolder.setText(R.id.tv_name, supplyModel.getTypeName() + "/" + supplyModel.getProductName() + " " + supplyModel.getBrand() + "/" + supplyModel.getManufacturer());

        viewHolder.getView(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the event carries the row's position
                // when it is tapped, not when it was bound.
                EventBusUtil.post(new DiscountsSendEvent(mType, viewHolder.getLayoutPosition()));
            }
        });

        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }

        // The box is set before this bind's listener is attached, so any change here runs the
        // previous binding's listener, which posts an event but writes no flag because nothing is
        // pressed.
        if (supplyModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage) {
                    SupplyDemandDetailActivity_.intent(mContext).id(supplyModel.getId()).type(mType).start();
                } else {
                    // setChecked fires the check listener; since the box is not pressed, only the
                    // event is posted and the flag set here stands.
                    if (checkbox.isChecked()) {
                        supplyModel.setDel(false);
                        checkbox.setChecked(false);
                    } else {
                        supplyModel.setDel(true);
                        checkbox.setChecked(true);
                    }

                }
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a direct tap writes the new state into the model, but every change posts
                // the whole list and type.
                if (buttonView.isPressed()) {//判断是否点击过
                    supplyModel.setDel(isChecked);
                }
                EventBusUtil.post(new isCheckedEvent(supplyListBeans, mType));
            }
        });


    }

    public void cbVisibility(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }

    /**
     * Changes flags without redrawing; cbAllSel pairs it with notifyDataSetChanged.
     */
    void selectAll(boolean isAll) {
        for (SendSupplyModel orderModel : supplyListBeans) {
            orderModel.setDel(isAll);
        }
    }

    public void cbAllSel(boolean isAll) {
        selectAll(isAll);
        notifyDataSetChanged();
    }

    /**
     * Hands out the shared list itself, which the next bind clears and refills.
     */
    public List<SendSupplyModel> getList() {
        return supplyListBeans;
    }
}
