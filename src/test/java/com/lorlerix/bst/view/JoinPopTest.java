/*
 * Runs the join pop of the group-buy detail screen against the Backend. One user publishes a
 * crowd-funding offer through APIManager and reads its id from the answer. A second user opens
 * that offer's detail screen and affirms the pop with only spaces as the tons. The test checks the
 * toast, that the pop stays open and that the participant count is still zero.
 */
package com.lorlerix.bst.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyDetailActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinPopTest {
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

    /** Affirming with no tons typed asks for them, sends nothing and keeps the pop open. */
    @Test
    public void joiningWithoutTonsIsCaught() throws Exception {
        Calls.signIn("13800000001");
        JSONArray tiers = new JSONArray();
        // One price tier, 9000 at count 5; the true argument keeps the keys in the order they are
        // put.
        tiers.add(new com.alibaba.fastjson.JSONObject(true).fluentPut("price", "9000").fluentPut("count", "5"));
        Calls.Answer published = new Calls.Answer();
        // The deadline is one day ahead (86,400,000 ms from now), so the offer is still open to
        // join.
        APIManager.getInstance().publishCrowdFunding(ctx, null, PrefsUtil.getUserId(ctx), "0", "塑料原料", "PP", "示例石化", "T30S",
                "", "", "1", "11", "111", "示例路1号", "0571-00000001", String.valueOf(System.currentTimeMillis() + 86_400_000L),
                tiers, "本色", "", "", "", "", "", "", "", "", published);
        JSONObject answer = published.get();
        // The answer's data field is itself a JSON string, and the new offer's id is parsed out of
        // it.
        int id = Integer.parseInt(new JSONObject(answer.getString("data")).getString("id"));

        // Signing in as another user makes the joiner someone other than the publisher.
        Calls.signIn("13800000002");
        DiscountsBuyDetailActivity_ screen = Calls.screen(DiscountsBuyDetailActivity_.class,
                DiscountsBuyDetailActivity_.intent(ctx).id(id).get()).get();
        Calls.settle();
        screen.findViewById(R.id.tv_join).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) pop.getContentView().findViewById(R.id.et_num)).setText("  ");
        pop.getContentView().findViewById(R.id.tv_affirm).performClick();
        Calls.settle();
        // The toast asks the user to enter the intended tons.
        assertEquals("请输入意向吨数", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        // The count text still reads zero participants, so no join was sent.
        assertEquals("已有0人参与", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());
        pop.dismiss();
    }
}
