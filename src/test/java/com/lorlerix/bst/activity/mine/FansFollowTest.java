/*
 * Runs the follow flow against the test backend. One signed-in user follows another through
 * APIManager, and the follows screen lists the followed user. After the user switches, the fans
 * screen lists the follower and can follow back from the row. Each test starts and resets the
 * backend first and closes all opened screens afterwards.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My fans and my follows: one user follows another through the app's follow call. */
@RunWith(RobolectricTestRunner.class)
public class FansFollowTest {
    private final Context ctx = Calls.context();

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
     * Reads the text of the view with the given id in the row-th laid-out child of the list. A row
     * that is not laid out makes getChildAt return null, and the cast chain then throws.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A follows B: A's follows list B; B's fans list A, and B follows back from the row. */
    @Test
    public void aFollowIsListedOnBothSides() {
        String b = Calls.signIn("13800000022");
        // a signs in last, so the follow call and the follows screen act as a.
        String a = Calls.signIn("13800000021");
        // Answer.of wraps the callback-style call and get waits for its answer, so the follow
        // exists before any screen opens.
        Calls.Answer.of(x -> APIManager.getInstance().toFollow(ctx, b, x)).get();

        MyFollowActivity_ follows = Calls.open(MyFollowActivity_.class, MyFollowActivity_.intent(ctx).get());
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.recycler);
        // The list fills asynchronously, so the test idles until exactly one row is laid out
        // before reading it.
        Calls.idleUntil(() -> list.getChildCount() == 1);
        // The row shows b's phone masked, so 13800000022 appears as 138****0022.
        assertEquals("138****0022", text(list, 0, R.id.tv_name));
        assertEquals("已关注", text(list, 0, R.id.tv_gz));

        // As b, the fans screen should list the one user following b, which is a.
        Calls.logIn("13800000022");
        MyFansActivity_ fans = Calls.open(MyFansActivity_.class, MyFansActivity_.intent(ctx).get());
        RecyclerView fanList = (RecyclerView) fans.findViewById(R.id.recycler);
        Calls.idleUntil(() -> fanList.getChildCount() == 1);
        assertEquals("138****0021", text(fanList, 0, R.id.tv_name));
        // b does not follow a yet, so a's row offers the follow button rather than the followed
        // label.
        assertEquals("+ 关注", text(fanList, 0, R.id.tv_gz));
        fanList.getChildAt(0).findViewById(R.id.tv_gz).performClick();
        // Tapping the button follows a back. The label change is awaited before the store is
        // checked for b following a.
        Calls.idleUntil(() -> "已关注".equals(text(fanList, 0, R.id.tv_gz)));
        assertTrue(Backend.store().follows(b, a));
    }
}
