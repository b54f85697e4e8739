/*
 * Checks both tabs of the my-asks screen. The first tab lists only questions the current user
 * published. The second lists the user's answers together with the question each one answers.
 * Another user's question is published first, so the first tab can be seen to leave it out and the
 * second tab has a question to answer.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.Calls.Answer;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My questions and my answers, each in its tab. */
@RunWith(RobolectricTestRunner.class)
public class MyAskActivityTest {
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

    /**
     * Pages are taken by their index among the screen's fragments, so this relies on them being
     * added in tab order. A page whose view is not created yet yields null rather than throwing.
     */
    static RecyclerView list(MyAskActivity_ screen, int page) {
        Fragment f = screen.getSupportFragmentManager().getFragments().get(page);
        return f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler);
    }

    /**
     * Reads from the first row only; each list here is expected to hold one row.
     */
    static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void myQuestionAndMyAnswerAreListed() {
        String other = Calls.signIn("13800000071");
        Answer.of(a -> api.publishAsk(ctx, other, "1", "成型缺陷", "", "", "料花怎么消除", "0", "", "", a)).get();
        // Only one ask exists at this point, so the first stored ask is the other user's question.
        String theirs = Backend.store().all("ask").get(0).getString("id");
        String me = Calls.signIn("13800000072");
        Answer.of(a -> api.publishAsk(ctx, me, "1", "成型缺陷", "", "", "飞边怎么处理", "0", "", "", a)).get();
        // The comment is sent as me, the last signed-in user, on the other user's question, and it
        // is what the answers tab shows.
        Answer.of(a -> api.sendAskComment(ctx, theirs, "原料先烘干", 0, 0, 0, a)).get();

        MyAskActivity_ screen = Calls.open(MyAskActivity_.class, MyAskActivity_.intent(ctx).get());
        // Only my own question should be listed, not the other user's.
        Calls.idleUntil(() -> list(screen, 0).getChildCount() == 1);
        assertEquals("飞边怎么处理", text(list(screen, 0), R.id.tv_content));
        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select();
        // The second page may have no view until its tab is selected, so the null case is awaited
        // as well as the row count.
        Calls.idleUntil(() -> list(screen, 1) != null && list(screen, 1).getChildCount() == 1);
        // The answer row shows the reply and the question it belongs to, each behind its own label
        // prefix.
        assertEquals("回答：原料先烘干", text(list(screen, 1), R.id.tv_replies_content));
        assertEquals("问题：料花怎么消除", text(list(screen, 1), R.id.tv_send_content));
    }
}
