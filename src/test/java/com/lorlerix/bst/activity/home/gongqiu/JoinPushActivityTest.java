/*
 * Checks the push wish screen for one signed-in user. The send button is refused until a variety
 * is picked from the menu dialog and at least one of product name, grade or maker is filled; then
 * it saves the wish and closes. Opening the screen again shows the saved values, so the screen
 * loads the current wish on start. open waits for the loading dialog to close before any check.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinPushActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        // Signs in during setup, since every step runs as this one user.
        Calls.signIn("13800000001");
    }

    /** The screen, once it shows the user's current wish. */
    private static JoinPushActivity_ open() {
        JoinPushActivity_ screen = Calls.open(JoinPushActivity_.class,
                JoinPushActivity_.intent(Calls.context()).get());
        // The loading dialog closing marks the current wish as loaded into the fields.
        Calls.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private static String text(JoinPushActivity_ screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** A variety from the menu and a product name make the wish; the screen shows it when opened again. */
    @Test
    public void aPushWishIsJoinedAndShownAgain() {
        JoinPushActivity_ screen = open();
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择需要推送的品种", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_pz).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) menu.findViewById(R.id.bases_menu_list);
        // Finds the menu item by its text rather than its position, then clicks it.
        for (int i = 0; i < items.getChildCount(); i++)
            if (items.getChildAt(i) instanceof TextView && ((TextView) items.getChildAt(i)).getText().toString().equals("再生塑料"))
                items.getChildAt(i).performClick();
        // Choosing an item closes the menu.
        assertEquals(false, menu.isShowing());
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("请从品名，牌号，厂商中至少选择填写一项", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.et_pm)).setText("PP");
        screen.findViewById(R.id.tv_send).performClick();
        // A successful send finishes the screen, and the toast is read only after that.
        Calls.idleUntil(screen::isFinishing);
        assertEquals("添加推送成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen reads the wish back: variety and name are filled, and the maker stays
        // empty.
        JoinPushActivity_ again = open();
        assertEquals("再生塑料", text(again, R.id.tv_pz));
        assertEquals("PP", text(again, R.id.et_pm));
        assertTrue(text(again, R.id.et_cs).isEmpty());
    }
}
