/*
 * Lists collected posts, each with author avatar, level badge, counters, text and a horizontal
 * media strip, using the same manage-mode checkbox scheme as the group-buy collection adapter.
 * When isManage is true, checkboxes are hidden and a tap opens the post detail. When it is false,
 * they are shown and a tap toggles the del flag. models is refilled from the data list on every
 * bind and posted in an isCheckedEvent on each checkbox change. The media strip is finally bound
 * to CustomSupplyDemandAdapter.ImageAdapter. The nested ImageAdapter sizes one large or two square
 * images and opens a full-screen photo pager on tap.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsDetailActivity_;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectPlasticLifeAdapter extends CommonAdapter<PlasticsListModel> {

    /**
     * True hides checkboxes and makes a row tap open the detail screen; false shows them and makes
     * a tap toggle selection.
     */
    private boolean isManage;
    /**
     * Holds the same model objects as the data list, so del flags set through it reach the rows.
     */
    List<PlasticsListModel> models;

    public CollectPlasticLifeAdapter(Context context, List<PlasticsListModel> datas, int layoutId) {
        super(context, datas, layoutId);
        models = new ArrayList<>();
        isManage = true;
    }

    /**
     * Being static, it holds no reference to the outer adapter and works only from the list and
     * context it is given.
     */
    public static class ImageAdapter extends CommonAdapter<String> {

        ArrayList<String> datas;

        public ImageAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
            // The cast requires callers to pass an ArrayList; any other List type throws
            // ClassCastException here.
            this.datas = (ArrayList<String>) datas;
        }


        /**
         * 复写getItemCount,dataList只有1张时，item数目等于1；否则item数目等于2。
         */
        @Override
        public int getItemCount() {
            // Example: one image gives one cell, and three images give two, so only the first two
            // are shown.
            return getDatas().size() != 1 ? 2 : 1;
        }

        @Override
        public void convert(ViewHolder viewHolder, final String s) {
            ImageView image = (ImageView) viewHolder.getView(R.id.image);
            ImageUtils.setImageUrlDefaultPlaceholder(mContext, image, s);

            if (getDatas().size() == 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                // A single image keeps its layout width and gets a height of 6/10 of the screen
                // width minus 70 px; a 1080 px screen gives (1080-70)*6/10 = 606 px.
                params.height = (screen_width-70) * 6 / 10;
                image.setLayoutParams(params);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) image.getLayoutParams();
                params.setMargins(5, 0, 5, 0);
                int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
                // Each of two images is square with side (screen width - 80) / 2, e.g. 500 px on a
                // 1080 px screen, with 5 px margins on each side.
                params.width = (screen_width - 80) / 2;
                params.height = params.width;
                image.setLayoutParams(params);
            }


            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the pager over the whole list at the tapped cell's position, using the
                    // same URLs for the large and small images and allowing saving.
                    new PhotoPagerConfig.Builder((Activity) mContext).setBigImageUrls(datas).setSmallImageUrls(datas).setPosition(viewHolder.getPosition()).setSavaImage(true).build();

                }
            });
        }
    }


    @Override
    public void convert(ViewHolder viewHolder, final PlasticsListModel plasticsListModel) {

        // Refilled on every bind, so the posted and iterated list follows the current data list.
        models.clear();
        models.addAll(getDatas());


        final CheckBox checkbox = (CheckBox) viewHolder.getView(R.id.checkbox);
        CircleImageView civil = (CircleImageView) viewHolder.getView(R.id.civ_header);
        RecyclerView recycler = (RecyclerView) viewHolder.getView(R.id.recycler);
        // Padding is given in raw pixels, not dp.
        recycler.setPadding(30, 0, 30, 0);
        ImageUtils.setImageUrlDefaultHead(mContext, civil, plasticsListModel.getAvatar());
        viewHolder.setText(R.id.tv_name, plasticsListModel.getName());
        viewHolder.setText(R.id.tv_time, plasticsListModel.getTime());
        viewHolder.setText(R.id.tv_yds, plasticsListModel.getBrowser() + "阅读");
        viewHolder.setText(R.id.tv_collect, plasticsListModel.getCollects() + "");
        viewHolder.setText(R.id.tv_msg, plasticsListModel.getComments() + "");
        viewHolder.setText(R.id.tv_like, plasticsListModel.getLike() + "");
        viewHolder.setText(R.id.tv_share, plasticsListModel.getShare() + "");
        viewHolder.setText(R.id.tv_content, plasticsListModel.getContent());

        if (plasticsListModel.getImageJson().size() != 0) {
            recycler.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
            recycler.setAdapter(new ImageAdapter(mContext, plasticsListModel.getImageJson(), R.layout.image));
        } else {
            recycler.setVisibility(View.GONE);
        }

        // A non-empty video cover takes priority. The post's own image list is cleared and
        // replaced by the cover alone, so the strip shows one thumbnail, and getImageJson returns
        // only the cover from then on.
        if (!plasticsListModel.getVideoCover().equals("")) {
            plasticsListModel.getImageJson().clear();
            plasticsListModel.getImageJson().add(plasticsListModel.getVideoCover());
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
            recycler.setAdapter(new CustomSupplyDemandAdapter.ImageAdapter(mContext, plasticsListModel.getImageJson(), R.layout.image_cover,plasticsListModel.getVideoJson()));
        } else if (plasticsListModel.getImageJson().size() != 0) {
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
            recycler.setAdapter(new CustomSupplyDemandAdapter.ImageAdapter(mContext, plasticsListModel.getImageJson(), R.layout.image_cover,plasticsListModel.getVideoJson()));

        } else {
            recycler.setVisibility(View.GONE);
        }

        // Levels 0 to 5 each pick a badge drawable; any other level sets no badge on this bind.
        if (plasticsListModel.getLevel() == 0) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.cainiao);
        } else if (plasticsListModel.getLevel() == 1) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.kuangren);
        } else if (plasticsListModel.getLevel() == 2) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.xianqu);
        } else if (plasticsListModel.getLevel() == 3) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.da_niu);
        } else if (plasticsListModel.getLevel() == 4) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.yuanlao);
        } else if (plasticsListModel.getLevel() == 5) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.zhizun);
        }


        if (isManage) checkbox.setVisibility(View.GONE);
        else checkbox.setVisibility(View.VISIBLE);
        // The check state comes from the model, because a recycled view still holds the previous
        // row's state.
        if (plasticsListModel.isDel()) checkbox.setChecked(true);
        else checkbox.setChecked(false);


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage) {
                    PlasticsDetailActivity_.intent(mContext).id(plasticsListModel.getId()).start();
                } else {
                    // Sets the model flag and the box together. setChecked also fires the change
                    // listener, which posts the event.
                    if (checkbox.isChecked()) {
                        plasticsListModel.setDel(false);
                        checkbox.setChecked(false);
                    } else {
                        plasticsListModel.setDel(true);
                        checkbox.setChecked(true);
                    }
                }
            }
        });


        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//添加到item 的响应事件
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a direct tap on the box, so only that writes the
                // model. setChecked calls from binding or a row tap only post the event.
                if (buttonView.isPressed()) {
                    plasticsListModel.setDel(isChecked);
                }
                EventBusUtil.post(new isCheckedEvent(models));
            }
        });

    }


    public void cbVisibility(boolean isManage) {//用于是否显示checkBox
        this.isManage = isManage;
        // Rebinding every row makes checkbox visibility follow the new mode.
        notifyDataSetChanged();
    }


    /**
     * Works on the list that binding fills, which is empty until the first row has been bound.
     */
    void selectAll(boolean isAll) {//用于全选与反选
        for (PlasticsListModel stu : models) {
            stu.setDel(isAll);
        }

    }

    public void cbAllSel(boolean isAll) {//刷新全选与全部反选
        selectAll(isAll);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a snapshot; the next bind clears and refills this same list.
     */
    public List<PlasticsListModel> getList() {
        return models;
    }

}
