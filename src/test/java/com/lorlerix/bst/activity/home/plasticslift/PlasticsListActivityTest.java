/*
 * Checks the plastics-life list with posts seeded by one account and viewed by another. It covers
 * the list order, the masked author name, and that a tapped row starts the detail screen, which
 * then shows the post's text, its read count and the follow label.
 */
package com.lorlerix.bst.activity.home.plasticslift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class PlasticsListActivityTest {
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

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Posts another user published are listed, newest first; a tapped one opens in full. */
    @Test
    public void aPostIsListedAndOpened() {
        // The first account publishes two posts in this order; the one published second must head
        // the list.
        Calls.signIn("13800000001");
        for (String content : new String[]{"车间新来的注塑机", "今天试模一次成功"}) {
            Calls.Answer published = new Calls.Answer();
            APIManager.getInstance().publishPlasticLife(ctx, "", "", content, published);
            published.get();
        }

        // From here on the viewer is the second account, not the author.
        Calls.signIn("13800000002");
        PlasticsListActivity_ list = Calls.open(PlasticsListActivity_.class, PlasticsListActivity_.intent(ctx).get());
        RecyclerView posts = (RecyclerView) list.findViewById(R.id.recycler);
        Calls.idleUntil(() -> posts.getAdapter().getItemCount() == 2);
        // Forced layout so that findViewByPosition(0) returns a bound row instead of null.
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 4000);
        View first = posts.getLayoutManager().findViewByPosition(0);
        assertEquals("今天试模一次成功", text(first, R.id.tv_content));
        // Author 13800000001 appears as 138****0001: the first three and last four digits are kept
        // and the middle four are masked.
        assertEquals("138****0001", text(first, R.id.tv_name));
        first.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(PlasticsDetailActivity_.class.getName(), started.getComponent().getClassName());

        PlasticsDetailActivity_ post = Calls.open(PlasticsDetailActivity_.class, started);
        TextView content = (TextView) post.findViewById(R.id.tv_content);
        // Both labels start empty and fill only once the detail has loaded, so the wait covers
        // both before anything is asserted.
        Calls.idleUntil(() -> content.getText().length() > 0
                && ((TextView) post.findViewById(R.id.tv_comment_num)).getText().length() > 0);
        assertEquals("今天试模一次成功", content.getText().toString());
        // After this single opening by the viewer, the read count reads "1阅读".
        assertEquals("1阅读", text(post.getWindow().getDecorView(), R.id.tv_browser));
        assertEquals("关注", text(post.getWindow().getDecorView(), R.id.tv_guanzhu));
    }
}
