/*
 * Binds collected question-and-answer posts into rows with an avatar, a "#type#" topic prefix,
 * counters, a reward label, a level badge and a horizontal strip of media thumbnails. The same
 * browse/selection switch as the other collection adapters drives the checkbox, the row tap and
 * the isCheckedEvent, which carries the qaModels snapshot refreshed on every bind. The nested
 * ImageAdapter sizes up to three thumbnails according to how many URLs it holds, and opens a photo
 * pager when a thumbnail is tapped.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.QAndAModel;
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

public class CollectQuestionAnswersAdapter extends CommonAdapter<QAndAModel> {
    /**
     * Value given at construction; it matters only for unresolved posts (status 0) with a reward,
     * whose amount is shown only when it is 1 or 2.
     */
    int mPos;

    private boolean isManage = true;

    public CollectQuestionAnswersAdapter(Context context, List<QAndAModel> datas, int layoutId, int pos) {
        super(context, datas, layoutId);
        mPos = pos;
    }

    /**
     * Snapshot of getDatas() refilled on every bind and shared by selectAll, getList and the
     * posted event.
     */
    List<QAndAModel> qaModels=new ArrayList<>();
    @Override
    public void convert(ViewHolder viewHolder, final QAndAModel qAndAModel) {
        qaModels.clear();
        qaModels.addAll(getDatas());
        CheckBox checkbox= viewHolder.getView(R.id.checkbox);

        CircleImageView civil = viewHolder.getView(R.id.civ_header);
        RecyclerView recycler = viewHolder.getView(R.id.recycler);
        // The padding values are raw pixels, not dp, so the inset varies with screen density.
        recycler.setPadding(30, 0, 30, 0);
        ImageUtils.setImageUrlDefaultHead(mContext, civil, qAndAModel.getAvatar());

        // The type name is wrapped in hashes and placed before the content, e.g. type "Pump" and
        // content "leaks?" give "#Pump#leaks?"; no spans are applied to the string here.
        String topic = "#" + qAndAModel.getTypeName() + "#";
        SpannableString spannableString = new SpannableString(topic + qAndAModel.getContent());
        viewHolder.setText(R.id.tv_name, qAndAModel.getName());
        viewHolder.setText(R.id.tv_time, qAndAModel.getTime());

        viewHolder.setText(R.id.tv_content, spannableString);
        viewHolder.setText(R.id.tv_yds, qAndAModel.getBrowser() + "阅读");
        viewHolder.setText(R.id.tv_collect, qAndAModel.getCollects() + "");
        viewHolder.setText(R.id.tv_msg, qAndAModel.getComments() + "");
        viewHolder.setText(R.id.tv_like, qAndAModel.getLike() + "");
        viewHolder.setText(R.id.tv_share, qAndAModel.getUserShare() + "");

        // For a video post the model's image list is cleared and refilled with only the cover.
        // This changes the model itself, so getImageJson must return a mutable list, and later
        // binds see only the cover.
        if (!qAndAModel.getVideoCover().equals("")) {
            //代表是视频
            qAndAModel.getImageJson().clear();
            qAndAModel.getImageJson().add(qAndAModel.getVideoCover());
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(new CustomSupplyDemandAdapter.ImageAdapter(mContext, qAndAModel.getImageJson(), R.layout.image_cover, qAndAModel.getVideoJson()));
        } else if (qAndAModel.getImageJson().size() != 0) {
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(new CustomSupplyDemandAdapter.ImageAdapter(mContext, qAndAModel.getImageJson(), R.layout.image_cover, qAndAModel.getVideoJson()));
        } else {
            recycler.setVisibility(View.GONE);
        }


        // Status 0 with a reward shows "reward ¥amount" only when mPos is 1 or 2; for other mPos
        // values this branch sets no text. Any other status with a reward shows the adopted label,
        // and an empty reward always clears the text.
        if (qAndAModel.getStatus() == 0) {
            if (qAndAModel.getReward().equals("")) {
                viewHolder.setText(R.id.tv_price, "");
            } else {
                if (mPos == 1 || mPos == 2) {
                    viewHolder.setText(R.id.tv_price, "赏金¥" + qAndAModel.getReward() + "");
                }
            }
        } else {
            if (qAndAModel.getReward().equals("")) {
                viewHolder.setText(R.id.tv_price, "");
            } else {
                viewHolder.setText(R.id.tv_price, "已采纳");
            }
        }


        // Levels 0 to 5 each map to one badge; any other level leaves the badge image as it was.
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


        if (isManage) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }

        // The checked state is rebound from the model because rows are recycled; the previous
        // bind's listener is still attached at this point, and its isPressed guard keeps it from
        // changing that row's model.
        if (qAndAModel.isDel()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage) {
                    QuestionsAnswersDetailActivity_.intent(mContext)
                            .id(qAndAModel.getId())
                            .start();
                } else {
                    // Tapping the row in selection mode flips the model and the box together; the
                    // listener below sees isPressed false and only posts the event.
                    if (checkbox.isChecked()) {
                        qAndAModel.setDel(false);
                        checkbox.setChecked(false);
                    } else {
                        qAndAModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }

            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a direct touch on the checkbox writes the model; programmatic setChecked
                // calls still post the snapshot.
                if (buttonView.isPressed()) {
                    qAndAModel.setDel(isChecked);
                }
                EventBusUtil.post(new isCheckedEvent(qaModels));
            }
        });
    }

    /**
     * True returns to browse mode; notifyDataSetChanged rebinds every row so the checkbox
     * visibility follows.
     */
    public void cbVisibility(boolean is) {
        isManage = is;
        notifyDataSetChanged();
    }

    /**
     * Marks every model in the snapshot without refreshing the view; cbAllSel pairs this with the
     * refresh.
     */
    void selectAll(boolean is) {
        for (QAndAModel model : qaModels) {
            model.setDel(is);
        }
    }

    public void cbAllSel(boolean is) {
        selectAll(is);
        notifyDataSetChanged();
    }
    public List<QAndAModel> getList() {
        return qaModels;
    }

    /**
     * Thumbnail adapter that shows at most three URLs and picks each cell's size from the total
     * list size, not from the number shown.
     */
    public static class ImageAdapter extends CommonAdapter<String> {
        ArrayList<String> datas;

        public ImageAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
            // The cast requires the caller to pass an ArrayList; any other List type throws
            // ClassCastException here.
            this.datas = (ArrayList<String>) datas;
        }

        @Override
        public int getItemCount() {
            int t_static = 3;
            if (getDatas().size() == 0) {
                t_static = 0;
            } else if (getDatas().size() == 1) {
                t_static = 1;
            } else if (getDatas().size() == 2) {
                t_static = 2;
            } else {
                t_static = 3;
            }
            return t_static;
        }

        @Override
        public void convert(ViewHolder viewHolder, String s) {
            final ImageView image = viewHolder.getView(R.id.image);
            // A single image gets a maximum width of the screen width minus 60 px and a maximum
            // height of 60% of that. On a 1080 px screen that is 1020 wide and at most 612 tall: a
            // bitmap 800 px tall is clamped to 612, while one 400 px tall keeps 400.
            if (getDatas().size() == 1) {
                // 通过Glide来获取加载过图片的大小
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                // The context is cast to Activity for the screen size, so this adapter must be
                // built with an Activity context.
                final int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                image.setScaleType(ImageView.ScaleType.MATRIX);
                image.setMaxHeight(((screen_width - 60) * 6 / 10));
                image.setMaxWidth(screen_width - 60);
                image.setAdjustViewBounds(true);
                Glide.with(mContext)
                        .load(s)
                        .asBitmap()
                        .placeholder(R.mipmap.tiezi_1)
                        .error(R.mipmap.tiezi_1)
                        .into(new SimpleTarget<Bitmap>() {
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                //获得你想要的宽高后,可以对imageview进行相应的操作
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                if (height > ((screen_width - 60) * 6 / 10)) {
                                    params.height = ((screen_width - 60) * 6 / 10);
                                } else {
                                    params.height = height;
                                }
                                image.setLayoutParams(params);
                                image.setImageBitmap(bitmap);
                            }
                        });
            } else if (getDatas().size() >= 3) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                params.setMargins(5, 0, 5, 0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                params.width = (screen_width - 90) / 3;
                params.height = params.width;
                image.setLayoutParams(params);
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);
            } else if (getDatas().size() == 2) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                params.setMargins(5, 0, 5, 0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                params.width = (screen_width - 80) / 2;
                params.height = params.width;
                image.setLayoutParams(params);
                ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);
            }

            // The pager receives the whole datas list, including URLs beyond the three cells
            // shown, and opens at the tapped cell's adapter position.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new PhotoPagerConfig.Builder((Activity) mContext)
                            .setBigImageUrls(datas)
                            .setSmallImageUrls(datas)
                            .setPosition(viewHolder.getPosition()) // setPosition 放在 setSmallImageUrls和setBigImageUrls的后面,因为要根据你传入的集合,给点你点的那个位置赋值.
                            .setSavaImage(true)//是否保存图片
                            .build();
                }
            });
        }
    }
}
