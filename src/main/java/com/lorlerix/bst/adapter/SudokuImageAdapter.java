/*
 * Lays out a list of picture URLs in a RecyclerView and, on tap, opens either a video player or a
 * photo pager. convert sizes each cell from the screen width and from how many URLs the list
 * holds. One URL gets a large view measured from the loaded bitmap, two or four URLs get
 * half-width squares, and any other count gets third-width squares. The videoUri given at
 * construction is shared by every cell and decides what a tap opens.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.PlayVideoActivity_;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SudokuImageAdapter extends CommonAdapter<String> {
    /**
     * The same list handed to the base adapter, passed whole to the photo pager on tap as both its
     * large and small URL sets.
     */
    ArrayList<String> datas;
    /**
     * An empty string means no video. Any other value shows the play icon in the single-image
     * layout and makes every tap open the player.
     */
    String videoUri;
    public SudokuImageAdapter(Context context, List<String> datas, int layoutId,String videoUri) {
        super(context, datas, layoutId);
        this.datas = (ArrayList<String>) datas;
        this.videoUri=videoUri;

    }

    @Override
    public void convert(final ViewHolder viewHolder, final String imageUrl) {
        final ImageView image = viewHolder.getView(R.id.image);
        final ImageView iv_play=viewHolder.getView(R.id.iv_play);
        if (getDatas().size() == 1) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // The screen width caps the single image. For a 1080 px screen, the maximum width is
            // 1080-60 = 1020 and the maximum height is 1020*6/10 = 612.
            final int screen_width=DeviceUtil.getScreenSize((Activity) mContext)[0];
            image.setScaleType(ImageView.ScaleType.MATRIX);
            image.setMaxHeight((screen_width - 60) * 6 / 10);
            image.setMaxWidth(screen_width-60);
            image.setAdjustViewBounds(true);
            // Loads the bitmap itself so its real height is known. The view's height becomes the
            // smaller of that height and the cap, so a 400 px tall image keeps 400 while a 900 px
            // one is limited to 612.
            Glide.with(mContext).load(imageUrl).asBitmap()
                    .placeholder(R.mipmap.tiezi_1).error(R.mipmap.tiezi_1)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int bmpWidth = resource.getWidth();
                            int bmpHeight = resource.getHeight();
                            if (bmpHeight > (screen_width - 60) * 6 / 10) {
                                params.height = (screen_width - 60) * 6 / 10;
                            } else {
                                params.height = bmpHeight;
                            }
                            image.setLayoutParams(params);
                            image.setImageBitmap(resource);
                            // Only this single-image path sets the play icon's visibility. The
                            // other layouts leave it as it was.
                            if (!videoUri.equals("")) {
                                iv_play.setVisibility(View.VISIBLE);
                            } else {
                                iv_play.setVisibility(View.GONE);
                            }
                        }
                    });
        } else if (getDatas().size() == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            params.setMargins(5, 0, 5, 0);
            int screen_width=DeviceUtil.getScreenSize((Activity) mContext)[0];
            params.width=(screen_width-80)/2;
            params.height=params.width;
            image.setLayoutParams(params);
        } else if (getDatas().size() == 4) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            params.setMargins(5, 5, 5, 5);
            int screen_width=DeviceUtil.getScreenSize((Activity) mContext)[0];
            params.width=(screen_width-80)/2;
            params.height=params.width;
            image.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            params.setMargins(5, 5, 5, 5);
            int screen_width=DeviceUtil.getScreenSize((Activity) mContext)[0];
            params.width=(screen_width-90)/3;
            params.height=params.width;
            image.setLayoutParams(params);
        }
        // Runs for every item count, after the layout params above have been applied.
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, imageUrl);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a video, tapping any image opens the player with that image's URL as the
                // cover. Otherwise the pager opens on all URLs, starting at this holder's position
                // at tap time.
                if (!videoUri.equals("")) {
                    PlayVideoActivity_.intent(mContext).videoCover(imageUrl).videoUri(videoUri).start();
                } else {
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
