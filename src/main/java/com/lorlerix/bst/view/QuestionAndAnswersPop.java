/*
 * Shows a dropdown list of question-and-answer filter options and posts the tapped option as an
 * event. The constructor stores the type, pos and selected index, and init then fills three option
 * lists and binds the one that matches the type. Type 1 binds the tag list, type 2 the
 * adoption-state list and type 3 the sort list, whose length depends on pos. A row shows a tick
 * and the highlight colour when its index equals selected, and tapping any row posts a
 * FiltrateEvent and dismisses the popup.
 */
package com.lorlerix.bst.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.event.FiltrateEvent;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答筛选pop 筛选类型 1=问答标签筛选 2=进度筛选 3=热度筛选
 */
public class QuestionAndAnswersPop extends PopupWindow {

    Context mContext;
    /**
     * All three lists are filled on every construction, but only the one matching mType is bound
     * to the list view.
     */
    List<String> data1 = new ArrayList<>();
    List<String> data2 = new ArrayList<>();
    List<String> data3 = new ArrayList<>();
    /**
     * Only 1, 2 and 3 bind an adapter; any other value leaves the list view with no adapter.
     */
    int mType;
    /**
     * Compared with each row position in convert, so an index past the end of the list highlights
     * no row.
     */
    int selected = 0;
    /**
     * Chooses the sort options: 0 gives three, and any other value gives four, with the extra
     * option at index 2.
     */
    int pos;

    /**
     * Ignores the requested height, so the popup always wraps its content.
     */
    @Override
    public void setHeight(int height) {
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Ignores the requested width, so the popup always fills the available width.
     */
    @Override
    public void setWidth(int width) {
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The fields are set before init because initData reads pos and init reads mType.
     */
    public QuestionAndAnswersPop(Context mContext, View contentView, int type, int pos, int selected) {
        super(contentView);
        this.mContext = mContext;
        this.mType = type;
        this.pos = pos;
        this.selected = selected;
        init();
    }

    private void init() {

        // Runs first because the adapters below wrap these lists.
        initData();

        setAnimationStyle(android.R.style.Animation_InputMethod);
        this.setOutsideTouchable(true);
        // With outside touch enabled and a background drawable set, a touch outside the popup
        // dismisses it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The content view must contain a ListView with the id list, or setAdapter below fails on
        // null.
        ListView listView = getContentView().findViewById(R.id.list);
        if (mType == 1) {
            FiltrateAdapter adapter = new FiltrateAdapter(mContext, data1, R.layout.item_filtrate);
            listView.setAdapter(adapter);
        }
        if (mType == 2) {
            FiltrateAdapter adapter = new FiltrateAdapter(mContext, data2, R.layout.item_filtrate);
            listView.setAdapter(adapter);
        }
        if (mType == 3) {
            FiltrateAdapter adapter = new FiltrateAdapter(mContext, data3, R.layout.item_filtrate);
            listView.setAdapter(adapter);
        }

    }

    private void initData() {
        data1.add("全部");
        data1.add("改性配方");
        data1.add("成型缺陷");
        data1.add("塑料配色");
        data1.add("设备工艺");
        data1.add("管理/政策");

        data2.add("全部");
        data2.add("未采纳");
        data2.add("已采纳");

        // With pos 0 the options are default, time and hot at indexes 0 to 2; any other pos gives
        // default, time, bounty and hot at indexes 0 to 3.
        if (pos == 0) {
            data3.add("默认");
            data3.add("时间");
            data3.add("热度");
        } else {
            data3.add("默认");
            data3.add("时间");
            data3.add("赏金");
            data3.add("热度");
        }

    }


    /**
     * Binds each option string to an item_filtrate row and turns a tap on that row into an event.
     */
    class FiltrateAdapter extends CommonAdapter<String> {

        public FiltrateAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final String item, final int position) {

            // Each row is reset to the unselected look before the check below, because a recycled
            // row view may still carry the selected state.
            ImageView iv_selected = (ImageView) viewHolder.getView(R.id.iv_selected);
            TextView tv_type = viewHolder.getView(R.id.tv_type);
            viewHolder.setText(R.id.tv_type, item);
            tv_type.setTextColor(mContext.getResources().getColor(R.color.main_color));
            iv_selected.setVisibility(View.GONE);
            tv_type.setTextColor(mContext.getResources().getColor(R.color.font_black_6));
            if (selected == position) {
                iv_selected.setVisibility(View.VISIBLE);
                tv_type.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                // With pos 0 and type 3, the hot option is row 2 but is reported as 3, its index
                // in the four-option list, so receivers get the same value for hot whatever pos
                // is; every other tap reports the row index unchanged.
                @Override
                public void onClick(View v) {
                    // without the bounty option, index 2 here stands for the hot sort
                    if (pos == 0 && mType == 3 && position == 2)
                        EventBusUtil.post(new FiltrateEvent(mType, position + 1, pos, item));
                    else
                        EventBusUtil.post(new FiltrateEvent(mType, position, pos, item));
                    // The popup closes only after the event has been posted.
                    QuestionAndAnswersPop.this.dismiss();
                }
            });
        }

    }
}
