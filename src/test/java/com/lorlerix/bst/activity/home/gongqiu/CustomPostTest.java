/*
 * Exercises the custom supply and purchase posts from a second user's side. A first user publishes
 * through the API; the detail and comment screens are then driven by clicks for likes, comments,
 * replies and comment likes. Helpers read a view's text, lay out the comment recycler and a row's
 * reply list so their children exist, and type and send in the write box. Clicking a comment or
 * reply row before sending makes the next words a reply under that comment. A blank or empty box
 * is refused with a toast.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.common.Global;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The custom supply and purchase posts ("circles"): their detail and comment screens. */
@RunWith(RobolectricTestRunner.class)
public class CustomPostTest {
    /**
     * One context serves every API call and intent builder here.
     */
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

    /** User 1 publishes as the custom publish screens send a post (pictures: uploaded URLs); user 2 signs in. Returns its id. */
    private String publish(boolean supply, String content, String pictures) throws Exception {
        Calls.signIn("13800000001");
        // Calls.Answer.of hands the lambda an answer and the test waits on get, so one lambda can
        // choose between the supply and purchase calls.
        JSONObject answer = Calls.Answer.of(a -> {
            if (supply) APIManager.getInstance().publishDefinedSupply(ctx, pictures, "", content, a);
            else APIManager.getInstance().publishDefinedPurchase(ctx, pictures, "", content, a);
        }).get();
        Calls.signIn("13800000002");
        // Here the data is read with getJSONObject, as an object rather than a string holding
        // JSON.
        return answer.getJSONObject("data").getString("id");
    }

