/*
 * Covers MyPushInfoActivity_, the list of messages a user receives, which is opened with a type
 * extra: "1" for pushes and "2" for notifications. Each test first produces events through
 * APIManager, switching users with Calls.signIn and Calls.logIn. It then logs in as the receiver
 * and opens the list with open. text reads the first row, and tap checks which screen, with which
 * id extra, that row starts. The messages themselves come from the backend's reaction to the
 * actions; only their texts and targets are asserted.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.Calls.Answer;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsDetailActivity_;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersDetailActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.model.SupplyModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.alibaba.fastjson.JSONArray;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The push messages and the notifications the backend keeps for the user, and where a tap on one leads. */
@RunWith(RobolectricTestRunner.class)
public class MyPushInfoActivityTest {
    private final Context ctx = Calls.context();
    private final APIManager api = APIManager.getInstance();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** Opens the list of that type and waits for its rows. */
    private RecyclerView open(String type, int rows) {
        // rows is the exact child count waited for, so a list with more or fewer rows never
        // satisfies the wait.
        MyPushInfoActivity_ screen = Calls.open(MyPushInfoActivity_.class, MyPushInfoActivity_.intent(ctx).type(type).get());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        Calls.idleUntil(() -> list.getChildCount() == rows);
        return list;
    }

    /**
     * Reads only row 0; tests with several rows put the message under test first.
     */
    static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    static Intent tap(RecyclerView list) {
        list.getChildAt(0).performClick();
        // The list's context is the activity hosting it, which is cast to read the intent the tap
        // started; a tap that starts nothing yields null, as the last test checks.
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
    }

    /** A supply that matches my push wish, and a sample applied for on my supply, come as pushes. */
    @Test
    public void pushesLeadToTheSupplyAndToTheSampleRecords() {
        Calls.signIn("13800000051");
        // The first user asks to be pushed for category 塑料原料 and product PP, which matches the
        // supply published next.
        Answer.of(a -> api.joinPush(ctx, "塑料原料", "PP", "", "", a)).get();
        // signIn returns the user's id, which is passed as the publisher of the supply.
        String seller = Calls.signIn("13800000052");
        Answer.of(a -> api.publishSupply(ctx, null, seller, "", "0", "塑料原料", "PP", "中石化", "T30S", "", "1", "11", "111",
                "示例路1号", "13800000009", "0", "1", "白色", "8000", "20", "", "", "", "", "", "", "", "", a)).get();
        // After the reset only this supply exists, so the first entry on page 1 is it.
        String supply = Answer.of(a -> api.supplyList(ctx, "", "", 1, a)).<List<SupplyModel.SupplyListBean>>get().get(0).getId();

        Calls.logIn("13800000051");
        // Applying for a sample on the seller's supply creates the push that the seller checks
        // later.
        Answer.of(a -> api.applySample(ctx, supply, a)).get();
        // The buyer has one push: the supply that matched the request.
        RecyclerView pushes = open("1", 1);
        assertEquals("有新的供货：PP", text(pushes, R.id.tv_content));
        Intent next = tap(pushes);
        assertEquals(SupplyDemandDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the supply id in the "id" extra.
        assertEquals(supply, next.getStringExtra("id"));

        Calls.logIn("13800000052");
        RecyclerView sellers = open("1", 1);
        // The applicant's phone is shown masked, keeping the first three and last four digits:
        // 13800000051 becomes 138****0051.
        assertEquals("138****0051申请了样品", text(sellers, R.id.tv_content));
        assertEquals(SampleRecordActivity_.class.getName(), tap(sellers).getComponent().getClassName());
    }

    /** A comment on my post comes as a notification that opens the post. */
    @Test
    public void aCommentOnMyPostLeadsToThePost() {
        Calls.signIn("13800000053");
        Answer.of(a -> api.publishPlasticLife(ctx, "", "", "今天调了一个新色", a)).get();
        // post is the id of the first user's post, read from that user's own post list.
        String post = Answer.of(a -> api.mySendPlastic(ctx, 1, a)).<List<PlasticsListModel>>get().get(0).getId();
        Calls.signIn("13800000054");
        Answer.of(a -> api.sendPlasticComment(ctx, post, "颜色不错", 0, 0, 0, a)).get();

        Calls.logIn("13800000053");
        RecyclerView notices = open("2", 1);
        // A comment notification shows the comment as its content and the commented post as its
        // title.
        assertEquals("颜色不错", text(notices, R.id.tv_content));
        assertEquals("今天调了一个新色", text(notices, R.id.tv_title));
        Intent next = tap(notices);
        assertEquals(PlasticsDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(post, next.getStringExtra("id"));
    }

    /**
     * An accepted answer comes as a notification that opens the question; a follow and a join of
     * my crowd funding, which the list has no screen for, open nothing.
     */
    @Test
    public void anAcceptedAnswerLeadsToTheQuestionAFollowOrAJoinNowhere() throws Exception {
        // The writer publishes a crowd funding with one tier, price 9000 and count 5, ending one
        // day ahead (86,400,000 ms after now).
        String writer = Calls.signIn("13800000055");
        JSONArray tiers = new JSONArray();
        // JSONObject(true) builds an ordered fastjson object, so the tier's keys keep the order
        // they were added in.
        tiers.add(new com.alibaba.fastjson.JSONObject(true).fluentPut("price", "9000").fluentPut("count", "5"));
        JSONObject crowd = Answer.of(a -> api.publishCrowdFunding(ctx, null, writer, "0", "塑料原料", "PP", "示例石化", "T30S",
                "", "", "1", "11", "111", "示例路1号", "0571-00000001", String.valueOf(System.currentTimeMillis() + 86_400_000L),
                tiers, "本色", "", "", "", "", "", "", "", "", a)).get();
        String asker = Calls.signIn("13800000056");
        JSONObject ask = Answer.of(a -> api.publishAsk(ctx, asker, "0", "成型缺陷", "", "", "PP件发白怎么办？", "0", "", "", a)).get();
        // The publish response carries data as a JSON string, which is parsed again to read the
        // new question's id.
        String askId = new JSONObject(ask.getString("data")).getString("id");
        // The asker follows the writer, which gives the writer a follow notification.
        Answer.of(a -> api.toFollow(ctx, writer, a)).get();
        String crowdId = new JSONObject(crowd.getString("data")).getString("id");
        // Joining the writer's crowd funding gives the writer a third notification.
        Answer.of(a -> api.joinCrowdFunding(ctx, crowdId, "2", a)).get();
        Calls.logIn("13800000055");
        // The writer answers the question; the returned answer's id is what the acceptance needs.
        CommentModel.CommentListBean.ListBean answer = Answer.of(a -> api.sendAskComment(ctx, askId, "降低模温", 0, 0, 0, a)).get();
        Calls.logIn("13800000056");
        // The asker accepts the writer's answer, which notifies the writer.
        Answer.of(a -> api.askAccept(ctx, askId, writer, "0", String.valueOf(answer.getId()), a)).get();

        Calls.logIn("13800000055");
        // The writer has three notifications (the acceptance, the follow and the join), with the
        // acceptance in row 0.
        RecyclerView notices = open("2", 3);
        assertEquals("你的回答被采纳了", text(notices, R.id.tv_content));
        Intent next = tap(notices);
        assertEquals(QuestionsAnswersDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(askId, next.getStringExtra("id"));
        // The remaining two rows are the follow and the join, and tapping either must start
        // nothing.
        for (int row = 1; row < 3; row++) {
            notices.getChildAt(row).performClick();
            assertNull(shadowOf((android.app.Activity) notices.getContext()).getNextStartedActivity());
        }
    }
}
