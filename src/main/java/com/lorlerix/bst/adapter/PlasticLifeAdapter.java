/*
 * Binds the public plastics-life feed: author avatar, name, time, read count, collect, comment,
 * like and share counts, content, a level badge and a horizontal strip of media thumbnails. The
 * media strip uses the image adapter nested in CustomSupplyDemandAdapter, not the one declared
 * here. Avatar and row clicks send users with no stored user id to the login screen, and otherwise
 * open the author's profile or the post detail. The nested ImageAdapter lays out up to three
 * thumbnails, sized from the screen width according to how many URLs it holds, and opens a photo
 * pager on tap.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsDetailActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.model.PlasticsListModel;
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

public class PlasticLifeAdapter extends CommonAdapter<PlasticsListModel> {


    public PlasticLifeAdapter(Context context, List<PlasticsListModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final PlasticsListModel listModel) {
        CircleImageView civil = viewHolder.getView(R.id.civ_header);
        RecyclerView recycler = viewHolder.getView(R.id.recycler);
        // Padding is in raw pixels, 30 on the left and the right.
        recycler.setPadding(30, 0, 30, 0);

        ImageUtils.setImageUrlDefaultHead(mContext, civil, listModel.getAvatar());
        viewHolder.setText(R.id.tv_name, listModel.getName());
        viewHolder.setText(R.id.tv_time, listModel.getTime());
        viewHolder.setText(R.id.tv_yds, listModel.getBrowser() + "阅读");

        viewHolder.setText(R.id.tv_collect, "" + listModel.getCollects());
        viewHolder.setText(R.id.tv_msg, "" + listModel.getComments());
        viewHolder.setText(R.id.tv_like, "" + listModel.getLike());
        viewHolder.setText(R.id.tv_share, "" + listModel.getShare());

        viewHolder.setText(R.id.tv_content, listModel.getContent());

        // When a video cover exists, it replaces the model's image list in place, so later binds
        // of this model see only the cover.
        if (!listModel.getVideoCover().equals("")) {
            listModel.getImageJson().clear();
            listModel.getImageJson().add(listModel.getVideoCover());
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(new CustomSupplyDemandAdapter.ImageAdapter(mContext, listModel.getImageJson(), R.layout.image_cover, listModel.getVideoJson()));
        } else {
            if (listModel.getImageJson().size() != 0) {
                recycler.setVisibility(View.VISIBLE);
                recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recycler.setAdapter(new CustomSupplyDemandAdapter.ImageAdapter(mContext, listModel.getImageJson(), R.layout.image_cover, listModel.getVideoJson()));
            } else {
                recycler.setVisibility(View.GONE);
            }

        }
        // Levels 0 to 5 each map to a badge; any other level does not set iv_level.
        if (listModel.getLevel() == 0) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.cainiao);
        } else if (listModel.getLevel() == 1) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.kuangren);
        } else if (listModel.getLevel() == 2) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.xianqu);
        } else if (listModel.getLevel() == 3) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.da_niu);
        } else if (listModel.getLevel() == 4) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.yuanlao);
        } else if (listModel.getLevel() == 5) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.zhizun);
        }

        civil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id is treated as signed out and leads to the login screen.
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    // getUserId is concatenated with "" because the profile screen takes a string
                    // id.
                    MyInfoActivity_.intent(mContext).userId(listModel.getUserId() + "").start();
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    PlasticsDetailActivity_.intent(mContext).id(listModel.getId()).start();
                }
            }
        });

    }

    /**
     * Thumbnail strip that sizes cells by URL count: one image keeps its aspect ratio within
     * limits, two or more become squares.
     */
    public static class ImageAdapter extends CommonAdapter<String> {
        /**
         * The constructor casts the list to ArrayList, so passing any other List type throws
         * ClassCastException.
         */
        ArrayList<String> datas;

        public ImageAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
            this.datas = (ArrayList<String>) datas;
        }

        @Override
        public int getItemCount() {
            // Caps the count at three, e.g. five URLs show only the first three.
            if (getDatas().size() == 0) {
                return 0;
            } else if (getDatas().size() == 1) {
                return 1;
            } else if (getDatas().size() == 2) {
                return 2;
            } else {
                return 3;
            }

        }

        @Override
        public void convert(final ViewHolder viewHolder, final String s) {

            final ImageView image = viewHolder.getView(R.id.image);

            // For one image, e.g. a 1080-pixel-wide screen gives a maximum width of 1020 and a
            // maximum height of 612, which is 60 percent of that width.
            if (getDatas().size() == 1) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                // The context must be an Activity or this cast throws.
                final int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                image.setScaleType(ImageView.ScaleType.MATRIX);
                image.setMaxHeight((screen_width - 60) * 6 / 10);
                image.setMaxWidth((screen_width - 60));
                image.setAdjustViewBounds(true);

                Glide.with(mContext)
                        .load(s)
                        .asBitmap()
                        .placeholder(R.mipmap.tiezi_1)
                        .error(R.mipmap.tiezi_1)
                        .into(new SimpleTarget<Bitmap>() {
                                  @Override
                                  public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                      int ivWidth = bitmap.getWidth();
                                      int ivHeight = bitmap.getHeight();

                                      // Clamps height to the same limit, e.g. an 800-pixel-tall
                                      // bitmap gets 612 while a 400-pixel one keeps 400. The width
                                      // in params is left as the layout set it.
                                      if (ivHeight > (screen_width - 60) * 6 / 10) {
                                          params.height = (screen_width - 60) * 6 / 10;
                                      } else {
                                          params.height = ivHeight;
                                      }

                                      image.setLayoutParams(params);
                                      image.setImageBitmap(bitmap);


                                  }
                              }
                        );
            } else if (getDatas().size() == 2) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                params.setMargins(5, 0, 5, 0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                // Two images become squares, e.g. (1080 - 80) / 2 = 500 pixels, with 5-pixel
                // margins on each side.
                params.width = (screen_width - 80) / 2;
                params.height = params.width;

                image.setLayoutParams(params);

                ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);


            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                params.setMargins(5, 0, 5, 0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                // Three images become squares, e.g. (1080 - 90) / 3 = 330 pixels each.
                params.width = (screen_width - 90) / 3;
                params.height = params.width;
                image.setLayoutParams(params);
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager gets the full URL list as both big and small images, starting at
                    // the tapped position, with saving enabled.
                    PhotoPagerConfig.Builder builder = new PhotoPagerConfig.Builder((Activity) mContext)
                            .setBigImageUrls(datas)
                            .setSmallImageUrls(datas)
                            .setPosition(viewHolder.getPosition())
                            .setSavaImage(true);
                    builder.build();
                }

            });
        }
    }

}
