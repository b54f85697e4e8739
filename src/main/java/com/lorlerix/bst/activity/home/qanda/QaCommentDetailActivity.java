/*
 * Shows the paged comment list for one Q&A question and lets the user post top-level comments,
 * reply to comments or replies, like comments, and accept an answer. init sets up the adapter from
 * aModel, the keyboard-driven switch between a collapsed bar and a write box, and pull-to-refresh
 * paging through pageIndex, then loads the first page. Row actions arrive as event-bus events that
 * store pos, parentId, childId, commentType and changeId in fields. sendComment and
 * setLikeToComment read those fields later, so an event must come before the request it sets up.
 */
package com.lorlerix.bst.activity.home.qanda;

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
import com.lorlerix.bst.event.AcceptEvent;
import com.lorlerix.bst.event.ChildCommentEvent;
import com.lorlerix.bst.event.CommentEvent;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.QAndAModel;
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

/**
 * 问答评论详情
 */

@EActivity(R.layout.activity_comment_detail)
public class QaCommentDetailActivity extends BaseNoHideActivity {
    @ViewById
    EditText et_comment, et_write_comment;
    @ViewById
    RecyclerView recycler_comment;
    @ViewById
    ImageView iv_send_comment;
    @ViewById
    TextView tv_title;
    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    RelativeLayout rl_comment, rl_write_comment;

    /**
     * The adapter holds this same list, so every load, reply or like changes it in place and then
     * calls notifyDataSetChanged.
     */
    List<CommentModel.CommentListBean> commentBeanList = new ArrayList<>();
    private CommentToNewAdapter adapter;

    /**
     * 0 posts a top-level comment, 1 replies to a comment, 2 replies to a reply; it is sent with
     * each comment and decides whether a success appends the reply or reloads the list.
     */
    private int commentType = 0;
    /**
     * Set by CommentEvent and ChildCommentEvent and sent unchanged with every comment request.
     */
    int parentId = 0;
    int childId = 0;
    /**
     * Index in commentBeanList of the top-level row the last event targeted; read by sendComment
     * for replies and by setLikeToComment.
     */
    private int pos;

    @Extra
    QAndAModel aModel;
    @Extra
    String id;
    private CommentModel commentModel;

    /**
     * Comment id whose like is toggled; setLikeToComment matches rows in the list against it.
     */
    private int changeId;
    /**
     * Set by reply and like events so the next keyboard-hidden layout pass keeps the reply state
     * instead of resetting it to a top-level comment.
     */
    boolean isTc;

