/*
 * Shows one plastics headline article in a WebView with its like count and a threaded comment
 * list, and lets the user like the article, like comments and post comments or replies. Loading
 * starts in init: the article detail and the comment list are requested through APIManager, and
 * their callbacks fill the fields and views. Comment-row actions arrive as EventBus events, which
 * set pos, parentId, childId, changeId and commentType before sendComment or setLikeToComment
 * reads them. A layout listener watches the soft keyboard and switches the bottom bar between the
 * read mode (share, comment badge) and the write mode (input plus send button).
 */
package com.lorlerix.bst.activity.home.plasticstop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.adapter.CommentToNewAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ChildCommentEvent;
import com.lorlerix.bst.event.CommentEvent;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.SlTopLimeModel;
import com.lorlerix.bst.utils.HtmlUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.ShareUtil;
import com.lorlerix.common.ui.BaseNoHideActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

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

@EActivity(R.layout.activity_top_detail)
public class TopDetailActivity extends BaseNoHideActivity {
    /**
     * The view fields are bound by the generated subclass by matching field names to layout ids,
     * so renaming a field breaks the binding.
     */
    @ViewById
    WebView webView;
    @ViewById
    EditText et_comment;
    @ViewById
    RecyclerView recycler_comment;
    @ViewById
    EditText et_write_comment;
    @ViewById
    ImageView iv_send_comment;
    @ViewById
    RelativeLayout rl_write_comment;
    @ViewById
    RelativeLayout rl_comment;
    @ViewById
    ImageView iv_share;
    @ViewById
    ImageView iv_zan;
    @ViewById
    ImageView iv_xiaoxi;
    @ViewById
    TextView tv_comment_num;
    @ViewById
    TextView tv_zan_num;
    @ViewById
    RelativeLayout ll_like;
    @ViewById
    CircleImageView civ_header;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    /**
     * Index into commentBeanList of the parent comment being replied to. sendComment appends a
     * reply to that entry's child list.
     */
    private int pos;

    private SlTopLimeModel slTopLimeModel;
    private CommentModel commentModel;
    private CommentToNewAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place, so every change must be
     * followed by notifyDataSetChanged.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    private QBadgeView qBadgeView;
    @Extra
    String id;
    /**
     * Total comment count from the last comment fetch. It is shown as text and as the badge number
     * when the keyboard is hidden.
     */
    private long commentNum;
    /**
     * Id of the comment whose like state is being toggled; setLikeToComment sends it and then
     * looks for it in the list.
     */
    private int changeId;
    /**
     * Local copy of the article's like count, adjusted by one on each successful toggle instead of
     * being refetched.
     */
    private int like;
    /**
     * 0 is a top-level comment, 1 a reply to a comment (parentId), and 2 a reply to a reply
     * (parentId plus childId). It is sent with the comment and decides how the success result is
     * handled.
     */
    private int commentType = 0;

