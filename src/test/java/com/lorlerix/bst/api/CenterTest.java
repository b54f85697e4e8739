/*
 * Checks user-centre calls of APIManager against a backend store seeded directly. Before each test
 * a user with a password and a balance of "20" is added, and only its id is stored in prefs, with
 * no login call. The tests cover several flows: publishing and deleting a post, adding addresses
 * and moving the default, and collecting a product. They also try a payment beyond the balance,
 * search product data by a dissolve range, and list unanswered questions sent to an expert record
 * seeded for this user. Results are read through Calls.Answer, as in the other API tests.
 */
package com.lorlerix.bst.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls.Answer;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.bst.model.AskMeModel;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.model.ProductsModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The user centre, library search and balance payment, through APIManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final APIManager api = APIManager.getInstance();
    /**
     * The seeded user. Its id is read after add, so the store assigns it.
     */
    private JSONObject me;

    @Before
    public void signIn() {
        Backend.start();
        Backend.reset();
        me = Backend.store().add("user", new JSONObject().fluentPut("mobile", "13800000001").fluentPut("name", "测试")
                .fluentPut("password", "pw").fluentPut("balance", "20").fluentPut("token", "t"));
        PrefsUtil.setUserId(ctx, me.getString("id"));
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void publishedPostShowsInMyListAndIsDeleted() throws Exception {
        Answer.of(a -> api.publishPlasticLife(ctx, "", "", "我的塑料生活", a)).get();
        List<PlasticsListModel> mine = Answer.of(a -> api.mySendPlastic(ctx, 1, a)).get();
        assertEquals(1, mine.size());
        assertEquals("我的塑料生活", mine.get(0).getContent());

        Answer.of(a -> api.myPlasticDel(ctx, mine.get(0).getId(), a)).get();
        // Once deleted, the post is gone and page 1 of the list is empty.
        assertEquals(0, Answer.of(a -> api.mySendPlastic(ctx, 1, a)).<List<?>>get().size());
    }

    @Test
    public void addressMadeDefaultIsReadBack() throws Exception {
        // These adds are not followed by get(). The list read next must already hold both
        // addresses.
        Answer.of(a -> api.addAddress(ctx, "张三", "13800000002", "1", "11", "111", "示例路1号", "0", a));
        Answer.of(a -> api.addAddress(ctx, "李四", "13800000003", "2", "21", "211", "示例路2号", "1", a));
        List<AddressModel> all = Answer.of(a -> api.getAddressList(ctx, a)).get();
        // The list puts the newer address first, so the first address added sits at index 1.
        String first = all.get(1).getId();
        assertEquals("张三", all.get(1).getName());

        Answer.of(a -> api.setDefaultAddress(ctx, first, a)).get();
        AddressModel chosen = Answer.of(a -> api.getDefaultAddress(ctx, a)).get();
        assertEquals(first, chosen.getId());
        // The city code 11 sent with that address comes back as a city name.
        assertEquals("杭州市", chosen.getCity());
        // Only the chosen address holds "1". Setting it cleared the flag on the other address,
        // which was added with "1".
        for (AddressModel m : Answer.of(a -> api.getAddressList(ctx, a)).<List<AddressModel>>get())
            assertEquals(m.getId().equals(first) ? "1" : "0", m.getIsDefault());
    }

    @Test
    public void collectedProductShowsInCollectList() throws Exception {
        // Product 501 is collected without the test adding it to the store first.
        Answer.of(a -> api.productCollect(ctx, "501", a));
        List<ProductsModel> collected = Answer.of(a -> api.productCollectList(ctx, 1, a)).get();
        assertEquals(1, collected.size());
        assertEquals("501", collected.get(0).getId());
    }

    @Test
    public void balancePaymentBeyondTheBalanceIsRefused() throws Exception {
        // Paying "50" against a balance of "20" fails with code 1 and a msg.
        org.json.JSONObject paid = Answer.of(a -> api.balancePay(ctx, "50", "pw", a)).failure();
        assertEquals(1, paid.getInt("code"));
        assertEquals("余额不足", paid.getString("msg"));
        // The balance stays "20", and no balance detail entry is written.
        assertEquals("20", Backend.store().get("user", me.getString("id")).getString("balance"));
        assertTrue(Answer.of(a -> api.balanceDetail(ctx, 1, a)).<List<?>>get().isEmpty());
    }

    @Test
    public void productDataSearchKeepsTheAskedRange() throws Exception {
        // The filter is a JSON string holding key PP and a dissolve range written as "10,max";
        // only product 503 matches.
        List<ProductsModel> found = Answer.of(a -> api.productDataList(ctx, "{\"key\":\"PP\",\"dissolve\":\"10,max\"}", 1, a)).get();
        assertEquals(1, found.size());
        assertEquals("503", found.get(0).getId());
    }

    @Test
    public void unansweredQuestionsToTheExpertAreListed() throws Exception {
        // An expert record with status "2" points at this user. A question from user "102" with
        // askType "1" names that expert through expertId.
        JSONObject expert = Backend.store().add("expert", new JSONObject().fluentPut("userId", me.getString("id")).fluentPut("status", "2"));
        Backend.store().add("ask", new JSONObject().fluentPut("userId", "102").fluentPut("askType", "1")
                .fluentPut("expertId", expert.getString("id")).fluentPut("content", "缩痕怎么办"));
        List<AskMeModel> asked = Answer.of(a -> api.askMyUnAnswered(ctx, 1, a)).get();
        assertEquals(1, asked.size());
        assertEquals("缩痕怎么办", asked.get(0).getContent());
    }
}
