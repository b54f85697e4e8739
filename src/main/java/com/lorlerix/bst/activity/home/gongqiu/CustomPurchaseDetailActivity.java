/*
 * Shows one custom purchase post, chosen by the id extra, with its images, like and follow state,
 * and its comment list, and lets the user like it, follow its author, comment, reply and share it.
 * init runs once after the views are bound: it builds the badge, the keyboard-driven bottom bar
 * and the input watcher, then loads the detail and the comments, and pull-to-refresh repeats both
 * loads. CommentEvent and ChildCommentEvent messages arrive over EventBus, which is registered in
 * onResume and unregistered in onStop, and they set pos, changeId, parentId, childId and
 * commentType for sendComment and setLikeToComment to read later. aModel and isFollow stay null
 * until the detail request succeeds, so the click handlers that need them return early before
 * then.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.adapter.CommentToNewAdapter;
import com.lorlerix.bst.adapter.SudokuImageAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ChildCommentEvent;
import com.lorlerix.bst.event.CommentEvent;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.PlasticsListModel;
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
 * 自定义采购详情界面
 */
@EActivity(R.layout.activity_plastics_detail)
public class CustomPurchaseDetailActivity extends BaseNoHideActivity {

    @ViewById
    EditText et_comment, et_write_comment;
    @ViewById
    CircleImageView civ_header;
    @ViewById
    TextView tv_name, tv_time, tv_content, tv_zan_num, tv_comment_num, tv_browser, tv_guanzhu, tv_price, tv_zj_type, tv_wg_num, tv_zj_name, tv_wg_name, tv_like_num, tv_reply_time;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    ImageView iv_zan, iv_level, iv_share, iv_send_comment, iv_xiaoxi, iv_collect;
    @ViewById
    RecyclerView recycler_image, recycler_comment;
    @ViewById
    RelativeLayout ll_like, rl_comment, rl_write_comment;
    /**
     * Backing list handed to the comment adapter. getComment, sendComment and setLikeToComment all
     * change it in place, so the adapter must be notified or rebuilt after each change.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    /**
     * Purchase post id from the launching intent, sent with the detail, like, share, comment and
     * comment-list requests.
     */
    @Extra
    String id;

    private String shareCover;
    /**
     * Index in commentBeanList of the comment that the last event targeted. Reply appends and
     * comment-like replacement use this slot.
     */
    private int pos;
    /**
     * Id of the comment to like or unlike, set by a CommentEvent before setLikeToComment runs.
     */
    private int changeId;
    /**
     * Local like counter for the post. initDetail seeds it and setLike moves it by one per server
     * answer, without a reload.
     */
    private int like;
    /**
     * Follow flag kept as the string form of the model's int, so "0" means not followed.
     * tv_guanzhu reads it, and toFollow and deleteFollow flip it.
     */
    private String isFollow;
    /**
     * 0 posts a top-level comment, 1 replies to a top-level comment, 2 replies to a child reply.
     * The event handlers set it, and the keyboard-hidden branch of the layout listener resets it
     * to 0.
     */
    private int commentType = 0;
    int parentId = 0;//回复的回复
    int childId = 0;//回复的回复
    /**
     * Images shown in recycler_image. It holds either just the video cover or the post's image
     * list, never both.
     */
    List<String> images = new ArrayList<>();
    private QBadgeView qBadgeView;
    /**
     * Total comment count from the last comment response. The badge shows it while the keyboard is
     * hidden.
     */
    private long commentNum;
    private CommentModel commentModel;
    private CommentToNewAdapter adapter;
    /**
     * Loaded post detail. It is null until the first getDetail success.
     */
    PlasticsListModel aModel;

