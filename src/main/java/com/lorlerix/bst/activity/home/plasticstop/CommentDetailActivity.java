/*
 * Shows a paged list of comments for the item whose `id` arrives as an intent extra, and lets the
 * user post top-level comments, replies and replies to replies, and toggle likes. Like and reply
 * taps reach the activity as `CommentEvent` and `ChildCommentEvent` on the main thread. These
 * handlers store the target in shared fields (`pos`, `changeId`, `parentId`, `childId`,
 * `commentType`, `isTc`) and open the soft keyboard. A global layout listener watches the keyboard
 * height to switch between the collapsed bar and the write box. `sendComment` and
 * `setLikeToComment` then read those fields, so an event must come before the send or like it sets
 * up.
 */
package com.lorlerix.bst.activity.home.plasticstop;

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
public class CommentDetailActivity extends BaseNoHideActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView recycler_comment;
    /**
     * Item id sent to both the comment-list request and the send-comment request.
     */
    @Extra
    String id;
    @ViewById
    EditText et_comment;
    @ViewById
    RelativeLayout rl_comment;
    @ViewById
    RelativeLayout rl_write_comment;
    @ViewById
    EditText et_write_comment;
    @ViewById
    ImageView iv_send_comment;
    @ViewById
    TwinklingRefreshLayout layout_refresh;


    /**
     * The adapter holds this same list, so every change is made in place and then followed by
     * `notifyDataSetChanged`.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    private CommentToNewAdapter adapter;
    private CommentModel commentModel;
    /**
     * `pos` is the index in `commentBeanList` of the top-level comment an event targeted, used for
     * likes and for appending replies; `changeId` is the id of the comment whose like is toggled.
     */
    private int pos, changeId;
    private int commentType = 0;//0-一级留言,1-二级留言,2-三级留言
    /**
     * For a direct reply this is the top-level comment's id; for a reply to a reply it is that
     * reply's parent id.
     */
    int parentId = 0;
    /**
     * Only set by `onChildEvent`; no other path here writes it, so a later send carries the last
     * value it set.
     */
    int childId = 0;
    /**
     * Set by the event handlers so that the next keyboard-down layout pass keeps the reply target
     * instead of resetting it to a top-level comment.
     */
    boolean isTc;

    @AfterViews
    void init() {
        tv_title.setText("评论列表");
        initList();
        hideState();
        // Needed for `onEvent` and `onChildEvent` to receive adapter events; `onDestroy`
        // unregisters it.
        EventBusUtil.register(this);
        initEnter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to page 1 makes the success handler clear the list before adding, so a
                // refresh replaces the data rather than appending.
                pageIndex = 1;
                getNewsComment();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is bumped before the request and rolled back on failure, so a failed
                // load-more asks for that page again next time.
                ++pageIndex;
                getNewsComment();
            }
        });

        // Initial load of page 1; the refresh listener only handles later pulls.
        getNewsComment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Click
    void iv_back() {
        finish();
    }

    void initList() {
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);
    }

    void initEnter() {
        // Runs on every layout pass of the window, including the one that follows the keyboard
        // opening or closing.
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //可见区域底部与根视图高度之差即输入法占用的高度
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom);
                // Example: root height 1920 and visible bottom 1100 give a difference of 820,
                // which is above 640 (a third), so the write box is shown; with the keyboard down
                // the difference is near 0.
                boolean hidden = heightDifference > screenHeight / 3;
                // Keyboard up: the collapsed bar is swapped for the write box with its send icon,
                // and the write box takes focus.
                if (hidden) {
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    et_write_comment.setFocusable(true);
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                } else {
                    // Keyboard down: the reply target is reset to a top-level comment with the
                    // default hint, unless an event has just set `isTc`. Clearing `isTc`
                    // afterwards lets only one such pass be skipped.
                    if (!isTc) {
                        commentType = 0;
                        et_comment.setHint("写评论...");
                        et_write_comment.setHint("写评论...");
                        rl_write_comment.setVisibility(View.GONE);
                        iv_send_comment.setVisibility(View.GONE);
                        rl_comment.setVisibility(View.VISIBLE);
                    }
                    isTc = false;
                }
            }
        });
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed bar makes the next send a top-level comment. `parentId`
                // and `childId` keep their values but are sent along with type 0.
                commentType = 0;
            }
        });
        et_write_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon shows the empty state or the ready state depending on whether the
                // write box has any text.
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

    @Click
    void iv_send_comment() {
        // Blank or whitespace-only input is refused with a toast; the text actually sent is
        // untrimmed.
        if (et_write_comment.getText().toString().trim().equals("")) {
            MyToast.showToast(this, "评论内容不能为空");
        } else {
            // An empty stored user id is treated as logged out, so the login prompt opens instead
            // of sending.
            if (!PrefsUtil.getUserId(this).equals("")) {
                sendComment();
            } else {
                toLogin();
            }
        }
    }

    private void sendComment() {
        showBlackLoading();
        // The server gets the target from the shared fields set by the last event or bar tap:
        // `parentId` and `childId` together with level `commentType`.
        APIManager.getInstance().sendComment(this, id, et_write_comment.getText().toString(), parentId, childId,
                commentType, new APIManager.APIManagerInterface.common_object() {
                    private CommentModel.CommentListBean newsCommentBean;

                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        // The write box's token is used, so a window with no focused view when the
                        // response arrives does not throw.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_write_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // For a reply, the response is the new reply bean. It is appended to the
                        // sub-list of the top-level comment at `pos`, so no reload is needed.
                        if (commentType != 0) {
                            CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                            commentBeanList.get(pos).getList().add(bean);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A new top-level comment is shown by reloading page 1, which clears
                            // and refills the list.
                            pageIndex = 1;
                            getNewsComment();
                        }
                        //清空输入框内容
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
        APIManager.getInstance().plasticsTopComment(this, id, pageIndex, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                commentModel = (CommentModel) model;
                // If there is no comment list in the response, the list is left unchanged, but the
                // refresh indicators are still stopped below.
                if (commentModel.getComment_list() != null) {
                    List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                    // Page 1 replaces the list; later pages append to it.
                    if (pageIndex==1){
                        commentBeanList.clear();
                    }
                    commentBeanList.addAll(commentModels);
                    adapter.notifyDataSetChanged();
                }
                // Both indicators are finished on every outcome, whether a refresh or a load-more
                // started the request.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed load-more restores the previous page; page 1 is never decremented below
                // 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();

            }
        });

    }

    private void setLikeToComment() {
        showBlackLoading();
        APIManager.getInstance().likeToComment(this, changeId, new APIManager.APIManagerInterface.common_object() {
            private CommentModel.CommentListBean changeBean;

            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                CollectModel collectModel = (CollectModel) model;
                // Finds the comment by `changeId` and sets its like state from the server's
                // answer. "0" means unliked, so the count drops by one; any other value means
                // liked, so the count rises by one (for example 5 becomes 6).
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
                // The updated bean is put back at `pos`, the index the `CommentEvent` supplied.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        // Marks the keyboard-down layout pass that follows as one that should keep this target.
        isTc = true;
        pos = event.pos;
        changeId = event.commentBean.getId();
        // Both like and reply target the tapped top-level comment, so its id serves as both
        // `changeId` and `parentId`.
        parentId = event.commentBean.getId();
        // Type 1 is a like and needs a logged-in user; type 2 starts a level-1 reply.
        if (event.type == 1) {
            if (!PrefsUtil.getUserId(this).equals("")) {
                setLikeToComment();
            } else {
                toLogin();
            }
        } else if (event.type == 2) {
            commentType = 1;
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            // Toggling the keyboard open triggers the layout listener, which shows the write box;
            // the hint then names the comment author being replied to.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildEvent(ChildCommentEvent event) {
        // A reply to a reply keeps the top-level comment's index and parent id and adds the
        // reply's own id as childId. isTc is set so the keyboard-hidden branch keeps the reply
        // target.
        isTc = true;
        pos = event.parentPos;
        parentId = event.listBean.getParentId();
        childId = event.listBean.getId();
        commentType = 2;
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_write_comment.setHint("回复" + event.listBean.getName() + ":");

    }

    void toLogin() {
        // The dialog is shown first and its window content is replaced afterwards, so
        // `findViewById` resolves views from the custom layout.
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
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
            public void onClick(View v) {
                alertDialog.dismiss();
                // Confirming opens the password login screen; this activity stays in place
                // underneath.
                PasswordLoginActivity_.intent(CommentDetailActivity.this).start();
            }
        });
    }


}
