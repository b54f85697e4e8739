/*
 * Drives the question detail screen under Robolectric against the in-process Backend, covering
 * asking, following, answering, accepting, liking, replying and the free-question hot rank. Each
 * test signs users in through Calls and seeds data in one of two ways: by tapping the asking
 * screen, or by calling APIManager directly with a Calls.Answer whose get() yields the reply. It
 * then opens screens with Calls.screen and checks both the views and the Backend store. The
 * helpers ask, open and write share the field ctx. open and write call Calls.settle after acting,
 * before any assertion reads the views.
 */
package com.lorlerix.bst.activity.home.qanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.send.SendQaActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.QAndAModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionsAnswersDetailActivityTest {
    /**
     * Context passed to every APIManager call and intent builder in this class.
     */
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        // Every test begins after Backend.start and then Backend.reset, and seeds the posts and
        // users it reads itself.
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when a test fails, so Calls.closeAll runs after every
        // test.
        Calls.closeAll();
    }

    /** A question with a reward of 50, asked by the user signed in now; returns its id. */
    private String ask() throws Exception {
        Calls.Answer published = new Calls.Answer();
        // Paid flag "1" with reward "50" matches the first test's form; the free-question test
        // passes "0" and an empty reward instead.
        APIManager.getInstance().publishAsk(ctx, PrefsUtil.getUserId(ctx), "1", "成型缺陷", "", "", "注塑件表面缩痕怎么解决？",
                "1", "50", "", published);
        // The new question's id sits inside a JSON string under "data", hence the second parse on
        // the next line.
        JSONObject answer = published.get();
        return new JSONObject(answer.getString("data")).getString("id");
    }

    private QuestionsAnswersDetailActivity_ open(String id) {
        // The id goes into the intent the screen reads, and the activity is handed back only after
        // Calls.settle has run.
        QuestionsAnswersDetailActivity_ screen = Calls.screen(QuestionsAnswersDetailActivity_.class,
                QuestionsAnswersDetailActivity_.intent(ctx).id(id).get()).get();
        Calls.settle();
        return screen;
    }

    /** Written where the screen reads it, with the comment bar in focus (the host shows no keyboard). */
    private static void write(Activity screen, String text) {
        // Focus is set on the shadow rather than by a tap; the text then goes into
        // et_write_comment, and the send tap comes last.
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_comment));
        ((EditText) screen.findViewById(R.id.et_write_comment)).setText(text);
        // Text is sent as given, blank or not, so the first test can use a single space to reach
        // the empty-comment toast.
        screen.findViewById(R.id.iv_send_comment).performClick();
        Calls.settle();
    }

    private static View row(Activity screen, int position) {
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers ask
        // only after a settle.
        return ((RecyclerView) screen.findViewById(R.id.recycler_comment)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A paid question with a picture is asked on the question screen; another user follows the
     * asker and answers (an empty answer is caught); the asker accepts the answer and its writer
     * gets the reward.
     */
    @Test
    public void aQuestionIsFollowedAnsweredAndItsAnswerAccepted() throws Exception {
        // This user owns the question and later accepts the answer.
        Calls.signIn("13800000001");
        // Both permissions are granted up front so the picture flow below runs with them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendQaActivity_ asking = Calls.open(SendQaActivity_.class, SendQaActivity_.intent(ctx).get());
        EditText question = (EditText) asking.findViewById(R.id.et_content);
        shadowOf(asking).setCurrentFocus(question);
        question.setText("注塑件表面缩痕怎么解决？");
        RadioGroup types = (RadioGroup) asking.findViewById(R.id.rg_type);
        // The second radio of rg_type is picked; after sending, the asking screen hands on askType
        // "1", which is checked below.
        types.check(types.getChildAt(1).getId());
        asking.findViewById(R.id.rb_paid).performClick();
        ((EditText) asking.findViewById(R.id.et_reward)).setText("50");
        RecyclerView grid = (RecyclerView) asking.findViewById(R.id.recycler);
        // Calls.layout lays the picture grid out so that its first cell exists as a child to
        // click.
        Calls.layout(grid);
        grid.getChildAt(0).performClick();
        // The first grid cell opens a popup; tv_xiangce in it takes the path whose result
        // Calls.pickPictures delivers.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_xiangce).performClick();
        Calls.pickPictures(asking, Calls.picture(Uri.fromFile(new File(ctx.getCacheDir(), "a.png"))));
        asking.findViewById(R.id.tv_send).performClick();
        // Sending completes asynchronously, so the test idles until the asking screen finishes
        // before reading what it started.
        Calls.idleUntil(asking::isFinishing);
        assertEquals("1", shadowOf(asking).getNextStartedActivity().getStringExtra("askType"));
        // After the reset, the store holds only this question, so index 0 is its id.
        String id = Backend.store().all("ask").get(0).getString("id");

        // signIn returns the user's id, which is used at the end to read this answerer's balance.
        String answerer = Calls.signIn("13800000002");
        QuestionsAnswersDetailActivity_ screen = open(id);
        // The detail text wraps the category in # marks ahead of the question text.
        assertEquals("#成型缺陷#注塑件表面缩痕怎么解决？", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("赏金¥50", ((TextView) screen.findViewById(R.id.tv_xuanshang)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_image)).getAdapter().getItemCount());
        TextView follow = (TextView) screen.findViewById(R.id.tv_guanzhu);
        follow.performClick();
        Calls.settle();
        assertEquals("已关注", follow.getText().toString());

        // A single space counts as empty: the toast appears and nothing is posted, so the counts
        // below are 1, not 2.
        write(screen, " ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        write(screen, "模具温度调高一些");
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_comment)).getAdapter().getItemCount());

        // Switches back to the asker, whose question this is.
        Calls.logIn("13800000001");
        QuestionsAnswersDetailActivity_ mine = open(id);
        // The accept icon on the answer row is visible to the asker; the dialog's btn_ok confirms
        // the acceptance.
        View accept = row(mine, 0).findViewById(R.id.iv_cn);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Calls.settle();
        assertEquals("采纳成功", ShadowToast.getTextOfLatestToast());
        Calls.Answer detail = new Calls.Answer();
        APIManager.getInstance().getAskDetail(ctx, id, detail);
        // Once accepted, the question's status reads 1.
        assertEquals(1, ((QAndAModel) detail.get()).getStatus());
        // The answerer's balance equals the reward of 50; the delta of 0 demands an exact double.
        assertEquals(50, Backend.store().get("user", answerer).getDoubleValue("balance"), 0);
    }

    /** On the comment list, the asker likes an answer and replies to it. */
    @Test
    public void anAnswerIsLikedAndRepliedTo() throws Exception {
        Calls.signIn("13800000001");
        String id = ask();
        Calls.signIn("13800000002");
        Calls.Answer answered = new Calls.Answer();
        // The answer is posted through the API as the second user, so the screen work below starts
        // from one existing answer.
        APIManager.getInstance().sendAskComment(ctx, id, "模具温度调高一些", 0, 0, 0, answered);
        answered.get();

        Calls.logIn("13800000001");
        // Calls.screen returns the controller rather than the activity, so the test can pause and
        // stop the detail screen.
        ActivityController<QuestionsAnswersDetailActivity_> question = Calls.screen(QuestionsAnswersDetailActivity_.class,
                QuestionsAnswersDetailActivity_.intent(ctx).id(id).get());
        Calls.settle();
        question.get().findViewById(R.id.iv_xiaoxi).performClick();
        // The detail screen is moved to the background, as a real start of the comment list would
        // do, before that list is opened from the captured intent.
        question.pause().stop();
        Intent list = shadowOf(question.get()).getNextStartedActivityForResult().intent;
        QaCommentDetailActivity_ screen = Calls.screen(QaCommentDetailActivity_.class, list).get();
        Calls.settle();
        // The like icon raises the row's count from nothing to 1 after a settle.
        row(screen, 0).findViewById(R.id.iv_zan).performClick();
        Calls.settle();
        assertEquals("1", ((TextView) row(screen, 0).findViewById(R.id.tv_zan_num)).getText().toString());

        // Tapping the answer row before writing makes the text a reply to it; both the row's
        // nested listView and the backend's nested list show that reply.
        row(screen, 0).performClick();
        write(screen, "谢谢，试试看");
        ListView replies = (ListView) row(screen, 0).findViewById(R.id.listView);
        assertEquals(1, replies.getAdapter().getCount());
        Calls.Answer comments = new Calls.Answer();
        // Page 1 of the question's comments; the first comment's inner list holds the one reply.
        APIManager.getInstance().askComment(ctx, id, 1, comments);
        assertEquals(1, ((CommentModel) comments.get()).getComment_list().get(0).getList().size());
    }

    /** On the free questions, the rank filter's third row (hot; that list has no reward row) puts the most read first. */
    @Test
    public void theHotRankOfFreeQuestionsPutsTheMostReadFirst() throws Exception {
        Calls.signIn("13800000001");
        for (String question : new String[]{"PP 发黄怎么办？", "ABS 开裂怎么办？"}) {
            Calls.Answer published = new Calls.Answer();
            // Free questions: "0" with an empty reward, unlike the paid one in ask.
            APIManager.getInstance().publishAsk(ctx, PrefsUtil.getUserId(ctx), "1", "成型缺陷", "", "", question, "0", "", "", published);
            published.get();
        }
        Calls.Answer asks = new Calls.Answer();
        // Index 1 of this list is the question the hot rank must put first, the one ending with
        // the PP text; reading its detail once gives it more reads than the other.
        APIManager.getInstance().getAskList(ctx, null, 0, -1, -1, -1, 1, asks);
        List<QAndAModel> found = asks.get();
        Calls.Answer read = new Calls.Answer();
        APIManager.getInstance().getAskDetail(ctx, found.get(1).getId() + "", read);
        read.get();

        QuestionsAnswersActivity_ screen = Calls.screen(QuestionsAnswersActivity_.class,
                QuestionsAnswersActivity_.intent(ctx).askType("0").get()).get();
        Calls.settle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 0 is the free list.
        View free = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        RecyclerView list = (RecyclerView) free.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // ll_3 opens the rank popup; on this list it has three rows, and row index 2, the third,
        // is hot.
        free.findViewById(R.id.ll_3).performClick();
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertEquals(3, rows.getAdapter().getCount());
        rows.getAdapter().getView(2, null, rows).performClick();
        Calls.settle();
        assertEquals("热度", ((TextView) free.findViewById(R.id.tv_rank)).getText().toString());
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        // The PP question, read once above, now heads the list.
        assertTrue(first.getText().toString().endsWith("PP 发黄怎么办？"));
    }
}
