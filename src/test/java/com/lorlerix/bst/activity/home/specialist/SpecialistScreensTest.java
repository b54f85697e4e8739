/*
 * Robolectric tests that drive the expert screens against the in-process Backend. They cover
 * browsing, the recommended list, searching, buying an expert's service through each payment
 * channel, and applying to become an expert. Each test starts from a reset backend, usually signs
 * a seeded user in through Calls, opens screens with Calls.open, and waits for their asynchronous
 * answers with Calls.idleUntil. Each test then checks both what the screens show or start and what
 * the backend store holds. askExpert201 reaches the buy screen from the expert page, and
 * weChatAnswers builds the reply WeChat sends back to the app after a payment.
 */
package com.lorlerix.bst.activity.home.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.search.SubmitSuccessActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.utils.WxPayUtils;
import com.lorlerix.bst.wxapi.WXPayEntryActivity;
import com.lorlerix.hx.ui.ChatActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SpecialistScreensTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        // start comes before reset so that each test reads the same seeded experts and users,
        // whatever earlier tests wrote.
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        // Cleanup after each test is left to Calls.closeAll.
        Calls.closeAll();
    }

    /** The expert home's first tab lists the seeded experts of that field; a row opens the expert. */
    @Test
    public void expertsAreBrowsedByField() {
        Calls.signIn("13800000001");
        SpecialistActivity_ screen = Calls.open(SpecialistActivity_.class, SpecialistActivity_.intent(ctx).get());
        TextView become = (TextView) screen.findViewById(R.id.tv_become);
        // The test waits for the 成为专家 label so that the page's first answer has arrived before the
        // pager is read.
        Calls.idleUntil(() -> become.getText().toString().equals("成为专家"));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        ListView first = (ListView) pager.getChildAt(0).findViewById(R.id.list_view);
        // The adapter is set asynchronously, so the wait checks it for null before counting. The
        // first tab's field has exactly one seeded expert.
        Calls.idleUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 1);
        assertEquals("王工", ((ExpertModel) first.getAdapter().getItem(0)).getName());
        // A click on row 0 must start the detail page with that expert's id, 201, in the "id"
        // extra.
        first.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpecialistDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("id"));
    }

    /** The recommended experts, the most followed first; a row opens the expert. */
    @Test
    public void recommendedExpertsAreListed() {
        Calls.signIn("13800000001");
        Calls.Answer followed = new Calls.Answer();
        // Following "102" and waiting on the answer changes the follow counts that order the list,
        // so the top row is expected to open expert 202.
        APIManager.getInstance().toFollow(ctx, "102", followed);
        followed.get();
        ExpertRecommendActivity_ screen = Calls.open(ExpertRecommendActivity_.class, ExpertRecommendActivity_.intent(ctx).get());
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 3);
        // Robolectric doesn't lay out this RecyclerView by itself. Measuring and laying it out
        // gives it child views, so getChildAt(0) is the top row.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        View first = recycler.getChildAt(0);
        assertEquals("李工", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        assertEquals("202", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    /** An empty search is refused; a keyword lists the experts it matches. */
    @Test
    public void expertsAreSearched() {
        SearchExpertActivity_ screen = Calls.open(SearchExpertActivity_.class, SearchExpertActivity_.intent(ctx).get());
        EditText search = (EditText) screen.findViewById(R.id.et_search);
        // Focus is set so that the Enter key reaches the search field as it would from the
        // keyboard.
        shadowOf(screen).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The empty keyword is refused at once, without a backend call, so no wait is needed
        // before reading the toast.
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

        search.setText("配色");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListAdapter found = ((ListView) screen.findViewById(R.id.list_view)).getAdapter();
        // A search with a keyword answers asynchronously; exactly one seeded expert matches 配色.
        Calls.idleUntil(() -> found.getCount() == 1);
        assertEquals("李工", ((ExpertModel) found.getItem(0)).getName());
    }

    /**
     * An expert's page, then their paid service: Alipay and WeChat can't complete here, a balance
     * payment without the balance is refused, and the service stays unpaid.
     */
    @Test
    public void anExpertsServiceIsAskedForAndStaysUnpaid() {
        Calls.signIn("13800000001");
        SpecialistDetailActivity_ detail = Calls.open(SpecialistDetailActivity_.class, SpecialistDetailActivity_.intent(ctx).id("201").get());
        TextView fee = (TextView) detail.findViewById(R.id.tv_fee);
        // The fee text is empty until the expert has loaded, so any text means the page is ready.
        // A fee of 50 per consultation then shows as ¥50 on the buy screen.
        Calls.idleUntil(() -> fee.getText().length() > 0);
        assertEquals("咨询 (50元/次)", fee.getText().toString());
        assertEquals("王工", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        fee.performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyServiceActivity_.class.getName(), started.getComponent().getClassName());

        BuyServiceActivity_ buy = Calls.open(BuyServiceActivity_.class, started);
        assertEquals("¥50", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());
        // The default channel is tried first. The wait ends at its first toast, and the screen
        // must still be open.
        buy.findViewById(R.id.tv_buy).performClick();
        Calls.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(buy.isFinishing());

        // WX_APP_ID is cleared so that its turning non-null shows the WeChat order request has
        // been answered. No payment follows, so the screen stays open.
        WxPayUtils.WX_APP_ID = null;
        buy.findViewById(R.id.rl_weixin).performClick();
        buy.findViewById(R.id.tv_buy).performClick();
        Calls.idleUntil(() -> WxPayUtils.WX_APP_ID != null);
        assertFalse(buy.isFinishing());

        // A balance payment asks for the password in a popup. This user has no balance written, so
        // the backend answers 余额不足.
        buy.findViewById(R.id.rl_balance).performClick();
        buy.findViewById(R.id.tv_buy).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) pop.getContentView().findViewById(R.id.et_psd)).setText("secret1");
        pop.getContentView().findViewById(R.id.tv_zf).performClick();
        Calls.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());

        Calls.Answer again = new Calls.Answer();
        // The expert is read again through the API: isPay "0" means none of the three attempts
        // recorded a payment.
        APIManager.getInstance().expert_detail(ctx, "201", again);
        assertEquals("0", ((ExpertModel) again.get()).getIsPay());
    }

    /** Opens expert 201's page and taps 咨询 once it has loaded; returns what that starts. */
    private Intent askExpert201() {
        // The page is opened fresh on each call. The wait on the fee text makes sure the tap acts
        // on a loaded expert.
        SpecialistDetailActivity_ detail = Calls.open(SpecialistDetailActivity_.class, SpecialistDetailActivity_.intent(ctx).id("201").get());
        TextView fee = (TextView) detail.findViewById(R.id.tv_fee);
        Calls.idleUntil(() -> fee.getText().length() > 0);
        fee.performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** A service paid from the balance counts as paid: the chat opens, and so does 咨询 from then on. */
    @Test
    public void aServicePaidFromTheBalanceLeadsToTheChat() {
        String me = Calls.signIn("13800000001");
        // The balance is written into the stored user directly: 80 is enough for the fee of 50,
        // and 80 - 50 = 30 should be left afterwards.
        Backend.store().get("user", me).put("balance", "80");
        BuyServiceActivity_ buy = Calls.open(BuyServiceActivity_.class, askExpert201());
        buy.findViewById(R.id.rl_balance).performClick();
        buy.findViewById(R.id.tv_buy).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) pop.getContentView().findViewById(R.id.et_psd)).setText("secret1");
        pop.getContentView().findViewById(R.id.tv_zf).performClick();
        // A successful payment finishes the buy screen and starts the chat with the expert.
        Calls.idleUntil(buy::isFinishing);
        assertEquals(ChatActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        Calls.settle();

        // A second ask now starts the chat instead of the buy screen; this is how a paid service
        // shows.
        assertEquals("30", Backend.store().get("user", me).getString("balance"));
        assertEquals(ChatActivity.class.getName(), askExpert201().getComponent().getClassName());
    }

    /** The intent WeChat starts when a payment ends: its PayResp, sent to the app's WXPayEntryActivity. */
    private Intent weChatAnswers(int errCode) {
        // The PayResp is written into the bundle with its own toBundle, in the form the WeChat SDK
        // reads back.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = ctx.getPackageName();
        args.targetClassName = ctx.getPackageName() + ".wxapi.WXPayEntryActivity";
        // The appid must be the one the buy screen received, so this helper works only after
        // WX_APP_ID has been set by a WeChat buy.
        args.content = "weixin://sendresp?appid=" + WxPayUtils.WX_APP_ID;
        args.bundle = bundle;
        // MMessageActV2.send starts the intent through the context; Robolectric records it and the
        // test reads it back.
        assertTrue(MMessageActV2.send(ctx, args));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // WeChat is another app, so WXPayEntryActivity must be exported for it to be started.
        assertTrue("WeChat can't start it", ctx.getPackageManager().resolveActivity(sent, 0).activityInfo.exported);
        return sent;
    }

    /**
     * WeChat chosen on the buy screen: a cancelled payment says so and opens nothing; a payment
     * WeChat reports paid is recorded for the expert and opens the chat.
     */
    @Test
    public void aWeChatPaymentsResultReachesTheBuyScreen() {
        Calls.signIn("13800000001");
        BuyServiceActivity_ buy = Calls.open(BuyServiceActivity_.class, askExpert201());
        // Same as in the unpaid test: the wait ensures the WeChat order has been answered before a
        // reply is sent.
        WxPayUtils.WX_APP_ID = null;
        buy.findViewById(R.id.rl_weixin).performClick();
        buy.findViewById(R.id.tv_buy).performClick();
        Calls.idleUntil(() -> WxPayUtils.WX_APP_ID != null);

        // On a cancel reply the entry activity finishes at once and shows a toast, while the buy
        // screen stays open and starts nothing.
        WXPayEntryActivity cancelled = Calls.open(WXPayEntryActivity.class, weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(cancelled.isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        Calls.settle();
        assertFalse(buy.isFinishing());
        assertNull(shadowOf(buy).getNextStartedActivity());

        // An OK reply finishes both the entry activity and the buy screen. The buy screen then
        // opens the chat with the expert's user id as "userId", the account ChatActivity talks to.
        WXPayEntryActivity paid = Calls.open(WXPayEntryActivity.class, weChatAnswers(BaseResp.ErrCode.ERR_OK));
        assertTrue(paid.isFinishing());
        assertTrue(buy.isFinishing());
        Intent chat = shadowOf(buy).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(buy.expertModel.getUserId(), chat.getStringExtra("userId"));
        Calls.settle();
        // The order paid through WeChat is found by its channel "wx" and must belong to expert 201
        // with type "2".
        JSONObject order = Backend.store().first("order", o -> "wx".equals(o.getString("channel")));
        assertEquals("201/2", order.getString("expertId") + "/" + order.getString("type"));
    }

    /**
     * Applying to become an expert: an avatar picked, cropped and uploaded, a field chosen; the
     * application waits for review and the expert home then says so.
     */
    @Test
    public void anApplicationToBecomeAnExpertIsSent() throws Exception {
        String me = Calls.signIn("13800000001");
        // The controller is kept so that the home can be paused and resumed later, which makes it
        // reload its status.
        ActivityController<SpecialistActivity_> homeScreen = Calls.screen(SpecialistActivity_.class,
                SpecialistActivity_.intent(ctx).get());
        SpecialistActivity_ home = homeScreen.get();
        TextView become = (TextView) home.findViewById(R.id.tv_become);
        Calls.idleUntil(() -> become.getText().toString().equals("成为专家"));
        become.performClick();
        BecomeSpecialistActivity_ form = Calls.open(BecomeSpecialistActivity_.class, shadowOf(home).getNextStartedActivity());

        // Granting the permissions up front lets the photo popup go straight to the album without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv_photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_xiangce).performClick();
        // Picking from the album is an ACTION_PICK for a result. Calls.picture puts an image at
        // the picked uri, and returning that uri makes the form start a crop of the same uri.
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Calls.picture(Uri.fromFile(new File(ctx.getCacheDir(), "picked.png")));
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        // The crop writes to the EXTRA_OUTPUT uri the form chose; the picture is created there and
        // returned as the result.
        Uri cropped = Calls.picture((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // The form is covered until the upload answers, so it can't be sent without the avatar.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // headStr stays empty until the upload answers. It then holds the avatar value that is
        // sent with the application.
        Calls.idleUntil(() -> !form.headStr.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        form.findViewById(R.id.tv_specialty).performClick();
        AlertDialog fields = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) fields.findViewById(R.id.tfl_territory)).getChildAt(1).performClick();
        fields.findViewById(R.id.tv_affirm).performClick();
        assertEquals("成型缺陷", ((TextView) form.findViewById(R.id.tv_specialty)).getText().toString());
        ((EditText) form.findViewById(R.id.et_name)).setText("赵工");
        ((EditText) form.findViewById(R.id.tv_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_intro)).setText("注塑成型十年。");
        form.findViewById(R.id.tv_send).performClick();
        // The form finishes only after the backend has accepted the application, and then opens
        // the success screen.
        Calls.idleUntil(form::isFinishing);
        assertEquals(SubmitSuccessActivity_.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        JSONObject applied = Backend.store().first("expert", x -> me.equals(x.getString("userId")));
        // Status "1" is the pending state that the home later shows as 正在审核中, with its button
        // disabled.
        assertEquals("1", applied.getString("status"));
        assertEquals(form.headStr, applied.getString("avatar"));
        assertEquals("1", applied.getString("type"));
        assertEquals("成型缺陷", applied.getString("typeName"));

        // Pausing and resuming the kept home makes it ask for the status again, so the label
        // changes without reopening the screen.
        homeScreen.pause().resume();
        Calls.idleUntil(() -> become.getText().toString().equals("正在审核中"));
        assertFalse(become.isEnabled());
    }
}
