/*
 * Tests the supply detail screen from a visitor's side and from the owner's. It covers collecting,
 * chatting with the owner, applying once for a sample, and the owner seeing the applicant with the
 * buyer buttons hidden. Supplies are published through the API by whichever user is signed in.
 * open always passes type 0 and calls settle, so checks read the screen after its requests. Two
 * cases cover failure paths: a missing id leaves the buttons inert, and collecting while logged
 * out leads to login.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.mine.AffirmInfoActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.SupplyDatailModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.hx.ui.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupplyDemandDetailActivityTest {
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

    /** A supply with samples, published by the user signed in now; returns its id. */
    private String publish() throws Exception {
        Calls.Answer published = new Calls.Answer();
        // The shown title is built from 塑料原料, PP, T30S and 示例石化, and the price 9000 and melt index
        // 3.0 come from this call.
        APIManager.getInstance().publishSupply(ctx, null, PrefsUtil.getUserId(ctx), "", "0", "塑料原料", "PP", "示例石化", "T30S", "",
                "1", "11", "111", "示例路1号", "0571-00000001", "0", "1", "本色", "9000", "20", "3.0", "", "", "", "", "", "0.91", "", published);
        JSONObject answer = published.get();
        // The data field holds a JSON string, so it is parsed again to reach the id.
        return new JSONObject(answer.getString("data")).getString("id");
    }

    private SupplyDemandDetailActivity_ open(String id) {
        SupplyDemandDetailActivity_ screen = Calls.screen(SupplyDemandDetailActivity_.class,
                SupplyDemandDetailActivity_.intent(ctx).id(id).type(0).get()).get();
        Calls.settle();
        return screen;
    }

    /** Another user opens a supply (the owner's other supply shows as recommended and similar), collects it and opens a chat with its owner. */
    @Test
    public void aSupplyIsOpenedCollectedAndItsOwnerChattedWith() throws Exception {
        String owner = Calls.signIn("13800000001");
        // Two supplies by one owner. Opening the first lists the second once as the owner's
        // recommendation and once as a similar item.
        String id = publish();
        publish();
        Calls.signIn("13800000002");
        SupplyDemandDetailActivity_ screen = open(id);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_mjtj)).getAdapter().getItemCount());
        GridView similar = (GridView) screen.findViewById(R.id.grid_klyk);
        assertEquals(1, similar.getAdapter().getCount());
        assertEquals("塑料原料/PP T30S/示例石化", ((TextView) similar.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("塑料原料/PP T30S/示例石化", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("9000", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        // The melt index is shown with two spaces before its unit.
        assertEquals("3.0  g/10min", ((TextView) screen.findViewById(R.id.tv_rz)).getText().toString());
        // The bottom bar shows for a visitor; for the owner it is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());

        screen.findViewById(R.id.rl_collect).performClick();
        ImageView collect = (ImageView) screen.findViewById(R.id.iv_collect);
        Calls.settle();
        assertEquals(R.mipmap.collect_lan, shadowOf(collect.getDrawable()).getCreatedFromResId());
        Calls.Answer detail = new Calls.Answer();
        APIManager.getInstance().supplyDetail(ctx, id, detail);
        assertEquals("1", ((SupplyDatailModel) detail.get()).getIsCollect());

        screen.findViewById(R.id.ll_sixin).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the owner's id, the one signIn returned.
        assertEquals(owner, chat.getStringExtra("userId"));
    }

    /** A sample is applied for with the default address; a second request is refused; the owner sees the applicant. */
    @Test
    public void aSampleIsAppliedForOnce() throws Exception {
        Calls.signIn("13800000001");
        String id = publish();
        Calls.signIn("13800000002");
        Calls.Answer address = new Calls.Answer();
        // An address whose last argument is "1", expected to make it the default that the sample
        // request uses.
        APIManager.getInstance().addAddress(ctx, "李四", "13800000002", "1", "11", "111", "示例路2号", "1", address);
        address.get();
        SupplyDemandDetailActivity_ screen = open(id);
        View apply = screen.findViewById(R.id.tv_sqyp);
        assertEquals(View.VISIBLE, apply.getVisibility());

        apply.performClick();
        Calls.settle();
        // Applying starts the confirm screen for a result.
        Intent affirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AffirmInfoActivity_.class.getName(), affirm.getComponent().getClassName());
        AffirmInfoActivity_ confirm = Calls.screen(AffirmInfoActivity_.class, affirm).get();
        confirm.findViewById(R.id.tv_affirm).performClick();
        Calls.settle();
        assertEquals("申请样品成功", ShadowToast.getTextOfLatestToast());
        // Feeds the confirm screen's result code back so the detail can mark the sample as
        // applied.
        shadowOf(screen).receiveResult(affirm, shadowOf(confirm).getResultCode(), null);
        apply.performClick();
        // The second click is refused on the detail itself, with a toast.
        assertEquals("不能重复申请样品", ShadowToast.getTextOfLatestToast());

        // Switches back to the owner, whose view lists the one applicant and hides the bottom bar
        // and the sample button.
        Calls.logIn("13800000001");
        SupplyDemandDetailActivity_ own = open(id);
        RecyclerView applicants = (RecyclerView) own.findViewById(R.id.recycler_participation);
        assertEquals(1, applicants.getAdapter().getItemCount());
        assertEquals(View.GONE, own.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.tv_sqyp).getVisibility());
    }

    /** A supply whose detail fails to load: calling, the seller, chat and the video do nothing. */
    @Test
    public void theButtonsOfAnUnloadedSupplyDoNothing() {
        Calls.signIn("13800000002");
        // The id "404" matches no published supply, so the detail never loads.
        SupplyDemandDetailActivity_ screen = open("404");
        for (int button : new int[]{R.id.ll_tel, R.id.rl_seller, R.id.ll_sixin, R.id.iv2}) {
            screen.findViewById(button).performClick();
        }
        // None of the four buttons started any activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Logged out, collecting asks to log in, and confirming opens the login screen. */
    @Test
    public void loggedOutCollectingLeadsToLogin() throws Exception {
        Calls.signIn("13800000001");
        String id = publish();
        // Removing the stored user leaves the app logged out while the supply stays in the
        // backend.
        PrefsUtil.removeUser(ctx);
        SupplyDemandDetailActivity_ screen = open(id);
        screen.findViewById(R.id.rl_collect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog opens the password login screen.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(PasswordLoginActivity_.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
