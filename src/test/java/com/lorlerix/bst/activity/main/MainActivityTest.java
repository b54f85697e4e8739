package com.lorlerix.bst.activity.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.friends.QueryFriendsActivity;
import com.lorlerix.bst.activity.home.SearchActivity;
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

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /** A first start: the splash, the guide pages' "try it", the main screen. */
    static MainActivity start() {
        GuidePageActivity guide = (GuidePageActivity) Calls.launch();
        guide.findViewById(R.id.iv_tiyan).performClick();
        return Calls.open(shadowOf(guide).getNextStartedActivity());
    }

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void publishSupply(String productName) {
        Calls.Answer published = new Calls.Answer();
        APIManager.getInstance().publishSupply(Calls.context(), "", PrefsUtil.getUserId(Calls.context()), "", "0", "塑料原料",
                productName, "示例石化", "T30S", "", "1", "11", "111", "示例路1号", "0571-00000001", "0", "0", "本色",
                "8600", "10", "", "", "", "", "", "", "", "", published);
        published.get();
    }

    @Test
    public void theHomeTabShowsTheCarouselTheHeadlinesAndTheEntries() {
        Calls.signIn("13800000001");
        publishSupply("PP");
        MainActivity main = start();
        ViewPager banner = LaunchPager.of(main.findViewById(R.id.bannerView));
        Calls.idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        RecyclerView headlines = list(main, R.id.recycler_sltt);
        Calls.idleUntil(() -> headlines.getAdapter() != null && headlines.getAdapter().getItemCount() == 2);
        ViewGroup marquee = (ViewGroup) main.findViewById(R.id.marqueeview);
        Calls.idleUntil(() -> marquee.getChildCount() == 1);
        assertTrue(text(marquee.getChildAt(0), R.id.tv1).contains("PP"));
        assertEquals(8, list(main, R.id.recycler_num).getAdapter().getItemCount());

        headlines.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TopDetailActivity_.class.getName(), detail.getComponent().getClassName());
        main.findViewById(R.id.tv_gq).performClick();
        assertEquals(SupplyDemandListActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSearchTabShowsTheThreeLibraries() {
        MainActivity main = start();
        main.tv_search.performClick();
        shadowOf(getMainLooper()).idle();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("技术库", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        RecyclerView library = (RecyclerView) main.findViewById(R.id.recycler);
        Calls.idleUntil(() -> library.isShown() && library.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theCentreTabOffersThePublishChoicesAndAsksForALogin() {
        MainActivity main = start();
        main.tv_center.performClick();
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("发布供求", text(menu.getContentView(), R.id.tv_gq));
        menu.getContentView().findViewById(R.id.tv_gq).performClick();
        assertEquals(PasswordLoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Calls.signIn("13800000001");
        menu.getContentView().findViewById(R.id.tv_gq).performClick();
        assertEquals(SelectSendTypeActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!menu.isShowing());
    }

    @Test
    public void theCommunityTabListsTheFriendsByLetterAndFindsOne() {
        Calls.signIn("13800000001");
        for (String id : new String[]{"101", "102", "103"}) {
            Calls.Answer followed = new Calls.Answer();
            APIManager.getInstance().toFollow(Calls.context(), id, followed);
            followed.get();
        }
        MainActivity main = start();
        main.tv_community.performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView friends = list(main, R.id.mRv);
        Calls.idleUntil(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 3 && friends.getChildCount() == 3);
        // 李工, 王工, 张工: in the order of their index letters L, W, Z
        assertEquals("李工", text(friends.getChildAt(0), R.id.tv_name));
        assertEquals("张工", text(friends.getChildAt(2), R.id.tv_name));
        assertTrue(main.findViewById(R.id.mIndexBar).isShown());

        main.findViewById(R.id.rl_search).performClick();
        QueryFriendsActivity query = Calls.open(shadowOf(main).getNextStartedActivity());
        ((EditText) query.findViewById(R.id.et_search)).setText("王");
        shadowOf(getMainLooper()).idle();
        RecyclerView found = list(query, R.id.recycler);
        assertEquals(1, found.getAdapter().getItemCount());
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
        shadowOf(getMainLooper()).idle();
        assertEquals("138****0001", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_gz)).getText().toString());
        Calls.Answer followed = new Calls.Answer();
        APIManager.getInstance().toFollow(Calls.context(), "101", followed);
        followed.get();
        main.tv_home.performClick();
        main.tv_mine.performClick();
        TextView follows = (TextView) main.findViewById(R.id.tv_gz);
        Calls.idleUntil(() -> follows.getText().toString().equals("1"));
    }

    @Test
    public void theMineTabLoggedOutLeadsToTheLogin() {
        MainActivity main = start();
        main.tv_mine.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        main.findViewById(R.id.ll_ye).performClick();
        assertEquals(PasswordLoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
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
        Calls.idleUntil(() -> supplies.getAdapter() != null && supplies.getAdapter().getItemCount() == 1);

        ((EditText) search.findViewById(R.id.et_search)).setText("");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
