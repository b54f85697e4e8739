/*
 * Renders one balance-history entry with its time, a signed amount and a label for the transaction
 * type.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.BalanceDetailModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MyBalanceDetailAdapter extends CommonAdapter<BalanceDetailModel> {
    public MyBalanceDetailAdapter(Context context, List<BalanceDetailModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, BalanceDetailModel balanceDetailModel) {
        viewHolder.setText(R.id.tv_time,balanceDetailModel.getCreateTime());
        TextView tv_type= (TextView) viewHolder.getView(R.id.tv_type);
        TextView tv_money= (TextView) viewHolder.getView(R.id.tv_money);
        // Status "0" means incoming and gets a plus sign; every other status gets a minus. For
        // example, money "12.5" with status "1" shows "- 12.5".
        if (balanceDetailModel.getStatus().equals("0")){
            tv_money.setText("+ "+balanceDetailModel.getMoney());
        }else {
            tv_money.setText("- "+balanceDetailModel.getMoney());
        }
        // Each code from "0" to "5" maps to a fixed label. Any other code sets no text, leaving
        // tv_type as it was.
        switch (balanceDetailModel.getType()){
            case "0":
                tv_type.setText("有偿问答");
                break;
            case "1":
                tv_type.setText("问答收益");
                break;
            case "2":
                tv_type.setText("专家咨询");
                break;
            case "3":
                tv_type.setText("咨询费用退还");
                break;
            case "4":
                tv_type.setText("问答费用退还");
                break;
            case "5":
                tv_type.setText("提现");
                break;
        }

    }
}
