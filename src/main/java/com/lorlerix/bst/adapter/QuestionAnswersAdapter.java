/*
 * Renders question-and-answer feed rows. convert fills in the avatar, author, time, tagged content
 * and four counters, then shows a horizontal media strip, a reward or iv_caina marker, and a level
 * badge. It also wires taps: signed-out users go to login, and others go to the detail page or the
 * author's profile. The strip is driven by CustomSupplyDemandAdapter.ImageAdapter. The nested
 * ImageAdapter here lays out one, two or three thumbnails by list size and opens a video player or
 * a photo pager on tap. mPos is fixed at construction and decides whether an open reward is
 * displayed.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.PlayVideoActivity_;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersDetailActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.model.QAndAModel;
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

public class QuestionAnswersAdapter extends CommonAdapter<QAndAModel> {

    /**
     * Page index supplied by the host; in convert, only the values 1 and 2 let a status-0
     * question's reward be shown.
     */
    int mPos;

    public QuestionAnswersAdapter(Context context, List<QAndAModel> datas, int layoutId, int pos) {
        super(context, datas, layoutId);
        this.mPos = pos;
    }


    @Override
    public void convert(ViewHolder viewHolder, QAndAModel qAndAModel) {

        final CircleImageView civil = viewHolder.getView(R.id.civ_header);
        final RecyclerView recycler = viewHolder.getView(R.id.recycler);

        // Fixed pixel padding, not dp. It is applied again on every bind because RecyclerView
        // reuses row views.
        recycler.setPadding(30, 0, 30, 0);

        ImageUtils.setImageUrlDefaultHead(mContext,civil,qAndAModel.getAvatar());
        // Prefixes the content with the type name between hash marks, so type "Tips" and content
        // "Hi" give "#Tips#Hi". No spans are attached, so it displays as plain text.
        SpannableString spannableString = new SpannableString("#" + qAndAModel.getTypeName() + "#" + qAndAModel.getContent());

        viewHolder.setText(R.id.tv_name, qAndAModel.getName());
        viewHolder.setText(R.id.tv_time, qAndAModel.getTime());
        viewHolder.setText(R.id.tv_content, spannableString);
        viewHolder.setText(R.id.tv_yds, qAndAModel.getBrowser() + "阅读");

        viewHolder.setText(R.id.tv_collect,""+qAndAModel.getCollects());
        viewHolder.setText(R.id.tv_msg,""+qAndAModel.getComments());
        viewHolder.setText(R.id.tv_like,""+qAndAModel.getLike());
        viewHolder.setText(R.id.tv_share,""+qAndAModel.getUserShare());

        // A video cover takes precedence. The model's own image list is cleared in place and
        // replaced by that single cover, so the strip shows exactly one thumbnail and the video
        // link is passed along with it.
        if (!qAndAModel.getVideoCover().equals("")) {

            qAndAModel.getImageJson().clear();
            qAndAModel.getImageJson().add(qAndAModel.getVideoCover());
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(new CustomSupplyDemandAdapter.ImageAdapter(mContext, qAndAModel.getImageJson(), R.layout.image_cover, qAndAModel.getVideoJson()));
        } else {

            // Without a video, the strip shows the model's images. An empty list hides the strip
            // with GONE, so it takes up no space in the row.
            if (qAndAModel.getImageJson().size() != 0){
                recycler.setVisibility(View.VISIBLE);
                recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recycler.setAdapter(new CustomSupplyDemandAdapter.ImageAdapter(mContext, qAndAModel.getImageJson(), R.layout.image_cover, qAndAModel.getVideoJson()));
            }else {
                recycler.setVisibility(View.GONE);
            }
        }

        // For status 0 with a non-empty reward, the price label "赏金¥" plus the reward is shown and
        // iv_caina hidden, but only when mPos is 1 or 2; other mPos values leave both views
        // untouched. Any other status with a reward hides the price and shows iv_caina instead. An
        // empty reward only blanks the price text.
        if (qAndAModel.getStatus() == 0) {

            if (qAndAModel.getReward().equals("")){
                viewHolder.setText(R.id.tv_price,"");
            }else if (mPos == 1 || mPos == 2){
                viewHolder.setVisible(R.id.tv_price,true);
                viewHolder.setText(R.id.tv_price, "赏金¥" + qAndAModel.getReward());
                viewHolder.setVisible(R.id.iv_caina,false);
            }
        } else {
            if (qAndAModel.getReward().equals("")){
                viewHolder.setText(R.id.tv_price,"");
            }else {
                viewHolder.setVisible(R.id.tv_price,false);
                viewHolder.setVisible(R.id.iv_caina,true);
            }
        }

        // Levels 0 through 5 each map to one badge drawable. Any other level sets nothing, so
        // iv_level keeps whatever image it last held.
        if (qAndAModel.getLevel() == 0) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.cainiao);
        } else if (qAndAModel.getLevel() == 1) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.kuangren);
        } else if (qAndAModel.getLevel() == 2) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.xianqu);
        } else if (qAndAModel.getLevel() == 3) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.da_niu);
        } else if (qAndAModel.getLevel() == 4) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.yuanlao);
        } else if (qAndAModel.getLevel() == 5) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.zhizun);
        }


        // Login gate: an empty stored user id opens the password login screen. Otherwise the
        // question detail screen opens with this question's id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    QuestionsAnswersDetailActivity_.intent(mContext).id(qAndAModel.getId()).start();
                }
            }
        });
        // Same login gate on the avatar. Otherwise it opens the author's profile, passing the
        // numeric user id as a string.
        civil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    MyInfoActivity_.intent(mContext).userId(qAndAModel.getUserId()+"").start();
                }
            }
        });
    }

    /**
     * Thumbnail strip adapter with three layouts chosen by list size. A non-empty videoUri
     * switches the tap action from the photo pager to video playback.
     */
    public static class ImageAdapter extends CommonAdapter<String> {

        ArrayList<String> datas;
        String videoUri;

        public ImageAdapter(Context context, List<String> datas, int layoutId, String videoUri) {
            super(context, datas, layoutId);
            // The caller must pass an ArrayList, or this cast throws ClassCastException. The
            // stored ArrayList is what the photo pager builder receives in the click handler.
            this.datas = (ArrayList<String>) datas;
            this.videoUri = videoUri;
        }

        @Override
        public int getItemCount() {
            // Caps the row count at three. Sizes 0, 1 and 2 map to themselves and any larger size
            // yields 3, so with five URLs only the first three are bound.
            return getDatas().size() == 0 ? 0 : getDatas().size() == 1 ? 1 : getDatas().size() == 2 ? 2 : 3;
        }

        @Override
        public void convert(final ViewHolder viewHolder, final String s) {
            final ImageView image = viewHolder.getView(R.id.image);
            final ImageView iv_play = viewHolder.getView(R.id.iv_play);

            // A single image is limited to the screen width minus 60 px, with its height capped at
            // 60% of that. On a 1080 px screen the max width is 1020 px and the max height 612 px.
            // The context must be an Activity for the screen-size lookup and the casts below.
            if (getDatas().size() == 1) {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];

                image.setScaleType(ImageView.ScaleType.MATRIX);
                image.setMaxHeight((screen_width - 60) * 6 / 10);
                image.setMaxWidth(screen_width - 60);
                image.setAdjustViewBounds(true);

                // Loads the image as a Bitmap into a SimpleTarget, so the real pixel height is
                // known before the view is sized. The placeholder is also used as the error image.
                Glide.with(mContext)
                        .load(s)
                        .asBitmap()
                        .placeholder(R.mipmap.tiezi_1)
                        .error(R.mipmap.tiezi_1)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();

                                // Clamps the layout height. With a 612 px cap, an 800 px bitmap
                                // gets 612 and a 400 px bitmap keeps 400; the params' width is
                                // left as it was.
                                if (height > (screen_width - 60) * 6 / 10) {
                                    params.height = (screen_width - 60) * 6 / 10;
                                } else {
                                    params.height = height;
                                }
                                image.setLayoutParams(params);

                                image.setImageBitmap(bitmap);

                                // The play overlay is set only after the bitmap arrives, and only
                                // in the single-image layout; the two- and three-image layouts
                                // never touch iv_play.
                                if (!videoUri.equals("")) {
                                    iv_play.setVisibility(View.VISIBLE);
                                } else {
                                    iv_play.setVisibility(View.GONE);
                                }
                            }
                        });
            } else if (getDatas().size() >= 3) {
                // Three or more images become square tiles of (screen width − 90) / 3 with 5 px
                // side margins, e.g. 330 px on a 1080 px screen. These layout params are cast to
                // RecyclerView.LayoutParams, while the single-image branch casts to
                // RelativeLayout.LayoutParams.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                params.setMargins(5, 0, 5, 0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                params.width = (screen_width - 90) / 3;
                params.height = params.width;
                image.setLayoutParams(params);

                ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,s);

            } else if (getDatas().size() == 2) {
                // Two images become squares of (screen width − 80) / 2, e.g. 500 px on a 1080 px
                // screen.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                params.setMargins(5, 0, 5, 0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                params.width = (screen_width - 80) / 2;
                params.height = params.width;
                image.setLayoutParams(params);

                ImageUtils.setImageUrlDefaultPlaceholder(mContext,image,s);

            }

            // With a video URI, every thumbnail opens the player and passes its own URL as the
            // cover. Otherwise a tap opens the photo pager over the whole list, starting at this
            // row's position, with saving allowed.
            if (!videoUri.equals("")) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayVideoActivity_.intent(mContext).videoCover(s).videoUri(videoUri).start();
                    }
                });
            } else {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new PhotoPagerConfig.Builder((Activity) mContext)
                                .setBigImageUrls(datas)
                                .setSmallImageUrls(datas)
                                .setPosition(viewHolder.getPosition())
                                .setSavaImage(true)
                                .build();
                    }
                });
            }
        }
    }
}
