/*
 * Shows the user's SendSupplyModel products as rows that work in two modes: browse mode opens a
 * product's detail screen on tap, and selection mode shows checkboxes that toggle each item's
 * isDel flag. The owner switches modes with cbVisibility and checks or clears every item with
 * cbAllSel, and both rebind all rows. Every convert call copies the adapter data into bean, and
 * that copy is the list sent in each isCheckedEvent and returned by getList. The send and edit
 * buttons post a MyProductEvent with the row's position instead of acting themselves.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.ProductDetailActivity_;
import com.lorlerix.bst.event.MyProductEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyProductAdapter extends CommonAdapter<SendSupplyModel> {

    /**
     * True is browse mode, with checkboxes hidden and row taps opening the detail screen; false is
     * selection mode.
     */
    private boolean isManage = true;
    /**
     * Copy of the adapter data, rebuilt on every convert; selectAll walks it, so before any row
     * has been bound it is empty and select-all changes nothing.
     */
    List<SendSupplyModel> bean = new ArrayList<>();

    public MyProductAdapter(Context context, List<SendSupplyModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final SendSupplyModel myProductsModel) {

        bean.clear();
        bean.addAll(getDatas());

        final CheckBox checkbox = (CheckBox) viewHolder.getView(R.id.checkbox);
        ImageView iv = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        // A video cover wins and shows the play icon; otherwise the first entry of the
        // comma-separated image string is loaded, e.g. "a.jpg,b.jpg" loads a.jpg, and an empty
        // string falls back to a bundled image.
        if (!myProductsModel.getVideoCover().equals("")) {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, myProductsModel.getVideoCover());
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
            if (myProductsModel.getImageJson().equals("")) {
                iv.setImageResource(R.mipmap.tiezi_1);
            } else {
                String[] image = myProductsModel.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, image[0]);
            }
        }

        final TextView tv_edit = viewHolder.getView(R.id.tv_edit);
        tv_edit.setVisibility(View.VISIBLE);


        // The position is read at click time, so the event carries the row's current layout
        // position; code 1 marks send and code 0 marks edit.
        viewHolder.getView(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new MyProductEvent(1, viewHolder.getLayoutPosition()));
            }
        });

        viewHolder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new MyProductEvent(0, viewHolder.getLayoutPosition()));
            }
        });

        viewHolder.setText(R.id.tv_name, myProductsModel.getTypeName() + "/" + myProductsModel.getProductName() + " " + myProductsModel.getBrand() + "/" + myProductsModel.getManufacturer());
        viewHolder.setText(R.id.tv_time, myProductsModel.getCreateTime());


        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // The box is set from isDel on every bind because a recycled view still holds the previous
        // item's check state.
        if (myProductsModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isManage) {
                    ProductDetailActivity_.intent(mContext).id(myProductsModel.getId()).start();
                } else {
                    if (checkbox.isChecked()) {
                        myProductsModel.setDel(false);
                        checkbox.setChecked(false);
                    } else {
                        myProductsModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Bind-time setChecked calls and the row click handler also fire this listener,
                // sometimes one still attached from the view's previous item; the isPressed check
                // lets only direct touches write isDel, while the event is posted on every change.
                if (buttonView.isPressed()) {
                    myProductsModel.setDel(isChecked);
                }

                EventBusUtil.post(new isCheckedEvent(bean, 0));
            }
        });
    }

    public void cbVisibility(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }


    void selectAll(boolean isAll) {
        for (SendSupplyModel b : bean) {
            b.setDel(isAll);
        }
    }

    /**
     * Sets isDel on every item in the copy, then rebinds all rows so the boxes show the new
     * values.
     */
    public void cbAllSel(boolean isAll) {
        selectAll(isAll);
        notifyDataSetChanged();
    }

    public List<SendSupplyModel> getList() {
        return bean;
    }
}
