/*
 * Shows a list of SendSupplyModel products with a checkbox per row, and stores each choice in the
 * model's del flag. Every bind refills bean from the adapter's data, and selectAll, cbAllSel and
 * getList all work on that copy, so they see the list as it stood at the last bind. cbAllSel sets
 * every flag and then refreshes, so the checkboxes follow the models.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.ProductDetailActivity_;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectProductAdapter extends CommonAdapter<SendSupplyModel> {
    /**
     * Mirror of the adapter data; it stays empty until the first row is bound, so a select-all
     * before that changes no model.
     */
    List<SendSupplyModel> bean = new ArrayList<>();

    public SelectProductAdapter(Context context, List<SendSupplyModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final SendSupplyModel myProductsModel) {
        bean.clear();
        bean.addAll(getDatas());
        CheckBox checkbox = viewHolder.getView(R.id.checkbox);
        ImageView iv = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        if (!myProductsModel.getVideoCover().equals("")) {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, myProductsModel.getVideoCover());
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
            if (myProductsModel.getImageJson().equals("")) {
                iv.setImageResource(R.mipmap.tiezi_1);
            } else {
                // Only the first comma-separated entry is loaded; for example, "a.jpg,b.jpg" shows
                // a.jpg.
                String[] image = myProductsModel.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, image[0]);
            }
        }
        viewHolder.setText(R.id.tv_name, myProductsModel.getTypeName() + "/" + myProductsModel.getProductName() + " " + myProductsModel.getBrand() + "/" + myProductsModel.getManufacturer());
        viewHolder.setText(R.id.tv_time, myProductsModel.getCreateTime());

        // The checkbox is set from the model on every bind, so a recycled row does not keep the
        // tick of the item it showed before.
        if (myProductsModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity_.intent(mContext).id(myProductsModel.getId()).start();
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked during a bind still fires the listener left from the row's previous
                // item, because the new listener is attached afterwards. The isPressed check
                // limits writes to real taps, so a rebind cannot flip another model's flag.
                if (buttonView.isPressed()) {
                    myProductsModel.setDel(isChecked);
                }
            }
        });

    }

    //全选
    void selectAll(boolean isAll) {
        for (SendSupplyModel model : bean) {
            model.setDel(isAll);
        }
    }

    //全选方法2
    public void cbAllSel(boolean isAll) {
        // The flags change first and the refresh comes second, so the rebound checkboxes read the
        // new values.
        selectAll(isAll);
        notifyDataSetChanged();
    }

    //获取列表
    public List<SendSupplyModel> getList() {
        return bean;
    }
}
