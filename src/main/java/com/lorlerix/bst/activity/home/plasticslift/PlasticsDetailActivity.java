/*
 * Shows one post's detail screen. It loads the post by the id extra and loads its comments, then
 * renders the text, author, level badge, images or video cover, and like, collect and follow
 * state. A logged-in user can like, collect, follow, share and comment. A global layout listener
 * detects the keyboard and swaps the bottom bar between an icon row and a comment editor,
 * resetting the reply target when the keyboard closes. CommentEvent and ChildCommentEvent arrive
 * over EventBus and set pos, parentId, childId and commentType, which sendComment then reads.
 */
package com.lorlerix.bst.activity.home.plasticslift;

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
 * AndroidAnnotations generates a subclass with a trailing underscore that binds the layout, views,
 * clicks and extras. Other screens are started through such subclasses, as with MyInfoActivity_
 * and LifeCommentDetailActivity_ here.
 */
@EActivity(R.layout.activity_plastics_detail)
public class PlasticsDetailActivity extends BaseNoHideActivity {

    /**
     * Post id from the starting intent; the detail, like, comment, collect and share requests all
     * send it.
     */
    @Extra
    String id;

    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_content;//内容
    @ViewById
    TextView tv_wg_name;
    @ViewById
    TextView tv_zj_name;
    @ViewById
    TextView tv_wg_num;
    @ViewById
    TextView tv_browser;//阅读数
    @ViewById
    TextView tv_time;//时间
    @ViewById
    TextView tv_name;//用户名
    @ViewById
    TextView tv_reply_time; //回复时间
    @ViewById
    TextView tv_guanzhu; //关注
    @ViewById
    TextView tv_zj_type;

    @ViewById
    CircleImageView civ_header;
    @ViewById
    ImageView iv_level;

    @ViewById
    RelativeLayout rl_write_comment;
    @ViewById
    EditText et_write_comment;
    @ViewById
    ImageView iv_send_comment;

    @ViewById
    RelativeLayout ll_like; //点赞
    @ViewById
    ImageView iv_zan;
    @ViewById
    TextView tv_like_num;
    @ViewById
    TextView tv_zan_num;
    @ViewById
    TextView tv_comment_num;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    /**
     * Loaded post, null until getDetail succeeds, so the share, header and collect handlers check
     * it first.
     */
    PlasticsListModel aModel;
    @ViewById
    ImageView iv_xiaoxi;
    @ViewById
    ImageView iv_collect;
    @ViewById
    ImageView iv_share;
    @ViewById
    RecyclerView recycler_comment;
    /**
     * Top-level comments shown by the adapter; each entry carries its own reply list, and
     * sendComment appends replies to the entry at index pos.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    private CommentToNewAdapter adapter;
    private QBadgeView qBadgeView;
    /**
     * Id of the comment whose like is toggled, set by onEvent before setLikeToComment runs.
     */
    private int changeId;
    /**
     * Adapter position of the comment last touched in a row event; both the comment-like update
     * and reply insertion use it.
     */
    private int pos;
    private CommentModel commentModel;
    /**
     * Reset to 0 whenever the keyboard closes, so a reply target chosen from a row lasts only
     * while the editor stays open.
     */
    private int commentType = 0; //评论类型：0 评论帖子，1 回复评论，2 回复子评论
    /**
     * parentId and childId are sent with every comment; for a type 0 comment they keep whatever
     * the last row event left, since only the event handlers write them.
     */
    int parentId=0;
    int childId=0;
    @ViewById
    RelativeLayout rl_comment;
    /**
     * Total comment count from the last getComment, shown on the badge while the keyboard is
     * closed.
     */
    private long commentNum=0;
    /**
     * URLs for recycler_image: either the single video cover or the post's image list, not both.
     */
    List<String> images = new ArrayList<>();
    @ViewById
    RecyclerView recycler_image;

    @ViewById
    EditText et_comment;

    /**
     * Follow flag as text ("0" or "1"), copied from the post and flipped locally after a follow or
     * unfollow succeeds; null until the detail loads.
     */
    private String isFollow;
    /**
     * Local like count, seeded from the post and moved by one after each like toggle instead of
     * refetching.
     */
    private int like;

