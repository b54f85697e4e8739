/*
 * Tests the supply-and-demand list screen against the in-process backend. Each test seeds posts
 * through APIManager as the signed-in account, opens the screen on a chosen tab, and waits for the
 * tab's RecyclerView adapter to reach an expected count before it reads rows. The page helper
 * finds the fragment view for a tab, and the list helper forces a layout so that rows are bound
 * and can be read. setUp resets the backend and signs in one account before every test, and
 * tearDown closes the screens, so the seeded posts are the only ones counted.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.SelectAreaActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.Global;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupplyDemandListActivityTest {
    /**
     * Taken once per test instance and shared by the seeding helpers and the intent builders
     * below.
     */
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        Backend.start();
        // Reset comes after start, and before anything is seeded, because the exact counts
        // asserted below (ten, eleven, two, one) assume no posts are left from an earlier test.
        Backend.reset();
        // Signed in before any seeding because both publish helpers pass PrefsUtil.getUserId(ctx)
        // as the poster.
        Calls.signIn("13800000001");
    }

    /** As the supply publish screen sends it: a new supply (no id), price and city given. */
    private void supply(String productName, String cityId) {
        // get() is called so the post exists before any screen is opened. The arguments are
        // positional for publishSupply, and cityId is the only field the tests vary, which is what
        // the city filter test depends on.
        Calls.Answer.of(a -> APIManager.getInstance().publishSupply(ctx, null, PrefsUtil.getUserId(ctx), "", "0", "塑料原料", productName,
                "示例石化", "T30S", "", "1", cityId, "", "示例路1号", "0571-00000001", "0", "0", "本色", "9000", "10", "", "", "", "", "", "", "", "", a)).get();
    }

    private void purchase(String productName, String cityId) {
        // Same pattern as supply, but publishPurchase takes a different argument order and count,
        // so the two helpers cannot share one call.
        Calls.Answer.of(a -> APIManager.getInstance().publishPurchase(ctx, null, PrefsUtil.getUserId(ctx), "0", "塑料原料", productName,
                "示例石化", "T30S", "", "", "1", cityId, "", "示例路1号", "0571-00000001", "本色", "", "10", "", "", "", "", "", "", "", "", a)).get();
    }

    /**
     * tabIndex goes in through the generated intent builder, and the screen opens on that tab;
     * tests reach other tabs by selecting them on the TabLayout.
     */
    private static SupplyDemandListActivity_ open(int tabIndex) {
        return Calls.open(SupplyDemandListActivity_.class,
                SupplyDemandListActivity_.intent(Calls.context()).tabIndex(tabIndex).get());
    }

    /** The page of the pager whose fragment has that "type" (0 supply, 1 purchase, 2, 3 circles). */
    private static View page(SupplyDemandListActivity_ screen, int type) {
        // One-slot array so the lambda can hand the found view out, because a lambda may only
        // capture effectively final locals.
        View[] found = new View[1];
        Calls.idleUntil(() -> {
            // Several pager fragments can be attached at once, so a match needs both the "type"
            // argument and the user-visible hint; the check returns false until that fragment also
            // has a view.
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f instanceof BaseLazyFragment && f.getArguments().getInt("type") == type && f.getUserVisibleHint()) found[0] = f.getView();
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView list(View page) {
        RecyclerView recycler = (RecyclerView) page.findViewById(R.id.recycler);
        // Measuring and laying out at 1000 by 4000 gives the list room to bind its first rows, so
        // getChildAt(0) returns a row to read.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 4000);
        return recycler;
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** Eleven supplies: the first page shows ten, paging down the eleventh, a refresh page one again. */
    @Test
    public void theSupplyListPagesDownAndRefreshes() {
        // Eleven is one more than the first page holds. The waits below show a page size of ten:
        // 10 after opening, 11 after load-more adds the second page, and back to 10 after refresh
        // reloads page one.
        for (int i = 0; i < 11; i++) supply("PP" + i, "11");
        SupplyDemandListActivity_ screen = open(0);
        View page = page(screen, 0);
        RecyclerView recycler = (RecyclerView) page.findViewById(R.id.recycler);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) page.findViewById(R.id.layout_refresh);
        // Each count is awaited before the next gesture because load-more and refresh both answer
        // through the backend, and only later.
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 10);
        refresh.startLoadMore();
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 11);
        refresh.startRefresh();
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 10);
        // newest first
        assertEquals("塑料原料\nPP10 T30S/示例石化", ((TextView) list(page).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** The purchase tab lists purchases; a city chosen in the area picker narrows it, on the same tab. */
    @Test
    public void thePurchaseTabListsPurchasesAndTheChosenCityNarrowsThem() {
        // The supply in city 22 must stay off the purchase tab, and only the PE purchase is in
        // city 22, so the city filter should leave exactly one row.
        supply("PP", "22");
        purchase("ABS", "11");
        purchase("PE", "22");
        SupplyDemandListActivity_ screen = open(0);
        TabLayout tab = (TabLayout) screen.findViewById(R.id.tab);
        // Tab 1 is the purchase page, and page() matches its fragment through type 1.
        tab.getTabAt(1).select();
        RecyclerView purchases = (RecyclerView) page(screen, 1).findViewById(R.id.recycler);
        Calls.idleUntil(() -> purchases.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.tv_address).performClick();
        // The address click starts the area picker. The test checks only the target class and then
        // answers the request itself instead of driving the picker.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectAreaActivity_.class.getName(), picker.getComponent().getClassName());
        // The area list comes from the same backend. Group 1, city 1 is the entry that the label
        // assertion below expects to read 深圳市.
        List<AreaModel.CityListBean> groups = Calls.Answer.of(a -> APIManager.getInstance().getArea(ctx, a)).get();
        AreaModel.CityListBean.CityBean shenzhen = groups.get(1).getCity().get(1);
        // The screen's result handling reads request code 1 and the extra "areaModel". Afterwards
        // the label and the list must change while the selected tab stays at 1.
        shadowOf(screen).receiveResult(picker, 1, new Intent().putExtra("areaModel", shenzhen));

        assertEquals("深圳市", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(1, tab.getSelectedTabPosition());
        View page = page(screen, 1);
        // The count drops from 2 to 1 because only the PE purchase carries city 22.
        Calls.idleUntil(() -> ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1);
        assertEquals("塑料原料\nPE T30S/示例石化", ((TextView) list(page).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** The two circle tabs list the custom posts; a tap opens the supply's or the purchase's page. */
    @Test
    public void theCircleTabsListCustomPostsAndOpenThem() throws Exception {
        // The picture path is built on Global.HeaderHOST in the form an upload result takes, so
        // the custom supply carries a picture.
        String picture = Global.HeaderHOST + "file/pp.png"; // as an upload names it
        Calls.Answer.of(a -> APIManager.getInstance().publishDefinedSupply(ctx, picture, "", "出PP", a)).get();
        // The reply is kept as JSON so that its data.id can be compared with the extra the detail
        // screen is started with.
        JSONObject purchase = Calls.Answer.of(a -> APIManager.getInstance().publishDefinedPurchase(ctx, "", "", "收ABS", a)).get();
        SupplyDemandListActivity_ screen = open(2);
        RecyclerView supplies = (RecyclerView) page(screen, 2).findViewById(R.id.recycler);
        // Type 2 is the custom-supply page, and it holds only the one post that carries a picture.
        Calls.idleUntil(() -> supplies.getAdapter().getItemCount() == 1);
        assertEquals("出PP", ((TextView) list(page(screen, 2)).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // Tapping the row starts the custom supply detail; only the started class is checked for
        // supplies.
        supplies.getChildAt(0).performClick();
        assertEquals(CustomSupplyDetailActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(3).select();
        // Tab 3 is the custom-purchase page, which page() selects through type 3.
        View page = page(screen, 3);
        Calls.idleUntil(() -> ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1);
        list(page).getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomPurchaseDetailActivity_.class.getName(), opened.getComponent().getClassName());
        // The detail is started with the same id the backend returned at publish time.
        assertEquals(purchase.getJSONObject("data").getString("id"), opened.getStringExtra("id"));
    }
}
