/*
 * Binds supply-and-demand post rows in a RecyclerView: author avatar, name, time, read, comment,
 * like and share counts, content text, a level badge, and a nested horizontal strip of media
 * tiles. The outer convert picks the tile list and passes it, along with the post's video URI, to
 * the nested ImageAdapter. ImageAdapter sizes each tile from the screen width and the item count,
 * and sends taps either to the video player or to a photo pager. Both adapters cast mContext to
 * Activity, so they must be built with an Activity context.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.PlayVideoActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.model.CustomSupplyDemandModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomSupplyDemandAdapter extends CommonAdapter<CustomSupplyDemandModel> {
    int mType;

    public CustomSupplyDemandAdapter(Context context, List<CustomSupplyDemandModel> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.mType = type;
    }

    /**
     * Nested adapter for one post's media tiles; a non-empty videoUri turns the strip into a video
     * cover with a play icon.
     */
    public static class ImageAdapter extends CommonAdapter<String> {
        ArrayList<String> datas;
        String videoUri;

        public ImageAdapter(Context context, List<String> datas, int layoutId, String videoUri) {
            super(context, datas, layoutId);
            // The cast requires callers to pass an ArrayList. The whole list is kept so the photo
            // pager can page through every image, not only the tiles shown.
            this.datas = (ArrayList<String>) datas;
            this.videoUri = videoUri;
        }

        /**
         * Caps the visible tiles at three without touching the data: sizes 0, 1 and 2 pass
         * through, and any larger list, e.g. 5 images, reports 3.
         */
        @Override
        public int getItemCount() {

            int i = 0;
            if (getDatas().size() == 0) {
                i = 0;
            } else if (getDatas().size() == 1) {
                i = 1;
            } else if (getDatas().size() == 2) {
                i = 2;
            } else {
                i = 3;
            }
            return i;
        }

        @Override
        public void convert(final ViewHolder viewHolder, final String s) {
            final ImageView image = viewHolder.getView(R.id.image);
            final ImageView iv_play = viewHolder.getView(R.id.iv_play);

            // The layout depends on the list size rather than the row, so every tile in one strip
            // takes the same sizing branch.
            if (getDatas().size() == 1) {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                // Index 0 of getScreenSize is the width. On a 1080px screen a lone tile is capped
                // at 1020px wide and (1080 - 60) * 6 / 10 = 612px tall.
                final int screen_width = (int) (DeviceUtil.getScreenSize((Activity) mContext))[0];
                image.setScaleType(ImageView.ScaleType.MATRIX);
                image.setMaxHeight(((screen_width - 60) * 6) / 10);
                image.setMaxWidth(screen_width - 60);
                image.setAdjustViewBounds(true);
                // Loading a bitmap into a SimpleTarget lets the height be set from the real image
                // size before it is shown.
                Glide.with(mContext).load(s).asBitmap()
                        .placeholder(R.mipmap.tiezi_1)
                        .error(R.mipmap.tiezi_1)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                // Applies the same 60% cap: with a 612px cap, an 800px-tall bitmap
                                // gets 612 and a 400px one keeps 400.
                                if (height > ((screen_width - 60) * 6) / 10) {
                                    params.height = ((screen_width - 60) * 6) / 10;
                                } else {
                                    params.height = height;
                                }
                                image.setLayoutParams(params);
                                image.setImageBitmap(bitmap);
                                // The play icon is toggled only after the bitmap arrives, and
                                // videoUri must be non-null for equals to run.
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
                int screen_width = (int) (DeviceUtil.getScreenSize((Activity) mContext))[0];
                // Two tiles share the width less 80px; on a 1080px screen each square is (1080 -
                // 80) / 2 = 500px, with 5px side margins.
                params.width = (screen_width - 80) / 2;
                params.height = (screen_width - 80) / 2;
                image.setLayoutParams(params);
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);

            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                params.setMargins(5, 0, 5, 0);
                int screen_width = (int) (DeviceUtil.getScreenSize((Activity) mContext))[0];
                // Three or more entries (the count is capped at 3) use squares of (screen - 90) /
                // 3, which is 330px on a 1080px screen.
                params.width = (screen_width - 90) / 3;
                params.height = (screen_width - 90) / 3;
                image.setLayoutParams(params);
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a video, the tapped tile opens the player using its own URL as the
                    // cover. Otherwise the pager opens on all images at the tapped position.
                    if (!videoUri.equals("")) {
                        PlayVideoActivity_.intent(mContext).videoCover(s).videoUri(videoUri).start();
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

    @Override
    public void convert(ViewHolder viewHolder, final CustomSupplyDemandModel customSupplyDemandModel) {
        CircleImageView civil = viewHolder.getView(R.id.civ_header);
        RecyclerView recycler = viewHolder.getView(R.id.recycler);
        ImageView iv_play = viewHolder.getView(R.id.iv_play);
        // The two 30px sides add up to the 60px that ImageAdapter subtracts from the screen width
        // when sizing a lone tile.
        recycler.setPadding(30, 0, 30, 0);

        ImageUtils.setImageUrlDefaultHead(mContext, civil, customSupplyDemandModel.getAvatar());
        viewHolder.setText(R.id.tv_name, customSupplyDemandModel.getName());
        viewHolder.setText(R.id.tv_time, customSupplyDemandModel.getTime());
        viewHolder.setText(R.id.tv_yds, customSupplyDemandModel.getBrowser() + "阅读");
        viewHolder.setText(R.id.tv_msg, "" + customSupplyDemandModel.getComment());
        viewHolder.setText(R.id.tv_like, "" + customSupplyDemandModel.getLike());
        viewHolder.setText(R.id.tv_share, "" + customSupplyDemandModel.getShare());
        viewHolder.setText(R.id.tv_content, customSupplyDemandModel.getContent());


        civil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id counts as logged out, so tapping the avatar opens
                // password login instead of the author's profile.
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    MyInfoActivity_.intent(mContext).userId(customSupplyDemandModel.getUserId()).start();
                }
            }
        });
        // A video cover takes priority over images. The model's own image list is cleared and
        // refilled with just the cover, so the strip shows one tile with the play icon, and
        // rebinding the row keeps that single entry.
        if (!customSupplyDemandModel.getVideoCover().equals("")) {
            customSupplyDemandModel.getImageJson().clear();
            customSupplyDemandModel.getImageJson().add(customSupplyDemandModel.getVideoCover());
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
            recycler.setAdapter(new ImageAdapter(mContext, customSupplyDemandModel.getImageJson(), R.layout.image_cover, customSupplyDemandModel.getVideoJson()));
        } else if (customSupplyDemandModel.getImageJson().size() != 0) {
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
            recycler.setAdapter(new ImageAdapter(mContext, customSupplyDemandModel.getImageJson(), R.layout.image_cover, customSupplyDemandModel.getVideoJson()));
        } else {
            // With no cover and no images the strip is hidden, so a recycled row does not keep the
            // previous post's tiles.
            recycler.setVisibility(View.GONE);
        }
        // Levels 0 to 5 each select one badge drawable for iv_level; other values set no image
        // here.
        if (customSupplyDemandModel.getLevel() == 0) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.cainiao);
        } else if (customSupplyDemandModel.getLevel() == 1) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.kuangren);
        } else if (customSupplyDemandModel.getLevel() == 2) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.xianqu);
        } else if (customSupplyDemandModel.getLevel() == 3) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.da_niu);
        } else if (customSupplyDemandModel.getLevel() == 4) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.yuanlao);
        } else if (customSupplyDemandModel.getLevel() == 5) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.zhizun);
        }
    }
}