    @AfterViews
    void init() {
        // The window relayouts when the keyboard opens or closes, so this listener is where the
        // bottom bar switches modes.
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                // Example: with a 1920-pixel root and a visible frame ending at 1100, the
                // difference is 820, above 640, so the keyboard counts as open; a small gap such
                // as a navigation bar stays under a third.
                boolean visible = heightDifference > screenHeight / 3;
                if (visible) {   //键盘弹起
                    // Removing the icons' drawables and padding collapses them so the comment
                    // editor takes the row.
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
                   if(qBadgeView!=null){
                        qBadgeView.setBadgeNumber(0);
                    }
                } else {  //键盘收起
                    // Closing the keyboard drops any reply target, so the next send is a top-level
                    // comment with the default hint.
                    commentType=0;
                    et_comment.setHint("写评论...");
                    et_write_comment.setHint("写评论...");
                    iv_share.setImageResource(R.mipmap.news_share);
                    iv_share.setPadding(30, 30, 30, 30);
                    iv_xiaoxi.setImageResource(R.mipmap.news_comment);
                    iv_xiaoxi.setPadding(30, 30, 30, 30);
                    // aModel can still be null on an early layout pass; the collect icon is then
                    // left unchanged, but its padding is still restored.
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
                    if(qBadgeView!=null){
                        qBadgeView.setBadgeNumber((int)commentNum);
                    }
                }
            }
        });
        // initView must run before getComment, whose success handler writes to the badge;
        // getDetail and getComment run side by side, and each stops the refresh spinner itself.
        initView();
        hideState();
        getDetail();
        initEnter();
        getComment();
        // Pull-to-refresh reloads both the post and its comments.
        initRefresh(layout_refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getDetail();
                getComment();
            }
        });
    }

    private void initView() {
        // Bound to the comment icon; the number is set from commentNum and then to 0, so the badge
        // starts at 0 until getComment reports the total.
        qBadgeView = (QBadgeView) new QBadgeView(this)
                .setBadgeTextSize(12, true)
                .setBadgeNumber((int)commentNum)
                .setBadgePadding(3, true)
                .setBadgeBackgroundColor(Color.parseColor("#e94848"))
                .bindTarget(iv_xiaoxi)
                .setBadgeNumber(0)
                .setGravityOffset(0, 0, true);
    }

    void getDetail() {
        showDialogLoading();
        // Both callbacks close the loading dialog and the refresh spinner, so a failed load leaves
        // the previous content on screen.
        APIManager.getInstance().getPlasticDetail(this, id, new APIManager.APIManagerInterface.common_object() {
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

    @Click
    void iv_send_comment() {
        // Whitespace-only text counts as empty, and login is checked only once the text passes.
        if (et_write_comment.getText().toString().trim().equals("")) {
            MyToast.showToast(this, "评论内容不能为空");
        } else {
            // An empty stored user id means not logged in; the same test gates liking, collecting,
            // following and comment likes.
            if (!PrefsUtil.getUserId(this).equals("")) {
                sendComment();
            } else {
                toLogin();
            }
        }
    }

    private void setLike() {
        showBlackLoading();
        APIManager.getInstance().plasticLike(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                CollectModel collectModel= (CollectModel) model;
                // The server returns the new state: "0" means now unliked, so the count drops by
                // one; any other value is treated as liked and adds one.
                if(collectModel.getIsLike().equals("0")){
                    like= like-1;
                    tv_zan_num.setText(""+like);
                    iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
                    tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
                    ll_like.setBackground(getResources().getDrawable((R.drawable.bg_top_detil_zan)));
                }else {
                    like= like+1;
                    iv_zan.setImageResource(R.mipmap.zan_lan);
                    tv_zan_num.setText(""+like);
                    tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
                    ll_like.setBackground(getResources().getDrawable((R.drawable.bg_top_detil_yi_zan)));
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    private void sendComment() {
        showBlackLoading();
        // parentId, childId and commentType come from the last row event, or the type is 0 for a
        // plain comment.
        APIManager.getInstance().sendPlasticComment(this, id, et_write_comment.getText().toString().trim(), parentId, childId, commentType, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                InputMethodManager imm = (InputMethodManager) PlasticsDetailActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The decor view holds the window token even if nothing has focus when the
                // response arrives.
                imm.hideSoftInputFromWindow(PlasticsDetailActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A reply comes back as one child bean and is appended locally under the parent at
                // pos without a reload; a top-level comment triggers a full getComment, so the
                // order and total come from the server.
                if (commentType != 0) {
                    CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                    commentBeanList.get(pos).getList().add(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    getComment();
                }
                // Clearing the editor also switches the send icon back through the text watcher.
                et_write_comment.setText("");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    private void getComment() {
        APIManager.getInstance().plasticComment(this, id, 0, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                commentModel = (CommentModel) model;
                // The total drives both the counter text and the badge.
                commentNum = commentModel.getTotal();
                qBadgeView.setBadgeNumber((int)commentModel.getTotal());
                tv_comment_num.setText(commentNum + "");
                if (commentModel.getComment_list() != null) {
                    List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                    // The list is cleared only when pageIndex is 1; otherwise the returned
                    // comments are appended after the existing ones.
                    if (pageIndex == 1) {
                        commentBeanList.clear();
                    }
                    commentBeanList.addAll(commentModels);
                    // Each success builds a new adapter over the same list; sendComment and
                    // setLikeToComment later notify whichever adapter is current.
                    initList();
                }
                // The refresh layout is finished in both outcomes, so its spinner stops either
                // way.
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

    private void setLikeToComment() {
        // The response gives the new like state for comment changeId; the matching top-level bean
        // has its isLike set to 0 or 1 and its like count moved by one.
        APIManager.getInstance().plastic_likeToComment(this, changeId, new APIManager.APIManagerInterface.common_object() {
            private CommentModel.CommentListBean changeBean;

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
                // The matched bean is then put at pos, replacing the entry there, before the list
                // is redrawn.
                commentBeanList.remove(pos);
                commentBeanList.add(pos, changeBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    void initList() {
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the list scrolls with the enclosing page rather than on its
        // own.
        recycler_comment.setNestedScrollingEnabled(false);
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);
    }

    private void initDetail() {
        // like and isFollow are seeded here; after that, only the like and follow handlers change
        // them, locally.
        like= aModel.getLike();
        isFollow=aModel.getFollow()+"";
        tv_name.setText(aModel.getName());
        tv_time.setText(aModel.getTime());
        tv_content.setText(aModel.getContent());
        tv_zan_num.setText(aModel.getLike() + "");

        tv_browser.setText(aModel.getBrowser() + "阅读");
        // Levels 0 to 5 map to badge icons; any other value leaves the current icon.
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
        images.clear();
        // A non-empty video cover takes precedence and is the only entry shown; with no cover and
        // no images, the image list is hidden.
        if (!aModel.getVideoCover().equals("")){
            images.add(aModel.getVideoCover());
            initImage();
        }else {
            if (aModel.getImageJson().size() == 0) {
                recycler_image.setVisibility(View.GONE);
            } else {
                images.clear();
                images.addAll(aModel.getImageJson());
                initImage();
            }
        }

        // isLike is compared against 0 and 1 only; any other value leaves the like styling
        // untouched.
        if(aModel.getIsLike()==0){
            iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
            tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
            ll_like.setBackground(getResources().getDrawable((R.drawable.bg_top_detil_zan)));
        }else if(aModel.getIsLike()==1){
            iv_zan.setImageResource(R.mipmap.zan_lan);
            tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
            ll_like.setBackground(getResources().getDrawable((R.drawable.bg_top_detil_yi_zan)));
        }
        ImageUtils.setImageUrlDefaultHead(this,civ_header,aModel.getAvatar());
        // Viewing your own post hides the follow button.
        if(PrefsUtil.getUserId(this).equals(aModel.getUserId())){
            tv_guanzhu.setVisibility(View.GONE);
        }else{
            tv_guanzhu.setVisibility(View.VISIBLE);
            if(aModel.getFollow()==0){
                tv_guanzhu.setText("关注");
            }else{
                tv_guanzhu.setText("已关注");
            }
        }
        if (aModel.getIsCollect().equals("1")) {
            iv_collect.setImageResource(R.mipmap.collect_lan);
        } else {
            iv_collect.setImageResource(R.mipmap.news_collect);
        }
    }
    void initImage() {
        recycler_image.setPadding(30, 0, 30, 0);
        // Layout by count: 1 to 3 images go in one horizontal row, exactly 4 make a 2×2 grid, and
        // 5 or more use 3 columns (7 images give rows of 3, 3 and 1).
        if (images.size() == 1 || images.size() == 2 || images.size() == 3) {
            recycler_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else if (images.size() == 4) {
            recycler_image.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recycler_image.setLayoutManager(new GridLayoutManager(this, 3));
        }
        recycler_image.setAdapter(new SudokuImageAdapter(this, images, R.layout.image_cover,aModel.getVideoJson()));
    }

    void initEnter() {
        // Tapping the collapsed field forces type 0, so a plain tap always starts a top-level
        // comment.
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentType=0;
            }
        });
        et_write_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon swaps between two images depending on whether the editor is empty.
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        // Both event types take pos and parentId from the tapped comment. Type 1 toggles its like,
        // which needs login; type 2 starts a reply by opening the keyboard, which the layout
        // listener turns into the editor.
        pos = event.pos;
        changeId = event.commentBean.getId();
        parentId=event.commentBean.getId();
        if(event.type==1){
            if (!PrefsUtil.getUserId(this).equals("")){
                setLikeToComment();
            }else {
                toLogin();
            }
        }else if(event.type==2){
            // toggleSoftInput opens the keyboard without focusing a view; the layout listener then
            // focuses et_write_comment.
            commentType=1;
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
            et_comment.setHint("回复" + event.commentBean.getName() + ":");
            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildEvent(ChildCommentEvent event) {
        // For a child reply, pos is the parent's position so sendComment appends to that parent's
        // list; parentId comes from the child bean and childId names the child itself.
        pos = event.parentPos;
        parentId=event.listBean.getParentId();
        childId=event.listBean.getId();
        commentType=2;
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
        et_comment.setHint("回复" + event.listBean.getName() + ":");
        et_write_comment.setHint("回复" + event.listBean.getName() + ":");
    }
    /**
     * Picked in iv_share: the video cover if present, else the first image, else null.
     */
    private String shareCover; //分享封面

    void setShare() {
        // Reports a completed share of this post with "3" sent as given; both outcomes are
        // ignored.
        APIManager.getInstance().setShare(this, id, "3", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

            }
            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    @Click
    void iv_share() {
        // aModel is null until the detail loads, so a click before then does nothing.
        if (aModel == null) {
            return;
        }
        if (!aModel.getVideoCover().equals("")){
            shareCover=aModel.getVideoCover();
        }else {
            shareCover = aModel.getImageJson().size() == 0 ? null : aModel.getImageJson().get(0);
        }
        // The link carries the post id in both query parameters; setShare runs only when the share
        // SDK reports a result, not on error or cancel.
        ShareUtil.openWeb(this, "http://share.example/careerDetail?lifeDetail=" + aModel.getId() + "&lifeComment=" + aModel.getId(),"【塑料人生】" + aModel.getContent()+"_示例社区", aModel.getName() + "发布的帖子", shareCover, new UMShareListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding activity results lets the share SDK finish flows that return through another
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Click
    void civ_header() {
        if (aModel == null) {
            return;
        }
        MyInfoActivity_.intent(this).userId(aModel.getUserId()).start();
    }

    @Click
    void iv_xiaoxi() {
        // Needs only the id extra, so this works even before the detail has loaded.
        LifeCommentDetailActivity_.intent(this).id(id).start();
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

    @Click
    void tv_guanzhu() {
        // Login is checked before isFollow, so a logged-out user gets the login dialog even before
        // the detail loads.
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else {
            // isFollow is set only after the detail loads; a click before that does nothing.
            if (isFollow == null) {
                return;
            }
            // Any value other than "0" is treated as already following, so the tap unfollows.
            if(isFollow.equals("0")){
                toFollow();//关注
            }else {
                deleteFollow();//取关
            }
        }
    }

    @Click
    void iv_collect() {
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else if (aModel != null) {
            showDialogLoading();
            toCollect();
        }
    }

    void toCollect() {
        APIManager.getInstance().plasticCollect(this, id + "", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                CollectModel collectModel = (CollectModel) model;
                // Storing the state on aModel keeps the keyboard listener's collect icon in step
                // with this toggle.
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
    void deleteFollow() {
        showDialogLoading();
        // Reads aModel's user id; tv_guanzhu returns early while isFollow is null, which keeps
        // this from running before the detail loads.
        APIManager.getInstance().deleteFollow(this, aModel.getUserId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                isFollow="0";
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
                isFollow="1";
                tv_guanzhu.setText("已关注");
            }
            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }
    void toLogin() {
        // The custom layout is set on the window after show(), because showing the dialog builds
        // its default content. Cancel only dismisses; confirm dismisses and opens password login.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_tishi= (TextView) window.findViewById(R.id.textView55);
        tv_tishi.setText("确认登录？");
        title.setText("未登录");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                PasswordLoginActivity_.intent(PlasticsDetailActivity.this).start();
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Paired with registration in onResume, so row events reach this screen only while it is
        // in front.
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Comments reload every time the screen returns, for example after the full comment
        // screen; any loading dialog left open is closed.
        getComment();
        hideProgressDialog();
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }
}
