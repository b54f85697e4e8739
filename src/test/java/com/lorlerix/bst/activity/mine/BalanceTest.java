/*
 * Robolectric tests of the balance screens against the in-process Backend. They cover binding an
 * Alipay or WeChat payout account, drawing cash to it, the two checks that refuse too large a
 * withdrawal, and the balance detail. earnFiveAndSpendThree builds most tests' balance by calling
 * APIManager directly, not through screens: a question, an answer, an accept, a login and a
 * balance payment. The screens are then opened with Calls.open, waited on with Calls.idleUntil,
 * and checked against both their views and the backend store.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.CommentModel;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The balance: binding the payout accounts, withdrawing and the balance detail. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    private final Context ctx = Calls.context();
    private final APIManager api = APIManager.getInstance();

    @Before
    public void setUp() {
        // Each test starts from the reset seeded data, so balances and bindings from other tests
        // don't carry over.
        Backend.start();
        Backend.reset();
    }

    /**
     * The user 13800000002 earns a question's reward of 5 (another user accepts the answer), logs
     * in again, and then pays 3 of it to an expert from the balance, as BuyServiceActivity does,
     * which leaves the kept balance at 5. Returns the user's id.
     */
    private String earnFiveAndSpendThree() {
        String me = Calls.signIn("13800000002");
        // The second sign-in leaves the asker as the current user, so the question is published by
        // them with a reward of "5".
        String asker = Calls.signIn("13800000001");
        Calls.Answer ask = new Calls.Answer();
        api.publishAsk(ctx, asker, "0", "成型缺陷", "", "", "PP件发白怎么办？", "0", "5", "", ask);
        String askId = ((org.json.JSONObject) ask.get()).optJSONObject("data").optString("id");
        // The current user is switched back, so the answer is sent as the user who will earn the
        // reward.
        PrefsUtil.setUserId(ctx, me);
        Calls.Answer answer = new Calls.Answer();
        api.sendAskComment(ctx, askId, "降低模温", 0, 0, 0, answer);
        CommentModel.CommentListBean.ListBean comment = answer.get();
        Calls.Answer accepted = new Calls.Answer();
        // Accepting that answer pays the reward of 5 to this user on the backend.
        api.askAccept(ctx, askId, me, "5", String.valueOf(comment.getId()), accepted);
        accepted.get();

        Calls.Answer login = new Calls.Answer();
        // A fresh login saves the user model, with the reward included, to preferences before
        // paying. The backend then holds 5 - 3 = 2.
        api.login(ctx, "13800000002", 0, "secret1", null, login);
        PrefsUtil.setUser(ctx, login.<UserModel>get());
        Calls.Answer paid = new Calls.Answer();
        api.balancePay(ctx, "3", "secret1", paid);
        paid.get();
        return me;
    }

    private MyBalanceActivity_ balance() {
        return Calls.open(MyBalanceActivity_.class, MyBalanceActivity_.intent(ctx).get());
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void anAlipayAccountIsBoundThenCashIsDrawnToIt() {
        String me = Calls.signIn("13800000001");
        MyBalanceActivity_ balance = balance();
        // The Alipay button starts its bind screen at once, so no wait is needed here, unlike the
        // WeChat one below.
        balance.findViewById(R.id.tv_zfb).performClick();
        BindAliActivity_ bind = Calls.open(BindAliActivity_.class, shadowOf(balance).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.et_ali_id)).setText("wang@example.com");
        bind.findViewById(R.id.tv_bind).performClick();
        Calls.idleUntil(bind::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wang@example.com", Backend.store().get("user", me).getString("alipay"));
        Intent draw = shadowOf(bind).getNextStartedActivity();
        assertEquals(DrawCashActivity_.class.getName(), draw.getComponent().getClassName());
        DrawCashActivity_ cash = Calls.open(DrawCashActivity_.class, draw);
        assertEquals("支付宝：wang@example.com", ((TextView) cash.findViewById(R.id.tv_pay_type)).getText().toString());

        // Back from the manage screen keeps the withdrawal open; a changed binding closes it.
        cash.findViewById(R.id.tv_manage).performClick();
        Intent manage = shadowOf(cash).getNextStartedActivityForResult().intent;
        shadowOf(cash).receiveResult(manage, Activity.RESULT_CANCELED, null);
        assertFalse(cash.isFinishing());
        BindAliActivity_ change = Calls.open(BindAliActivity_.class, manage);
        ((EditText) change.findViewById(R.id.et_ali_id)).setText("li@example.com");
        change.findViewById(R.id.tv_bind).performClick();
        Calls.idleUntil(change::isFinishing);
        shadowOf(cash).receiveResult(manage, shadowOf(change).getResultCode(), null);
        assertTrue(cash.isFinishing());
    }

    @Test
    public void aWeChatAccountIsBoundThenCashIsDrawnToIt() {
        String me = earnFiveAndSpendThree();
        MyBalanceActivity_ balance = balance();
        balance.findViewById(R.id.tv_wx).performClick();
        // The WeChat button starts its bind screen only after an asynchronous answer, so the test
        // waits for it.
        Calls.idleUntil(() -> shadowOf(balance).peekNextStartedActivity() != null);
        BindWeChatActivity_ bind = Calls.open(BindWeChatActivity_.class, shadowOf(balance).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.et_wechat_id)).setText("wang_wx");
        bind.findViewById(R.id.tv_bind).performClick();
        Calls.idleUntil(bind::isFinishing);
        assertEquals("wang_wx", Backend.store().get("user", me).getString("wxpay"));

        DrawCashActivity_ cash = Calls.open(DrawCashActivity_.class, shadowOf(bind).getNextStartedActivity());
        assertEquals("微信：wang_wx", ((TextView) cash.findViewById(R.id.tv_pay_type)).getText().toString());
        ((TextView) cash.findViewById(R.id.et_draw_count)).setText("1");
        cash.findViewById(R.id.tv_tx).performClick();
        Calls.idleUntil(cash::isFinishing);
        assertEquals("1", PrefsUtil.getString(ctx, "balance"));
        JSONObject order = Backend.store().first("order", o -> me.equals(o.getString("userId")) && "5".equals(o.getString("type")));
        assertEquals("wx/wang_wx", order.getString("channel") + "/" + order.getString("payee"));
    }

    @Test
    public void drawingMoreThanTheBalanceIsRefusedByTheBackend() {
        String me = earnFiveAndSpendThree();
        DrawCashActivity_ cash = Calls.open(DrawCashActivity_.class,
                DrawCashActivity_.intent(ctx).type("1").get());
        ((TextView) cash.findViewById(R.id.et_draw_count)).setText("4");
        cash.findViewById(R.id.tv_tx).performClick();
        Calls.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cash.isFinishing());
        assertEquals("2", Backend.store().get("user", me).getString("balance"));
    }

    @Test
    public void anAmountOverTheKeptBalanceIsRefusedBeforeAsking() {
        Calls.signIn("13800000001");
        DrawCashActivity_ cash = Calls.open(DrawCashActivity_.class,
                DrawCashActivity_.intent(ctx).type("1").get());
        ((TextView) cash.findViewById(R.id.et_draw_count)).setText("3");
        // With this user's saved balance the draw-all link is hidden, and 3 is over that balance.
        assertEquals(View.GONE, cash.findViewById(R.id.tv_all_draw).getVisibility());
        cash.findViewById(R.id.tv_tx).performClick();
        // The refusal comes from the screen itself, without waiting for the backend.
        assertEquals("输入金额超过账户余额", ShadowToast.getTextOfLatestToast());
        assertFalse(cash.isFinishing());
    }

    @Test
    public void theDetailListsTheRewardAndThePayment() {
        earnFiveAndSpendThree();
        MyBalanceActivity_ balance = balance();
        balance.findViewById(R.id.tv_right).performClick();
        BalanceDetailActivity_ detail = Calls.open(BalanceDetailActivity_.class,
                shadowOf(balance).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler);
        // Both rows appear only after the detail has loaded. The payment of 3 comes first and the
        // reward of 5 second.
        Calls.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("专家咨询- 3", row(rows, 0));
        assertEquals("问答收益+ 5", row(rows, 1));
    }

    private static String row(RecyclerView rows, int i) {
        // A row reads as its type text followed by its amount text; for example "专家咨询" and "- 3"
        // give "专家咨询- 3".
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_type)).getText().toString()
                + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_money)).getText();
    }
}
