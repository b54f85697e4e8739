/*
 * Drives a discount group buy end to end against the backend. One signed-in user publishes it
 * through the API with two price tiers. A second user opens its detail screen, joins through the
 * quantity popup and collects it. Screen checks wait with idleUntil before asserting, because the
 * views are filled only after the screen's requests answer. The last step reads the detail again
 * through the API, to confirm that the join count and collect flag were stored and not only drawn.
 */
package com.lorlerix.bst.activity.home.discounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.DiscountsBuyModel;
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
public class DiscountsBuyDetailActivityTest {
    /**
     * One context serves every API call and every intent builder in the test.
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

    /** A discount buy one user published, as another user opens, joins and collects it. */
    @Test
    public void aDiscountBuyIsOpenedJoinedAndCollected() throws Exception {
        Calls.signIn("13800000001");
        // Each tier pairs a price with a count, in order: 9000 with 5, then 8500 with 10. Before
        // anyone joins, the screen shows the first tier's 9000.
        JSONArray tiers = new JSONArray();
        tiers.add(new com.alibaba.fastjson.JSONObject(true).fluentPut("price", "9000").fluentPut("count", "5"));
        tiers.add(new com.alibaba.fastjson.JSONObject(true).fluentPut("price", "8500").fluentPut("count", "10"));
        Calls.Answer published = new Calls.Answer();
        // The end time is now plus three days (3 × 86,400,000 ms), so the buy has not ended when
        // the second user joins.
        APIManager.getInstance().publishCrowdFunding(ctx, null, PrefsUtil.getUserId(ctx), "0", "塑料原料", "PP", "示例石化", "T30S",
                "", "", "1", "11", "111", "示例路1号", "0571-00000001", String.valueOf(System.currentTimeMillis() + 3 * 86_400_000L),
                tiers, "本色", "3.0", "", "", "", "", "", "0.91", "", published);
        JSONObject answer = published.get();
        // The answer's data field holds a JSON string, so it is parsed a second time before the id
        // becomes the int the intent builder takes.
        int id = Integer.parseInt(new JSONObject(answer.getString("data")).getString("id"));

        // Switching to a second account makes the viewer someone other than the publisher.
        Calls.signIn("13800000002");
        DiscountsBuyDetailActivity_ screen = Calls.open(DiscountsBuyDetailActivity_.class,
                DiscountsBuyDetailActivity_.intent(ctx).id(id).get());
        TextView name = (TextView) screen.findViewById(R.id.tv_name);
        TextView num = (TextView) screen.findViewById(R.id.tv_num);
        // The name filling in is the first sign that the detail request has answered, so no text
        // is checked before it.
        Calls.idleUntil(() -> name.getText().length() > 0);
        assertEquals("塑料原料/PP T30S/示例石化", name.getText().toString());
        assertEquals("¥9000/吨", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        // Nobody has joined yet, so the participant count reads zero.
        assertEquals("已有0人参与", num.getText().toString());

        screen.findViewById(R.id.tv_join).performClick();
        // The join button shows a popup, and the application shadow's latest popup window is how
        // the test reaches its quantity field.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) pop.getContentView().findViewById(R.id.et_num)).setText("12");
        pop.getContentView().findViewById(R.id.tv_affirm).performClick();
        // Waits until the count reads one before checking the toast and the closed popup.
        Calls.idleUntil(() -> num.getText().toString().equals("已有1人参与"));
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        assertEquals(false, pop.isShowing());
        // 12 tons joined: past the 10-ton tier, its price holds.
        assertEquals("¥8500/吨", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());

        screen.findViewById(R.id.rl_collect).performClick();
        ImageView collect = (ImageView) screen.findViewById(R.id.iv_collect);
        // The collect icon switching to the collect_lan drawable marks the collect request's
        // answer on screen.
        Calls.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collect_lan);
        Calls.Answer detail = new Calls.Answer();
        // Reads the stored detail directly, apart from what the screen drew: isCollect "1" and
        // count "1" show the backend kept the collect and the single join.
        APIManager.getInstance().discounts_buy_detail(ctx, id + "", detail);
        DiscountsBuyModel model = detail.get();
        assertEquals("1", model.getIsCollect());
        assertEquals("1", model.getCount());
    }
}
