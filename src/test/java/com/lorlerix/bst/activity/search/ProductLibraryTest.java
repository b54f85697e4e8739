/*
 * Covers the product database under Robolectric: the search form fragment hosted in a
 * SearchLibraryActivity, the results screen it starts, a product's detail and that product's
 * recommended sellers. Each test reads backend data reset in setUp and waits with idleUntil for
 * lists or text filled asynchronously. Before any row is read, each RecyclerView is laid out by
 * hand with layOut.
 */
package com.lorlerix.bst.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.fragment.search.SearchSearchFragment_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search tab's product database: the property search, its results, a product and its sellers. */
@RunWith(RobolectricTestRunner.class)
public class ProductLibraryTest {

    @Before
    public void setUp() {
        // Resetting before each test keeps the single matching product and single seller that the
        // assertions count.
        Backend.start();
        Backend.reset();
    }

    /**
     * Robolectric lays out no views by itself, so without this measure and layout the RecyclerView
     * has no child views and getChildAt(0) returns null; 1000 by 2000 pixels leaves room for the
     * first row.
     */
    private static void layOut(RecyclerView recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** An empty search is refused; a name with a range lists only the products in range, and one opens. */
    @Test
    public void productsAreSearchedByNameAndRangeAndOneIsOpened() {
        SearchLibraryActivity host = Robolectric.buildActivity(SearchLibraryActivity.class).setup().get();
        SearchSearchFragment_ form = new SearchSearchFragment_();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        View page = form.getView();
        // An empty search shows the toast and starts nothing, so the next started activity is
        // null.
        page.findViewById(R.id.rl_search).performClick();
        assertEquals("品种.品名.牌号.厂商请至少输入一样", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.et_search)).setText("PP");
        ((EditText) page.findViewById(R.id.et_rz_max)).setText("5");
        ((EditText) page.findViewById(R.id.et_rz_min)).setText(".");
        // With "." as the minimum and 5 as the maximum the search is refused with the min-over-max
        // toast and, again, nothing is started.
        page.findViewById(R.id.rl_search).performClick();
        assertEquals("最小值不能大于最大值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.et_rz_min)).setText("");
        // Once the minimum is cleared, only the maximum of 5 bounds the range and the search
        // starts the results screen.
        page.findViewById(R.id.rl_search).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        ProductsActivity_ results = Calls.open(ProductsActivity_.class, search);
        RecyclerView recycler = (RecyclerView) results.findViewById(R.id.recycler);
        // Results load after the screen opens; exactly one product matches PP with a range up to
        // 5.
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(1, recycler.getAdapter().getItemCount());
        layOut(recycler);
        View row = recycler.getChildAt(0);
        // The row title joins category, name with grade, and maker with slashes.
        assertEquals("塑料原料/PP T30S/示例石化", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        ProductsDetailActivity_ detail = Calls.open(ProductsDetailActivity_.class,
                shadowOf(results).getNextStartedActivity());
        TextView money = (TextView) detail.findViewById(R.id.tv_money);
        // The detail is filled after the backend answers, so the test waits for the price before
        // reading any field.
        Calls.idleUntil(() -> money.getText().length() > 0);
        assertEquals("8600", money.getText().toString());
        assertEquals("塑料原料/PP T30S/示例石化", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The value is shown with one decimal, two spaces and the unit; 3.0 lies under the maximum
        // of 5 entered in the search.
        assertEquals("3.0  g/10min", ((TextView) detail.findViewById(R.id.tv_rz)).getText().toString());
        // For this product ll_lsqd is shown and ll_wqqd hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_lsqd).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_wqqd).getVisibility());
    }

    /** A product's recommended sellers are those offering its grade; a seller's phone button offers their number. */
    @Test
    public void theSellersOfAProductsGradeAreRecommended() {
        // Opens product 503 directly by id.
        ProductsDetailActivity_ detail = Calls.open(ProductsDetailActivity_.class,
                ProductsDetailActivity_.intent(Calls.context()).id("503").get());
        TextView money = (TextView) detail.findViewById(R.id.tv_money);
        Calls.idleUntil(() -> money.getText().length() > 0);
        // The wait above ensures the detail has loaded before tv_tjmj is tapped to start the
        // sellers screen.
        detail.findViewById(R.id.tv_tjmj).performClick();
        RecommendSellerActivity_ sellers = Calls.open(RecommendSellerActivity_.class,
                shadowOf(detail).getNextStartedActivity());
        RecyclerView recycler = (RecyclerView) sellers.findViewById(R.id.recycler);
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() > 0);
        // Only one seller is recommended for this product's grade.
        assertEquals(1, recycler.getAdapter().getItemCount());
        layOut(recycler);
        View row = recycler.getChildAt(0);
        assertEquals("示例塑料贸易", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The address reads the city, a dash and nothing after it for this seller.
        assertEquals("杭州市-", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());

        row.findViewById(R.id.iv_tel).performClick();
        // The phone button's dialog may appear only after further work, so the test waits until a
        // dialog exists and is showing before reading its number.
        Calls.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView number = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_num);
        assertEquals("13900000104", number.getText().toString());
    }
}
