/*
 * Shows a list of SlTopLimeModel items in a RecyclerView using four row layouts. getItemViewType
 * maps each model's numeric type to an ITEM_TYPE ordinal, and onCreateViewHolder turns that
 * ordinal into the matching holder and layout. onBindViewHolder then fills whichever holder class
 * it receives with title, source, comment count, hot label and pictures. An optional row click
 * listener, set through setOnItemClickListener, receives the row's layout position at click time.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.model.SlTopLimeModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.util.interfaces.MyItemOnClickListener;

import java.util.List;

public class TopLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read by index in every bind and view-type lookup, and its size is the item count.
     */
    private List<SlTopLimeModel> slTopLimeModels;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setOnItemClickListener is called. Rows bound while it is null get no row click
     * listener.
     */
    private MyItemOnClickListener mOnItemClickListener;

    /**
     * Only rows bound after this call get the listener attached in onBindViewHolder.
     */
    public void setOnItemClickListener(MyItemOnClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 列表项的布局类型
     */
    public enum ITEM_TYPE {
        /**
         * Each constant's ordinal is the int view type that getItemViewType returns and
         * onCreateViewHolder compares against.
         */
        ITEM0,
        ITEM1,
        ITEM2,
        ITEM3
    }


    public TopLineAdapter(Context context, List<SlTopLimeModel> slTopLimeModels) {
        this.slTopLimeModels = slTopLimeModels;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // ITEM0 and ITEM1 inflate the same layout but get separate holder classes, so binding can
        // hide iv_info for ITEM0 rows only.
        if (viewType == ITEM_TYPE.ITEM0.ordinal()) {
            return new TopLineAdapter.Item0ViewHolder(mLayoutInflater.inflate(R.layout.item_sltt1, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new TopLineAdapter.Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_sltt1, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM2.ordinal()) {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.item_sltt2, parent, false));
        } else {
            return new Item3ViewHolder(mLayoutInflater.inflate(R.layout.item_sltt3, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Item1ViewHolder) {
            // A null hot flag leaves the label's visibility unchanged. "0" hides the label and any
            // other value shows it.
            if(slTopLimeModels.get(position).getIsHot()!=null){
                if (slTopLimeModels.get(position).getIsHot().equals("0")) {
                    ((Item1ViewHolder) holder).tv_hot.setVisibility(View.GONE);
                } else {
                    ((Item1ViewHolder) holder).tv_hot.setVisibility(View.VISIBLE);
                }
            }
            ((Item1ViewHolder) holder).tv_title.setText(slTopLimeModels.get(position).getTitle());
            ((Item1ViewHolder) holder).tv_from.setText(slTopLimeModels.get(position).getSource());
            ((Item1ViewHolder) holder).tv_num.setText(slTopLimeModels.get(position).getCommentCount() + "评论");
            // Reads entry 0 of imgs, so an ITEM1 row needs at least one picture URL.
            ImageUtils.setImageUrlDefaultPlaceholder(context, ((Item1ViewHolder) holder).iv_info, (String) slTopLimeModels.get(position).getImgs().get(0));
        } else if (holder instanceof Item2ViewHolder) {
            ((Item2ViewHolder) holder).ll_image.setPadding(26, 0, 26, 0);
            // One params object is applied to all three pictures, so they share the same height
            // and margins.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ((Item2ViewHolder) holder).iv1.getLayoutParams();
            // The 76 px equals 26+26 of container padding plus 4+4 of margin for each of the three
            // pictures. On a 1080 px screen, (1080-76)/3 is 334 in integer division, and 334*0.65
            // = 217.1 is cast to 217.
            linearParams.height = (int) ((DeviceUtil.getScreenSize((Activity) context)[0] - 76) / 3 * 0.65);
            linearParams.setMargins(4, 0, 4, 0);
            ((Item2ViewHolder) holder).iv1.setLayoutParams(linearParams);
            ((Item2ViewHolder) holder).iv2.setLayoutParams(linearParams);
            ((Item2ViewHolder) holder).iv3.setLayoutParams(linearParams);
            ((Item2ViewHolder) holder).tv_title.setText(slTopLimeModels.get(position).getTitle());
            ((Item2ViewHolder) holder).tv_from.setText(slTopLimeModels.get(position).getSource());
            ((Item2ViewHolder) holder).tv_num.setText(slTopLimeModels.get(position).getCommentCount() + "评论");
            if(slTopLimeModels.get(position).getIsHot()!=null){
                if (slTopLimeModels.get(position).getIsHot().equals("0")) {
                    ((Item2ViewHolder) holder).tv_hot.setVisibility(View.GONE);
                } else {
                    ((Item2ViewHolder) holder).tv_hot.setVisibility(View.VISIBLE);
                }
            }

            // Reads imgs entries 0, 1 and 2, so an ITEM2 row needs at least three picture URLs.
            ImageUtils.setImageUrlDefaultPlaceholder(context, ((Item2ViewHolder) holder).iv1, (String) slTopLimeModels.get(position).getImgs().get(0));
            ImageUtils.setImageUrlDefaultPlaceholder(context, ((Item2ViewHolder) holder).iv2, (String) slTopLimeModels.get(position).getImgs().get(1));
            ImageUtils.setImageUrlDefaultPlaceholder(context, ((Item2ViewHolder) holder).iv3, (String) slTopLimeModels.get(position).getImgs().get(2));
        }  else if (holder instanceof Item3ViewHolder) {
            if(slTopLimeModels.get(position).getIsHot()!=null){
                if (slTopLimeModels.get(position).getIsHot().equals("0")) {
                    ((Item3ViewHolder) holder).tv_hot.setVisibility(View.GONE);
                } else {
                    ((Item3ViewHolder) holder).tv_hot.setVisibility(View.VISIBLE);
                }
            }
            ((Item3ViewHolder) holder).tv_title.setText(slTopLimeModels.get(position).getTitle());
            ((Item3ViewHolder) holder).tv_from.setText(slTopLimeModels.get(position).getSource());
            ((Item3ViewHolder) holder).tv_num.setText(slTopLimeModels.get(position).getCommentCount() + "评论");
            ImageUtils.setImageUrlDefaultPlaceholder(context, ((Item3ViewHolder) holder).iv_info, (String) slTopLimeModels.get(position).getImgs().get(0));
            ((Item3ViewHolder) holder).iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toasts the position captured at bind time, unlike the row click below, which
                    // reads the position when clicked.
                    MyToast.showToast(context, position + "");
                }
            });
        } else if (holder instanceof Item0ViewHolder) {
            if(slTopLimeModels.get(position).getIsHot()!=null){
                if (slTopLimeModels.get(position).getIsHot().equals("0")) {
                    ((Item0ViewHolder)holder).tv_hot.setVisibility(View.GONE);
                } else {
                    ((Item0ViewHolder) holder).tv_hot.setVisibility(View.VISIBLE);
                }
            }
            ((Item0ViewHolder) holder).tv_title.setText(slTopLimeModels.get(position).getTitle());
            ((Item0ViewHolder) holder).tv_from.setText(slTopLimeModels.get(position).getSource());
            ((Item0ViewHolder) holder).tv_num.setText(slTopLimeModels.get(position).getCommentCount() + "评论");
            ((Item0ViewHolder) holder).iv_info.setVisibility(View.GONE);
        }
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the index reflects the row's current place even if
                    // items moved after binding.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Model types 0, 1 and 2 map to ITEM0, ITEM1 and ITEM2. Any other value, including
        // negatives, maps to ITEM3.
        return (slTopLimeModels.get(position).getType() == 0) ? ITEM_TYPE.ITEM0.ordinal() :
                (slTopLimeModels.get(position).getType() == 1) ? ITEM_TYPE.ITEM1.ordinal() :
                        (slTopLimeModels.get(position).getType() == 2) ? ITEM_TYPE.ITEM2.ordinal() :
                                ITEM_TYPE.ITEM3.ordinal();
    }

    @Override
    public int getItemCount() {
        return slTopLimeModels.size();
    }


    /**
     * Holder for ITEM0 rows. It looks up the same view ids as Item1ViewHolder because both inflate
     * item_sltt1.
     */
    public static class Item0ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_info;
        TextView tv_hot;
        TextView tv_from;
        TextView tv_num;

        public Item0ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_info = (ImageView) itemView.findViewById(R.id.iv_info);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
            tv_from = (TextView) itemView.findViewById(R.id.tv_from);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Holder for ITEM1 rows, whose single picture goes into iv_info.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_info;
        TextView tv_hot;
        TextView tv_from;
        TextView tv_num;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_info = (ImageView) itemView.findViewById(R.id.iv_info);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
            tv_from = (TextView) itemView.findViewById(R.id.tv_from);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Holder for ITEM2 rows. ll_image is the container that gets side padding during binding, and
     * iv1 to iv3 hold the three pictures.
     */
    public static class Item2ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_hot;
        TextView tv_from;
        TextView tv_num;
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
        LinearLayout ll_image;

        public Item2ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
            tv_from = (TextView) itemView.findViewById(R.id.tv_from);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv1 = (ImageView) itemView.findViewById(R.id.iv1);
            iv2 = (ImageView) itemView.findViewById(R.id.iv2);
            iv3 = (ImageView) itemView.findViewById(R.id.iv3);
            ll_image = (LinearLayout) itemView.findViewById(R.id.ll_image);
        }
    }

    /**
     * Holder for ITEM3 rows. It adds iv_play, whose tap handler is attached in onBindViewHolder.
     */
    public static class Item3ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_info;
        TextView tv_hot;
        TextView tv_from;
        TextView tv_num;
        ImageView iv_play;

        public Item3ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_info = (ImageView) itemView.findViewById(R.id.iv_info);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
            tv_from = (TextView) itemView.findViewById(R.id.tv_from);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }


}
