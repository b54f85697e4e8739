/*
 * Binds a grid of attached media paths or URLs, at most three cells, where each cell shows a
 * thumbnail and a close button. A path that Global.isVideoUri accepts gets a play badge. A remote
 * video shows the stored cover instead of its own address. Pressing close posts a CloseImageEvent
 * with the cell position and the adapter's type, so a listener elsewhere can remove the item; the
 * adapter never edits its own list.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.Global;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class AddImageAdapter extends CommonAdapter<String> {
    /**
     * Passed unchanged into every CloseImageEvent, so a subscriber can tell which grid sent it.
     */
    int mType;
    /**
     * Stays null when the four-argument constructor is used.
     */
    String mVideoCover;

    public AddImageAdapter(Context context, List<String> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        mType = type;
    }

    public AddImageAdapter(Context context, List<String> datas, int layoutId, int type, String videoCover) {
        super(context, datas, layoutId);
        mType = type;
        mVideoCover = videoCover;
    }


    @Override
    public void convert(ViewHolder viewHolder, String s) {
        ImageView image = (ImageView) viewHolder.getView(R.id.image);
        ImageView iv_play = (ImageView) viewHolder.getView(R.id.iv_play);
        ImageView ivClose = (ImageView) viewHolder.getView(R.id.iv_close);
        TextView tvProgress = (TextView) viewHolder.getView(R.id.tv_progress);

        if (Global.isVideoUri(s)) {
            iv_play.setVisibility(View.VISIBLE);
            // A video whose address contains "http" loads mVideoCover as its thumbnail; a local
            // video path goes straight to the image loader.
            if (s.indexOf("http") != -1) {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, mVideoCover);
            } else {
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);
            }
        } else {
            iv_play.setVisibility(View.GONE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);
        }

        viewHolder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so the
                // event carries the cell's current position.
                EventBusUtil.post(new CloseImageEvent(viewHolder.getLayoutPosition(), mType));
            }
        });
    }

    /**
     * 九宫格复写getItemCount,dataList全部前3个item展示，
     */
    @Override
    public int getItemCount() {
        // Example: five items give 3 cells; two items give 2.
        return getDatas().size() < 3 ? getDatas().size() : 3;
    }


}
