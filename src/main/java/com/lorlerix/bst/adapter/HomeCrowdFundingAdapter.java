/*
 * Binds one crowdfunding card in a two-column RecyclerView grid. It picks a cover image, then
 * colours and sizes the card by its column, then fills the progress, name, ton and participant
 * count from the model. The context passed to the constructor must be an Activity, because convert
 * casts it to read the screen width.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.HomeCrowdFundingModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.widget.MyProgressBar;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class HomeCrowdFundingAdapter extends CommonAdapter<HomeCrowdFundingModel> {

    public HomeCrowdFundingAdapter(Context context, List<HomeCrowdFundingModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, HomeCrowdFundingModel homeCrowdFundingModel) {
        MyProgressBar pb = (MyProgressBar) viewHolder.getView(R.id.pb_progressbar);
        ImageView image = (ImageView) viewHolder.getView(R.id.iv_cover);
        ImageView iv_play = (ImageView) viewHolder.getView(R.id.iv_play);
        LinearLayout ll_parameter = (LinearLayout) viewHolder.getView(R.id.ll_parameter);
        RelativeLayout rl_cover = (RelativeLayout) viewHolder.getView(R.id.rl_cover);
        pb.setTextSize(DeviceUtil.dip2px(mContext, 10));
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) rl_cover.getLayoutParams();
        // An empty video cover means a plain image card, so the play icon is hidden and imageJson
        // is loaded. Otherwise the video cover is shown with the play icon. A null cover would
        // throw here.
        if (homeCrowdFundingModel.getVideoCover().equals("")){
            iv_play.setVisibility(View.GONE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,homeCrowdFundingModel.getImageJson());
        }else {
            iv_play.setVisibility(View.VISIBLE);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,homeCrowdFundingModel.getVideoCover());
        }
        // Even layout positions form the left column and get a 10px right margin. Odd positions
        // form the right column and get a 10px left margin, so the two columns sit apart.
        if (viewHolder.getLayoutPosition()%2==0){
            ll_parameter.setBackgroundColor(mContext.getResources().getColor(R.color.home_jhg_0));
            params.setMargins(0,0,10,0);
        }else {
            ll_parameter.setBackgroundColor(mContext.getResources().getColor(R.color.home_jhg_1));
            params.setMargins(10,0,0,0);
        }
        int screen_width= DeviceUtil.getScreenSize((Activity) mContext)[0];
        // The two columns share the screen width minus 80px. On a 1080px screen the width is
        // (1080-80)/2 = 500 and the height is 500*8/10 = 400, a 10:8 cover.
        params.width=(screen_width-80)/2;
        params.height=params.width*8/10;
        rl_cover.setLayoutParams(params);
        // Result must be a numeric string, since Float.parseFloat throws on anything else. For
        // "45.6" the bar gets 45 and its label reads "45.6%", while tv_result shows the truncated
        // "45%".
        pb.setProgress((int) Float.parseFloat(homeCrowdFundingModel.getResult()));
        pb.setText(homeCrowdFundingModel.getResult()+"%");
        viewHolder.setText(R.id.tv_name,homeCrowdFundingModel.getTypeName()+"/"+homeCrowdFundingModel.getProductName()+" "+homeCrowdFundingModel.getBrand()+"/"+homeCrowdFundingModel.getManufacturer());
        viewHolder.setText(R.id.tv_result,(int)Float.parseFloat(homeCrowdFundingModel.getResult()) +"%");
        // Ton is truncated to a whole number in the same way before the unit suffix is added.
        viewHolder.setText(R.id.tv_ton,(int)Float.parseFloat(homeCrowdFundingModel.getTon())+"吨");
        viewHolder.setText(R.id.tv_count,homeCrowdFundingModel.getCount()+"人");

    }
}
