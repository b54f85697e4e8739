/*
 * Binds each top-level comment in a RecyclerView list: level badge, name, text, like count and
 * icon, avatar, and a nested ListView of replies drawn by ChildCommentAdapter. Taps do not act
 * here; they post CommentEvent, AcceptEvent or ChildCommentEvent through EventBusUtil, carrying
 * the row position, so a subscriber elsewhere does the work. The flags isMe, isCn and isYc decide
 * whether iv_cn shows and with which image, and each setter redraws every row. The reply list
 * starts at two items and the ll_more row toggles it between two and the full count.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.customview.MyListView;
import com.lorlerix.bst.event.AcceptEvent;
import com.lorlerix.bst.event.ChildCommentEvent;
import com.lorlerix.bst.event.CommentEvent;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

/**
 * 评论的adapter
 */

public class CommentToNewAdapter extends CommonAdapter<CommentModel.CommentListBean> {
    /*是否是我的话题*/
    boolean isMe = false;
    /*采纳的状态*/
    String isCn = "1";
    /*是否要显示采纳*/
    boolean isYc = false;
    /*父节评论ID*/
    private long parentId;

    public CommentToNewAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void convert(final ViewHolder viewHolder, final CommentModel.CommentListBean newsCommentBean) {
        parentId = newsCommentBean.getId();
        final List<CommentModel.CommentListBean.ListBean> list = newsCommentBean.getList();
        final ImageView btn_cn = (ImageView) viewHolder.getView(R.id.iv_cn);
        // Recycled rows keep their old state, so every branch sets iv_cn's visibility explicitly.
        // It ends visible only when isYc is true and status is non-null, and then in one of two
        // cases. Either isCn is "1" and status is "1", which shows the yicaina image. Or isCn is
        // anything else, isMe is true and the comment's user id differs from the logged-in id,
        // which shows the caina image. Example: isYc true, isCn "0", isMe true and a comment by
        // someone else gives a visible caina button.
        if (isYc) {
            if (newsCommentBean.getStatus() != null) {
                if (isCn.equals("1")) {
                    if (newsCommentBean.getStatus().equals("1")) {
                        btn_cn.setImageResource(R.mipmap.yicaina);
                        btn_cn.setVisibility(View.VISIBLE);
                    } else {
                        btn_cn.setVisibility(View.GONE);
                    }
                } else {
                    btn_cn.setImageResource(R.mipmap.caina);
                    if (!isMe) {
                        //不是我的话题，就 全部不显示
                        btn_cn.setVisibility(View.GONE);
                        //是我的话题，显示除我以外的列表
                    } else {
                        //PrefsUtil.getUserId() 是当前登录的人  newsCommentBean.getUserId() 当前评论的人
                        if (newsCommentBean.getUserId().equals(PrefsUtil.getUserId(mContext))) {
                            //自己的评论不显示采纳
                            btn_cn.setVisibility(View.GONE);
                        } else {
                            btn_cn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                btn_cn.setVisibility(View.GONE);
            }
        } else {
            btn_cn.setVisibility(View.GONE);
        }


        //设置等级
        if (newsCommentBean.getLevel() == 0) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.cainiao);
        } else if (newsCommentBean.getLevel() == 1) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.kuangren);
        } else if (newsCommentBean.getLevel() == 2) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.xianqu);
        } else if (newsCommentBean.getLevel() == 3) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.da_niu);
        } else if (newsCommentBean.getLevel() == 4) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.yuanlao);
        } else if (newsCommentBean.getLevel() == 5) {
            viewHolder.setImageResource(R.id.iv_level, R.mipmap.zhizun);
        }

        final CircleImageView civ_header = (CircleImageView) viewHolder.getView(R.id.civ_header);
        final MyListView listView = (MyListView) viewHolder.getView(R.id.listView);
        final TextView tv_more = (TextView) viewHolder.getView(R.id.tv_more);
        final TextView tv_num = (TextView) viewHolder.getView(R.id.tv_zan_num);
        final LinearLayout ll_more = (LinearLayout) viewHolder.getView(R.id.ll_more);
        // A fresh adapter is made on every bind, so its itemCount is back to 2 and a re-bound row
        // shows collapsed. It shares the row's reply list and records this row's layout position
        // as parentPos, so reply taps can name their parent row.
        final ChildCommentAdapter childCommentAdapter = new ChildCommentAdapter(mContext, list, R.layout.item_comment_to_comment, viewHolder.getLayoutPosition());
        // Assumes getList() is non-null. With 0 replies, both the list and the more row are
        // hidden. With 1 or 2, the list shows all of them with 13 px padding top and bottom. With
        // 3 or more, the list shows the first two and the more row appears with the total. Bottom
        // padding is dropped in that case because ll_more sits below.
        if (newsCommentBean.getList().size() == 0) {
            listView.setVisibility(View.GONE);
            ll_more.setVisibility(View.GONE);
        } else if (newsCommentBean.getList().size() <= 2) {
            ll_more.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setPadding(0, 13, 0, 13);
        } else {
            listView.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.VISIBLE);
            listView.setPadding(0, 13, 0, 0);
            tv_more.setText("查看全部" + newsCommentBean.getList().size() + "条回复");
        }
        listView.setAdapter(childCommentAdapter);
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ll_more is visible only with more than two replies, so a count of 2 means
                // collapsed. Example with 5 replies: the first tap sees 2, sets itemCount to 5 and
                // swaps the label. The next tap sees 5 and sets it back to 2.
                if (childCommentAdapter.getCount() == 2) {
                    childCommentAdapter.notifyDataSetChanged();
                    childCommentAdapter.addItemNum(list.size());
                    // Notifying after addItemNum makes the ListView query getCount again, so the
                    // new itemCount takes effect.
                    childCommentAdapter.notifyDataSetChanged();
                    tv_more.setText("收起全部回复");
                } else {
                    childCommentAdapter.notifyDataSetChanged();
                    childCommentAdapter.addItemNum(2);
                    childCommentAdapter.notifyDataSetChanged();
                    tv_more.setText("查看全部" + list.size() + "条回复");
                }

            }
        });
        //设置名字
        viewHolder.setText(R.id.tv_name, newsCommentBean.getName());
        //设置评论主题
        viewHolder.setText(R.id.tv_comment, newsCommentBean.getContent());
        //设置赞的个数
        viewHolder.setText(R.id.tv_zan_num, newsCommentBean.getLike() + "");
        // The time is followed by the fixed reply-prompt text in the same view.
        viewHolder.setText(R.id.tv_time, newsCommentBean.getTime() + " · " + "回复TA");
        ImageUtils.setImageUrlDefaultHead(mContext, civ_header, newsCommentBean.getAvatar());
        //根据点赞状态设置图标和颜色
        if (newsCommentBean.getIsLike() == 0) {
            // An isLike of 0 gets the plain icon and grey count; any other value counts as liked.
            viewHolder.setImageResource(R.id.iv_zan, R.mipmap.comment_like_two);
            tv_num.setTextColor(mContext.getResources().getColor(R.color.font_black_9));
        } else {
            viewHolder.setImageResource(R.id.iv_zan, R.mipmap.comment_like_three);
            tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        civ_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile screen for the commenter's user id.
                MyInfoActivity_.intent(mContext).userId(newsCommentBean.getUserId()).start();
            }
        });
        viewHolder.getView(R.id.iv_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument tells the subscriber which action was taken: 1 for a tap on
                // the like icon, 2 for a tap on the whole row. The position is read at click time,
                // so it reflects where the row is now, not where it was bound.
                EventBusUtil.post(new CommentEvent(newsCommentBean, viewHolder.getLayoutPosition(), 1));
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new CommentEvent(newsCommentBean, viewHolder.getLayoutPosition(), 2));
            }
        });
        btn_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden whenever status is null, so a visible button always has a
                // status. Only status "0" posts the event, and the comment id goes out as a
                // string.
                if (newsCommentBean.getStatus().equals("0")) {
                    EventBusUtil.post(new AcceptEvent(newsCommentBean.getUserId(), newsCommentBean.getId() + "", viewHolder.getLayoutPosition()));
                }
            }
        });


    }

    /**
     * Each setter calls notifyDataSetChanged so all visible rows rebind and re-run the iv_cn
     * decision with the new flag.
     */
    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
        notifyDataSetChanged();
    }

    public void setIsYc(boolean isYc) {
        this.isYc = isYc;
        notifyDataSetChanged();
    }


    public void setIsCn(String isCn) {
        this.isCn = isCn;
        notifyDataSetChanged();
    }


    /**
     * ListView adapter for one comment's replies. It limits how many rows the ListView sees, not
     * the data list itself.
     */
    public class ChildCommentAdapter extends com.mcxtzhang.commonadapter.lvgv.CommonAdapter<CommentModel.CommentListBean.ListBean> {
        int itemCount = 2;
        int parentPos;

        public ChildCommentAdapter(Context context, List<CommentModel.CommentListBean.ListBean> datas, int layoutId, int parentPos) {
            super(context, datas, layoutId);
            this.parentPos = parentPos;
        }

        /**
         * A null list gives 0 rows. Two or fewer replies gives the real size. More than two gives
         * itemCount, which is 2 until addItemNum changes it.
         */
        @Override
        public int getCount() {
            if (mDatas != null) {
                if (mDatas.size() > 2) {
                    return itemCount;
                } else {
                    return mDatas.size();
                }
            }
            return 0;
        }

        public void addItemNum(int number) {
            itemCount = number;
        }


        @Override
        public void convert(final com.mcxtzhang.commonadapter.lvgv.ViewHolder viewHolder, final CommentModel.CommentListBean.ListBean listBean, int i) {
            TextView tv_comment = viewHolder.getView(R.id.tv_comment);
            // The text is the name, a fixed three-character connector, the replied-to name, a
            // colon and the content. That is why the second span starts at the name length plus 3.
            // Example: name "Ann" and replies "Bo" color characters 0 to 3 and 6 to 8.
            SpannableString spannableString = new SpannableString(listBean.getName() + "回复了" + listBean.getReplies() + ":" + listBean.getContent());
            //设置颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#447bce"));
            // A second span object is needed because calling setSpan with an object already
            // attached moves it rather than adding it again.
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#447bce"));
            spannableString.setSpan(foregroundColorSpan, 0, listBean.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan1, listBean.getName().length() + 3, listBean.getName().length() + 3 + listBean.getReplies().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_comment.setText(spannableString);

            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries the reply, its index in this inner list and the parent row's
                    // position.
                    EventBusUtil.post(new ChildCommentEvent(listBean, viewHolder.getPosition(), parentPos));
                }
            });
        }
    }
}