    private static TextView text(View v, int id) {
        return (TextView) v.findViewById(id);
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The comment list's rows, laid out. */
    private static RecyclerView comments(Activity screen) {
        // The list is laid out 4000 tall so every comment row is created. It is re-read on each
        // call, after every change.
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler_comment);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 4000);
        return recycler;
    }

    /** Types into the write box, as the user does once it has the focus, and sends. */
    private static void send(Activity screen, String words) {
        EditText box = (EditText) screen.findViewById(R.id.et_write_comment);
        // The box takes focus before the text goes in, as a user's tap would give it.
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box); // Robolectric keeps the activity's focus apart
        box.setText(words);
        screen.findViewById(R.id.iv_send_comment).performClick();
    }

    /** The replies shown under the comment in that row, laid out. */
    private static ListView replies(Activity screen, int row) {
        // Lays out the comment list first, then that row's reply list, on every call, so counts
        // and children reflect the latest reply.
        ListView list = (ListView) comments(screen).getChildAt(row).findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** Another user's custom supply: liked, an empty comment refused, a comment sent, replied to and liked. */
    @Test
    public void aCustomSupplyIsLikedCommentedRepliedToAndItsCommentLiked() throws Exception {
        // Two uploaded picture URLs joined by a comma. The image recycler should then hold two
        // items.
        String id = publish(true, "供应PP原料一批", Global.HeaderHOST + "file/a.png," + Global.HeaderHOST + "file/b.png");
        CustomSupplyDetailActivity_ screen = Calls.screen(CustomSupplyDetailActivity_.class,
                CustomSupplyDetailActivity_.intent(ctx).id(id).get()).get();
        Calls.idleUntil(() -> shown(screen, R.id.tv_content).equals("供应PP原料一批"));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_image)).getAdapter().getItemCount());

        screen.findViewById(R.id.ll_like).performClick();
        // Likes start at zero, so one like reads 1.
        Calls.idleUntil(() -> shown(screen, R.id.tv_zan_num).equals("1"));

        // Two spaces are refused just as an empty box is.
        send(screen, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(screen, "多少钱一吨");
        Calls.idleUntil(() -> shown(screen, R.id.tv_comment_num).equals("1"));
        assertEquals("多少钱一吨", text(comments(screen).getChildAt(0), R.id.tv_comment).getText().toString());

        // Clicking the comment row makes the next send a reply under it.
        comments(screen).getChildAt(0).performClick();
        send(screen, "九千");
        Calls.idleUntil(() -> replies(screen, 0).getCount() == 1);
        // Both names show the same masked phone, with the middle four digits starred, because user
        // 2 replies to its own comment.
        assertEquals("138****0002回复了138****0002:九千", text(replies(screen, 0).getChildAt(0), R.id.tv_comment).getText().toString());

        // The heart inside the row likes that comment, not the post.
        comments(screen).getChildAt(0).findViewById(R.id.iv_zan).performClick();
        Calls.idleUntil(() -> text(comments(screen).getChildAt(0), R.id.tv_zan_num).getText().toString().equals("1"));
    }

    /** The supply's comment screen: a reply to a reply lands under the same comment. */
    @Test
    public void aReplyToAReplyOnTheSupplyCommentScreen() throws Exception {
        String id = publish(true, "供应PE", "");
        // Kept as a controller so the detail can be paused and stopped before its comment screen
        // opens.
        ActivityController<CustomSupplyDetailActivity_> opened = Calls.screen(CustomSupplyDetailActivity_.class,
                CustomSupplyDetailActivity_.intent(ctx).id(id).get());
        CustomSupplyDetailActivity_ detail = opened.get();
        send(detail, "有货吗");
        Calls.idleUntil(() -> shown(detail, R.id.tv_comment_num).equals("1"));
        // The message icon starts the comment screen, whose intent is taken from the detail's
        // started activities.
        detail.findViewById(R.id.iv_xiaoxi).performClick();
        opened.pause().stop();
        CustomSupplyCommentDetailActivity_ screen = Calls.screen(CustomSupplyCommentDetailActivity_.class,
                shadowOf(detail).getNextStartedActivity()).get();
        Calls.idleUntil(() -> comments(screen).getAdapter().getItemCount() == 1);

        comments(screen).getChildAt(0).performClick();
        send(screen, "有");
        Calls.idleUntil(() -> replies(screen, 0).getCount() == 1);
        // Clicking the first reply targets that reply. The answer should land as a second reply
        // under the same comment.
        replies(screen, 0).getChildAt(0).performClick();
        send(screen, "多少");
        Calls.idleUntil(() -> replies(screen, 0).getCount() == 2);
        assertEquals("138****0002回复了138****0002:多少", text(replies(screen, 0).getChildAt(1), R.id.tv_comment).getText().toString());
    }

    /** Another user's custom purchase: liked and commented on its page; on its comment screen replied to and liked. */
    @Test
    public void aCustomPurchaseIsLikedCommentedRepliedToAndItsCommentLiked() throws Exception {
        String id = publish(false, "求购ABS", "");
        ActivityController<CustomPurchaseDetailActivity_> opened = Calls.screen(CustomPurchaseDetailActivity_.class,
                CustomPurchaseDetailActivity_.intent(ctx).id(id).get());
        CustomPurchaseDetailActivity_ detail = opened.get();
        Calls.idleUntil(() -> shown(detail, R.id.tv_content).equals("求购ABS"));
        detail.findViewById(R.id.ll_like).performClick();
        Calls.idleUntil(() -> shown(detail, R.id.tv_zan_num).equals("1"));
        send(detail, "我有");
        Calls.idleUntil(() -> shown(detail, R.id.tv_comment_num).equals("1"));

        detail.findViewById(R.id.iv_xiaoxi).performClick();
        opened.pause().stop();
        CustomPurchaseCommentDetailActivity_ screen = Calls.screen(CustomPurchaseCommentDetailActivity_.class,
                shadowOf(detail).getNextStartedActivity()).get();
        Calls.idleUntil(() -> comments(screen).getAdapter().getItemCount() == 1);
        // An empty string gets the same refusal as blanks.
        send(screen, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        comments(screen).getChildAt(0).performClick();
        send(screen, "价格");
        Calls.idleUntil(() -> replies(screen, 0).getCount() == 1);
        comments(screen).getChildAt(0).findViewById(R.id.iv_zan).performClick();
        Calls.idleUntil(() -> text(comments(screen).getChildAt(0), R.id.tv_zan_num).getText().toString().equals("1"));
    }
}
