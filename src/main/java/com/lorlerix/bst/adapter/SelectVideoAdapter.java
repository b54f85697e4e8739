/*
 * Lays out picked videos as square grid cells, each showing a thumbnail and the duration. Cell
 * size is computed from the screen width, so the context must be an Activity and the rows must sit
 * under a GridLayoutManager, or the casts fail.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.common.SelectVideoActivity;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SelectVideoAdapter extends CommonAdapter<SelectVideoActivity.EntityVideo> {

    public SelectVideoAdapter(Context context, List<SelectVideoActivity.EntityVideo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, SelectVideoActivity.EntityVideo entityVideo) {
        // The duration is taken as milliseconds and shown as minutes and seconds; for example,
        // 75000 gives 01:15.
        Date date = new Date(entityVideo.getDuration());
        viewHolder.setText(R.id.tv_time,new SimpleDateFormat("mm:ss").format(date));
        ImageView image = viewHolder.getView(R.id.image);
        RelativeLayout rl_main = viewHolder.getView(R.id.rl_main);
        ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,entityVideo.getPath());
        GridLayoutManager.LayoutParams linearParams = (GridLayoutManager.LayoutParams) rl_main.getLayoutParams();
        linearParams.setMargins(5, 5, 5, 5);
        final int[] size = DeviceUtil.getScreenSize((Activity) mContext);//0:width 1:height
        // Each cell has a 5-px margin on both sides, 30 px across three columns, so 30 is
        // subtracted before dividing; a 1080-px wide screen gives 350-px squares.
        linearParams.width = (size[0] - 30) / 3;
        linearParams.height = linearParams.width;
        rl_main.setLayoutParams(linearParams);
    }
}
