/*
 * Binds each MessageModel to a RecyclerView row through the CommonAdapter base, which calls
 * convert with the row's holder and item each time a position is bound. Name, content and time are
 * copied into text views, and a counter badge is shown only when the item's count is nonzero.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.MessageModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class MyMessageAdapter extends CommonAdapter<MessageModel> {


    public MyMessageAdapter(Context context, List<MessageModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MessageModel messageModel) {
        ImageView iv_cover = viewHolder.getView(R.id.iv_cover);
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        TextView tv_xx_num = viewHolder.getView(R.id.tv_xx_num);
        tv_name.setText(messageModel.getName());
        viewHolder.setText(R.id.tv_content,messageModel.getContent());
        viewHolder.setText(R.id.tv_time,messageModel.getTime());
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_cover, "");
        // A count of 0 hides the badge with GONE so it takes no space; any other value, e.g. 3, is
        // shown as the text "3" and the badge is made visible again, since a recycled row may have
        // hidden it.
        if(messageModel.getNum() == 0 ){
            tv_xx_num.setVisibility(View.GONE);
        }else{
            tv_xx_num.setVisibility(View.VISIBLE);
            tv_xx_num.setText(messageModel.getNum()+"");
        }

    }
}
