/*
 * Two users are set up through APIManager: the first publishes a post, and the second publishes
 * one post and replies to the first user's post. MyPlasticActivity_ is then driven as the second
 * user, reading rows from the fragment under each tab. deleteOnly removes the single row in manage
 * mode while polling the backend store for the count that should remain.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.lorlerix.bst.model.PlasticsListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My posts and my replies: listed, and each deleted in manage mode. */
@RunWith(RobolectricTestRunner.class)
public class MyPlasticActivityTest {
    private final Context ctx = Calls.context();
    private final APIManager api = APIManager.getInstance();

    @Before
    public void setUp() {
        // The backend is reset before each test so that the exact row and store counts asserted
        // below do not pick up records from another test.
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /**
     * Returns null while the fragment has no view yet, so polling callers can test for null before
     * a page has been created.
     */
    static RecyclerView list(Fragment f) {
        return f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler);
    }

    /** Ticks the only row in manage mode and deletes it; waits until the backend has dropped it. */
    static void deleteOnly(MyPlasticActivity_ screen, Fragment page, String kind, int left) {
        // The same tv_right click ends this method, so manage mode is entered here and left again
        // at the end, and the next page starts in its normal mode.
        screen.findViewById(R.id.tv_right).performClick();
        list(page).getChildAt(0).performClick();
        // The delete button being clickable shows that ticking the row selected it.
        assertTrue(page.getView().findViewById(R.id.tv_delete).isClickable());
        page.getView().findViewById(R.id.tv_delete).performClick();
        // left is how many records of that kind the store should still hold: 1 for "plastic",
        // because the first user's post stays, and 0 for "comment".
        Calls.idleUntil(() -> Backend.store().all(kind).size() == left);
        assertEquals(0, list(page).getAdapter().getItemCount());
        screen.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void myPostAndMyReplyAreListedAndDeleted() {
        Calls.signIn("13800000081");
        Answer.of(a -> api.publishPlasticLife(ctx, "", "", "新到一批色母", a)).get();
        // theirs is the first user's post id, taken from page 1 of that user's own posts while
        // still signed in as them.
        String theirs = Answer.of(a -> api.mySendPlastic(ctx, 1, a)).<List<PlasticsListModel>>get().get(0).getId();
        Calls.signIn("13800000082");
        Answer.of(a -> api.publishPlasticLife(ctx, "", "", "今天调了一个新色", a)).get();
        Answer.of(a -> api.sendPlasticComment(ctx, theirs, "多少钱一公斤", 0, 0, 0, a)).get();

        MyPlasticActivity_ screen = Calls.open(MyPlasticActivity_.class, MyPlasticActivity_.intent(ctx).get());
        Fragment posts = screen.getSupportFragmentManager().getFragments().get(0);
        // The first user's post must not appear here, so waiting for exactly one child also checks
        // that only the second user's post is listed.
        Calls.idleUntil(() -> list(posts).getChildCount() == 1);
        assertEquals("今天调了一个新色", ((TextView) list(posts).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        deleteOnly(screen, posts, "plastic", 1);

        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select();
        // Index 1 is the replies page, which may have no view until the tab selection has been
        // handled; that is why the wait below checks for null first.
        Fragment replies = screen.getSupportFragmentManager().getFragments().get(1);
        Calls.idleUntil(() -> list(replies) != null && list(replies).getChildCount() == 1);
        RecyclerView rows = list(replies);
        // A reply row shows both the reply text and, below it, the post it answered.
        assertEquals("回复：多少钱一公斤", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_replies_content)).getText().toString());
        assertEquals("原贴：新到一批色母", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_send_content)).getText().toString());
        deleteOnly(screen, replies, "comment", 0);
    }
}
