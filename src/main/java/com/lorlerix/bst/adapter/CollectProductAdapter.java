/*
 * Binds collected products into list rows and switches between a browse mode and a selection mode,
 * where a selection is recorded in each model's del flag. In browse mode (isManage true, the
 * default) the checkbox is hidden and tapping a row opens the product detail screen; cbVisibility
 * switches modes and rebinds every row. Each convert call copies the adapter data into
 * productsModels. selectAll, getList and every posted isCheckedEvent all share that copy, so they
 * see the data as it was at the last bind.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.ProductDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.ProductsModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectProductAdapter extends CommonAdapter<ProductsModel> {


    /**
     * True hides the checkboxes and makes a row tap open the detail screen; false shows the
     * checkboxes and makes a row tap toggle the row's selection.
     */
    private boolean isManage = true;
    /**
     * Copy of getDatas() that is refilled on every bind; it stays empty until the first row is
     * bound, so cbAllSel called before that changes no model.
     */
    List<ProductsModel> productsModels=new ArrayList<>();
    public CollectProductAdapter(Context context, List<ProductsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final ProductsModel sampleModel) {
        productsModels.clear();
        productsModels.addAll(getDatas());
        ImageView iv_cover = viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        CheckBox checkbox= viewHolder.getView(R.id.checkbox);

        if (sampleModel.getImageJson() != null) {
            if (!sampleModel.getImageJson().equals("")) {
                // imageJson holds comma-separated URLs and only the first is shown, e.g.
                // "a.jpg,b.jpg" loads "a.jpg".
                String[] image = sampleModel.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_cover, image[0]);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_cover, sampleModel.getImageJson());
            }
        }

        // A non-empty video cover is loaded into the same view as the image above, so it replaces
        // that image and shows the play overlay; getVideoCover must be non-null for equals to run.
        if (!sampleModel.getVideoCover().equals("")) {
            iv_play.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_cover,
                    sampleModel.getVideoCover());
        } else {
            iv_play.setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.tv_name, sampleModel.getTypeName() + "/" + sampleModel.getProductName() + " " +
                sampleModel.getBrand() + "/" + sampleModel.getManufacturer());
        // An empty price shows the text in place of a number and hides the two unit labels beside
        // it.
        if(sampleModel.getPrice().equals("")){
            viewHolder.setText(R.id.tv_price,"一单一议");
            viewHolder.setVisible(R.id.tv_yang,false);
            viewHolder.setVisible(R.id.tv_dun,false);
        }else {
            viewHolder.setText(R.id.tv_price,sampleModel.getPrice());
            viewHolder.setVisible(R.id.tv_yang,true);
            viewHolder.setVisible(R.id.tv_dun,true);
        }
        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // The checked state is rebound from the model on every bind because row views are
        // recycled. These setChecked calls run while the listener from the holder's previous bind
        // is still attached; that listener's isPressed guard stops it from writing into the
        // previous model, though it still posts an event.
        if (sampleModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage) {
                    ProductDetailActivity_.intent(mContext)
                            .id(sampleModel.getId())
                            .start();
                } else {
                    // The row tap updates the model and the box together; the programmatic
                    // setChecked then reaches the listener with isPressed false, so only the event
                    // is posted.
                    if (checkbox.isChecked()) {
                        sampleModel.setDel(false);
                        checkbox.setChecked(false);
                    } else {
                        sampleModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }

            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed separates a touch on the checkbox itself from programmatic changes,
                // which would otherwise overwrite the model with a stale value.
                if (buttonView.isPressed()) {
                    sampleModel.setDel(isChecked);
                }
                // The whole snapshot list is posted so subscribers can work out the current
                // selection themselves.
                EventBusUtil.post(new isCheckedEvent(productsModels));
            }
        });
    }

    /**
     * Passing true returns to browse mode; rebinding every row applies the new checkbox
     * visibility.
     */
    public void cbVisibility(boolean is) {
        isManage = is;
        notifyDataSetChanged();
    }

    /**
     * Only the models are changed here; cbAllSel adds the refresh that makes the change visible.
     */
    void selectAll(boolean is) {
        for (ProductsModel model : productsModels) {
            model.setDel(is);
        }
    }

    public void cbAllSel(boolean is) {
        selectAll(is);
        notifyDataSetChanged();
    }
    public List<ProductsModel> getList() {
        return productsModels;
    }
}
