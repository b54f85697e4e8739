/*
 * Shows one question post, chosen by the id extra, with its answers and comments, and lets the
 * user like, collect, share, follow the asker, comment, reply and accept an answer. The first load
 * and each pull-to-refresh fetch the detail and the comment list through APIManager, and the
 * callbacks render into views and into adapter state. The reply target lives in commentType,
 * parentId, childId and pos. The EventBus handlers set these fields and sendComment reads them. A
 * layout listener swaps the collapsed comment bar for the full write bar while the soft keyboard
 * is open. Most actions need a stored user id and otherwise open the login dialog.
 */
package com.lorlerix.bst.activity.home.qanda;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.adapter.CircleImageViewAdapter;
import com.lorlerix.bst.adapter.CommentToNewAdapter;
import com.lorlerix.bst.adapter.SudokuImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.AcceptEvent;
import com.lorlerix.bst.event.ChildCommentEvent;
import com.lorlerix.bst.event.CommentEvent;
import com.lorlerix.bst.model.AskWatchModel;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.ExpertAnswerModel;
import com.lorlerix.bst.model.QAndAModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.ShareUtil;
import com.lorlerix.common.ui.BaseNoHideActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * AndroidAnnotations builds a subclass that inflates this layout and injects the views and the id
 * extra before init runs.
 */
@EActivity(R.layout.activity_questions_answers_detail)
public class QuestionsAnswersDetailActivity extends BaseNoHideActivity {
    @ViewById
    CircleImageView civ_header, civ_zj_header;
    @ViewById
    TextView tv_name, tv_time, tv_content, tv_zan_num, tv_comment_num, tv_zj_name, tv_zj_type, tv_reply_time, tv_wg_name, tv_wg_num,
            tv_guanzhu, tv_xuanshang, tv_browser, tv_price;
    @ViewById
    ImageView iv_zan, iv_level, iv_collect, iv_share, iv_xiaoxi, iv_send_comment;
    @ViewById
    RecyclerView recycler_image, recycler_comment, recycler_weiguan;
    @ViewById
    RelativeLayout ll_like, rl_comment, rl_write_comment;
    @ViewById
    LinearLayout ll_expert;
    @ViewById
    EditText et_comment, et_write_comment;
    /**
     * Question id from the launching intent; every request on this screen (detail, comments, like,
     * collect, share, accept) is keyed by it.
     */
    @Extra
    String id;
    /**
     * Holds the latest comment response; toAccept indexes into its comment list by adapter
     * position.
     */
    private CommentModel commentModel;

