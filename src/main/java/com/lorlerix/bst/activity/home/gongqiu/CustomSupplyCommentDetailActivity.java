/*
 * Shows a paged, pull-to-refresh list of comments for one supply item named by the `id` extra.
 * From this list the user can post a comment, reply to a comment or to a reply, and toggle a like.
 * Adapter events (CommentEvent, ChildCommentEvent) arrive through the event bus, store the target
 * position and ids in shared fields, set commentType and force the soft keyboard open. A global
 * layout listener then swaps the collapsed comment bar for the write box. Sending reads those
 * stored fields, so a reply only goes to the right target when its event arrived before the send
 * click.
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
public class CustomSupplyCommentDetailActivity extends BaseNoHideActivity {
    @ViewById
    RecyclerView recycler_comment;
    @ViewById
    EditText et_comment, et_write_comment;
    @ViewById
    RelativeLayout rl_comment, rl_write_comment;
    @ViewById
    TextView tv_title;
    /**
     * Supply item id, passed to every list, comment and send request.
     */
    @Extra
    String id;
    /**
     * Holds the last page response; only its comment_list is copied into commentBeanList.
     */
    private CommentModel commentModel;
    private CommentToNewAdapter adapter;
    /**
     * Shared by reference with the adapter, so every change here is followed by
     * notifyDataSetChanged to redraw.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    private int commentType = 0;    //0为评论，1为对评论的回复，2为子评论的回复
    /**
     * For a CommentEvent this holds the id of the comment being replied to; for a
     * ChildCommentEvent it holds the reply's own parent id. childId is set only by the child event
     * and otherwise keeps its last value.
     */
    int parentId = 0;
    int childId = 0;

    /**
     * Index in commentBeanList of the top-level comment last acted on; used to attach a posted
     * reply and to put back a liked item.
     */
    private int pos;
    /**
     * Id of the top-level comment whose like is being toggled; matched against commentBeanList
     * when the server answers.
     */
    private int changeId;
    @ViewById
    ImageView iv_send_comment;
    @ViewById
    TwinklingRefreshLayout layout_refresh;

    /**
     * The adapter is built before the first load so the callback's notifyDataSetChanged has a list
     * to update. Registration happens before any adapter event can fire. Refresh resets to page 1,
     * which clears the list on success, while load more asks for the next page.
     */
    @AfterViews
    void init() {
        tv_title.setText("评论列表");
        initList();
        hideState();
        EventBusUtil.register(this);
        initEnter();
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                getNewsComment();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex += 1;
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

    void initEnter() {
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible frame's bottom moves up when the keyboard covers the window.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // the soft keyboard counts as shown when it covers more than a third of the screen
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // Example: with a root height of 1920 and r.bottom at 1120, the difference is 800,
                // which is more than 640, so the keyboard counts as shown.
                int heightDifference = screenHeight - r.bottom;
                boolean visible = heightDifference > screenHeight / 3;

                // Keyboard up: show the full write box and send icon, hide the collapsed bar, and
                // focus the write box so typing goes there.
                if (visible) {
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    et_write_comment.setFocusable(true);
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                } else if (!isTc) {
                    commentType = 0;
                    et_comment.setHint("写评论...");
                    et_write_comment.setHint("写评论...");
                    rl_write_comment.setVisibility(View.GONE);
                    iv_send_comment.setVisibility(View.GONE);
                    rl_comment.setVisibility(View.VISIBLE);
                } else {
                    isTc = false;
                }

            }
        });

        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed bar always goes back to commenting on the item itself.
                commentType = 0;
            }
        });

        et_write_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon swaps between two images depending on whether the write box is
                // empty; it is checked on every edit.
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
        // Text that is only whitespace is rejected. An empty stored user id means the user is not
        // logged in, so the login prompt is shown instead of sending.
        if (et_write_comment.getText().toString().trim().equals("")) {
            MyToast.showToast(this, "评论内容不能为空");
        } else if (!PrefsUtil.getUserId(this).equals(""))
            sendComment();
        else
            toLogin();
    }

    /**
     * Sends the untrimmed text with the current parentId, childId and commentType; the loading
     * overlay is hidden in both callbacks.
     */
    private void sendComment() {
        showBlackLoading();
        APIManager.getInstance().sendSupplyComment(this, id, et_write_comment.getText().toString(), parentId, childId, commentType, new APIManager.APIManagerInterface.common_object() {
            private CommentModel.CommentListBean newsCommentBean;

            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The write box's token is used, since getCurrentFocus() returns null if no view
                // has focus.
                imm.hideSoftInputFromWindow(et_write_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A reply is added straight into the reply list of the comment at pos, and the
                // model is cast to the child type. A top-level comment instead reloads the list
                // from the first page.
                if (commentType != 0) {
                    CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                    commentBeanList.get(pos).getList().add(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    pageIndex = 1;
                    getNewsComment();
                }
                // The box is cleared only on success, so a failed send keeps what the user typed.
                et_write_comment.setText("");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * A response on page 1 replaces the list; later pages are appended. A null comment_list leaves
     * the list as it is. Both finish calls run on every outcome, so whichever gesture started the
     * request is ended.
     */
    private void getNewsComment() {
        showBlackLoading();
        APIManager.getInstance().supplyComment(this, id, pageIndex, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                commentModel = (CommentModel) model;
                if (null != commentModel.getComment_list()) {
                    List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                    if (pageIndex == 1)
                        commentBeanList.clear();
                    commentBeanList.addAll(commentModels);
                    adapter.notifyDataSetChanged();
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // A failed load more steps the page back, for example from 3 to 2, so the next
                // load more asks for page 3 again. Page 1 is never lowered.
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
        APIManager.getInstance().supplyCommentLike(this, changeId, new APIManager.APIManagerInterface.common_object() {
            private CommentModel.CommentListBean changeBean;

            // An isLike of "0" in the response means the comment is now unliked, so the count
            // drops by one. Any other value marks it liked and adds one. Only top-level comments
            // are searched for changeId.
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
                // The updated bean is put back at pos, the position taken from the event.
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
        isTc = true;
        pos = event.pos;
        changeId = event.commentBean.getId();
        parentId = event.commentBean.getId();
        if (event.type == 1) {
            if (!PrefsUtil.getUserId(this).equals(""))
                setLikeToComment();
            else
                toLogin();
        } else if (event.type == 2) {
            commentType = 1;
            et_comment.setFocusable(true);
            et_comment.setFocusableInTouchMode(true);
            et_comment.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forcing the keyboard open makes the layout listener show the write box, which then
            // carries the reply hint.
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }
    }

    boolean isTc;

    /**
     * The dialog's window gets a custom layout after show(), replacing the default alert content.
     * Cancel only dismisses; confirm dismisses and opens the password login screen.
     */
    void toLogin() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        final Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        final Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        final TextView title = (TextView) window.findViewById(R.id.tv_title);
        final TextView content = (TextView) window.findViewById(R.id.textView55);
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
                PasswordLoginActivity_.intent(CustomSupplyCommentDetailActivity.this).start();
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

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        et_comment.setHint("回复" + event.listBean.getName() + ":");
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so no events are delivered after the activity is gone.
        EventBusUtil.unregister(this);
    }

    @Click
    void iv_back() {
        finish();
    }
}