    /**
     * Order matters: qBadgeView must exist before the layout listener can update it. Views are
     * wired before either request is sent, so the callbacks find them ready. onResume also calls
     * getComment, so the first start requests comments twice.
     */
    @AfterViews
    void init() {
        initView();
        etSendDesign();
        hideState();
        getDetail();
        initEnter();
        getComment();

        //刷新
        initRefresh(layout_refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {//下拉刷新
                super.onRefresh(refreshLayout);
                getDetail();
                getComment();
            }
        });
    }

    /**
     * The share-icon collect button is hidden here. The badge is created on iv_xiaoxi with a
     * 12-size text and red background. commentNum is still 0 at this point, and the badge number
     * ends at 0 through the second setBadgeNumber.
     */
    private void initView() {
        iv_collect.setVisibility(View.GONE);
        qBadgeView = (QBadgeView) new QBadgeView(this).setBadgeTextSize(12, true)
                .setBadgeNumber((int) commentNum)
                .setBadgePadding(3, true)
                .setBadgeBackgroundColor(Color.parseColor("#e94848"))
                .bindTarget(iv_xiaoxi)
                .setBadgeNumber(0)
                .setGravityOffset(0, 0, true);
    }

    /**
     * A whitespace-only comment is rejected with a toast. An empty stored user id counts as logged
     * out and opens the login dialog instead of sending.
     */
    @Click
    void iv_send_comment() {//发送评论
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
     * Fetches the post by id and fills the header through initDetail. Both outcomes hide the
     * loading dialog and end a pending refresh.
     */
    void getDetail() {
        showDialogLoading();
        APIManager.getInstance().getDefinedPurchaseDetail(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                aModel = (PlasticsListModel) model;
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
     * Toggles the post's like on the server. The response's isLike decides the direction: "0"
     * lowers the local count by one and shows the unliked style, any other value raises it and
     * shows the liked style. For example, like 5 with a "1" answer shows 6.
     */
    private void setLike() {
        showBlackLoading();
        APIManager.getInstance().definedPurchaseLike(this, id, new APIManager.APIManagerInterface.common_object() {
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
     * Reports a completed share for this post to the server. Both callbacks are empty, so the
     * result is ignored.
     */
    void setShare() {
        APIManager.getInstance().setShare(this, id, "1", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Sends the trimmed input together with parentId, childId and commentType, so those must
     * already match the comment being answered.
     */
    private void sendComment() {
        showBlackLoading();
        APIManager.getInstance().sendPurchaseComment(this, id,
                et_write_comment.getText().toString().trim(), parentId, childId, commentType, new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Uses the input field's window token, since getCurrentFocus() can return
                        // null if nothing holds focus when the reply arrives.
                        imm.hideSoftInputFromWindow(et_write_comment.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // A reply (type 1 or 2) comes back as a single child item, which is
                        // appended under the parent at pos without a reload. A top-level comment
                        // triggers a full comment reload instead.
                        if (commentType != 0) {
                            CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                            commentBeanList.get(pos).getList().add(bean);
                            adapter.notifyDataSetChanged();
                        } else {
                            getComment();
                        }
                        // The input is cleared only on success, so a failed send keeps the typed
                        // text.
                        et_write_comment.setText("");
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Always requests with 0 as the page argument. The count label is updated from total even when
     * the list is null.
     */
    private void getComment() {
        APIManager.getInstance().purchaseComment(this, id, 0, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                commentModel = (CommentModel) model;
                commentNum = commentModel.getTotal();
                tv_comment_num.setText(commentNum + "");
                if (commentModel.getComment_list() != null) {
                    List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                    // The list is cleared only when pageIndex is 1. With any other value, the new
                    // page is appended to the existing comments.
                    if (pageIndex == 1) {
                        commentBeanList.clear();
                    }
                    commentBeanList.addAll(commentModels);
                    // initList builds a new adapter over the same list on every successful load.
                    initList();
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * Likes or unlikes the comment with id changeId. The matching bean's isLike and like count are
     * updated from the server's isLike, for example 3 likes with "1" becomes isLike 1 and 4 likes.
     */
    private void setLikeToComment() {
        APIManager.getInstance().purchaseCommentLike(this, changeId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                CollectModel collectModel = (CollectModel) model;
                CommentModel.CommentListBean changeBean = null;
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
                // The slot at pos is replaced with the bean found by id. The list keeps its size
                // and the whole adapter is refreshed.
                commentBeanList.remove(pos);
                commentBeanList.add(pos, changeBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Sets a vertical, non-nested-scrolling list and a fresh CommentToNewAdapter over
     * commentBeanList, replacing any previous adapter.
     */
    void initList() {
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_comment.setNestedScrollingEnabled(false);
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);
    }

    /**
     * Copies aModel into the header views and the like and follow state. Levels 0 to 5 each pick
     * one badge icon, and any other level leaves iv_level as it was.
     */
    private void initDetail() {
        like = aModel.getLike();
        isFollow = aModel.getFollow() + "";
        tv_name.setText(aModel.getName());
        tv_time.setText(aModel.getTime());
        tv_content.setText(aModel.getContent());
        tv_zan_num.setText(aModel.getLike() + "");
        tv_browser.setText(aModel.getBrowser() + "阅读");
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

        //initImage
        images.clear();
        // A non-empty video cover wins and becomes the only image. Otherwise the image list is
        // used, and the strip is hidden when that list is empty. Either way initImage gets at
        // least one entry from here.
        if (!aModel.getVideoCover().equals("")) {
            images.add(aModel.getVideoCover());
            initImage();
        } else {
            if (aModel.getImageJson().size() == 0) {
                recycler_image.setVisibility(View.GONE);
            } else {
                images.clear();
                images.addAll(aModel.getImageJson());
                initImage();
            }
        }

        // Only isLike values 0 and 1 restyle the like button. Other values keep the current style.
        if (aModel.getIsLike() == 0) {//未点赞
            iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
            tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_zan));
        } else if (aModel.getIsLike() == 1) {//已点赞
            iv_zan.setImageResource(R.mipmap.zan_lan);
            tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_yi_zan));
        }
        ImageUtils.setImageUrlDefaultHead(this, civ_header, aModel.getAvatar());
        // The follow button is hidden when the stored user id equals the poster's id, so users
        // cannot follow themselves. Otherwise its label reflects the follow flag.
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
    }

    /**
     * Picks the layout by image count: 1 to 3 gives one horizontal row, 4 gives a 2-column grid,
     * and 0 or 5 and up give a 3-column grid. For example, 6 images make two rows of three. The
     * video list is passed to the adapter along with the images.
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
     * Tapping the collapsed comment bar sets top-level comment mode.
     */
    void initEnter() {
        //主评论
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentType = 0;
            }
        });

        //输入监听
        et_write_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon switches on the untrimmed text, so spaces alone show the active
                // icon even though iv_send_comment rejects them.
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

    /**
     * Detects the soft keyboard on each global layout by comparing the root height with the
     * visible frame bottom. For example, a 1920 root with a 1100 bottom gives 820, which is more
     * than 1920/3 = 640, so it counts as showing. A 120 gap does not.
     */
    private void etSendDesign() {
        //根据软键盘是否弹出切换底部评论栏
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                CustomPurchaseDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = CustomPurchaseDetailActivity.this.getWindow().getDecorView().getRootView().getHeight();
                //此处就是用来获取键盘的高度的，在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                boolean isKeyboardShowing = false;
                if (heightDifference > screenHeight / 3) {
                    isKeyboardShowing = true;
                }
                if (isKeyboardShowing) {
                    // While typing, the share and message icons are blanked and unpadded, the
                    // write bar and send button replace rl_comment, and focus moves to
                    // et_write_comment. The badge is cleared meanwhile.
                    iv_share.setImageDrawable(null);
                    iv_share.setPadding(0, 0, 0, 0);
                    iv_xiaoxi.setImageDrawable(null);
                    iv_xiaoxi.setPadding(0, 0, 0, 0);
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    //把焦点设置在输入框
                    et_write_comment.setFocusable(true);
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                    if (qBadgeView != null) {
                        qBadgeView.setBadgeNumber(0);
                    }
                } else {
                    // Closing the keyboard drops any pending reply target back to a top-level
                    // comment and restores the default hints, icons, 30px padding and the
                    // comment-count badge.
                    commentType = 0;
                    et_comment.setHint("写评论...");
                    et_write_comment.setHint("写评论...");
                    iv_share.setImageResource(R.mipmap.news_share);
                    iv_share.setPadding(30, 30, 30, 30);
                    iv_xiaoxi.setImageResource(R.mipmap.news_comment);
                    iv_xiaoxi.setPadding(30, 30, 30, 30);
                    rl_write_comment.setVisibility(View.GONE);
                    iv_send_comment.setVisibility(View.GONE);
                    rl_comment.setVisibility(View.VISIBLE);
                    if (qBadgeView != null) {
                        qBadgeView.setBadgeNumber((int) commentNum);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. pos, changeId and parentId are set for both event types before
     * branching. Type 1 likes the comment (login required), and type 2 switches to reply mode,
     * forces the keyboard open and puts the commenter's name in the hints.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        //主评论的点赞和回复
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
            commentType = 1;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            et_comment.setHint("回复" + event.commentBean.getName() + ":");
            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }
    }

    /**
     * Reply to a child reply: pos is the parent's position, so sendComment appends the result
     * under that parent. parentId comes from the child, and childId is the child's own id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildEvent(ChildCommentEvent event) {
        //子评论的回复
        pos = event.parentPos;
        parentId = event.listBean.getParentId();
        childId = event.listBean.getId();
        commentType = 2;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        et_comment.setHint("回复" + event.listBean.getName() + ":");
    }

    /**
     * Builds the share from the post content and author name. Only a successful result from the
     * share SDK reports the share to the server through setShare.
     */
    @Click
    void iv_share() {
        // Uses the video cover if there is one, otherwise the first image, and shares with no
        // cover when there are no images. aModel must already be loaded, so a tap before getDetail
        // succeeds does nothing.
        if (aModel == null) {
            return;
        }
        if (!aModel.getVideoCover().equals("")) {
            shareCover = aModel.getVideoCover();
        } else {
            shareCover = aModel.getImageJson().size() == 0 ? null : aModel.getImageJson().get(0);
        }
        ShareUtil.openWeb(this, "http://share.example/definedpur?PurCom=" + aModel.getId() + "&definedPurDet=" + aModel.getId(),
                "【求购圈】" + aModel.getContent() + " _示例应用",
                aModel.getName() + "发布的求购圈", shareCover, new UMShareListener() {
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
     * Forwards activity results to the share SDK so it can finish a share and call the listener
     * set in iv_share.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the poster's profile. A tap before the detail has loaded is ignored.
     */
    @Click
    void civ_header() {
        if (aModel == null) {
            return;
        }
        MyInfoActivity_.intent(this).userId(aModel.getUserId()).start();
    }

    /**
     * Opens the full comment screen for the same post id.
     */
    @Click
    void iv_xiaoxi() {
        CustomPurchaseCommentDetailActivity_.intent(this).id(id).start();
    }

    @Click
    void iv_back() {
        finish();
    }

    /**
     * Liking requires a stored user id. Otherwise the login prompt is shown.
     */
    @Click
    void ll_like() {
        if (!PrefsUtil.getUserId(this).equals("")) {
            setLike();
        } else {
            toLogin();
        }
    }

    @Click
        //关注或取消关注
    void tv_guanzhu() {
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else {
            // isFollow is set only by initDetail, so a tap before the detail loads does nothing.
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
     * Unfollows the poster. On success the flag and label switch to the not-followed state, and on
     * failure both stay as they were.
     */
    void deleteFollow() {//取消关注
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

    /**
     * Follows the poster. On success the flag becomes "1" and the label shows followed, and on
     * failure nothing changes.
     */
    void toFollow() {//关注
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
     * The custom layout is set after show() because the window's content is installed when the
     * dialog is shown. Setting it earlier would be replaced by the default alert layout.
     */
    void toLogin() {//去登陆
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);//设置窗口背景
        window.setContentView(R.layout.activity_cache_dialog);// 设置窗口布局文件
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView content = (TextView) window.findViewById(R.id.textView55);
        content.setText("确认登录？");
        title.setText("未登录");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Confirming closes the dialog and opens password login. This screen stays in the back
        // stack.
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                PasswordLoginActivity_.intent(CustomPurchaseDetailActivity.this).start();
            }
        });
    }

    /**
     * Unregistering here means comment events are handled only while this screen is between
     * onResume and onStop. The isRegistered check avoids unregistering twice.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);//解绑
        }
    }

    /**
     * Returning to the screen, for example after login or after the comment detail screen, reloads
     * the comments and re-subscribes to EventBus if needed.
     */
    @Override
    public void onResume() {
        super.onResume();
        getComment();
        hideProgressDialog();
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);//订阅
        }
    }
}
