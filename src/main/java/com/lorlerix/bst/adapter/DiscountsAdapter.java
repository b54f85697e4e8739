/*
 * Binds the price tiers of a group-buy item: each row shows its price and, when a count is
 * present, the amount raised as "筹到{count}吨".
 */
package com.lorlerix.bst.adapter;

import android.content.Context;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class DiscountsAdapter extends CommonAdapter<DiscountsBuyModel.PriceCountJsonBean> {
    public DiscountsAdapter(Context context, List<DiscountsBuyModel.PriceCountJsonBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, DiscountsBuyModel.PriceCountJsonBean priceCountJsonBean) {
        // A null count leaves tv_count as the layout or a recycled row last set it.
        if (priceCountJsonBean.getCount() != null) {
            viewHolder.setText(R.id.tv_count, "筹到" + priceCountJsonBean.getCount() + "吨");
        }
        viewHolder.setText(R.id.tv_price, "" + priceCountJsonBean.getPrice());
    }
}