    @AfterViews
    void init() {
        // The loading overlay stays up until the WebView reports full progress or the article
        // request fails.
        showBlackLoading();
        // Keyboard detection: the keyboard counts as shown when the part of the root view below
        // the visible frame is over a third of the screen. For example, with a screen of 1920 and
        // r.bottom of 1100, the difference is 820, which is more than 640, so it is visible; with
        // r.bottom of 1794 (nav bar only), the difference is 126, which is not.
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //计算软件盘的高度
                int heightDifference = screenHeight - r.bottom;
                //当 软件盘高大于 屏幕高1/3时，可以看作软键盘是显示的状态。
                boolean visible = heightDifference > screenHeight / 3;
                // Write mode: the share and comment icons are cleared, the input row is shown with
                // focus, and the badge is hidden.
                if(visible){
                    iv_share.setImageDrawable(null);
                    iv_share.setPadding(0, 0, 0, 0);
                    iv_xiaoxi.setImageDrawable(null);
                    iv_xiaoxi.setPadding(0, 0, 0, 0);
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    et_write_comment.setFocusable(true);//这里设置具备获取焦点的能力
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                    if(qBadgeView != null) {
                        qBadgeView.setBadgeNumber(0);
                    }
                }else{
                    // When the keyboard closes, any pending reply target is dropped by resetting
                    // commentType to 0, and the hints go back to the "write comment" text.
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
                    if(qBadgeView != null) {
                        qBadgeView.setBadgeNumber((int)commentNum);
                    }
                }
            }
        });
        // Progress 100 means the article HTML has finished loading, so the overlay from init can
        // be hidden.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    hideProgressDialog();
                }
            }
        });
        initEnter();
        initView();
        initList();
        getNewsData();
        getNewsComment();
        hideState();
        // Pull-to-refresh reloads only the comment list, not the article.
        initRefresh(layout_refresh, false, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getNewsComment();
            }
        });
    }

    private void initView() {
        // The badge chain sets commentNum, binds to the comment icon, then sets 0, so the badge
        // starts empty until the keyboard listener sets it again.
        qBadgeView = new QBadgeView(this);
        qBadgeView.setBadgeTextSize(12, true)
                .setBadgeNumber((int) commentNum)
                .setBadgePadding(3, true)
                .setBadgeBackgroundColor(Color.parseColor("#e94848"))
                .bindTarget(iv_xiaoxi)
                .setBadgeNumber(0)
                .setGravityOffset(0, 0, true);
    }

    void initEnter() {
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
                // The send icon switches between two images depending on whether the input holds
                // any text, including whitespace. iv_send_comment does the trimmed emptiness
                // check.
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

    void initList() {
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // by itself.
        recycler_comment.setNestedScrollingEnabled(false);
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);
    }

    private void getNewsComment() {
        // Requests comments for this article id with a fixed 0 argument. On success the total and
        // list are refreshed; both outcomes end the refresh layout's loading states.
        APIManager.getInstance().plasticsTopComment(this, id, 0, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                commentModel = (CommentModel) model;
                commentNum = commentModel.getTotal();
                tv_comment_num.setText(commentNum + "");
                List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                // The list is cleared only when pageIndex is 1; otherwise the fetched comments are
                // appended after the ones already held.
                if (pageIndex == 1) {
                    commentBeanList.clear();
                }
                commentBeanList.addAll(commentModels);
                adapter.notifyDataSetChanged();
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


    private void initHead() {

    }

    private void getNewsData() {
        // On success the model is stored before initNews runs, because initNews reads it.
        APIManager.getInstance().plasticsTopDetail(this, id, new APIManager.APIManagerInterface.common_object<SlTopLimeModel>() {
            @Override
            public void Success(Context context, SlTopLimeModel model) {
                slTopLimeModel = model;
                initNews();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Makes the like area visible, loads the article HTML through HtmlUtils, and sets the like
     * count and style from getIsLike: 0 shows the unliked look and 1 the liked one.
     */
    void initNews() {
        ll_like.setVisibility(View.VISIBLE);
        if (slTopLimeModel != null)

            webView.loadDataWithBaseURL(null, HtmlUtils.getNewContent(slTopLimeModel.getContent()), "text/html", "UTF-8", null);


        // Any other getIsLike value leaves the like icon and background as the layout defines
        // them.
        like = slTopLimeModel.getLike();
        tv_zan_num.setText(like + "");
        if (slTopLimeModel.getIsLike() == 0) {
            iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
            tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_zan));
        } else if (slTopLimeModel.getIsLike() == 1) {
            iv_zan.setImageResource(R.mipmap.zan_lan);
            tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
            ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_yi_zan));
        }

    }

    private void setLike() {
        showBlackLoading();
        // The server toggles the like and returns the new state. "0" means now unliked, so the
        // local count drops by one; anything else adds one, so 12 becomes 13.
        APIManager.getInstance().plasticsTopsetLike(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                CollectModel collectModel = (CollectModel) model;
                if (collectModel.getIsLike().equals("0")) {
                    like = like - 1;
                    tv_zan_num.setText(like + "");
                    iv_zan.setImageResource(R.mipmap.wenzhang_like_one);
                    tv_zan_num.setTextColor(getResources().getColor(R.color.text_hei));
                    ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_zan));
                } else {
                    like = like + 1;
                    iv_zan.setImageResource(R.mipmap.zan_lan);
                    tv_zan_num.setText(like + "");
                    tv_zan_num.setTextColor(getResources().getColor(R.color.main_color));
                    ll_like.setBackground(getResources().getDrawable(R.drawable.bg_top_detil_yi_zan));
                }
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }


    private void setLikeToComment() {
        showBlackLoading();
        // Toggles the like on the comment with id changeId and updates its isLike and count in
        // place. Each top-level entry with a matching id is changed, then the whole list is
        // redrawn.
        APIManager.getInstance().likeToComment(this, changeId, new APIManager.APIManagerInterface.common_object() {
            private CommentModel.CommentListBean changeBean;

            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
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
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_send_comment() {
        // Trimmed input is checked first, so a message of only spaces shows the "empty" toast and
        // sends nothing.
        if (et_write_comment.getText().toString().trim().equals("")) {
            MyToast.showToast(this, "评论内容不能为空");
            return;
        }
        // An empty stored user id means not logged in, so the login prompt is shown instead of
        // sending.
        if (!PrefsUtil.getUserId(this).equals("")) {
            sendComment();
        } else {
            toLogin();
        }

    }

    private void sendComment() {
        showBlackLoading();
        // Sends the trimmed text with the reply target left by the last comment event: parentId,
        // childId and commentType.
        APIManager.getInstance().sendComment(this, id, et_write_comment.getText().toString().trim(), parentId, childId, commentType, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_write_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // For replies, the result is cast to a child-comment bean and appended under the
                // parent at pos, which avoids a full reload. A top-level comment reloads the list
                // so the new item and the total come from the server.
                if (commentType != 0) {
                    CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                    commentBeanList.get(pos).getList().add(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    getNewsComment();
                }
                // The input is cleared only on success, so failed text stays for a retry.
                et_write_comment.setText("");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void iv_xiaoxi() {
        // Opens the full comment page for the same article id.
        CommentDetailActivity_.intent(this).id(id).start();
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
    void iv_share() {
        // Sharing waits until the article detail has loaded, since the link and title come from
        // it.
        if (slTopLimeModel == null) {
            return;
        }
        // The article id fills both query parameters. The share title is the article title wrapped
        // in a fixed prefix and suffix.
        ShareUtil.openWeb(this, "http://news.example/headline?newsDet=" + slTopLimeModel.getId() + "&newsCom=" + slTopLimeModel.getId()
                , "【塑料头条】" + slTopLimeModel.getTitle() + " _示例平台", "点击查看新闻", null, null);
    }


    /**
     * Reply targets are set by the event handlers and read by sendComment. They are not cleared
     * when commentType returns to 0.
     */
    int parentId = 0;
    int childId = 0;

    /**
     * Handles actions from a top-level comment row. Type 1 likes that comment (login required);
     * type 2 starts a reply by setting commentType to 1, opening the keyboard and putting the
     * author's name in the hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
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
            // Set before the keyboard opens. When the layout listener sees the keyboard, it enters
            // write mode without resetting this.
            commentType = 1;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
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
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_comment.setHint("回复" + event.listBean.getName() + ":");
        et_write_comment.setHint("回复" + event.listBean.getName() + ":");
    }

    void toLogin() {
        // The content view is set after show(), so the custom layout replaces what the dialog
        // created, and the button lookups then search that layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView message = (TextView) window.findViewById(R.id.textView55);
        message.setText("确认登录？");
        title.setText("未登录");
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Confirm closes the prompt and opens the password login screen; this screen stays
        // underneath.
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                PasswordLoginActivity_.intent(TopDetailActivity.this).start();

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events are received only between onResume and onStop, so comment-row actions from a
        // hidden screen are ignored.
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Comments are fetched again on every resume, for example after returning from login or
        // the comment page.
        getNewsComment();
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown and the field is set to null, so
        // it must not be used after this point.
        webView.destroy();
        webView = null;
    }


}
