/*
 * Shows a paged list of comments for the item named by the id extra, and lets the user post a
 * top-level comment, reply to a comment or to a child reply, and toggle a like on a comment.
 * getNewsComment loads page pageIndex into commentBeanList, which the adapter draws;
 * pull-to-refresh restarts at page 1 and load-more asks for the next page. CommentEvent and
 * ChildCommentEvent arrive through EventBus on the main thread and set pos, parentId, childId and
 * commentType; sendComment and setLikeToComment then use those values. A layout listener works out
 * from the window frame whether the keyboard is open and swaps the bottom bar between the plain
 * box and the write box. Posting and liking need a non-empty stored user id, otherwise a login
 * dialog opens.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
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
import com.lorlerix.bst.adapter.CommentToNewAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.ChildCommentEvent;
import com.lorlerix.bst.event.CommentEvent;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseNoHideActivity;
import com.lorlerix.common.util.EventBusUtil;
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

@EActivity(R.layout.activity_comment_detail)
public class CustomPurchaseCommentDetailActivity extends BaseNoHideActivity {


    @ViewById
    TextView tv_title;
    @ViewById
    RelativeLayout rl_comment;
    @ViewById
    RecyclerView recycler_comment;
    @ViewById
    EditText et_comment;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    EditText et_write_comment;
    @ViewById
    RelativeLayout rl_write_comment;
    @ViewById
    ImageView iv_send_comment;

    private CommentToNewAdapter adapter;

    /**
     * The item whose comments are listed, passed unchanged to both the list request and the post
     * request.
     */
    @Extra
    String id;

    /**
     * The list handed to the adapter; the code changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();

    /**
     * 0 posts a top-level comment, 1 replies to a comment and 2 replies to a child reply; the
     * value is sent to the server and decides how sendComment's Success updates the list.
     */
    private int commentType = 0;
    /**
     * Index in commentBeanList of the comment named by the last event, used for appending a reply
     * and for putting back a liked comment.
     */
    private int pos;
    private int changeId;
    private CommentModel commentModel;

    /**
     * Both start at 0; CommentEvent sets only parentId, ChildCommentEvent sets both.
     */
    int parentId = 0;
    int childId = 0;


    @AfterViews
    void init() {
        tv_title.setText("评论列表");
        // The adapter must exist before the first request, because its Success calls
        // notifyDataSetChanged.
        initList();
        hideState();
        EventBusUtil.register(this);
        initEnter();

        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // With page 1, Success clears the list before adding, so a refresh replaces rather
                // than appends.
                pageIndex = 1;
                getNewsComment();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // pageIndex goes up before the request and is stepped back on failure, so the
                // next load-more after a failed one asks for the same page again.
                pageIndex++;
                getNewsComment();
            }
        });
        // First load, before any pull gesture.
        getNewsComment();
    }

    void initList() {
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);

    }


    void initEnter() {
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
                // Keyboard counts as open when more than a third of the screen is covered, e.g.
                // screen 1920 and visible bottom 1000 gives 920 > 640, while a 120-pixel
                // navigation bar gives 120 and stays closed.
                boolean visible = heightDifference > screenHeight / 3;
                if (visible) {
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    et_write_comment.setFocusable(true);
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                } else {
                    // When a comment event set isTc, this hidden pass keeps the reply type and
                    // hints instead of resetting to a top-level comment.
                    if (!isTc) {
                        commentType = 0;
                        et_comment.setHint("写评论...");
                        et_write_comment.setHint("写评论...");
                        rl_write_comment.setVisibility(View.GONE);
                        iv_send_comment.setVisibility(View.GONE);
                        rl_comment.setVisibility(View.VISIBLE);
                    }
                    // isTc is used up by one hidden pass, so the next one resets as usual.
                    isTc = false;
                }
            }
        });
        // Tapping the plain box always starts a top-level comment.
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
                // Untrimmed check: text of only spaces shows the active icon, though
                // iv_send_comment still rejects it.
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

    private void sendComment() {
        showBlackLoading();
        // Sends the untrimmed text with whatever parentId, childId and commentType the last event
        // or reset left.
        APIManager.getInstance().sendPurchaseComment(this, id, et_write_comment.getText().toString(), parentId, childId, commentType, new APIManager.APIManagerInterface.common_object() {

            private CommentModel.CommentListBean newsCommentBean;

            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The write box's window token is used, so this works even when no view has
                // focus when the reply arrives.
                m.hideSoftInputFromWindow(et_write_comment.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // commentType 1 or 2 is a reply, which the server returns as a single child bean;
                // it is appended to the parent at pos without reloading the list. commentType 0 is
                // a top-level comment and reloads from page 1, which replaces the list.
                if (commentType != 0) {
                    CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                    // The reply goes under the parent at pos, as set by the event that opened the
                    // reply.
                    commentBeanList.get(pos).getList().add(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    pageIndex = 1;
                    getNewsComment();
                }
                // Text is cleared only on success, so after a failure it stays for another try.
                et_write_comment.setText("");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    private void getNewsComment() {
        showBlackLoading();
        APIManager.getInstance().purchaseComment(this, id, pageIndex, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                commentModel = (CommentModel) model;
                // A null comment_list leaves the list as it was, but the refresh indicators below
                // are still stopped.
                if (commentModel.getComment_list() != null) {
                    List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                    // Example: after three pages, a refresh with page 1 clears all three before
                    // adding the new first page; any other page is appended.
                    if (pageIndex == 1) {
                        commentBeanList.clear();
                    }
                    commentBeanList.addAll(commentModels);
                    adapter.notifyDataSetChanged();
                }
                // Both are called whichever gesture started the load, so neither indicator is left
                // spinning.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Example: a failed page 3 sets pageIndex back to 2; a failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });

    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void iv_send_comment() {
        // Trimmed check, so blank or space-only text is refused with a toast before any login
        // check.
        if (et_write_comment.getText().toString().trim().equals("")) {
            MyToast.showToast(this, "评论内容不能为空");
        } else if (!PrefsUtil.getUserId(this).equals("")) {
            sendComment();
        } else {
            toLogin();
        }
    }

    private void setLikeToComment() {
        //评论列表 评论点赞
        showBlackLoading();
        APIManager.getInstance().purchaseCommentLike(this, changeId, new APIManager.APIManagerInterface.common_object() {

            private CommentModel.CommentListBean changeBean;

            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                CollectModel collectModel = (CollectModel) model;
                // Only top-level comments are searched; the server's isLike of "0" means now
                // unliked, so a count of 5 becomes 4, while any other value sets liked and makes
                // it 6.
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
                // The updated bean is put back at pos and the list redrawn.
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
     * type 1 toggles a like and type 2 opens a reply to this comment; both record pos and the
     * comment id first and set isTc.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        isTc = true;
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
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Toggling the soft input opens the keyboard, which makes the layout listener show the
            // write box.
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }
    }

    // set by a comment event so the next keyboard-hidden layout pass keeps the reply state
    boolean isTc;

    /**
     * Shows a confirm dialog whose OK button opens the password login screen; the window content
     * is set after show(), so the custom layout replaces what the dialog puts there when shown.
     */
    void toLogin() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The generated subclass's intent builder starts the login activity.
                PasswordLoginActivity_.intent(CustomPurchaseCommentDetailActivity.this).start();
            }
        });
    }

    /**
     * Sets up a reply to a child reply: pos is the parent's index, parentId the child's parent and
     * childId the child itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildEvent(ChildCommentEvent event) {
        pos = event.parentPos;
        parentId = event.listBean.getParentId();
        childId = event.listBean.getId();
        // Like the top-level reply path, this sets isTc, so a layout pass with the keyboard
        // hidden does not put commentType back to 0.
        isTc = true;
        commentType = 2;

        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_write_comment.setHint("回复" + event.listBean.getName() + ":");
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so events stop reaching this activity once it is
        // destroyed.
        EventBusUtil.unregister(this);
    }
}
