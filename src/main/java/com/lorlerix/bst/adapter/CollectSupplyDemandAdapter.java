/*
 * Binds collected supply-and-demand listings: a title, price or negotiable text, location, a cover
 * or video cover, and a distribution icon. It uses the same browse/selection switch as the other
 * collection adapters. mType comes from the constructor and is forwarded both to the detail screen
 * and to every isCheckedEvent, along with the supplyListBeans snapshot that each bind refreshes.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectSupplyDemandAdapter extends CommonAdapter<SupplyModel.SupplyListBean> {

    private boolean isManage = true;
    /**
     * Type value forwarded to SupplyDemandDetailActivity and attached to each isCheckedEvent so
     * subscribers can tell the lists apart.
     */
    int mType;
    List<SupplyModel.SupplyListBean> supplyListBeans =new ArrayList<>();
    public CollectSupplyDemandAdapter(Context context, List<SupplyModel.SupplyListBean> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        mType = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, final SupplyModel.SupplyListBean supplyModel) {
        supplyListBeans.clear();
        supplyListBeans.addAll(getDatas());
        CheckBox checkbox= viewHolder.getView(R.id.checkbox);
        ImageView ivShow = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        // Two-line title: the type name, then "product brand/manufacturer".
        viewHolder.setText(R.id.tv_title, supplyModel.getTypeName() + "\n" + supplyModel.getProductName() + " " + supplyModel.getBrand() + "/" + supplyModel.getManufacturer());
        // An empty price shows the negotiable text and hides both unit labels; otherwise the price
        // is shown with them.
        if (supplyModel.getPrice().equals("")) {
            viewHolder.setText(R.id.tv_price, "一单一议");
            viewHolder.setVisible(R.id.tv_yang, false);
            viewHolder.setVisible(R.id.tv_dun, false);
        } else {
            viewHolder.setText(R.id.tv_price, supplyModel.getPrice());
            viewHolder.setVisible(R.id.tv_yang, true);
            viewHolder.setVisible(R.id.tv_dun, true);
        }
        // An empty city shows the location label followed by "none" instead of a blank value.
        if (supplyModel.getCity().equals("")) {
            viewHolder.setText(R.id.tv_area, "所在地：无");
        } else {
            viewHolder.setText(R.id.tv_area, "所在地：" + supplyModel.getCity());
        }

        if (supplyModel.getImageJson() != null) {
            // Only the first of the comma-separated image URLs is shown.
            if (!supplyModel.getImageJson().equals("")) {
                String[] image = supplyModel.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivShow, image[0]);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivShow, supplyModel.getImageJson());
            }
        }

        // A non-empty video cover replaces the image just loaded into the same view and shows the
        // play overlay; getVideoCover must not be null.
        if (!supplyModel.getVideoCover().equals("")) {
            iv_play.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, ivShow, supplyModel.getVideoCover());
        } else {
            iv_play.setVisibility(View.GONE);
        }

        // A value of 0 shows the no_fx icon; any other value shows yes_fx.
        if (supplyModel.getIsDistribution() == 0) {
            //代表不参与
            viewHolder.setImageResource(R.id.iv_fx, R.mipmap.no_fx);
        } else {
            viewHolder.setImageResource(R.id.iv_fx, R.mipmap.yes_fx);
        }
        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // Rebinds the checked state from the model for recycled rows; the previous bind's
        // listener, still attached here, only posts an event because isPressed is false.
        if (supplyModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage) {
                    SupplyDemandDetailActivity_.intent(mContext)
                            .id(supplyModel.getId())
                            .type(mType)
                            .start();
                } else {
                    // A row tap in selection mode flips the model and the box; the resulting
                    // programmatic change is ignored by the isPressed guard except for the posted
                    // event.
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
                if (buttonView.isPressed()) {
                    supplyModel.setDel(isChecked);
                }
                // The event carries both the snapshot and mType.
                EventBusUtil.post(new isCheckedEvent(supplyListBeans,mType));
            }
        });
    }

    /**
     * True hides the checkboxes and restores opening the detail screen; rebinding applies the
     * change to every row.
     */
    public void cbVisibility(boolean is) {
        isManage = is;
        notifyDataSetChanged();
    }

    /**
     * Sets every snapshot model's flag without refreshing; cbAllSel follows it with
     * notifyDataSetChanged.
     */
    void selectAll(boolean is) {
        for (SupplyModel.SupplyListBean model : supplyListBeans) {
            model.setDel(is);
        }
    }

    public void cbAllSel(boolean is) {
        selectAll(is);
        notifyDataSetChanged();
    }
    public List<SupplyModel.SupplyListBean> getList() {
        return supplyListBeans;
    }

}