    @AfterViews
    void init() {
        // Fires on every layout pass. The keyboard counts as open when the visible frame stops
        // more than a third of the root height above the bottom. Example: root 1920, visible
        // bottom 1100, difference 820 > 640, so open. With the keyboard closed, only small bars
        // such as navigation remain, well under a third.
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - rect.bottom;
                boolean visible = heightDifference > screenHeight / 3;
                // While the keyboard is open, the three icons lose their drawables and padding so
                // the write bar can take their space. The send button shows and focus moves to
                // et_write_comment. The badge number is set to 0.
                if (visible) {
                    iv_share.setImageDrawable(null);
                    iv_share.setPadding(0, 0, 0, 0);
                    iv_xiaoxi.setImageDrawable(null);
                    iv_xiaoxi.setPadding(0, 0, 0, 0);
                    iv_collect.setImageDrawable(null);
                    iv_collect.setPadding(0, 0, 0, 0);
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    et_write_comment.setFocusable(true);
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                    if (qBadgeView != null) {
                        qBadgeView.setBadgeNumber(0);
                    }
                } else {
                    // On close, the reply target falls back to the question and both hints reset.
                    // The icons come back with 30px padding. The collect icon is chosen only once
                    // aModel has loaded, and the badge is restored from the cached commentNum.
                    commentType = 0;
                    et_comment.setHint("写评论...");
                    et_write_comment.setHint("写评论...");
                    iv_share.setImageResource(R.mipmap.news_share);
                    iv_share.setPadding(30, 30, 30, 30);
                    iv_xiaoxi.setImageResource(R.mipmap.news_comment);
                    iv_xiaoxi.setPadding(30, 30, 30, 30);
                    if (aModel != null) {
                        if (aModel.getIsCollect().equals("1")) {
                            iv_collect.setImageResource(R.mipmap.collect_lan);
                        } else {
                            iv_collect.setImageResource(R.mipmap.news_collect);
                        }
                    }
                    iv_collect.setPadding(30, 30, 30, 30);
                    rl_write_comment.setVisibility(View.GONE);
                    iv_send_comment.setVisibility(View.GONE);
                    rl_comment.setVisibility(View.VISIBLE);
                    if (qBadgeView != null) {
                        qBadgeView.setBadgeNumber((int) commentNum);
                    }
                }
            }
        });
        // Order matters: initList must create the adapter before getDetail or getAskComment
        // return, because both callbacks call into the adapter.
        initView();
        hideState();
        initEnter();
        initList();
        getDetail();
        getAskComment();
        // Pull-to-refresh reloads the detail and the comments together; each callback stops the
        // refresh spinner on success and on failure.
        initRefresh(layout_refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getDetail();
                getAskComment();
            }
        });
    }

    /**
     * Null until the first detail response; click handlers that read it check for null or rely on
     * it being loaded.
     */
    QAndAModel aModel;
    ExpertAnswerModel expertAnswerModel;
    AskWatchModel watchModel;
    /**
     * The same list instance is handed to the adapter in initList, so it is changed in place and
     * never reassigned.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    private CommentToNewAdapter adapter;
    private int commentType = 0;//0回复问题 1回复评论 2回复二级评论
    /**
     * Ids sent with a reply: parentId is the top-level comment, and childId is the sub-comment
     * when replying at the second level.
     */
    int parentId = 0;
    int childId = 0;
    private QBadgeView qBadgeView;
    String watchName = "";
    /**
     * Cached comment total, used to restore the badge after the keyboard closes.
     */
    private long commentNum = 0;
    List<String> images = new ArrayList<>();
    /**
     * Local like counter, seeded from the detail and stepped by one on each successful toggle, so
     * no refetch is needed.
     */
    private int like;
    /**
     * Follow state as the string "0" or "1"; null until the detail arrives, and follow taps are
     * ignored while it is null.
     */
    private String isFollow;

    private void initView() {
        qBadgeView = new QBadgeView(this);
        // The chain binds the red badge to the comment icon. It ends with setBadgeNumber(0), so
        // the badge starts empty until the comment total arrives.
        qBadgeView.setBadgeTextSize(12, true).setBadgeNumber((int) commentNum).setBadgePadding(3, true).setBadgeBackgroundColor(Color.parseColor("#e94848")).bindTarget(iv_xiaoxi).setBadgeNumber(0).setGravityOffset(0, 0, true);
    }

    @Click
    void iv_send_comment() {
        // Text that is blank after trimming is rejected with a toast. An empty stored user id
        // counts as logged out.
        if (et_write_comment.getText().toString().trim().equals("")) {
            MyToast.showToast(this, "评论内容不能为空");
        } else {
            if (!PrefsUtil.getUserId(this).equals("")) {
                sendComment();
            } else {
                toLogin();
            }
        }
    }

    /**
     * Shows the loading dialog, then stores the response in aModel and renders it. Both outcomes
     * close the dialog and end a running pull-to-refresh.
     */
    void getDetail() {
        showDialogLoading();
        APIManager.getInstance().getAskDetail(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                aModel = (QAndAModel) model;
                initDetail();
                hideProgressDialog();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Called only from initDetail when the question has an expert answer; a failure leaves the
     * block without data.
     */
    void getExpertAnswer() {
        APIManager.getInstance().getExpertAnswer(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                expertAnswerModel = (ExpertAnswerModel) model;
                initExpertAnswer();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }


    @Click
    void ll_like() {
        if (!PrefsUtil.getUserId(this).equals("")) {
            setLike();
        } else {
            toLogin();
        }
    }

    /**
     * Toggles follow on the asker: "0" follows and any other value unfollows; before the detail
     * loads the tap does nothing.
     */
    @Click
    void tv_guanzhu() {
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else {
            if (isFollow == null) {
                return;
            }
            if (isFollow.equals("0")) {
                toFollow();
            } else {
                deleteFollow();
            }
        }
    }

    /**
     * The loading dialog opened here is closed in toCollect's callbacks.
     */
    @Click
    void iv_collect() {
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else if (aModel != null) {
            showDialogLoading();
            toCollect();
        }
    }

    /**
     * The server returns the new like state and the local counter moves to match. Example: like 5
     * and reply isLike "1" gives 6 and the highlighted icon; reply "0" gives 4 and the plain
     * style.
     */
    private void setLike() {
        showBlackLoading();
        APIManager.getInstance().askLike(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                CollectModel collectModel = (CollectModel) model;
                if (collectModel.getIsLike().equals("0")) {
                    like--;
                    tv_zan_num.setText(like + "");
                    iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
                    tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
                    ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_zan));
                } else {
                    like++;
                    iv_zan.setImageResource(R.mipmap.zan_lan);
                    tv_zan_num.setText(like + "");
                    tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
                    ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_yi_zan));
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Sends the trimmed text with the current reply target fields. Hiding the keyboard on success
     * triggers the layout listener, which sets commentType back to 0.
     */
    private void sendComment() {
        showBlackLoading();
        APIManager.getInstance().sendAskComment(this, id, et_write_comment.getText().toString().trim(), parentId, childId, commentType, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_write_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A reply (type 1 or 2) appends the returned sub-comment to the child list of the
                // comment at pos without a reload. A top-level comment reloads the whole list.
                if (commentType != 0) {
                    CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                    commentBeanList.get(pos).getList().add(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    getAskComment();
                }
                et_write_comment.setText("");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });

    }

    /**
     * Requests the comment list with 0 as the page argument. The list is cleared before appending
     * only when pageIndex is 1; otherwise new comments are added after the old ones.
     */
    private void getAskComment() {
        showBlackLoading();
        APIManager.getInstance().askComment(this, id, 0, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                commentModel = (CommentModel) model;
                // The total drives the badge and the counter text even when the response has no
                // comment list.
                commentNum = commentModel.getTotal();
                qBadgeView.setBadgeNumber((int) commentModel.getTotal());
                tv_comment_num.setText(commentNum + "");
                if (commentModel.getComment_list() != null) {
                    List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                    if (pageIndex == 1) {
                        commentBeanList.clear();
                    }
                    commentBeanList.addAll(commentModels);
                    adapter.notifyDataSetChanged();
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Id of the comment being liked, and its bean after the server result is applied.
     */
    private int changeId;
    private CommentModel.CommentListBean changeBean;

    /**
     * Finds the comment whose id equals changeId and applies the returned state. Example: like 3
     * and reply isLike "1" gives isLike 1 and like 4. The bean is then put back at pos and the
     * adapter refreshes.
     */
    private void setLikeToComment() {
        APIManager.getInstance().askLikeToComment(this, changeId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                CollectModel collectModel = (CollectModel) model;
                for (CommentModel.CommentListBean bean : commentBeanList) {
                    if (bean.getId() == changeId) {
                        if (collectModel.getIsLike().equals("0")) {
                            bean.setIsLike(0);
                            bean.setLike(bean.getLike() - 1);
                            changeBean = bean;
                        } else {
                            bean.setIsLike(1);
                            bean.setLike(bean.getLike() + 1);
                            changeBean = bean;
                        }
                    }
                }
                commentBeanList.remove(pos);
                commentBeanList.add(pos, changeBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }


    /**
     * Nested scrolling is off, so the comment list scrolls with the surrounding refresh layout and
     * not on its own.
     */
    void initList() {
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_comment.setNestedScrollingEnabled(false);
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);
    }

    /**
     * The share cover is the video cover when it is non-empty, else the first image, else null. A
     * completed share is reported through setShare.
     */
    @Click
    void iv_share() {
        if (aModel == null) {
            return;
        }
        String shareCover;
        if (!aModel.getVideoCover().equals("")) {
            shareCover = aModel.getVideoCover();
        } else {
            shareCover = aModel.getImageJson().size() == 0 ? null : aModel.getImageJson().get(0);
        }
        ShareUtil.openWeb(QuestionsAnswersDetailActivity.this, "http://www.app.example/askdetail?askDetail=" + aModel.getId() + "&askComment=" + aModel.getId()
                , "【问答】" + aModel.getContent() + "_示例应用", aModel.getName() + "发布的问答", shareCover, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        setShare();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }


    /**
     * Forwards the result to the share SDK so its callbacks fire. Request code 0 is the comment
     * screen opened from iv_xiaoxi, and on return the detail and the comments reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            getDetail();
            getAskComment();
        }
    }

    @Click
    void iv_xiaoxi() {
        // Started for result with code 0 so that onActivityResult refreshes this screen
        // afterwards.
        QaCommentDetailActivity_.intent(this).id(id).aModel(aModel).startForResult(0);
    }

    /**
     * Reports a share of this question with the fixed type value "2"; both outcomes are ignored.
     */
    void setShare() {
        APIManager.getInstance().setShare(this, id, "2", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Runs only after initDetail has set aModel, so the price line can read the reward from it.
     */
    private void initExpertAnswer() {
        ImageUtils.setImageUrlDefaultHead(this, civ_zj_header, expertAnswerModel.getAvatar());
        tv_price.setText("问题价值" + aModel.getReward() + "，立刻围观");
        tv_zj_name.setText(expertAnswerModel.getName());
        tv_zj_type.setText(expertAnswerModel.getTypeName());
        tv_reply_time.setText(expertAnswerModel.getTime() + "已回答");
    }

    /**
     * Fetches who has watched the expert answer; only requested when the question has one.
     */
    void getAskWatch() {
        APIManager.getInstance().getAskWatch(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                watchModel = (AskWatchModel) model;
                initWatch();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Every name gets a trailing comma, the last one included. The span covers index 1 only, the
     * first character after the leading "等". For a total of 8 that is the "8".
     */
    private void initWatch() {
        watchName = "";
        for (AskWatchModel.AskWatchListBean bean : watchModel.getAsk_watch_list()) {
            watchName = watchName + bean.getName() + ",";
        }
        tv_wg_name.setText(watchName);

        SpannableString spannableString = new SpannableString("等" + watchModel.getTotal() + "人已围观");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#447bce"));
        spannableString.setSpan(colorSpan, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_wg_num.setText(spannableString);

        recycler_weiguan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_weiguan.setAdapter(new CircleImageViewAdapter(this, watchModel.getAsk_watch_list(), R.layout.item_circleimageview));
    }

    /**
     * Copies the response into views and seeds the local like and follow state. The adapter gets
     * three flags: isMe when the stored user is the asker, isCn from the status, and isYc when
     * askType is "1".
     */
    private void initDetail() {
        like = aModel.getLike();
        isFollow = aModel.getFollow() + "";
        tv_name.setText(aModel.getName());
        tv_time.setText(aModel.getTime());
        tv_content.setText("#" + aModel.getTypeName() + "#" + aModel.getContent());
        tv_zan_num.setText(aModel.getLike() + "");
        tv_browser.setText(aModel.getBrowser() + "阅读");
        if (PrefsUtil.getUserId(this).equals(aModel.getUserId())) {
            adapter.setIsMe(true);
        } else {
            adapter.setIsMe(false);
        }
        adapter.setIsCn(aModel.getStatus() + "");
        if (aModel.getAskType().equals("1")) {
            adapter.setIsYc(true);
        } else {
            adapter.setIsYc(false);
        }
        // The reward label is hidden only for askType "0"; every other type shows the reward
        // amount.
        if (aModel.getAskType().equals("0")) {
            tv_xuanshang.setVisibility(View.GONE);
        } else {
            tv_xuanshang.setVisibility(View.VISIBLE);
            tv_xuanshang.setText("赏金¥" + aModel.getReward());
        }
        // Levels 0 to 5 each map to one badge icon; any other level leaves the current icon
        // unchanged.
        if (aModel.getLevel() == 0) {
            iv_level.setImageResource(R.mipmap.cainiao);
        } else if (aModel.getLevel() == 1) {
            iv_level.setImageResource(R.mipmap.kuangren);
        } else if (aModel.getLevel() == 2) {
            iv_level.setImageResource(R.mipmap.xianqu);
        } else if (aModel.getLevel() == 3) {
            iv_level.setImageResource(R.mipmap.da_niu);
        } else if (aModel.getLevel() == 4) {
            iv_level.setImageResource(R.mipmap.yuanlao);
        } else if (aModel.getLevel() == 5) {
            iv_level.setImageResource(R.mipmap.zhizun);
        }
        // A video cover takes precedence over images and is shown as the only item; with no cover
        // and no images the image list is hidden.
        images.clear();
        if (!aModel.getVideoCover().equals("")) {
            images.add(aModel.getVideoCover());
            initImage();
        } else if (aModel.getImageJson().size() == 0) {
            recycler_image.setVisibility(View.GONE);
        } else {
            images.clear();
            images.addAll(aModel.getImageJson());
            initImage();
        }
        if (aModel.getIsCollect().equals("1")) {
            iv_collect.setImageResource(R.mipmap.collect_lan);
        } else {
            iv_collect.setImageResource(R.mipmap.news_collect);
        }
        // Only isLike 0 and 1 change the like styling; other values keep the layout's defaults.
        if (aModel.getIsLike() == 0) {
            iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
            tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_zan));
        } else if (aModel.getIsLike() == 1) {
            iv_zan.setImageResource(R.mipmap.zan_lan);
            tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_yi_zan));
        }

        ImageUtils.setImageUrlDefaultHead(this, civ_header, aModel.getAvatar());

        // The follow button is hidden when the stored user is the asker.
        if (PrefsUtil.getUserId(this).equals(aModel.getUserId())) {
            tv_guanzhu.setVisibility(View.GONE);
        } else {
            tv_guanzhu.setVisibility(View.VISIBLE);
            if (aModel.getFollow() == 0) {
                tv_guanzhu.setText("关注");
            } else {
                tv_guanzhu.setText("已关注");
            }
        }
        // An expert answer adds the expert block and two extra requests, one for the answer and
        // one for its watchers.
        if (aModel.getExpertAnswer() == 0) {
            ll_expert.setVisibility(View.GONE);
        } else {
            ll_expert.setVisibility(View.VISIBLE);
            getExpertAnswer();
            getAskWatch();
        }
    }

    /**
     * One to three images go in a horizontal row, four in a 2x2 grid, and five or more in a
     * three-column grid. Callers only reach here with at least one image.
     */
    void initImage() {
        recycler_image.setPadding(30, 0, 30, 0);
        if (images.size() == 1 || images.size() == 2 || images.size() == 3) {
            recycler_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else if (images.size() == 4) {
            recycler_image.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recycler_image.setLayoutManager(new GridLayoutManager(this, 3));
        }
        recycler_image.setAdapter(new SudokuImageAdapter(this, images, R.layout.image_cover, aModel.getVideoJson()));
    }

    /**
     * Tapping the collapsed field resets the reply target to the question. The send icon switches
     * drawable as the write field goes between empty and non-empty.
     */
    void initEnter() {
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentType = 0;
            }
        });
        et_write_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_write_comment.getText().toString().isEmpty()) {
                    iv_send_comment.setImageResource(R.mipmap.fabu);
                } else {
                    iv_send_comment.setImageResource(R.mipmap.fabu_b);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    /**
     * Adapter position of the comment targeted by the last row event; sendComment and
     * setLikeToComment both use it.
     */
    private int pos;

    /**
     * Row events from the comment adapter: type 1 likes the comment and type 2 starts a reply.
     * Both set changeId and parentId to that comment's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
        //在UI线程执行的订阅者
    public void onEvent(CommentEvent event) {
        pos = event.pos;
        changeId = event.commentBean.getId();
        parentId = event.commentBean.getId();
        if (event.type == 1) {
            if (!PrefsUtil.getUserId(this).equals("")) {
                setLikeToComment();
            } else {
                toLogin();
            }
        } else if (event.type == 2) {
            // Focusing et_comment and toggling the keyboard makes the layout listener open the
            // write bar. The commentType set here survives because only the keyboard-closed branch
            // resets it.
            commentType = 1;
            et_comment.setFocusable(true);
            et_comment.setFocusableInTouchMode(true);
            et_comment.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_comment.setHint("回复" + event.commentBean.getName() + ":");
            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
        //在UI线程执行的订阅者
    public void onChildEvent(ChildCommentEvent event) {
        pos = event.parentPos;
        parentId = event.listBean.getParentId();
        childId = event.listBean.getId();
        commentType = 2;
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_comment.setHint("回复" + event.listBean.getName() + ":");
        et_write_comment.setHint("回复" + event.listBean.getName() + ":");
    }

    /**
     * An accept request from a comment row is confirmed in a dialog first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
        //在UI线程执行的订阅者
    public void onAcceptEvent(AcceptEvent event) {
        showAcceptDialog(event.acceptUserId, event.commentId, event.pos);
    }

    @Click
    void civ_header() {
        if (aModel == null) {
            return;
        }
        MyInfoActivity_.intent(this).userId(aModel.getUserId()).start();
    }

    /**
     * On success, isFollow and the label change locally so the next tap does the opposite request.
     */
    void deleteFollow() {
        showDialogLoading();
        APIManager.getInstance().deleteFollow(this, aModel.getUserId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                isFollow = "0";
                tv_guanzhu.setText("关注");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    void toFollow() {
        showDialogLoading();
        APIManager.getInstance().toFollow(this, aModel.getUserId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                isFollow = "1";
                tv_guanzhu.setText("已关注");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Writes the new collect state back into aModel so the keyboard listener restores the matching
     * icon later.
     */
    void toCollect() {
        APIManager.getInstance().askCollect(this, id + "", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                CollectModel collectModel = (CollectModel) model;
                aModel.setIsCollect(collectModel.getIsCollect());
                if (collectModel.getIsCollect().equals("1")) {
                    iv_collect.setImageResource(R.mipmap.collect_lan);
                } else {
                    iv_collect.setImageResource(R.mipmap.news_collect);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Sends the question's reward with the chosen commenter and comment. On success it marks the
     * comment at pos with status "1" and sets the adapter's isCn to "1".
     */
    void toAccept(String acceptUserId, String commentId, int pos) {
        showDialogLoading();
        APIManager.getInstance().askAccept(this, id + "", acceptUserId, aModel.getReward(), commentId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                commentModel.getComment_list().get(pos).setStatus("1");
                adapter.setIsCn("1");
                adapter.notifyDataSetChanged();
                MyToast.showToast(context, "采纳成功");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * The content view is set after show(), because the dialog installs its own layout when it is
     * first shown. Confirm closes the dialog and then calls toAccept with the captured arguments.
     */
    void showAcceptDialog(String acceptUserId, String commentId, int pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView content = (TextView) window.findViewById(R.id.textView55);
        content.setText("点击确认后，您的赏金将派发给该用户");
        title.setText("采纳");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                toAccept(acceptUserId, commentId, pos);
            }
        });

    }

    /**
     * Same dialog layout as the accept dialog; confirm opens the password login screen.
     */
    void toLogin() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView content = (TextView) window.findViewById(R.id.textView55);
        content.setText("确认登录？");
        title.setText("未登录");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                PasswordLoginActivity_.intent(QuestionsAnswersDetailActivity.this).start();
            }
        });

    }

    /**
     * Unregistering here means row events are not handled while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }

    /**
     * Registration is paired with onStop. The isRegistered checks stop a double register or
     * unregister across repeated resume and stop cycles.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideProgressDialog();
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }
}
