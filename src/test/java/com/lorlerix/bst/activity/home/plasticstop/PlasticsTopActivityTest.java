/*
 * Tests the headlines list, the headline detail and the comment list against the in-process
 * backend. The three headlines come from the backend's own data, because no test publishes any.
 * Comments and replies are seeded through sendComment by one account and then viewed or answered
 * by another, so hints and reply lines can be checked with masked phone numbers. The row helper
 * lays the list out again on each call so that rows bound after a reload can be read, and the text
 * helper reads a label by id.
 */
package com.lorlerix.bst.activity.home.plasticstop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.CommentModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlasticsTopActivityTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        // Nothing signs in here, which is what lets the last test run logged out.
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /**
     * Package-private and static, so other tests in this package can call it. It measures and lays
     * out again on every call because rows are rebound after each reload.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The seeded headlines are listed; one is opened, liked, commented on (an empty comment refused). */
    @Test
    public void aHeadlineIsReadLikedAndCommented() {
        Calls.signIn("13800000001");
        PlasticsTopActivity_ list = Calls.open(PlasticsTopActivity_.class, PlasticsTopActivity_.intent(ctx).get());
        RecyclerView headlines = (RecyclerView) list.findViewById(R.id.recycler);
        // Three headlines are counted without seeding any, so they are the backend's own data.
        Calls.idleUntil(() -> headlines.getAdapter().getItemCount() == 3);
        View second = row(headlines, 1);
        assertEquals("再生塑料回收新规发布", text(second, R.id.tv_title));
        assertEquals("行业观察", text(second, R.id.tv_from));
        // The order is pinned at positions 0, 1 and 2 with these three titles.
        assertEquals("塑料机械展会开幕", text(row(headlines, 0), R.id.tv_title));
        assertEquals("PP粒料价格本周小幅上涨", text(row(headlines, 2), R.id.tv_title));
        second.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        // Tapping the second row starts the detail with id "2".
        assertEquals("2", started.getStringExtra("id"));

        TopDetailActivity_ news = Calls.open(TopDetailActivity_.class, started);
        TextView likes = (TextView) news.findViewById(R.id.tv_zan_num);
        // Waiting for "0" first makes sure the detail has loaded, so the later "1" comes from the
        // click and not from the load.
        Calls.idleUntil(() -> likes.getText().toString().equals("0"));
        news.findViewById(R.id.ll_like).performClick();
        Calls.idleUntil(() -> likes.getText().toString().equals("1"));

        // Sent with the box still empty: the toast refuses it, and the later count of 1 shows
        // nothing was posted.
        news.findViewById(R.id.iv_send_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText write = (EditText) news.findViewById(R.id.et_write_comment);
        shadowOf(news).setCurrentFocus(write);
        write.setText("新规何时执行？");
        news.findViewById(R.id.iv_send_comment).performClick();
        RecyclerView comments = (RecyclerView) news.findViewById(R.id.recycler_comment);
        Calls.idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("1", text(news.getWindow().getDecorView(), R.id.tv_comment_num));
        assertEquals("新规何时执行？", text(row(comments, 0), R.id.tv_comment));
        // The box is emptied after a successful send.
        assertEquals("", write.getText().toString());
    }

    /** From a headline its comment list opens; a comment there is answered and the answer shows under it. */
    @Test
    public void aCommentIsAnsweredInTheCommentList() {
        Calls.signIn("13800000001");
        Calls.Answer sent = new Calls.Answer();
        // Comment on headline "1" with three zero arguments. Compare the reply in the next test,
        // which passes the comment's id and a 1 in those slots.
        APIManager.getInstance().sendComment(ctx, "1", "价格还会涨吗？", 0, 0, 0, sent);
        sent.get();

        // A second account views the comment, so the reply hint names the first account.
        Calls.signIn("13800000002");
        ActivityController<TopDetailActivity_> detail = Calls.screen(TopDetailActivity_.class,
                TopDetailActivity_.intent(ctx).id("1").get());
        TextView count = (TextView) detail.get().findViewById(R.id.tv_comment_num);
        TextView likes = (TextView) detail.get().findViewById(R.id.tv_zan_num);
        // Both labels are awaited so the detail has loaded before the comment icon is clicked.
        Calls.idleUntil(() -> count.getText().toString().equals("1") && likes.getText().length() > 0);
        detail.get().findViewById(R.id.iv_xiaoxi).performClick();
        Intent started = shadowOf(detail.get()).getNextStartedActivity();
        // The detail is stopped only after the started intent has been captured from it.
        detail.pause().stop();

        CommentDetailActivity_ screen = Calls.open(CommentDetailActivity_.class, started);
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.recycler_comment);
        Calls.idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        View comment = row(comments, 0);
        assertEquals("价格还会涨吗？", text(comment, R.id.tv_comment));
        comment.performClick();
        EditText write = (EditText) screen.findViewById(R.id.et_write_comment);
        // The hint names the reply's target by the commenter's masked number.
        assertEquals("回复138****0001:", write.getHint().toString());
        shadowOf(screen).setCurrentFocus(write);
        write.setText("短期看稳");
        screen.findViewById(R.id.iv_send_comment).performClick();
        // The reply lands in row 0's nested ListView, not as a new top-level row; row() lays out
        // again so the rebound view is read.
        Calls.idleUntil(() -> ((ListView) row(comments, 0).findViewById(R.id.listView)).getCount() == 1);
        assertEquals("", write.getText().toString());
        ListView replies = (ListView) row(comments, 0).findViewById(R.id.listView);
        // The reply line reads: replier masked, 回复了, target masked, a colon, then the text.
        assertEquals("138****0002回复了138****0001:短期看稳",
                text(replies.getAdapter().getView(0, null, replies), R.id.tv_comment));
    }

    /** Answering an answer puts the new answer under the same comment, naming whom it answers. */
    @Test
    public void anAnswerIsAnswered() {
        Calls.signIn("13800000001");
        Calls.Answer sent = new Calls.Answer();
        APIManager.getInstance().sendComment(ctx, "1", "价格还会涨吗？", 0, 0, 0, sent);
        // Here get() yields the comment model, whose id the reply below passes.
        CommentModel.CommentListBean.ListBean comment = sent.get();
        Calls.signIn("13800000002");
        Calls.Answer answered = new Calls.Answer();
        // comment.getId() fills the slot that the top-level call left at 0, which puts "短期看稳"
        // under that comment.
        APIManager.getInstance().sendComment(ctx, "1", "短期看稳", comment.getId(), 0, 1, answered);
        answered.get();

        // A third account opens the comment list directly by headline id "1", without going
        // through the detail.
        Calls.signIn("13800000003");
        CommentDetailActivity_ screen = Calls.open(CommentDetailActivity_.class, CommentDetailActivity_.intent(ctx).id("1").get());
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.recycler_comment);
        Calls.idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        ListView replies = (ListView) row(comments, 0).findViewById(R.id.listView);
        // The view for the existing reply is built from the adapter and clicked, which makes
        // account 0002 the target.
        replies.getAdapter().getView(0, null, replies).performClick();
        EditText write = (EditText) screen.findViewById(R.id.et_write_comment);
        assertEquals("回复138****0002:", write.getHint().toString());
        shadowOf(screen).setCurrentFocus(write);
        write.setText("谢谢");
        screen.findViewById(R.id.iv_send_comment).performClick();
        Calls.idleUntil(() -> ((ListView) row(comments, 0).findViewById(R.id.listView)).getCount() == 2);
        ListView shown = (ListView) row(comments, 0).findViewById(R.id.listView);
        // The new answer is the second entry (index 1) under the same comment and names 0002 as
        // its target.
        assertEquals("138****0003回复了138****0002:谢谢", text(shown.getAdapter().getView(1, null, shown), R.id.tv_comment));
    }

    /** Liking a headline while logged out asks to log in first. */
    @Test
    public void aLikeAsksALoggedOutUserToLogIn() {
        // No signIn in this test, so the like click meets a logged-out user.
        TopDetailActivity_ news = Calls.open(TopDetailActivity_.class, TopDetailActivity_.intent(ctx).id("1").get());
        TextView likes = (TextView) news.findViewById(R.id.tv_zan_num);
        TextView count = (TextView) news.findViewById(R.id.tv_comment_num);
        // Both labels are awaited so the screen has loaded before the like is tried.
        Calls.idleUntil(() -> likes.getText().length() > 0 && count.getText().length() > 0);
        news.findViewById(R.id.ll_like).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认登录？", text(ask.getWindow().getDecorView(), R.id.textView55));
        // Confirming the dialog starts the password login screen.
        ask.findViewById(R.id.btn_ok).performClick();
        assertEquals(PasswordLoginActivity_.class.getName(),
                shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        // The count stays "0", so no like was stored.
        assertEquals("0", likes.getText().toString());
    }
}
