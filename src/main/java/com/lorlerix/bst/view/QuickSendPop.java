/*
 * Shows a full-screen popup with two shortcuts, each of which starts another activity and then
 * finishes the activity that hosts the popup. Tapping anywhere outside the two text views only
 * dismisses it. The record shortcut opens MyDiscountsBuyActivity_ when the type is 1 and
 * MySPActivity_ otherwise. The products shortcut always opens MyProductLibActivity_.
 */
package com.lorlerix.bst.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.MyDiscountsBuyActivity_;
import com.lorlerix.bst.activity.mine.MyProductLibActivity_;
import com.lorlerix.bst.activity.mine.MySPActivity_;

public class QuickSendPop extends PopupWindow {

    Context mContext;
    int mType;

    /**
     * Ignores the requested height; together with setWidth below, this makes the popup always fill
     * its parent in both dimensions.
     */
    @Override
    public void setHeight(int height) {
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The context must be an Activity, because both shortcuts cast it in order to finish it.
     */
    public QuickSendPop(View contentView, Context mContext, int type) {
        super(contentView);
        this.mContext = mContext;
        this.mType = type;
        init();
    }

    private void init() {


        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View v = getContentView();
        TextView tv_record = v.findViewById(R.id.tv_record);
        TextView tv_products = v.findViewById(R.id.tv_products);

        // Touches handled by the two text views never reach this root listener, so only taps on
        // the background close the popup.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickSendPop.this.dismiss();
            }
        });

        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1)
                    MyDiscountsBuyActivity_//我购买的优惠购
                            .intent(mContext).start();
                else
                    MySPActivity_//我购买的选材
                            .intent(mContext).start();
                // Both the popup and the host activity close once the new screen has been started.
                QuickSendPop.this.dismiss();
                ((Activity) mContext).finish();
            }
        });

        tv_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProductLibActivity_
                        .intent(mContext).start();
                QuickSendPop.this.dismiss();
                ((Activity) mContext).finish();
            }
        });

    }

}
