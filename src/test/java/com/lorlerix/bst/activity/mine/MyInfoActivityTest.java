/*
 * Tests the profile screen of another user: following and unfollowing, the company header, and the
 * products and posts tabs with scroll-to-load paging. It also covers opening and collecting a
 * product from the profile, and the follow tap when logged out. Data is published as the seller,
 * then a second user signs in and opens the seller's profile. Each Answer passed as a callback is
 * waited on with get before the test goes on. Pages inside a ViewPager are found by the tag
 * FragmentPagerAdapter gives them, through the fragment manager that owns that pager.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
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
     * Creates the screen through its controller, then settles pending work so the profile request
     * has answered before views are read.
     */
    private MyInfoActivity_ open(String userId) {
        MyInfoActivity_ screen = Calls.screen(MyInfoActivity_.class,
                MyInfoActivity_.intent(ctx).userId(userId).get()).get();
        Calls.settle();
        return screen;
    }

    /**
     * Settling after the switch lets the newly shown page create its view and load its list.
     */
    private static void show(ViewPager pager, int page) {
        pager.setCurrentItem(page);
        Calls.settle();
    }

    /** The page a pager shows, as its FragmentPagerAdapter tags it. */
    private static Fragment page(FragmentManager fragments, ViewPager pager) {
        // The tag joins android:switcher, the pager id and the position, e.g.
        // android:switcher:<id>:1 for the second page. The result is null if that page has not
        // been instantiated.
        return fragments.findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    private static int items(Fragment page) {
        // Counts adapter items, not laid-out rows, so rows off screen still count.
        return ((RecyclerView) page.getView().findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** Another user follows and unfollows a seller, and pages through the seller's company, products and posts (scrolling to the end of a list loads its next page). */
    @Test
    public void aProfileIsFollowedAndItsTabsPagedThrough() throws Exception {
        String seller = Calls.signIn("13800000001");
        APIManager api = APIManager.getInstance();
        Calls.Answer company = new Calls.Answer();
        // The company info carries two comma-separated picture names, and the header pager later
        // shows two pages.
        api.updateEnterpriseInfo(ctx, "示例改性厂", "1", "11", "111", "示例路1号", "陈经理", "0571-00000001", "改性PP", "f1.png,f2.png", company);
        company.get();
        // Eleven supplies are published, one more than the first page returns, so paging to a
        // second page can be seen. Prices 9000 to 9010 keep them distinct.
        for (int i = 0; i < 11; i++) {
            Calls.Answer supply = new Calls.Answer();
            api.publishSupply(ctx, null, seller, "", "0", "塑料原料", "PP", "示例石化", "T30S", "", "1", "11", "111", "示例路1号",
                    "0571-00000001", "0", "0", "本色", String.valueOf(9000 + i), "20", "", "", "", "", "", "", "", "", supply);
            supply.get();
        }
        Calls.Answer product = new Calls.Answer();
        api.publishProduct(ctx, null, seller, "0", "塑料原料", "ABS", "示例化工", "757", "", "", "1", "11", "111", "示例路1号",
                "0571-00000001", "本色", "", "", "", "", "", "", "", "", "", product);
        product.get();
        Calls.Answer post = new Calls.Answer();
        api.publishPlasticLife(ctx, "", "", "今天试了新的色母", post);
        post.get();

        // The viewer signs in after everything is published, and the seller's id is kept from its
        // own sign-in.
        Calls.signIn("13800000002");
        MyInfoActivity_ screen = open(seller);
        TextView follow = (TextView) screen.findViewById(R.id.tv_to_gz);
        assertEquals("关注", follow.getText().toString());
        // One tap follows the seller, which is confirmed by the label and by isFollow answering 1.
        // A second tap unfollows.
        follow.performClick();
        Calls.settle();
        assertEquals("已关注", follow.getText().toString());
        Calls.Answer following = new Calls.Answer();
        api.isFollow(ctx, seller, following);
        assertEquals("1", following.get());
        follow.performClick();
        Calls.settle();
        assertEquals("关注", follow.getText().toString());

        assertEquals("示例改性厂", ((TextView) screen.findViewById(R.id.tv_gsmc)).getText().toString());
        assertEquals("浙江省杭州市西湖区示例路1号", ((TextView) screen.findViewById(R.id.tv_gsdz)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_tel).getVisibility());
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.mViewPager)).getAdapter().getCount());

        FragmentManager fragments = screen.getSupportFragmentManager();
        ViewPager tabs = (ViewPager) screen.findViewById(R.id.viewPager);
        // Tab 1 shows the seller's products, here the one product published.
        show(tabs, 1);
        assertEquals(1, items(page(fragments, tabs)));
        show(tabs, 2);
        Fragment dynamic = page(fragments, tabs);
        // Tab 2 is itself a pager whose pages belong to its own child fragment manager, and its
        // current page lists supplies.
        ViewPager posts = (ViewPager) dynamic.getView().findViewById(R.id.viewPager);
        RecyclerView supplies = (RecyclerView) page(dynamic.getChildFragmentManager(), posts).getView().findViewById(R.id.recycler);
        // Only ten of the eleven supplies come back on the first page.
        assertEquals(10, supplies.getAdapter().getItemCount());
        // Scrolling far past the end reaches the last row, which loads the next page and brings
        // the count to 11.
        supplies.scrollBy(0, 100_000);
        Calls.settle();
        assertEquals(11, supplies.getAdapter().getItemCount());
        // Page 4 of the posts pager holds the one plastic-life post published.
        show(posts, 4);
        assertEquals(1, items(page(dynamic.getChildFragmentManager(), posts)));
    }

    /** Another user opens a product from the seller's products, collects it, and goes back to the seller. */
    @Test
    public void aProductIsOpenedFromTheProfileAndCollected() throws Exception {
        String seller = Calls.signIn("13800000001");
        Calls.Answer published = new Calls.Answer();
        APIManager.getInstance().publishProduct(ctx, null, seller, "0", "塑料原料", "ABS", "示例化工", "757", "", "", "1", "11", "111",
                "示例路1号", "0571-00000001", "本色", "12000", "", "", "", "", "", "", "1.05", "", published);
        published.get();
        Calls.signIn("13800000002");
        MyInfoActivity_ profile = open(seller);
        ViewPager tabs = (ViewPager) profile.findViewById(R.id.viewPager);
        show(tabs, 1);
        RecyclerView products = (RecyclerView) page(profile.getSupportFragmentManager(), tabs).getView().findViewById(R.id.recycler);
        // Tapping the first product row should start the detail screen. Its intent is taken from
        // the shadow and started by hand.
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();

        ProductDetailActivity_ screen = Calls.screen(ProductDetailActivity_.class, opened).get();
        Calls.settle();
        // The title joins the category, grade with model, and maker from the publish call with
        // slashes.
        assertEquals("塑料原料/ABS 757/示例化工", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12000", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        // The value is expected with the two trailing spaces exactly as the screen sets them.
        assertEquals("1.05  ", ((TextView) screen.findViewById(R.id.tv_md)).getText().toString());
        screen.findViewById(R.id.rl_collect).performClick();
        Calls.settle();
        // The collected state is checked by the drawable's resource id, collect_lan.
        assertEquals(R.mipmap.collect_lan, shadowOf(((ImageView) screen.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        Calls.Answer detail = new Calls.Answer();
        // The detail request is asked again as the viewer and should report the product as
        // collected.
        APIManager.getInstance().url_product_data_detail(ctx, opened.getStringExtra("id"), detail);
        assertEquals("1", ((DiscountsBuyModel) detail.get()).getIsCollect());
        // The seller row finishes the detail screen, leaving the profile it was opened from.
        screen.findViewById(R.id.rl_seller).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Logged out, following opens the login screen. */
    @Test
    public void loggedOutFollowingOpensLogin() {
        String seller = Calls.signIn("13800000001");
        // Removing the stored user logs out while the seller's data stays in the backend.
        PrefsUtil.removeUser(ctx);
        MyInfoActivity_ screen = open(seller);
        screen.findViewById(R.id.tv_to_gz).performClick();
        assertEquals(PasswordLoginActivity_.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
