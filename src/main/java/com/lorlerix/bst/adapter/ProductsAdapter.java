/*
 * Binds product search results into rows with a cover image, a title line and three property
 * values with their units. A video cover is preferred and shows a play icon. Otherwise the first
 * URL of a comma-separated image string is used, or a default picture when the string is empty. A
 * row click opens the product detail screen by id.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.search.ProductsDetailActivity_;
import com.lorlerix.bst.model.ProductsModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class ProductsAdapter extends CommonAdapter<ProductsModel> {
    public ProductsAdapter(Context context, List<ProductsModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final ProductsModel productsModel) {

        ImageView iv =  viewHolder.getView(R.id.iv_cover);
        TextView tv_rz_unit = viewHolder.getView(R.id.tv_rz_unit);
        TextView tv_qkcj_unit =  viewHolder.getView(R.id.tv_qkcj_unit);
        RelativeLayout rl_products =  viewHolder.getView(R.id.rl_products);

        ImageView iv_play = viewHolder.getView(R.id.iv_play);


        // An empty string means no video; the value must not be null because equals is called on
        // it.
        if (!productsModel.getVideoCover().equals("")) {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, productsModel.getVideoCover());
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
            if (productsModel.getImageJson().equals("")) {
                iv.setImageResource(R.mipmap.tiezi_1);
            } else {
                // Only the first URL is loaded, e.g. "a.jpg,b.jpg" shows a.jpg.
                String[] image = productsModel.getImageJson().split(",");
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv, image[0]);
            }
        }


        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rl_products.getLayoutParams();
        // Only the row at position 0 gets a 20-pixel top margin, which separates the list from
        // what is above it.
        if (viewHolder.getPosition() == 0) {
            lp.setMargins(0, 20, 0, 0);
            rl_products.setLayoutParams(lp);
        }

        SpannableString msp = new SpannableString("KJ/m2");
        // Characters 4 to 5 cover the final "2", drawn at half size as a superscript so the unit
        // reads KJ/m².
        msp.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_qkcj_unit.setText(msp);

        SpannableString msp1 = new SpannableString("g/cm3");
        // The same span range marks the final "3", so the unit reads g/cm³.
        msp1.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rz_unit.setText(msp1);

        // The title has the form type/product brand/manufacturer, with one space before the brand.
        viewHolder.setText(R.id.tv_title, productsModel.getTypeName() + "/" + productsModel.getProductName() + " " + productsModel.getBrand() + "/" + productsModel.getManufacturer());
        viewHolder.setText(R.id.tv_rz, productsModel.getDissolve());
        // Bending strength gets "MPa" appended here, while the other two values rely on the
        // separate unit views.
        viewHolder.setText(R.id.tv_lsqd, productsModel.getBendingStrength() + "MPa");
        viewHolder.setText(R.id.tv_qkcj, productsModel.getImpact());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductsDetailActivity_.intent(mContext).id(productsModel.getId()).start();

            }
        });


    }
}
