/*
 * Creates one collected item of each kind the collections screen shows: supply, purchase, crowd
 * funding, product, company, question and post. It then walks every tab and nested tab, checking
 * that each lists exactly one row. The top tabs hold a product page and a dynamic page, each with
 * its own child fragment manager and tab row. Pages are therefore found by class through the
 * manager that owns them, not by position. Finally, manage mode removes the post collection, and
 * both the store and the list API must show it gone.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.Calls.Answer;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.mine.collect.CollectProductFragment_;
import com.lorlerix.bst.fragment.mine.collect.DynamicCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.EnterpriseCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.AskCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.DiscountBuyCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.PlasticCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.ProLibCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.PurchaseCollectFragment_;
import com.lorlerix.bst.fragment.mine.collect.dynamic.SupplyCollectFragment_;
import com.lorlerix.bst.model.PlasticsListModel;
import com.lorlerix.bst.model.QAndAModel;
import com.lorlerix.bst.model.SupplyModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My collections: every kind collected as the detail screens do, listed in its tab; one removed in manage mode. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    private final Context ctx = Calls.context();
    private final APIManager api = APIManager.getInstance();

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
     * Returns the first fragment of the given class that the manager holds. If there is none, such
     * as a tab page not created yet, it fails the test with the class name.
     */
    static <T extends Fragment> T page(FragmentManager fm, Class<T> kind) {
        for (Fragment f : fm.getFragments()) if (kind.isInstance(f)) return kind.cast(f);
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Assumes the fragment's view exists, so call it only after the page has been created.
     */
    static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recycler);
    }

    /**
     * Selects a tab in the first tab row with id tabs found under parent. Passing a nested page's
     * view scopes the search to that page's own tab row.
     */
    static void select(View parent, int tab) {
        ((TabLayout) parent.findViewById(R.id.tabs)).getTabAt(tab).select();
    }

    /** Shows one row once the page's request has answered. */
    static void showsOne(Fragment f) {
        // Waits for an adapter, one item in its data and one row laid out, since the data can
        // arrive before the row is bound.
        Calls.idleUntil(() -> list(f).getAdapter() != null && list(f).getAdapter().getItemCount() == 1 && list(f).getChildCount() == 1);
    }

    @Test
    public void everyKindIsListedAndOneIsRemovedInManageMode() throws Exception {
        String me = Calls.signIn("13800000031");
        Answer.of(a -> api.publishSupply(ctx, null, me, "", "0", "塑料原料", "PP", "中石化", "T30S", "", "1", "11", "111",
                "示例路1号", "13800000009", "1", "0", "白色", "8000", "20", "", "", "", "", "", "", "", "", a)).get();
        // The supply id is read from the first entry of page 1 of the supply list, which holds
        // only the one supply just published.
        String supply = Answer.of(a -> api.supplyList(ctx, "", "", 1, a)).<List<SupplyModel.SupplyListBean>>get().get(0).getId();
        Answer.of(a -> api.publishPurchase(ctx, null, me, "0", "塑料原料", "ABS", "奇美", "PA-757", "", "", "1", "11", "111",
                "示例路1号", "13800000009", "", "", "10", "", "", "", "", "", "", "", "", a)).get();
        // One price tier for the crowd-funding post, 10 units at 9000. Passing true to fastjson's
        // JSONObject keeps its keys in insertion order.
        JSONArray tiers = new JSONArray();
        tiers.add(new com.alibaba.fastjson.JSONObject(true).fluentPut("price", "9000").fluentPut("count", "10"));
        // The end time is now plus 86,400,000 ms, which is one day ahead.
        Answer.of(a -> api.publishCrowdFunding(ctx, null, me, "0", "塑料原料", "PE", "示例石化", "7042", "", "", "1", "11", "",
                "示例路1号", "13800000009", String.valueOf(System.currentTimeMillis() + 86_400_000L), tiers,
                "", "", "", "", "", "", "", "", "", a)).get();
        JSONObject show = Answer.of(a -> api.addEnterpriseShow(ctx, null, "", "", "示例改性厂", "1", "11", "111", "陈经理",
                "示例路1号", "0571-00000001", "改性PP", "专做改性塑料", "501", a)).get();
        // The show's answer carries its record as a JSON string under data, hence the second
        // parse.
        String showId = new JSONObject(show.getString("data")).getString("id");
        // The show's status is written straight into the stored record rather than through an API
        // call.
        Backend.store().get("show", showId).put("status", "2");
        Answer.of(a -> api.publishAsk(ctx, me, "1", "成型缺陷", "", "", "缩痕怎么办", "0", "", "", a)).get();
        Answer.of(a -> api.publishPlasticLife(ctx, "", "", "我的塑料生活", a)).get();
        // The ask and the post are found through the my-asks and my-posts lists, each holding only
        // the one item just published.
        String ask = Answer.of(a -> api.myAsk(ctx, 1, a)).<List<QAndAModel>>get().get(0).getId();
        String plastic = Answer.of(a -> api.mySendPlastic(ctx, 1, a)).<List<PlasticsListModel>>get().get(0).getId();
        // Seven collect calls follow, one per kind. The product is collected by 501, the same id
        // passed to addEnterpriseShow.
        Answer.of(a -> api.supplyCollect(ctx, supply, a)).get();
        Answer.of(a -> api.purchaseCollect(ctx, Backend.store().all("purchase").get(0).getString("id"), a)).get();
        Answer.of(a -> api.fundingCollect(ctx, Backend.store().all("crowd").get(0).getString("id"), a)).get();
        Answer.of(a -> api.productCollect(ctx, "501", a)).get();
        Answer.of(a -> api.commpanyCollect(ctx, showId, a)).get();
        Answer.of(a -> api.askCollect(ctx, ask, a)).get();
        Answer.of(a -> api.plasticCollect(ctx, plastic, a)).get();

        MyCollectActivity_ screen = Calls.open(MyCollectActivity_.class, MyCollectActivity_.intent(ctx).get());
        FragmentManager fm = screen.getSupportFragmentManager();
        Fragment products = page(fm, CollectProductFragment_.class);
        FragmentManager pm = products.getChildFragmentManager();
        // The product page creates its nested tab pages after it attaches, so the test waits until
        // its manager holds more than one.
        Calls.idleUntil(() -> pm.getFragments().size() > 1);
        showsOne(page(pm, SupplyCollectFragment_.class));
        // Selecting tabs 1 to 3 in turn creates the remaining nested pages so each can be looked
        // up by class.
        for (int tab = 1; tab < 4; tab++) select(products.getView(), tab);
        showsOne(page(pm, PurchaseCollectFragment_.class));
        showsOne(page(pm, DiscountBuyCollectFragment_.class));
        showsOne(page(pm, ProLibCollectFragment_.class));
        select(screen.getWindow().getDecorView(), 1);
        showsOne(page(fm, EnterpriseCollectFragment_.class));
        select(screen.getWindow().getDecorView(), 2);
        Fragment dynamics = page(fm, DynamicCollectFragment_.class);
        FragmentManager dm = dynamics.getChildFragmentManager();
        // The dynamic page's nested pages are awaited in the same way as the product page's.
        Calls.idleUntil(() -> dm.getFragments().size() > 1);
        showsOne(page(dm, AskCollectFragment_.class));
        select(dynamics.getView(), 1);
        showsOne(page(dm, PlasticCollectFragment_.class));

        // manage mode on the posts tab: tap the row to tick it, then delete
        Fragment posts = page(dm, PlasticCollectFragment_.class);
        // tv_right on the screen turns on manage mode, and the visible page's bottom bar is then
        // expected to show.
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, posts.getView().findViewById(R.id.ll_bottom).getVisibility());
        // In manage mode the row tap ticks the row, after which the delete button is expected to
        // be clickable.
        list(posts).getChildAt(0).performClick();
        assertTrue(posts.getView().findViewById(R.id.tv_delete).isClickable());
        posts.getView().findViewById(R.id.tv_delete).performClick();
        // Seven collects were stored, so deleting one leaves six.
        Calls.idleUntil(() -> Backend.store().all("collect").size() == 6);
        assertEquals(0, list(posts).getAdapter().getItemCount());
        // The list API is queried as well as the adapter, so the removal is seen in the backend's
        // answer too.
        assertTrue(Answer.of(a -> api.plasticCollectList(ctx, 1, a)).<List<?>>get().isEmpty());
    }
}
