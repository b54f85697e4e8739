/*
 * Shows paged comments for the item id and lets the user post top-level comments, reply to a
 * comment, reply to a reply, or toggle a like. The adapter's CommentEvent and ChildCommentEvent
 * arrive over EventBus and set shared fields (pos, parentId, childId, changeId, commentType,
 * isTc). sendComment and setLikeToComment read those fields later. A global layout listener
 * detects the soft keyboard from the visible frame and swaps the compact bar rl_comment for the
 * writing bar rl_write_comment. When the keyboard is hidden and no reply is pending, it returns
 * the screen to top-level comment mode.
 */
package com.lorlerix.bst.activity.home.plasticslift;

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
public class LifeCommentDetailActivity extends BaseNoHideActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_comment, et_write_comment;
    @ViewById
    RecyclerView recycler_comment;
    @ViewById
    RelativeLayout rl_comment, rl_write_comment;
    @ViewById
    ImageView iv_send_comment;

    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * Item whose comments are loaded and commented on; both plasticComment and sendPlasticComment
     * receive it.
     */
    @Extra
    String id;

    private CommentToNewAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    private CommentModel commentModel;

    @AfterViews
    void init() {
        tv_title.setText("评论列表");
        initList();
        hideState();
        // Registered here so adapter events reach onEvent and onChildEvent; onDestroy unregisters.
        EventBusUtil.register(this);
        initEnter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh goes back to page 1, which makes getNewsComment clear the list.
                // Load-more asks for the next page and appends it.
                pageIndex = 1;
                getNewsComment();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                getNewsComment();
            }
        });
        getNewsComment();
    }

    void initList() {
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);
    }

    private int commentType = 0;//0 代表评论最外层 1 代表回复一级 2 代表回复二级

    /**
     * Sent with every comment. Both event handlers set parentId from the comment involved; only
     * onChildEvent assigns childId.
     */
    int parentId = 0;
    int childId = 0;
    /**
     * Set by both event handlers before they open the keyboard. A layout pass that still sees the
     * keyboard hidden then skips the reset to top-level mode once and clears the flag, so the
     * reply type and hint just set are kept.
     */
    boolean isTc;

    void initEnter() {
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                LifeCommentDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Example: root height 1920 and visible bottom 1100 give a difference of 820. That
                // is more than 1920 / 3 = 640, so the keyboard counts as showing.
                int screenHeight = LifeCommentDetailActivity.this.getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;//可视区域之外被遮挡的高度
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;//是否显示键盘
                // While the keyboard is up, the writing bar and send icon replace the compact bar,
                // and focus moves to et_write_comment so typed text lands there.
                if (isKeyboardShowing) {
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    et_write_comment.setFocusable(true);
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                } else {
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
                // Tapping the compact bar starts a top-level comment.
                commentType = 0;
            }
        });
        et_write_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so whitespace-only input shows the active icon even
                // though iv_send_comment then rejects it as empty.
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
        // The trimmed text must be non-empty before login is checked. Without a stored user id,
        // the login dialog appears instead of a send.
        if ((et_write_comment.getText().toString().trim()).equals("")) {
            MyToast.showToast(this, "评论内容不能为空");
        } else if (!PrefsUtil.getUserId(this).equals("")) {
            sendComment();
        } else {
            toLogin();
        }
    }

    private void sendComment() {
        showBlackLoading();
        // Sends the untrimmed text with the current parentId, childId and commentType set by the
        // event handlers.
        APIManager.getInstance().sendPlasticComment(this, id
                , et_write_comment.getText().toString(), parentId, childId, commentType, new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        ((InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(et_write_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Replies (type 1 or 2) come back as a ListBean. It is appended to the
                        // sub-list of the comment at pos without reloading.
                        if (commentType != 0) {
                            CommentModel.CommentListBean.ListBean model1 = (CommentModel.CommentListBean.ListBean) model;
                            commentBeanList.get(pos).getList().add(model1);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A top-level comment reloads from page 1 so the new comment
                            // appears.
                            pageIndex = 1;
                            getNewsComment();
                        }
                        // Cleared only on success; after a failure the typed text stays for
                        // another try.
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
        APIManager.getInstance().plasticComment(this, id, pageIndex, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                commentModel = (CommentModel) model;
                // A null comment_list leaves the list as it was, but the refresh and load-more
                // animations are still stopped.
                if (commentModel.getComment_list() != null) {
                    List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                    // Page 1 replaces the list; later pages append to it.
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
                // A failed load-more steps pageIndex back. If page 3 fails, pageIndex returns to 2
                // and the next load-more asks for 3 again.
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
        APIManager.getInstance().plastic_likeToComment(this, changeId, new APIManager.APIManagerInterface.common_object() {
            // The comment matched by id in the loop below.
            private CommentModel.CommentListBean changeBean;

            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                CollectModel collectModel=(CollectModel) model;
                // Looks up the comment by changeId across the whole list. A response isLike of "0"
                // unlikes and lowers the count by one; any other value likes and raises it. A
                // count of 5 with response "1" becomes isLike 1 and count 6.
                for (CommentModel.CommentListBean commentBean : commentBeanList) {
                    if (commentBean.getId() == changeId) {
                        if (collectModel.getIsLike().equals("0")) {
                            commentBean.setIsLike(0);
                            commentBean.setLike(commentBean.getLike() - 1);
                            changeBean = commentBean;
                        } else {
                            commentBean.setIsLike(1);
                            commentBean.setLike(commentBean.getLike() + 1);
                            changeBean = commentBean;
                        }
                    }
                }
                // Puts the matched bean back at index pos, the position sent with the event.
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

    private int changeId;
    private int pos;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        isTc = true;
        pos = event.pos;
        changeId = event.commentBean.getId();
        parentId = event.commentBean.getId();
        if (event.type == 1) {
            if (!PrefsUtil.getUserId(this).equals("")) {
                setLikeToComment();
            } else
                toLogin();
        } else if (event.type == 2) {
            commentType = 1;
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }
    }


    /**
     * Custom "not logged in" dialog. Cancel only dismisses it; OK dismisses it and opens the
     * password login screen.
     */
    void toLogin() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        // Called after show(), so the custom layout replaces the content the dialog sets up when
        // shown.
        window.setContentView(R.layout.activity_cache_dialog);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView textView55 = (TextView) window.findViewById(R.id.textView55);
        textView55.setText("确认登录？");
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
                PasswordLoginActivity_.intent(LifeCommentDetailActivity.this).start();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildEvent(ChildCommentEvent event) {
        isTc = true;
        pos = event.parentPos;
        parentId = event.listBean.getParentId();
        childId = event.listBean.getId();
        commentType = 2;
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_write_comment.setHint("回复" + event.listBean.getName() + ":");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed activity.
        EventBusUtil.unregister(this);
    }

    @Click
    void iv_back() {
        finish();
    }
}
