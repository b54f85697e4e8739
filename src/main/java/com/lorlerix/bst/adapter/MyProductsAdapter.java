/*
 * Lays out ProductsModel items as square image tiles, three to a row, each with a title and a
 * price line. Each item's picture comes from its video cover if present, otherwise from the first
 * entry of its comma-separated image string. Tile size and left margin are computed at bind time
 * from the screen width and the row's position.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.ProductsModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MyProductsAdapter extends CommonAdapter<ProductsModel> {


    public MyProductsAdapter(Context context, List<ProductsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProductsModel productsModel) {

        ImageView imageView = viewHolder.getView(R.id.iv_product_img);
        RelativeLayout view = viewHolder.getView(R.id.rl_item);
        TextView tv_yang = viewHolder.getView(R.id.tv_yang);
        TextView tv_my_product_price = viewHolder.getView(R.id.tv_my_product_price);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);


        viewHolder.setText(R.id.tv_product_title, productsModel.getTypeName() + "/" + productsModel.getProductName() + " " + productsModel.getBrand() + "/" + productsModel.getManufacturer());
        // An empty price shows a fixed text label and hides tv_yang; otherwise the price gets a
        // per-ton suffix, e.g. "5000" becomes "5000/吨".
        if (productsModel.getPrice().equals("")) {
            tv_my_product_price.setText("一单一议");
            tv_yang.setVisibility(View.GONE);
        } else {
            tv_my_product_price.setText(productsModel.getPrice() + "/吨");
            tv_yang.setVisibility(View.VISIBLE);
        }

        // A null image string leaves the view as it was; a non-empty one loads its first
        // comma-separated entry, and an empty one is passed to the loader unchanged.
        if (productsModel.getImageJson() != null) {
            if (!productsModel.getImageJson().equals("")) {
                String[] image = productsModel.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, imageView, image[0]);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, imageView, productsModel.getImageJson());
            }
        }


        // Runs after the image load, so a non-empty video cover replaces the product picture in
        // the same view.
        if (!productsModel.getVideoCover().equals("")) {
            iv_play.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, imageView, productsModel.getVideoCover());
        } else {
            iv_play.setVisibility(View.GONE);
        }

        // Each tile is a square a third of the screen width less 20 px, e.g. a width of 1080 gives
        // (1080 - 20) / 3 = 353. mContext must be an Activity, or this cast throws
        // ClassCastException.
        int[] ints = DeviceUtil.getScreenSize((Activity) mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = (ints[0] - 20) / 3;
        layoutParams.width = (ints[0] - 20) / 3;

        // Column 0 gets no left margin and columns 1 and 2 get 10 px each, so the two gaps take
        // the 20 px subtracted above; position 4, for example, is column 1.
        if (viewHolder.getLayoutPosition() % 3 == 0) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else if (viewHolder.getLayoutPosition() % 3 == 1) {
            layoutParams.setMargins(10, 0, 0, 0);
        } else {
            layoutParams.setMargins(10, 0, 0, 0);
        }

        imageView.setLayoutParams(layoutParams);


    }
}
