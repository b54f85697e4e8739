/*
 * Publishes supply and purchase posts as a signed-in user through the template and custom screens,
 * then reads them back in MySPActivity, where the tests use tab 0 for template supplies, 1 for
 * template purchases, 2 for custom supplies and 3 for custom purchases. Helpers pick a bottom-menu
 * entry by text, check that publishing closed the screen and started the supply-demand list at a
 * tab, and open the user's list at a tab once it holds an exact number of rows. Two tests seed
 * supplies through APIManager.publishSupply instead of the form, then delete one in manage mode or
 * republish one, checking the supply count in the backend store.
 */
package com.lorlerix.bst.activity.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandListActivity_;
import com.lorlerix.bst.activity.mine.MySPActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Supply and purchase posts, from the template and as custom posts, found in the user's own lists (MySPActivity). */
@RunWith(RobolectricTestRunner.class)
public class SendDsActivityTest {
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
     * Takes any View, so it works on fragment views as well as activity screens.
     */
    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Taps a menu entry of the bottom menu dialog showing now. */
    private static void chooseMenu(String entry) {
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bases_menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Compares each child's text with the entry and clicks every match; children that are
            // not TextViews are skipped.
            if (item instanceof TextView && entry.contentEquals(((TextView) item).getText())) item.performClick();
        }
    }

    /** Publishing ends on the supply-demand list at the given tab, with the screen closed. */
    private static void assertListOpens(android.app.Activity screen, int tab) {
        Calls.idleUntil(screen::isFinishing);
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupplyDemandListActivity_.class.getName(), list.getComponent().getClassName());
        // -1 as the default makes a missing tabIndex extra fail for every tab.
        assertEquals(tab, list.getIntExtra("tabIndex", -1));
    }

    /** Opens my supply-and-purchase screen at a tab and returns its list once it shows that many rows. */
    private RecyclerView myList(int tab, int rows) {
        // Opens a fresh MySPActivity on each call, then selects the tab, which moves the pager.
        MySPActivity_ mine = Calls.open(MySPActivity_.class, MySPActivity_.intent(ctx).get());
        ((TabLayout) mine.findViewById(R.id.tab)).getTabAt(tab).select();
        // Waits until page() finds the fragment shown at that tab, since the pager may not have
        // switched or created it yet.
        Calls.idleUntil(() -> page(mine, tab) != null);
        RecyclerView list = (RecyclerView) page(mine, tab).findViewById(R.id.recycler);
        // rows is an exact count, so an extra or duplicate record keeps the wait from being
        // satisfied.
        Calls.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Lays the list out so its rows exist as child views for getChildAt.
        Calls.layout(list);
        return list;
    }

    /** The view of the page the pager shows at that tab. */
    private static View page(MySPActivity_ mine, int tab) {
        // Returns null while the pager shows another position, so the caller keeps waiting.
        if (((ViewPager) mine.findViewById(R.id.viewPager)).getCurrentItem() != tab) return null;
        // Returns the first fragment with a view whose user-visible hint is true; this depends on
        // only the current page's fragment reporting that hint.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Reached from the publish menu; a missing brand and a melt index over 100000 are refused, then the supply is published and listed as mine. */
    @Test
    public void aTemplateSupplyIsCheckedPublishedAndFoundInMySupplies() {
        Calls.signIn("13800000001");
        // Follows the publish menu path: tv_cjxfb leads to NewSendActivity, whose template button
        // opens the template screen; each screen is opened from the intent the previous one
        // started.
        SelectSendTypeActivity_ menu = Calls.open(SelectSendTypeActivity_.class, SelectSendTypeActivity_.intent(ctx).get());
        menu.findViewById(R.id.tv_cjxfb).performClick();
        NewSendActivity_ choose = Calls.open(NewSendActivity_.class, shadowOf(menu).getNextStartedActivity());
        choose.findViewById(R.id.btn_mb_send).performClick();
        SendDsTemplateActivity_ screen = Calls.open(SendDsTemplateActivity_.class, shadowOf(choose).getNextStartedActivity());

        // The supply template fragment is shown without switching tabs, so its view is used
        // directly.
        View form = screen.sendSupplyTemplateFragment.getView();
        form.findViewById(R.id.tv_pz).performClick();
        chooseMenu("塑料原料");
        type(form, R.id.et_pm, "PP");
        type(form, R.id.et_cs, "中石化");
        type(form, R.id.et_lxdh, "13800000009");
        type(form, R.id.et_jg, "8000");
        // With category, name, maker, phone and price filled, the send is refused for the missing
        // brand.
        form.findViewById(R.id.tv_send).performClick();
        assertEquals("牌号不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_ph, "T30S");
        // 200000 exceeds the 100000 limit and is refused; 25 then passes.
        type(form, R.id.et_rz, "200000");
        form.findViewById(R.id.tv_send).performClick();
        assertEquals("参数不能大于十万", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_rz, "25");
        form.findViewById(R.id.tv_send).performClick();
        // A published template supply ends on list tab 0.
        assertListOpens(screen, 0);

        RecyclerView mine = myList(0, 1);
        // The only row is titled category/name grade/maker and priced at the 8000 entered.
        assertEquals("塑料原料/PP T30S/中石化", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("8000", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }

    /** The purchase tab of the template screen publishes a purchase, listed under my purchases. */
    @Test
    public void aTemplatePurchaseIsPublishedAndFoundInMyPurchases() {
        Calls.signIn("13800000001");
        SendDsTemplateActivity_ screen = Calls.open(SendDsTemplateActivity_.class, SendDsTemplateActivity_.intent(ctx).get());
        // tv_qg switches to the purchase tab; waiting on that fragment's visible hint makes sure
        // the switch has happened before its view is used.
        screen.findViewById(R.id.tv_qg).performClick();
        Calls.idleUntil(() -> screen.sendPurchaseTemplateFragment.getUserVisibleHint());
        View form = screen.sendPurchaseTemplateFragment.getView();
        form.findViewById(R.id.tv_pz).performClick();
        chooseMenu("再生塑料");
        type(form, R.id.et_pm, "ABS");
        type(form, R.id.et_cs, "奇美");
        type(form, R.id.et_ph, "PA-757");
        type(form, R.id.et_lxdh, "13800000009");
        form.findViewById(R.id.tv_send).performClick();
        // A published template purchase ends on list tab 1.
        assertListOpens(screen, 1);

        RecyclerView mine = myList(1, 1);
        assertEquals("再生塑料/ABS PA-757/奇美", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // No price was entered, and the purchase is listed with 一单一议 in the price field.
        assertEquals("一单一议", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }

    /** Custom posts: an empty one is refused; a supply and a purchase are published and listed in my custom tabs. */
    @Test
    public void customSupplyAndPurchaseArePublishedAndFoundInMyLists() {
        Calls.signIn("13800000001");
        NewSendActivity_ choose = Calls.open(NewSendActivity_.class, NewSendActivity_.intent(ctx).get());
        choose.findViewById(R.id.btn_zdy_send).performClick();
        SendDsCustomActivity_ screen = Calls.open(SendDsCustomActivity_.class, shadowOf(choose).getNextStartedActivity());
        View form = screen.sendSupplyFragment.getView();
        // An empty custom post is refused for the missing description.
        form.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入产品详情描述", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_content, "长期供应PP再生料");
        form.findViewById(R.id.tv_send).performClick();
        // A custom supply ends on list tab 2, and the custom purchase below on tab 3.
        assertListOpens(screen, 2);

        // A new custom screen is opened because the first one finished on publishing.
        SendDsCustomActivity_ again = Calls.open(SendDsCustomActivity_.class, SendDsCustomActivity_.intent(ctx).get());
        again.findViewById(R.id.tv_qg).performClick();
        Calls.idleUntil(() -> again.sendPurchaseFragment.getUserVisibleHint());
        type(again.sendPurchaseFragment.getView(), R.id.et_content, "求购ABS边角料");
        again.sendPurchaseFragment.getView().findViewById(R.id.tv_send).performClick();
        assertListOpens(again, 3);

        // Each custom tab lists one row holding the text entered for it.
        assertEquals("长期供应PP再生料", ((TextView) myList(2, 1).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("求购ABS边角料", ((TextView) myList(3, 1).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** In manage mode one of my two supplies is ticked and deleted: it leaves the list and the server. */
    @Test
    public void oneOfMySuppliesIsDeletedInManageMode() {
        Calls.signIn("13800000001");
        // Seeds two supplies that differ only in brand, blocking on each answer, so the list
        // starts with exactly two rows.
        for (String brand : new String[]{"T30S", "K8303"}) {
            Calls.Answer.of(a -> APIManager.getInstance().publishSupply(ctx, null, PrefsUtil.getUserId(ctx), "", "0", "塑料原料", "PP",
                    "中石化", brand, "", "", "", "", "", "13800000009", "0", "0", "", "8000", "", "", "", "", "", "", "", "", "", a)).get();
        }
        RecyclerView mine = myList(0, 2);
        // The list's context is the MySPActivity, and its grandparent is the page view that holds
        // the manage-mode bottom bar.
        MySPActivity_ screen = (MySPActivity_) mine.getContext();
        View page = (View) mine.getParent().getParent();
        // tv_right turns on manage mode, which shows the bottom bar.
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        View row = mine.getChildAt(0);
        // The first row's title is kept for the last check, then the row is ticked by a click and
        // deleted from the bottom bar.
        String deleted = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        row.performClick();
        page.findViewById(R.id.tv_delete).performClick();
        // Waits until the store holds one supply; the open list must then be down to one row
        // without being reopened.
        Calls.idleUntil(() -> Backend.store().all("supply").size() == 1);
        assertEquals(1, mine.getAdapter().getItemCount());

        RecyclerView reopened = myList(0, 1);
        // A reopened list still shows one row, and it is not the one deleted.
        assertNotEquals(deleted, ((TextView) reopened.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Republishing one of my supplies opens the template filled in and updates that supply, not a new one. */
    @Test
    public void republishingMySupplyUpdatesIt() {
        Calls.signIn("13800000001");
        // Seeds one supply priced 8000 through the API.
        Calls.Answer.of(a -> APIManager.getInstance().publishSupply(ctx, null, PrefsUtil.getUserId(ctx), "", "0", "塑料原料", "PP",
                "中石化", "T30S", "", "", "", "", "", "13800000009", "0", "0", "", "8000", "", "", "", "", "", "", "", "", "", a)).get();
        RecyclerView mine = myList(0, 1);
        MySPActivity_ screen = (MySPActivity_) mine.getContext();
        mine.getChildAt(0).findViewById(R.id.tv_send).performClick();
        // The intent is kept so the edit's result can be handed back to this screen later.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        SendDsTemplateActivity_ template = Calls.open(SendDsTemplateActivity_.class, edit);
        // The template opens titled 发布供应 with the brand T30S already filled in from the supply.
        assertEquals("发布供应", ((TextView) template.findViewById(R.id.tv_title)).getText().toString());
        View form = template.sendSupplyTemplateFragment.getView();
        assertEquals("T30S", ((TextView) form.findViewById(R.id.et_ph)).getText().toString());
        // Only the price changes, to 7900, and sending ends on list tab 0 as a new publish does.
        type(form, R.id.et_jg, "7900");
        form.findViewById(R.id.tv_send).performClick();
        assertListOpens(template, 0);

        // Hands RESULT_CANCELED with no data back for the edit request; the wait below shows the
        // list refreshes even so.
        shadowOf(screen).receiveResult(edit, android.app.Activity.RESULT_CANCELED, null);
        Calls.idleUntil(() -> "7900".contentEquals(((TextView) mine.getChildAt(0).findViewById(R.id.tv_price)).getText()));
        // The row's price changes from 8000 to 7900 while the store still holds a single supply,
        // so republishing updated the record rather than adding one.
        assertEquals(1, Backend.store().all("supply").size());
    }
}
