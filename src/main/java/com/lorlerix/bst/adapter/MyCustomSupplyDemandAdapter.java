/*
 * Lists custom supply or demand posts, chosen by mType, showing the author, counts, text and a row
 * of up to three media thumbnails. In browse mode (isManage true) a row tap opens a detail screen;
 * in edit mode checkboxes toggle each model's isDel. supplyDemandModels is refreshed from the
 * adapter data on every bind and posted with mType in an isCheckedEvent after each checkbox
 * change. The nested ImageAdapter sizes thumbnails by image count and, on tap, plays the post's
 * video or opens a photo pager. The context must be an Activity because both adapters cast it.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.PlayVideoActivity_;
import com.lorlerix.bst.activity.home.gongqiu.CustomPurchaseDetailActivity_;
import com.lorlerix.bst.activity.home.gongqiu.CustomSupplyDetailActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.CustomSupplyDemandModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCustomSupplyDemandAdapter extends CommonAdapter<CustomSupplyDemandModel> {
    /**
     * True hides the checkboxes and makes row taps navigate; false is edit mode. It is changed
     * only through cbVisibility.
     */
    private boolean isManage = true;
    /**
     * Holds the same model objects as getDatas(), copied on each bind. It is empty until the first
     * convert.
     */
    List<CustomSupplyDemandModel> supplyDemandModels=new ArrayList<>();
    /**
     * A value of 0 sends row taps to the supply detail screen, and any other value sends them to
     * the purchase detail screen. It is also sent with each checkbox event.
     */
    int mType;

    public MyCustomSupplyDemandAdapter(Context context, List<CustomSupplyDemandModel> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.mType=type;
    }

    @Override
    public void convert(ViewHolder viewHolder, final CustomSupplyDemandModel customSupplyDemandModel) {
        supplyDemandModels.clear();
        supplyDemandModels.addAll(getDatas());
        final CheckBox checkbox= (CheckBox) viewHolder.getView(R.id.checkbox);
        CircleImageView civ= (CircleImageView) viewHolder.getView(R.id.civ_header);
        RecyclerView recycler= (RecyclerView) viewHolder.getView(R.id.recycler);
        ImageView iv_play= (ImageView) viewHolder.getView(R.id.iv_play);
        // The horizontal padding is set in raw pixels, not dp, so it looks narrower on denser
        // screens.
        recycler.setPadding(30,0,30,0);
        ImageUtils.setImageUrlDefaultHead(mContext,civ,customSupplyDemandModel.getAvatar());
        viewHolder.setText(R.id.tv_name,customSupplyDemandModel.getName());
        viewHolder.setText(R.id.tv_time,customSupplyDemandModel.getTime());
        viewHolder.setText(R.id.tv_yds,customSupplyDemandModel.getBrowser()+"阅读");
        viewHolder.setText(R.id.tv_msg,customSupplyDemandModel.getComment()+"");
        viewHolder.setText(R.id.tv_like,customSupplyDemandModel.getLike()+"");
        viewHolder.setText(R.id.tv_share,customSupplyDemandModel.getShare()+"");
        viewHolder.setText(R.id.tv_content,customSupplyDemandModel.getContent());
        // Tapping the avatar opens the author's profile screen by userId, separately from the row
        // tap.
        civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInfoActivity_.intent(mContext).userId(customSupplyDemandModel.getUserId()).start();
            }
        });
        // A non-empty video cover takes priority. The image list is replaced so that the thumbnail
        // row shows only the cover, which also puts ImageAdapter into its single-image layout with
        // the play icon.
        if (!customSupplyDemandModel.getVideoCover().equals("")){
            // This changes the model's own list in place, so after a bind its imageJson holds only
            // the cover.
            customSupplyDemandModel.getImageJson().clear();
            customSupplyDemandModel.getImageJson().add(customSupplyDemandModel.getVideoCover());
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            recycler.setAdapter(new ImageAdapter(mContext,customSupplyDemandModel.getImageJson(), R.layout.image_cover,customSupplyDemandModel.getVideoJson()));
        }else if (customSupplyDemandModel.getImageJson().size()!=0){
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            recycler.setAdapter(new ImageAdapter(mContext,customSupplyDemandModel.getImageJson(), R.layout.image_cover,customSupplyDemandModel.getVideoJson()));
        }else {
            recycler.setVisibility(View.GONE);
        }

        // Levels 0 to 5 each pick a badge icon. Other values set no icon, so iv_level keeps what
        // it had.
        if (customSupplyDemandModel.getLevel()==0){
            viewHolder.setImageResource(R.id.iv_level,R.mipmap.cainiao);
        }else if (customSupplyDemandModel.getLevel()==1){
            viewHolder.setImageResource(R.id.iv_level,R.mipmap.kuangren);
        }else if (customSupplyDemandModel.getLevel()==2){
            viewHolder.setImageResource(R.id.iv_level,R.mipmap.xianqu);
        }else if (customSupplyDemandModel.getLevel()==3){
            viewHolder.setImageResource(R.id.iv_level,R.mipmap.da_niu);
        }else if (customSupplyDemandModel.getLevel()==4){
            viewHolder.setImageResource(R.id.iv_level,R.mipmap.yuanlao);
        }else if (customSupplyDemandModel.getLevel()==5){
            viewHolder.setImageResource(R.id.iv_level,R.mipmap.zhizun);
        }
        if (isManage){
            checkbox.setVisibility(View.GONE);
        }else {
            checkbox.setVisibility(View.VISIBLE);
        }
        // The check state comes from isDel, so a recycled row shows its own item's flag. The
        // earlier listener may fire here, but its isPressed check keeps it from writing to a
        // model.
        if (customSupplyDemandModel.isDel()){
            checkbox.setChecked(true);
        }else {
            checkbox.setChecked(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage){
                    if (mType==0){
                        CustomSupplyDetailActivity_.intent(mContext).id(customSupplyDemandModel.getId()).start();
                    }else {
                        CustomPurchaseDetailActivity_.intent(mContext).id(customSupplyDemandModel.getId()).start();
                    }
                }else {
                    // Row taps set isDel directly because the listener only writes isDel when the
                    // checkbox itself is pressed.
                    if (checkbox.isChecked()){
                        customSupplyDemandModel.setDel(false);
                        checkbox.setChecked(false);
                    }else {
                        customSupplyDemandModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user's press writes isDel. Every change, pressed or programmatic, posts
                // the current list with mType.
                if (buttonView.isPressed()){
                    customSupplyDemandModel.setDel(isChecked);
                }
                EventBusUtil.post(new isCheckedEvent(supplyDemandModels,mType));
            }
        });

    }

    /**
     * Switches the mode and rebinds all rows so the checkboxes appear or hide at once.
     */
    public void cbVisibility(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }

    /**
     * Marks every model in the bound copy. It does not rebind, so callers use cbAllSel when the
     * checkboxes must refresh.
     */
    void selectAll(boolean select) {
        for (CustomSupplyDemandModel messageModel : supplyDemandModels) {
            messageModel.setDel(select);
        }
    }

    public void cbAllSel(boolean select) {
        selectAll(select);
        notifyDataSetChanged();
    }
    /**
     * Returns the live copy, whose models carry the isDel flags chosen in edit mode.
     */
    public List<CustomSupplyDemandModel> getList() {
        return supplyDemandModels;
    }
    /**
     * Shows at most three media thumbnails for one post, with the layout depending on the list
     * size. One image is loaded as a bitmap and capped in height, while two or more become square
     * tiles. A non-empty videoUri turns taps into video playback instead of the photo pager.
     */
    public static class ImageAdapter extends CommonAdapter<String>{

        ArrayList<String> datas;
        /**
         * An empty string means there is no video. A null value would throw wherever it is
         * compared.
         */
        String videoUri;
        public ImageAdapter(Context context, List<String> datas, int layoutId,String videoUri) {
            super(context, datas, layoutId);
            // The list passed in must be an ArrayList, or this cast throws. It is kept so it can
            // be handed to the photo pager.
            this.datas= (ArrayList<String>) datas;
            this.videoUri=videoUri;
        }

        @Override
        public int getItemCount() {
            // Caps the count at three. Sizes 0, 1 and 2 pass through, and anything larger, say 5,
            // gives 3.
            int num = getDatas().size() == 0 ? 0 : (getDatas().size() == 1 ? 1 : (getDatas().size()==2?2:3));
            return num;
        }

        @Override
        public void convert(final ViewHolder viewHolder, final String s) {
            final ImageView image= (ImageView) viewHolder.getView(R.id.image);
            final ImageView iv_play= (ImageView) viewHolder.getView(R.id.iv_play);
            // Branches on the full list size rather than on getItemCount, so a list of five still
            // uses the three-tile layout.
            if (getDatas().size() == 1 ){
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                final int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                // The single image is bounded by the screen width minus 60px and by 60% of that
                // for height. On a 1080px screen the box is 1020 by 612.
                image.setScaleType(ImageView.ScaleType.MATRIX);
                image.setMaxHeight((screen_width-60)*6/10);
                image.setMaxWidth(screen_width-60);
                image.setAdjustViewBounds(true);
                // Loading into a SimpleTarget yields the decoded bitmap, so the view height can be
                // set from the real image height before the image is shown. The placeholder covers
                // both loading and failure.
                Glide.with(mContext).load(s).asBitmap().placeholder(R.mipmap.tiezi_1).error(R.mipmap.tiezi_1).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int img_w = resource.getWidth();
                        int img_h = resource.getHeight();
                        // The height is the image's own height, capped at the bound. A 400px-high
                        // image keeps 400, while an 800px-high one on a 1080px screen is cut to
                        // 612.
                        if (img_h>(screen_width-60)*6/10){
                            params.height=(screen_width-60)*6/10;
                        }else {
                            params.height=img_h;
                        }
                        image.setLayoutParams(params);
                        image.setImageBitmap(resource);

                        // The play icon is set only once the bitmap arrives, so until then it
                        // keeps whatever visibility it had.
                        if (!videoUri.equals("")){
                            iv_play.setVisibility(View.VISIBLE);
                        }else {
                            iv_play.setVisibility(View.GONE);
                        }
                    }
                });
            }else if (getDatas().size() == 2 ){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                params.setMargins(5,0,5,0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                // Two tiles share the screen width minus 80px. On a 1080px screen each is
                // (1080-80)/2 = 500px square with 5px side margins.
                params.width=(screen_width-80)/2;
                params.height=params.width;
                image.setLayoutParams(params);
                ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,s);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                params.setMargins(5,0,5,0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                // Three or more tiles share the screen width minus 90px. On a 1080px screen each
                // is (1080-90)/3 = 330px square.
                params.width=(screen_width-90)/3;
                params.height=params.width;
                image.setLayoutParams(params);
                ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,s);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a video, every tap plays it using this thumbnail as its cover.
                    // Otherwise the pager opens at the tapped position over the full image list,
                    // including any images beyond the three shown.
                    if (!videoUri.equals("")){
                        PlayVideoActivity_.intent(mContext).videoCover(s).videoUri(videoUri).start();
                    }else {
                        // The same URLs serve as both the large and the small images, and saving
                        // from the pager is enabled.
                        new PhotoPagerConfig.Builder((Activity) mContext)
                                .setBigImageUrls(datas)
                                .setSmallImageUrls(datas)
                                .setPosition(viewHolder.getPosition())
                                .setSavaImage(true)
                                .build();
                    }

                }
            });
        }
    }

}
