/*
 * Renders product tiles from SendSupplyModel entries whose image list is a comma-separated string.
 * If its first element is "DEFAULT_ADD", the tile becomes an add-product button. Otherwise the
 * tile shows the video cover with a play overlay if there is one, else the first image, else a
 * fixed placeholder. Closing a tile posts a CloseImageEvent with type 1, where the image tile
 * adapters post type 0.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.event.CloseImageEvent;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class QysProductAdapter extends CommonAdapter<SendSupplyModel> {

    public QysProductAdapter(Context context, List<SendSupplyModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder viewHolder, SendSupplyModel s) {
        final ImageView imageView = viewHolder.getView(R.id.image);
        ImageView iv_close = viewHolder.getView(R.id.iv_close);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.setMargins(16, 0, 0, 0);
        int screen_width = DeviceUtil.getScreenSize((Activity)mContext)[0];
        // Same sizing as the image tiles: squares of (screen width − 108) / 4, e.g. 243 px on a
        // 1080 px screen.
        params.width = (screen_width - (432/4)) /4;
        params.height = params.width;
        imageView.setLayoutParams(params);

        // split on "," always returns at least one element, so cover[0] exists even for an empty
        // string. An empty string is not "DEFAULT_ADD", so it falls into the else branch.
        final String[] cover = s.getImageJson().split(",");
        if (cover[0].equals("DEFAULT_ADD")){
            imageView.setImageResource(R.mipmap.add_product);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_close.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
        }else {

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            iv_close.setVisibility(View.VISIBLE);
            if (!s.getVideoCover().equals("")){
                ImageUtils.setImageUrlDefaultPlaceholder(mContext,imageView,s.getVideoCover());
                iv_play.setVisibility(View.VISIBLE);
            }else {
                iv_play.setVisibility(View.GONE);
                // An empty image string with no video cover reaches this point and shows the
                // tiezi_1 drawable instead of loading a URL.
                if (s.getImageJson().equals("")){
                    imageView.setImageResource(R.mipmap.tiezi_1);
                }else {
                    String[] image = s.getImageJson().split(",");
                    ImageUtils.setImageUrlDefaultPlaceholder(mContext,imageView,image[0]);
                }

            }
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtil.post(new CloseImageEvent(viewHolder.getLayoutPosition(),1));
            }
        });

    }


}
