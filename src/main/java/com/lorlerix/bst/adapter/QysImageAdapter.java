/*
 * Renders image tiles for a picker. The entry "DEFAULT_ADD" becomes an add button using the
 * tianjia drawable with the close icon hidden; any other entry is treated as a URL and shown with
 * a close icon. Tapping close posts a CloseImageEvent with the tile's layout position, read at tap
 * time, and type 0; the list itself is not changed here.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class QysImageAdapter extends CommonAdapter<String> {

    public QysImageAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final String s) {
        final ImageView image = viewHolder.getView(R.id.image);
        ImageView iv_close = viewHolder.getView(R.id.iv_close);

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        params.setMargins(16, 0, 0, 0);
        int screen_width = DeviceUtil.getScreenSize((Activity)mContext)[0];
        // 432/4 is the integer 108, so each square tile is (screen width − 108) / 4 wide, e.g. 243
        // px on a 1080 px screen, with a 16 px left margin.
        params.width = (screen_width - (432/4)) /4;
        params.height = params.width;
        image.setLayoutParams(params);

        if (s.equals("DEFAULT_ADD")){
            image.setImageResource(R.mipmap.tianjia);
            iv_close.setVisibility(View.GONE);
        }else {
            iv_close.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,s);

        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtil.post(new CloseImageEvent(viewHolder.getLayoutPosition(),0));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
