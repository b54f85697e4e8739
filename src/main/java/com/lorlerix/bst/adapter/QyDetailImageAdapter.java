/*
 * Shows a row of picked-image tiles. The entry "DEFAULT_ADD" renders as an add-photo button with
 * no close icon, and every other entry is loaded as an image URL with a close icon. Tapping close
 * posts a CloseImageEvent over the event bus carrying the tile's position and type 0; this adapter
 * does not change its own list.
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

public class QyDetailImageAdapter extends CommonAdapter<String> {

    public QyDetailImageAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final String s) {
        final ImageView image = viewHolder.getView(R.id.image);
        ImageView iv_close = viewHolder.getView(R.id.iv_close);

        int screen_width = DeviceUtil.getScreenSize((Activity)mContext)[0];
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        params.setMargins(16, 0, 0, 0);
        // Square tiles a quarter of the screen width minus 90 px, using integer division: (1080 −
        // 90) / 4 = 247 px. The context must be an Activity.
        params.width = (screen_width - 90) /4;
        params.height = params.width;
        image.setLayoutParams(params);

        if (s.equals("DEFAULT_ADD")){
            image.setImageResource(R.mipmap.photo);
            iv_close.setVisibility(View.GONE);

        }else {
            iv_close.setVisibility(View.VISIBLE);
           ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,s);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the icon is tapped, not when the row was bound, so
                // earlier removals are reflected.
                EventBusUtil.post(new CloseImageEvent(viewHolder.getLayoutPosition(),0));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
