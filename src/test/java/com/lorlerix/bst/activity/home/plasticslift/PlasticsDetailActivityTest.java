/*
 * Drives the plastics-life detail screen and the comment list it opens, against the in-process
 * backend. Tests publish a post as one account, then open it by id, sometimes as a second account,
 * and comment through the write helper: focus the comment bar, type, click send, settle. The
 * screen's like and comment counts are asserted, and the like is also confirmed by reading the
 * post back with getPlasticDetail. The backend is reset before each test, and screens are closed
 * after it.
 */
package com.lorlerix.bst.activity.home.plasticslift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.PlasticsListModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlasticsDetailActivityTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        Backend.start();
        // Nothing signs in here; each test signs in the accounts it needs, in turn.
        Backend.reset();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** Written where the screen reads it, with the comment bar in focus (the host shows no keyboard). */
    private static void write(Activity screen, String text) {
        // Focus goes to et_comment while the text goes into et_write_comment. This is the focus
        // state the send path is exercised with, which the null-focus test then contrasts.
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_comment));
        ((EditText) screen.findViewById(R.id.et_write_comment)).setText(text);
        screen.findViewById(R.id.iv_send_comment).performClick();
        // Settled after the click so that the backend's answer reaches the screen before the
        // caller asserts counts.
        Calls.settle();
    }

    /** A plastics-life post by the user signed in now; returns its id. */
    private String publish(String words) throws Exception {
        Calls.Answer published = new Calls.Answer();
        // The Answer object is passed as the callback, and get() then yields the backend's JSON
        // reply.
        APIManager.getInstance().publishPlasticLife(ctx, "", "", words, published);
        JSONObject answer = published.get();
        // "data" comes back as a string that holds JSON, so it is parsed a second time to reach
        // "id".
        return new JSONObject(answer.getString("data")).getString("id");
    }

    /** A comment sent with no view in focus (the write box closed) still lands and is counted. */
    @Test
    public void aCommentIsSentWithNothingInFocus() throws Exception {
        Calls.signIn("13800000001");
        String id = publish("新到一批料");
        PlasticsDetailActivity_ screen = Calls.screen(PlasticsDetailActivity_.class,
                PlasticsDetailActivity_.intent(ctx).id(id).get()).get();
        // Settled so that the post's detail has loaded before focus is cleared and the comment is
        // typed.
        Calls.settle();
        // Null focus models the write box closed; the count reading "1" shows that the comment
        // still went through.
        shadowOf(screen).setCurrentFocus(null);
        ((EditText) screen.findViewById(R.id.et_write_comment)).setText("什么牌号");
        screen.findViewById(R.id.iv_send_comment).performClick();
        Calls.settle();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    /** Another user likes a post and comments on it; the comment list shows the comment, and a reply to it. */
    @Test
    public void aPostIsLikedCommentedOnAndItsCommentRepliedTo() throws Exception {
        Calls.signIn("13800000001");
        String id = publish("今天试了新的色母");

        // A second account views the post so that the like and the comment come from someone other
        // than the author.
        Calls.signIn("13800000002");
        ActivityController<PlasticsDetailActivity_> post = Calls.screen(PlasticsDetailActivity_.class,
                PlasticsDetailActivity_.intent(ctx).id(id).get());
        Calls.settle();
        PlasticsDetailActivity_ screen = post.get();
        assertEquals("今天试了新的色母", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        screen.findViewById(R.id.ll_like).performClick();
        Calls.settle();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_zan_num)).getText().toString());
        write(screen, "颜色很正");
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
        Calls.Answer detail = new Calls.Answer();
        APIManager.getInstance().getPlasticDetail(ctx, id, detail);
        // isLike reads 1 for the second account, so the like was stored by the backend and not
        // only shown on the label.
        assertEquals(1, ((PlasticsListModel) detail.get()).getIsLike());

        screen.findViewById(R.id.iv_xiaoxi).performClick();
        // The detail screen is paused and stopped, as leaving it would do, before the comment list
        // is opened from the captured intent.
        post.pause().stop();
        Intent replies = shadowOf(screen).getNextStartedActivity();
        LifeCommentDetailActivity_ list = Calls.screen(LifeCommentDetailActivity_.class, replies).get();
        Calls.settle();
        RecyclerView comments = (RecyclerView) list.findViewById(R.id.recycler_comment);
        assertEquals(1, comments.getAdapter().getItemCount());
        // Tapping the comment row picks it as the reply target. The reply sent next appears as one
        // entry in that row's nested ListView rather than as a new row.
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        write(list, "谢谢");
        ListView thread = (ListView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listView);
        assertEquals(1, thread.getAdapter().getCount());
    }
}
