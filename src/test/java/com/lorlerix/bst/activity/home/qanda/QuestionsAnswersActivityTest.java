/*
 * Tests the questions-and-answers screen, whose three tabs list free, paid and expert questions.
 * Questions are seeded through publishAsk as the signed-in account, which varies the askType, the
 * reward and the expert id. The page helper finds a tab's list by its fragment class, row lays the
 * list out and returns a bound row, and freeTab opens the screen straight on the free tab and
 * waits for a given count. The tests also drive the type filter popup and the search box and check
 * that each reload narrows the free tab.
 */
package com.lorlerix.bst.activity.home.qanda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.home.QuestionAnswersWcFragment_;
import com.lorlerix.bst.fragment.home.QuestionAnswersYcFragment_;
import com.lorlerix.bst.fragment.home.QuestionAnswersZjFragment_;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionsAnswersActivityTest {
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
     * Every question is posted by the signed-in account with type "1" and category 成型缺陷. Only the
     * content, askType, reward and expertId vary.
     */
    private void ask(String content, String askType, String reward, String expertId) {
        Calls.Answer published = new Calls.Answer();
        APIManager.getInstance().publishAsk(ctx, PrefsUtil.getUserId(ctx), "1", "成型缺陷", "", "", content,
                askType, reward, expertId, published);
        published.get();
    }

    /** The list of one tab's page, once its page is shown. */
    static RecyclerView page(QuestionsAnswersActivity screen, Class<?> type) {
        // Matched by fragment class alone, since each tab has its own class. This throws if that
        // tab's fragment is not attached yet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (RecyclerView) f.getView().findViewById(R.id.recycler);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Each of the three tabs lists its own kind of question; the paid tab opens first and shows rewards. */
    @Test
    public void theThreeTabsListTheirQuestions() {
        Calls.signIn("13800000001");
        ask("免费问：料花怎么办？", "0", "", "");
        ask("悬赏问：翘曲怎么调？", "1", "20", "");
        // askType 0, 1 and 2 go to the free, paid and expert tabs, as the assertions below show;
        // the expert question also names expert "201".
        ask("请教专家：模温多少合适？", "2", "50", "201");

        QuestionsAnswersActivity_ screen = Calls.open(QuestionsAnswersActivity_.class, QuestionsAnswersActivity_.intent(ctx).get());
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab);
        // Opened without an askType, the screen starts on tab 1, the paid one.
        assertEquals(1, tabs.getSelectedTabPosition());
        RecyclerView paid = page(screen, QuestionAnswersYcFragment_.class);
        // The adapter can still be null before the page loads, so null is checked before the
        // count.
        Calls.idleUntil(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 1);
        // The content reads the category between # marks followed by the question text.
        assertEquals("#成型缺陷#悬赏问：翘曲怎么调？", text(row(paid, 0), R.id.tv_content));
        // A reward of "20" shows as 赏金¥20.
        assertEquals("赏金¥20", text(row(paid, 0), R.id.tv_price));

        tabs.getTabAt(0).select();
        RecyclerView free = page(screen, QuestionAnswersWcFragment_.class);
        Calls.idleUntil(() -> free.getAdapter() != null && free.getAdapter().getItemCount() == 1);
        assertEquals("#成型缺陷#免费问：料花怎么办？", text(row(free, 0), R.id.tv_content));

        tabs.getTabAt(2).select();
        RecyclerView expert = page(screen, QuestionAnswersZjFragment_.class);
        Calls.idleUntil(() -> expert.getAdapter() != null && expert.getAdapter().getItemCount() == 1);
        assertEquals("#成型缺陷#请教专家：模温多少合适？", text(row(expert, 0), R.id.tv_content));
        assertEquals("赏金¥50", text(row(expert, 0), R.id.tv_price));
    }

    private QuestionsAnswersActivity_ freeTab(RecyclerView[] list, int count) {
        // askType "0" opens the screen on the free tab. The list goes back through the one-slot
        // array because the wait's lambda has to read it.
        QuestionsAnswersActivity_ screen = Calls.open(QuestionsAnswersActivity_.class, QuestionsAnswersActivity_.intent(ctx).askType("0").get());
        list[0] = page(screen, QuestionAnswersWcFragment_.class);
        Calls.idleUntil(() -> list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count);
        return screen;
    }

    /** A question type picked in the type filter narrows the tab to that type. */
    @Test
    public void theTypeFilterNarrowsTheTab() {
        Calls.signIn("13800000001");
        ask("料花怎么办？", "0", "", "");
        Calls.Answer published = new Calls.Answer();
        // A second free question with type "2" and category 塑料配色, so the filter has something to
        // separate.
        APIManager.getInstance().publishAsk(ctx, PrefsUtil.getUserId(ctx), "2", "塑料配色", "", "", "黑色怎么配？",
                "0", "", "", published);
        published.get();
        RecyclerView[] free = new RecyclerView[1];
        QuestionsAnswersActivity_ screen = freeTab(free, 2);

        ((View) free[0].getParent().getParent()).findViewById(R.id.ll_1).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) pop.getContentView().findViewById(R.id.list);
        // Position 3 of the popup's type list is checked to read 塑料配色 before it is clicked.
        View colour = types.getAdapter().getView(3, null, types);
        assertEquals("塑料配色", text(colour, R.id.tv_type));
        colour.performClick();
        Calls.idleUntil(() -> free[0].getAdapter().getItemCount() == 1);
        assertEquals("#塑料配色#黑色怎么配？", text(row(free[0], 0), R.id.tv_content));
        // After the pick, the filter label shows the chosen type and the popup is closed.
        assertEquals("塑料配色", text((View) free[0].getParent().getParent(), R.id.tv_type));
        assertEquals(false, pop.isShowing());
    }

    /** A word searched for reloads the tab with only the questions that hold it. */
    @Test
    public void aSearchNarrowsTheTab() {
        Calls.signIn("13800000001");
        ask("料花怎么办？", "0", "", "");
        ask("缩痕怎么办？", "0", "", "");
        RecyclerView[] free = new RecyclerView[1];
        QuestionsAnswersActivity_ screen = freeTab(free, 2);

        EditText search = (EditText) screen.findViewById(R.id.et_search);
        search.setText("缩痕");
        // The focus is moved to the search box before the key is sent.
        shadowOf(screen).setCurrentFocus(search);
        // Only the ACTION_DOWN of Enter is dispatched, and that alone triggers the search reload.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Calls.idleUntil(() -> free[0].getAdapter().getItemCount() == 1);
        // Of the two free questions, only the one containing 缩痕 remains.
        assertEquals("#成型缺陷#缩痕怎么办？", text(row(free[0], 0), R.id.tv_content));
    }
}
