/*
 * Shows one post loaded by the id extra: its author, text, images, like and follow state, and a
 * threaded comment list below it. init wires a keyboard listener, loads the detail and the
 * comments, and reloads both on pull to refresh. onResume reloads the comments and registers for
 * comment events, and onStop unregisters. Taps inside the comment list arrive as CommentEvent or
 * ChildCommentEvent and set the shared fields pos, parentId, childId, changeId and commentType,
 * which sendComment and setLikeToComment read later. Actions that need an account check the stored
 * user id first and open a login dialog when it is empty.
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

@EActivity(R.layout.activity_plastics_detail)
public class CustomSupplyDetailActivity extends BaseNoHideActivity {
    @ViewById
    ImageView iv_zan, iv_collect, iv_share, iv_level, iv_send_comment, iv_xiaoxi;
    @ViewById
    RelativeLayout ll_like, rl_write_comment, rl_comment;
    @ViewById
    TextView tv_guanzhu, tv_time, tv_name, tv_comment_num, tv_zan_num, tv_like_num, tv_content, tv_zj_type, tv_zj_name, tv_wg_name, tv_wg_num, tv_price, tv_browser, tv_reply_time;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RecyclerView recycler_comment, recycler_image;
    @ViewById
    CircleImageView civ_header;
    @ViewById
    EditText et_comment, et_write_comment;
    /**
     * Post id from the starting intent; every request here about the post sends it, including
     * detail, comments, like and share.
     */
    @Extra
    String id;
    /**
     * Last loaded post, null until the first detail request succeeds, which is why the share and
     * header handlers return early on null.
     */
    PlasticsListModel aModel;
    /**
     * Backing list shared with the comment adapter. getComment fills it, and reply and like
     * results edit the entry at index pos in place.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    private CommentToNewAdapter adapter;
    private CommentModel commentModel;
    /**
     * Follow state as text, copied from the detail: "0" means not followed, and it stays null
     * before the first load.
     */
    private String isFollow;
    /**
     * Local like count, seeded from the detail and moved by one on each toggle, so the label
     * updates without reloading the post.
     */
    private int like;

    @AfterViews
    void init() {
        initView();
        //监听键盘
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - rect.bottom;
                // The keyboard counts as open when more than a third of the root view is covered.
                // For example, a 1920 px view with visible bottom 1100 gives 820, above 640, so it
                // is open; a 100 px navigation bar alone stays below the limit.
                boolean visible = heightDifference > screenHeight / 3;

                if (visible) {
                    // While typing, the share and message icons are blanked and unpadded, and the
                    // write box with its send button replaces the hint row. Focus moves to the
                    // write box because the keyboard was opened from et_comment.
                    iv_share.setImageDrawable(null);
                    iv_share.setPadding(0, 0, 0, 0);
                    iv_xiaoxi.setImageDrawable(null);
                    iv_xiaoxi.setPadding(0, 0, 0, 0);
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    et_write_comment.setFocusable(true);
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                    if (qBadgeView != null) {
                        // The count badge on the message icon is set to 0 while the write row is
                        // showing.
                        qBadgeView.setBadgeNumber(0);
                    }
                } else {
                    // Closing the keyboard drops the reply target back to a plain comment. A reply
                    // picked from a comment must therefore be sent before the keyboard hides, or
                    // it goes out as a top-level comment.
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
                        // Restores the badge to the last total from getComment, narrowed from long
                        // to int.
                        qBadgeView.setBadgeNumber((int) commentNum);
                    }
                }
            }
        });
        hideState();
        getDetail();
        initEnter();
        getComment();
        // Each pull reloads both the post and the comment list. Both requests call
        // finishRefreshing, so the spinner stops when the first of them returns.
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
        iv_collect.setVisibility(View.GONE);
        // The badge is bound to the message icon. The chain sets commentNum and then 0, so it
        // starts at 0 until the keyboard listener sets the total.
        qBadgeView = (QBadgeView) new QBadgeView(this)
                .setBadgeTextSize(12, true)
                .setBadgeNumber((int) commentNum)
                .setBadgePadding(3, true)
                .setBadgeBackgroundColor(Color.parseColor("#e94848"))
                .bindTarget(iv_xiaoxi)
                .setBadgeNumber(0)
                .setGravityOffset((float) 0, 0, true);
    }

    @Click
    void iv_send_comment() {
        // Text that is empty or only whitespace just shows a toast and sends nothing.
        if (et_write_comment.getText().toString().trim().equals("")) {
            MyToast.showToast(this, "评论内容不能为空");
        } else {
            // An empty stored user id means nobody is logged in, so the login dialog opens instead
            // of sending.
            if (!PrefsUtil.getUserId(this).equals("")) {
                sendComment();
            } else {
                toLogin();
            }
        }
    }


    //获取供应圈详情
    void getDetail() {
        // Both callbacks hide the loading dialog and stop the refresh spinner, so a failed request
        // leaves the previously shown detail on screen.
        showDialogLoading();
        APIManager.getInstance().getDefinedSupplyDetail(this, id,
                new APIManager.APIManagerInterface.common_object() {

                    @Override
                    public void Success(Context context, Object model) {
                        // The API layer returns a generic Object, and the cast relies on it
                        // delivering a PlasticsListModel for this call.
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

    //点赞
    @Click
    void ll_like() {
        if (!PrefsUtil.getUserId(this).equals("")) {
            setLike();
        } else {
            toLogin();
        }
    }

    /**
     * Toggles the post's like on the server. The reply's isLike gives the new state, and the count
     * moves by one from the local value rather than from a server total. For example, 12 likes
     * with isLike "1" shows 13, and the next tap with "0" shows 12 again. A failure changes
     * nothing on screen.
     */
    private void setLike() {
        APIManager.getInstance().definedSupplyLike(this, id,
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        CollectModel collectModel = (CollectModel) model;
                        if (collectModel.getIsLike().equals("0")) {
                            like = like - 1;
                            tv_zan_num.setText("" + like);
                            iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
                            tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
                            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_zan));
                        } else {
                            like = like + 1;
                            iv_zan.setImageResource(R.mipmap.zan_lan);
                            tv_zan_num.setText("" + like);
                            tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
                            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_yi_zan));
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {

                    }
                });
    }

    //发送评论
    private void sendComment() {
        // Sends the text with the current reply target. commentType 0 is a new top-level comment,
        // 1 replies to comment parentId, and 2 replies to child childId under parentId.
        showBlackLoading();
        APIManager.getInstance().sendSupplyComment(this, id, et_write_comment.getText().toString().trim(), parentId, childId, commentType, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(et_write_comment.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // A reply comes back as one child bean and is appended under the parent at index
                // pos, without a reload. A top-level comment instead triggers getComment, which
                // refetches the list and the new total.
                if (commentType != 0) {
                    CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                    commentBeanList.get(pos).getList().add(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    getComment();
                }
                // Clearing the box also fires the TextWatcher, which switches the send icon back
                // to its empty image.
                et_write_comment.setText("");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Always requests page 0. The returned total feeds both the counter text and commentNum, which
     * the badge shows once the keyboard closes.
     */
    private void getComment() {
        APIManager.getInstance().supplyComment(this, id, 0, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                commentModel = (CommentModel) model;
                commentNum = commentModel.getTotal();
                tv_comment_num.setText("" + commentNum);

                if (commentModel.getComment_list() != null) {
                    List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                    // The list is cleared only when pageIndex is 1; otherwise the fetched comments
                    // are appended to those already held.
                    if (pageIndex == 1) {
                        commentBeanList.clear();
                    }
                    commentBeanList.addAll(commentModels);
                    // initList builds a new adapter over the same list on every load. Until the
                    // first successful load, adapter is still null.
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
     * Id of the top-level comment whose like is being toggled, taken from the last CommentEvent.
     */
    private int changeId;

    /**
     * Finds the comment whose id equals changeId, sets its isLike to match the server and moves
     * its like count by one. It then writes that bean back at index pos and redraws the list.
     */
    private void setLikeToComment() {
        showBlackLoading();
        APIManager.getInstance().supplyCommentLike(this, changeId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

                hideProgressDialog();
                CommentModel.CommentListBean changeBean = null;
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
                hideProgressDialog();
            }
        });
    }

    //分享
    void setShare() {
        // Reports a completed share of this post to the server. The "0" argument is passed through
        // as given, and both results are ignored.
        APIManager.getInstance().setShare(this, id, "0", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }


    /**
     * Nested scrolling is turned off so the list does not scroll on its own inside the page.
     */
    void initList() {
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_comment.setNestedScrollingEnabled(false);
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);
    }

    /**
     * Latest comment total from getComment, kept as a long; the badge casts it to int.
     */
    private long commentNum = 0;
    /**
     * Gallery URLs, refilled on every detail load. SudokuImageAdapter is handed this same list.
     */
    List<String> images = new ArrayList<>();

    /**
     * Copies the loaded model into the views and into the like and isFollow fields that the
     * toggles work from.
     */
    private void initDetail() {
        like = this.aModel.getLike();
        isFollow = this.aModel.getFollow() + "";
        tv_name.setText(this.aModel.getName());
        tv_time.setText(this.aModel.getTime());
        tv_content.setText(this.aModel.getContent());
        tv_zan_num.setText(this.aModel.getLike() + "");
        tv_browser.setText(this.aModel.getBrowser() + "阅读");
        // Levels 0 to 5 each pick an icon; any other value leaves the icon as it was.
        if (this.aModel.getLevel() == 0) {   //菜鸟
            iv_level.setImageResource(R.mipmap.cainiao);
        } else if (this.aModel.getLevel() == 1) {  //矿人
            iv_level.setImageResource(R.mipmap.kuangren);
        } else if (this.aModel.getLevel() == 2) {  //先驱
            iv_level.setImageResource(R.mipmap.xianqu);
        } else if (this.aModel.getLevel() == 3) {   //大牛
            iv_level.setImageResource(R.mipmap.da_niu);
        } else if (this.aModel.getLevel() == 4) {    //元老
            iv_level.setImageResource(R.mipmap.yuanlao);
        } else if (this.aModel.getLevel() == 5) {   //至尊
            iv_level.setImageResource(R.mipmap.zhizun);
        }

        images.clear();
        // A non-empty video cover takes precedence, and only the cover goes into the gallery.
        // Otherwise an empty image list hides the gallery, and a non-empty one is shown in full.
        if (!this.aModel.getVideoCover().equals("")) { //如果图集为视频类型，则只展示封面
            images.add(this.aModel.getVideoCover());
            initImage();
        } else {
            if (this.aModel.getImageJson().size() == 0) {
                recycler_image.setVisibility(View.GONE);
            } else {
                images.clear();
                images.addAll(this.aModel.getImageJson());
                initImage();
            }
        }
        // isLike 0 or 1 selects the unliked or liked look; any other value keeps the current look.
        if (this.aModel.getIsLike() == 0) {
            iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
            tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_zan));
        } else if (this.aModel.getIsLike() == 1) {
            iv_zan.setImageResource(R.mipmap.zan_lan);
            tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_yi_zan));
        }


        ImageUtils.setImageUrlDefaultHead(this, civ_header, this.aModel.getAvatar());
        // The follow button is hidden on the viewer's own post, detected by matching the stored
        // user id against the author id.
        if (PrefsUtil.getUserId(this).equals(this.aModel.getUserId())) {
            tv_guanzhu.setVisibility(View.GONE);
        } else {
            tv_guanzhu.setVisibility(View.VISIBLE);
            if (this.aModel.getFollow() == 0) {
                tv_guanzhu.setText("关注");
            } else {
                tv_guanzhu.setText("已关注");
            }
        }


    }

    /**
     * Picks the layout from the image count. One to three images go in a single horizontal row,
     * four make a two-column grid, and any other count makes a three-column grid; for example,
     * five images give two rows of three and two. The post's video json goes to the adapter along
     * with the image list.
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
        recycler_image.setAdapter(new SudokuImageAdapter(this, images, R.layout.image_cover, this.aModel.getVideoJson()));
    }

    void initEnter() {
        // Tapping the hint row resets the reply target to a plain top-level comment.
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentType = 0;
            }
        });
        et_write_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Switches the send icon between its empty and filled image as text is typed or
                // cleared.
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
     * Index in commentBeanList of the tapped comment, or of the parent when a child was tapped.
     * sendComment and setLikeToComment use it to edit that entry.
     */
    private int pos;
    int parentId = 0;   //被回复的评论id，即父级id
    int childId = 0;    //二级评论id
    /**
     * Set by the two event handlers, and reset to 0 by the hint row and whenever the keyboard
     * closes.
     */
    private int commentType = 0;    //0为默认评论，1为回复一级评论，2为回复二级评论


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        pos = event.pos;
        changeId = event.commentBean.getId();
        parentId = event.commentBean.getId();
        // Type 1 toggles that comment's like and type 2 starts a reply; any other type only
        // updates the ids.
        if (event.type == 1) {      //点赞
            if (!PrefsUtil.getUserId(this).equals("")) {
                setLikeToComment();
            } else {
                toLogin();
            }
        } else if (event.type == 2) {   //评论
            commentType = 1;
            et_comment.setFocusable(true);
            et_comment.setFocusableInTouchMode(true);
            et_comment.requestFocus();
            InputMethodManager inPutMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggling the soft input opens the keyboard, and the layout listener then swaps in
            // the write box; both hints name the comment's author.
            inPutMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_comment.setHint("回复" + event.commentBean.getName() + ":");
            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildEvent(ChildCommentEvent event) {
        pos = event.parentPos;
        parentId = event.listBean.getParentId();
        childId = event.listBean.getId();
        commentType = 2;
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        InputMethodManager inPutMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inPutMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_comment.setHint("回复" + event.listBean.getName() + ":");
        et_write_comment.setHint("回复" + event.listBean.getName() + ":");
    }

    private QBadgeView qBadgeView;
    private String shareCover;

    @Click
    void iv_share() {
        // Does nothing until the detail has loaded.
        if (aModel == null) {
            return;
        }
        //分享时先获取图集的第一张图片，如不为视频类型
        if (!aModel.getVideoCover().equals("")) {
            shareCover = aModel.getVideoCover();
        } else {
            shareCover = aModel.getImageJson().size() == 0 ? null : aModel.getImageJson().get(0);
        }

        // The link carries the post id in both query parameters. Only a successful result reports
        // back to the server through setShare.
        ShareUtil.openWeb(this, "http://share.example/definedsup?SupCom=" + aModel.getId() + "&definedSupDet=" + aModel.getId(), "【供应圈】" + aModel.getContent() + " _示例应用", aModel.getName() + "发布的供应圈", shareCover,
                new UMShareListener() {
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
        // Forwards activity results to the share SDK so that a share completed in another app can
        // reach the listener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Click
    void civ_header() {
        if (aModel == null) {
            return;
        }
        // Opens the author's profile by user id.
        MyInfoActivity_.intent(this).userId(aModel.getUserId()).start();
    }

    @Click
    void iv_xiaoxi() {
        // Opens the full comment page for the same post id.
        CustomSupplyCommentDetailActivity_.intent(this).id(id).start();

    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void tv_guanzhu() {
        if (PrefsUtil.getUserId(this).equals("")) {
            toLogin();
        } else {
            // Any value other than "0" counts as followed and triggers an unfollow. isFollow is
            // null until the detail has loaded, and a tap then does nothing.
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

    //取消关注
    void deleteFollow() {
        // Unfollows the author. isFollow and the button text change only on success, so a failure
        // leaves the button as it was.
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

    //关注
    void toFollow() {
        // Follows the author, updating isFollow to "1" and the button text only when the request
        // succeeds.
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
     * Shows a plain AlertDialog and then replaces its window content with the custom layout. The
     * dialog's buttons and texts are looked up in that window after the replacement.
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
        TextView tvContent = (TextView) window.findViewById(R.id.textView55);
        tvContent.setText("确认登录？");
        title.setText("未登录");
        //点击取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog.
                alertDialog.dismiss();
            }
        });
        //点击确定按钮
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses the dialog and opens the password login screen.
                alertDialog.dismiss();
                PasswordLoginActivity_.intent(CustomSupplyDetailActivity.this).start();
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Comment taps are handled only between onResume and onStop, because registration follows
        // that span.
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any loading dialog still showing when the screen comes back.
        hideProgressDialog();
        // Every return to the screen reloads the comment list and total.
        getComment();
        // The isRegistered check avoids registering twice when onResume runs without an onStop in
        // between.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }

    }
}
