package com.lorlerix.bst.activity.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.friends.QueryFriendsActivity;
import com.lorlerix.bst.activity.home.SearchActivity;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyDetailActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandListActivity_;
import com.lorlerix.bst.activity.home.plasticstop.TopDetailActivity_;
import com.lorlerix.bst.activity.launch.GuidePageActivity;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.activity.send.SelectSendTypeActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen as the launcher opens it, and its five tabs with what the backend holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    final Context ctx = Calls.context();
    final APIManager api = APIManager.getInstance();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /** A first start: the splash, the guide pages' "try it", the main screen with its home page. */
    static MainActivity start() {
        GuidePageActivity guide = (GuidePageActivity) Calls.launch();
        guide.findViewById(R.id.iv_tiyan).performClick();
        MainActivity main = Calls.open(shadowOf(guide).getNextStartedActivity());
        Calls.homeShown(main);
        return main;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void shows(RecyclerView list, int count) {
        Calls.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    }

    static String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    void publishSupply(String productName) {
        Calls.Answer published = new Calls.Answer();
        api.publishSupply(ctx, "", PrefsUtil.getUserId(ctx), "", "0", "塑料原料", productName, "示例石化", "T30S", "",
                "1", "11", "111", "示例路1号", "0571-00000001", "0", "0", "本色", "8600", "10",
                "", "", "", "", "", "", "", "", published);
        published.get();
    }

    void follow(String userId) {
        Calls.Answer followed = new Calls.Answer();
        api.toFollow(ctx, userId, followed);
        followed.get();
    }

    @Test
    public void theHomeTabShowsTheCarouselTheHeadlinesAndTheEntries() throws Exception {
        Calls.signIn("13800000001");
        publishSupply("PP");
        JSONArray tiers = new JSONArray();
        tiers.add(new com.alibaba.fastjson.JSONObject(true).fluentPut("price", "9000").fluentPut("count", "10"));
        Calls.Answer crowd = new Calls.Answer();
        api.publishCrowdFunding(ctx, null, PrefsUtil.getUserId(ctx), "0", "塑料原料", "ABS", "示例石化", "T30S", "", "",
                "1", "11", "", "示例路1号", "0571-00000001", String.valueOf(System.currentTimeMillis() + 86_400_000L),
                tiers, "", "", "", "", "", "", "", "", "", crowd);
        crowd.get();
        Calls.Answer show = new Calls.Answer();
        api.addEnterpriseShow(ctx, null, "", "", "示例改性厂", "1", "11", "111", "陈经理", "示例路1号",
                "0571-00000001", "改性PP", "专做改性塑料", "501", show);
        String showId = new org.json.JSONObject(show.<org.json.JSONObject>get().getString("data")).getString("id");
        Backend.store().get("show", showId).put("status", "2"); // approved

        MainActivity main = start();
        assertEquals(2, Calls.pagerIn(main.findViewById(R.id.bannerView)).getAdapter().getCount());
        RecyclerView headlines = (RecyclerView) main.findViewById(R.id.recycler_sltt);
        shows(headlines, 2); // the hot ones of the three
        assertEquals("再生塑料回收新规发布", text(headlines.getChildAt(0), R.id.tv_title)); // the latest first
        ViewGroup marquee = (ViewGroup) main.findViewById(R.id.marqueeview);
        Calls.idleUntil(() -> marquee.getChildCount() == 2);
        assertTrue(text(marquee.getChildAt(1), R.id.tv1).endsWith("塑料原料/PP"));
        RecyclerView discounts = (RecyclerView) main.findViewById(R.id.recycler_jhg);
        shows(discounts, 1);
        assertEquals("塑料原料/ABS T30S/示例石化", text(discounts.getChildAt(0), R.id.tv_name));
        shows((RecyclerView) main.findViewById(R.id.recycler_qyx), 1);

        headlines.getChildAt(0).performClick();
        assertEquals(TopDetailActivity_.class.getName(), started(main));
        discounts.getChildAt(0).performClick();
        assertEquals(DiscountsBuyDetailActivity_.class.getName(), started(main));
        main.findViewById(R.id.tv_gq).performClick();
        assertEquals(SupplyDemandListActivity_.class.getName(), started(main));
    }

    @Test
    public void theHomeSearchFindsAPostAndCatchesAnEmptySearch() {
        Calls.signIn("13800000001");
        publishSupply("PP");
        publishSupply("ABS");
        MainActivity main = start();
        EditText box = (EditText) main.findViewById(R.id.et_search);
        shadowOf(main).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(main).getNextStartedActivity());
        box.setText("ABS");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchActivity search = Calls.open(shadowOf(main).getNextStartedActivity());
        RecyclerView supplies = (RecyclerView) search.findViewById(R.id.recycler);
        shows(supplies, 1);

        ((EditText) search.findViewById(R.id.et_search)).setText("");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void theSearchTabShowsTheThreeLibraries() {
        MainActivity main = start();
        main.tv_search.performClick();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("技术库", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewPager);
        RecyclerView library = (RecyclerView) ((ViewGroup) pages.getChildAt(2)).findViewById(R.id.recycler);
        shows(library, 2);
    }

    @Test
    public void theCentreTabOffersThePublishChoicesBehindALogin() {
        MainActivity main = start();
        main.tv_center.performClick();
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("发布供求", text(menu.getContentView(), R.id.tv_gq));
        menu.getContentView().findViewById(R.id.tv_gq).performClick();
        assertEquals(PasswordLoginActivity_.class.getName(), started(main));
        Calls.signIn("13800000001");
        menu.getContentView().findViewById(R.id.tv_gq).performClick();
        assertEquals(SelectSendTypeActivity_.class.getName(), started(main));
        assertFalse(menu.isShowing());
    }

    @Test
    public void theCommunityTabListsTheFriendsByLetterAndFindsOne() {
        Calls.signIn("13800000001");
        follow("101");
        follow("102");
        follow("103");
        MainActivity main = start();
        main.tv_community.performClick();
        RecyclerView friends = (RecyclerView) main.findViewById(R.id.mRv);
        shows(friends, 3);
        // 李工, 王工, 张工: in the order of their index letters L, W, Z
        assertEquals("李工", text(friends.getChildAt(0), R.id.tv_name));
        assertEquals("张工", text(friends.getChildAt(2), R.id.tv_name));
        assertTrue(main.findViewById(R.id.mIndexBar).isShown());

        main.findViewById(R.id.rl_search).performClick();
        QueryFriendsActivity query = Calls.open(shadowOf(main).getNextStartedActivity());
        ((EditText) query.findViewById(R.id.et_search)).setText("王");
        RecyclerView found = (RecyclerView) query.findViewById(R.id.recycler);
        shows(found, 1);
        found.getChildAt(0).performClick();
        Intent page = shadowOf(query).getNextStartedActivity();
        assertEquals(MyInfoActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("101", page.getStringExtra("userId"));
        ((EditText) query.findViewById(R.id.et_search)).setText("赵");
        assertTrue(query.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void theMineTabShowsTheUsersFigures() {
        Calls.signIn("13800000001");
        MainActivity main = start();
        main.tv_mine.performClick();
        assertEquals("138****0001", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        TextView follows = (TextView) main.findViewById(R.id.tv_gz), posts = (TextView) main.findViewById(R.id.tv_tz);
        assertEquals("0", follows.getText().toString());
        follow("101");
        Calls.Answer post = new Calls.Answer();
        api.publishPlasticLife(ctx, "", "", "我的塑料生活", post);
        post.get();

        main.tv_home.performClick();
        main.tv_mine.performClick();
        Calls.idleUntil(() -> follows.getText().toString().equals("1"));
        assertEquals("1", posts.getText().toString());
    }

    @Test
    public void theMineTabLoggedOutLeadsToTheLogin() {
        MainActivity main = start();
        main.tv_mine.performClick();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        main.findViewById(R.id.ll_ye).performClick();
        assertEquals(PasswordLoginActivity_.class.getName(), started(main));
    }
}
