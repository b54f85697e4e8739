/*
 * Shows feedback attachment thumbnails as fixed-size squares, with a close button on each picked
 * image. An entry equal to "DEFAULT_ADD" is drawn as an add-photo tile without a close button.
 * Closing posts a CloseImageEvent with the row position, and removal is left to its subscriber.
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

public class FeedbackImageAdapter extends CommonAdapter<String> {
    public FeedbackImageAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, String s) {
        ImageView image = viewHolder.getView(R.id.image);
        ImageView iv_close = viewHolder.getView(R.id.iv_close);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        params.setMargins(5, 0, 5, 0);
        int screen_width = (int) (DeviceUtil.getScreenSize((Activity) mContext))[0];
        // Squares are (screen width - 90) / 3 with 5px side margins, which is 330px on a 1080px
        // screen; mContext must be an Activity for the cast.
        params.width = (screen_width - 90) / 3;
        params.height = (screen_width - 90) / 3;
        image.setLayoutParams(params);

        // The marker is compared by value, so any entry with exactly this text is shown as the add
        // tile.
        if (s.equals("DEFAULT_ADD")) {
            image.setImageResource(R.mipmap.photo_v);
            iv_close.setVisibility(View.GONE);
        } else {
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);
            iv_close.setVisibility(View.VISIBLE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new CloseImageEvent(viewHolder.getLayoutPosition()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Every entry is counted, including the add tile; unlike the post image strip, there is no
        // cap.
        return mDatas.size();
    }
}