    @AfterViews
    void init(){
        tv_title.setText("评论列表");

        initList();

        hideState();
        EventBusUtil.register(this);
        initEnter();

        // Refresh sets pageIndex to 1 so getNewsComment replaces the list; load-more increments it
        // so the next page is appended.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                getNewsComment();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageIndex++;
                getNewsComment();
            }
        });

        getNewsComment();
    }

    void initList(){
        recycler_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentToNewAdapter(this, commentBeanList, R.layout.item_comment_to_news);
        recycler_comment.setAdapter(adapter);

        // The user id is compared with the question owner's id, so the adapter knows when the
        // viewer asked the question.
        if (PrefsUtil.getUserId(this).equals(aModel.getUserId())){
            adapter.setIsMe(true);
        }else {
            adapter.setIsMe(false);
        }

        // askType "1" sets the adapter's isYc flag; any other value clears it.
        if (aModel.getAskType().equals("1")){
            adapter.setIsYc(true);
        }else {
            adapter.setIsYc(false);
        }

        // Concatenating with "" turns the status into text for the adapter, whatever its declared
        // type.
        adapter.setIsCn(aModel.getStatus() + "");
    }

    void initEnter(){
        et_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard counts as open when more than a third of the root height lies below
                // the visible frame, e.g. root 1920 and r.bottom 1100 give 820 > 640.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView()
                        .getHeight();
                int heightDifference = screenHeight - r.bottom;
                boolean visible = heightDifference > screenHeight / 3;
                if (visible) {
                    rl_write_comment.setVisibility(View.VISIBLE);
                    iv_send_comment.setVisibility(View.VISIBLE);
                    rl_comment.setVisibility(View.GONE);
                    // Focus moves to the write box so typing goes there and not to the collapsed
                    // bar.
                    et_write_comment.setFocusable(true);
                    et_write_comment.setFocusableInTouchMode(true);
                    et_write_comment.requestFocus();
                } else {
                    // After a reply event, the first hidden-keyboard pass keeps commentType and
                    // the reply hint. isTc is then cleared, so a later hide resets to a top-level
                    // comment.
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
                // The send icon shows whether the box has text: fabu when empty, fabu_b otherwise.
                if (et_write_comment.getText().toString().isEmpty()) {
                    iv_send_comment.setImageResource(R.mipmap.fabu);
                } else {
                    iv_send_comment.setImageResource(R.mipmap.fabu_b);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Click
    void iv_send_comment(){
        // Whitespace-only input is rejected, but the text is sent without trimming.
        if (et_write_comment.getText().toString().trim().equals("")){
            MyToast.showToast(this,"评论内容不能为空");
        }else {

            // An empty stored user id means no one is logged in, so a login prompt appears
            // instead.
            if (!PrefsUtil.getUserId(this).equals("")) {
                sendComment();
            } else {
                toLogin();
            }
        }
    }

    //采纳
    void toAccept(String acceptUserId, String commentId, int pos){
        // Sends the question's reward with the chosen comment; on success it marks row pos with
        // status "1" and sets the adapter's status to "1" so the list redraws as accepted.
        showDialogLoading();
        APIManager.getInstance().askAccept(this, id + "",
                acceptUserId, aModel.getReward(),commentId,
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        commentBeanList.get(pos).setStatus("1");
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

    private void sendComment() {
        // Sends the current text with commentType, parentId and childId as the last event left
        // them.
        showBlackLoading();
        APIManager.getInstance().sendAskComment(this, id, et_write_comment.getText().toString(),
                parentId,childId, commentType,
                new APIManager.APIManagerInterface.common_object() {
                    private CommentModel.CommentListBean newsCommentBean;

                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();

                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        // The write box's token is used, since getCurrentFocus can return null if
                        // no view holds focus when the reply arrives.
                        inputMethodManager.hideSoftInputFromWindow(et_write_comment.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        // A reply is appended to the parent row at pos without refetching; a
                        // top-level comment reloads the first page so it appears in server
                        // order.
                        if (commentType != 0) {
                            // For a reply, the success model is cast to a child ListBean.
                            CommentModel.CommentListBean.ListBean bean = (CommentModel.CommentListBean.ListBean) model;
                            commentBeanList.get(pos).getList().add(bean);

                            adapter.notifyDataSetChanged();
                        } else {
                            // getNewsComment uses the current pageIndex, so it is reset to 1 and
                            // the list is replaced rather than appended to.
                            pageIndex = 1;
                            getNewsComment();
                        }

                        // Clearing the box fires onTextChanged, which switches the send icon back
                        // to fabu.
                        et_write_comment.setText("");
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                    }
                });
    }

    //获取评论列表
    private void getNewsComment() {
        // Loads page pageIndex; page 1 replaces the list and later pages append to it.
        showBlackLoading();
        APIManager.getInstance().askComment(this, id, pageIndex,
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        commentModel = (CommentModel) model;
                        // If no list comes back, the rows stay as they are, but the refresh and
                        // load-more spinners still stop below.
                        if (commentModel.getComment_list() != null) {
                            List<CommentModel.CommentListBean> commentModels = commentModel.getComment_list();
                            if (pageIndex == 1){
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
                        // A failed load-more steps pageIndex back so the next pull asks for the
                        // same page, e.g. page 3 fails, pageIndex returns to 2, and the next
                        // load-more asks for 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        layout_refresh.finishLoadmore();
                        layout_refresh.finishRefreshing();
                    }
                });
    }

    /**
     * Toggles the like on comment changeId; the server sends back the new state, and the local
     * count is changed by one to match.
     */
    private void setLikeToComment(){
        showBlackLoading();
        APIManager.getInstance().askLikeToComment(this, changeId,
                new APIManager.APIManagerInterface.common_object() {
                    private CommentModel.CommentListBean changeBean;

                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        CollectModel collectModel = (CollectModel) model;
                        //改变的model
                        for (CommentModel.CommentListBean bean1 : commentBeanList) {
                            if (bean1.getId() == changeId) {
                                // isLike "0" means the like was removed, e.g. like 5 becomes 4;
                                // any other value means it was added, e.g. 5 becomes 6.
                                if (collectModel.getIsLike().equals("0")) {
                                    bean1.setIsLike(0);
                                    bean1.setLike(bean1.getLike() - 1);
                                    changeBean = bean1;
                                } else {
                                    bean1.setIsLike(1);
                                    bean1.setLike(bean1.getLike() + 1);
                                    changeBean = bean1;
                                }
                            }
                        }

                        // The row at pos is replaced with the matched bean so the adapter redraws
                        // that position.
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
     * Runs on the main thread because it shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptEvent(AcceptEvent event) {
        showAcceptDialog(event.acceptUserId, event.commentId,event.pos);
    }

    /**
     * Reuses the generic two-button dialog layout; its content is set after show() because the
     * window exists only then. OK dismisses it and calls toAccept with the row data from the
     * event.
     */
    void showAcceptDialog(String acceptUserId, String commentId, int pos){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        final Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        final Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        final TextView title = (TextView) window.findViewById(R.id.tv_title);
        final TextView textView = (TextView) window.findViewById(R.id.textView55);

        textView.setText("点击确认后，您的赏金将派发给该用户");
        title.setText("采纳");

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
                toAccept(acceptUserId,commentId,pos);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        // The like or reply this event starts opens or closes the keyboard, and the layout
        // listener must not reset the reply state when that happens.
        isTc = true;

        pos = event.pos;
        changeId = event.commentBean.getId();

        // A reply made through this event becomes a child of the tapped comment, so its id is the
        // parent.
        parentId = event.commentBean.getId();

        if (event.type == 1) {
            if (!PrefsUtil.getUserId(this).equals("")) {
                // Like requires login; it uses changeId and pos set above.
                setLikeToComment();
            } else {
                toLogin();
            }
        } else if (event.type == 2) {
            commentType = 1;
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            // Showing the keyboard makes the layout listener reveal the write box.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            et_write_comment.setHint("回复" + event.commentBean.getName() + ":");
        }
    }

    /**
     * Replying to a reply: the child's own parent stays the parent, the child's id goes in
     * childId, and pos points at the parent row so the new reply is added to that row's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildEvent(ChildCommentEvent event) {
        isTc = true;
        pos = event.parentPos;
        parentId = event.listBean.getParentId();
        childId = event.listBean.getId();
        commentType = 2;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        et_write_comment.setHint("回复" + event.listBean.getName() + ":");
    }

    /**
     * Login prompt on the same dialog layout; confirming opens the password login screen and
     * leaves this one open.
     */
    void toLogin(){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        final Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        final Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        final TextView title = (TextView) window.findViewById(R.id.tv_title);
        final TextView textView = (TextView) window.findViewById(R.id.textView55);

        textView.setText("确认登录？");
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
                PasswordLoginActivity_.intent(QaCommentDetailActivity.this).start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Result code 0 goes back to the caller.
        setResult(0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in init so the destroyed activity no longer receives events.
        EventBusUtil.unregister(this);
    }

    @Click
    void iv_back(){
        finish();
    }
}
