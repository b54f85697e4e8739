/*
 * Checks the screen base classes under Robolectric. Page counts BaseLazyFragment's three
 * visibility callbacks, so tests can read how often each fired as the hint and the host's
 * lifecycle change. The other tests check that a page's hideProgressDialog closes the loading
 * dialog its BaseActivity opened, even after repeated showBlackLoading calls. They also check that
 * MyApp's main activity state turns false once the screen is paused.
 */
package com.lorlerix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lorlerix.bst.Calls;
import com.lorlerix.bst.application.MyApp;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rules of the screens' bases: the lazy page's callbacks, the shared loading dialog, and the
 * app's foreground state.
 */
@RunWith(RobolectricTestRunner.class)
public class BasesTest {

    public static class Page extends BaseLazyFragment {
        /**
         * The counters start at 0 for each new Page and only ever go up.
         */
        int first, visible, invisible;

        @Override
        public void onFirstUserVisible() {
            first++;
        }

        @Override
        public void onUserVisible() {
            visible++;
        }

        @Override
        public void onUserInvisible() {
            invisible++;
        }
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void firstVisibleFiresOnceThenVisibilityFollowsTheHintAndTheHost() {
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        Page shown = new Page();
        Page later = new Page();
        // The hint is set before the page is added, so it starts hidden and gets no first-visible
        // call when added.
        later.setUserVisibleHint(false);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(shown, "shown").add(later, "later").commitNow();
        // A page added with the default hint is visible at once, so onFirstUserVisible fires
        // during commitNow.
        assertEquals(1, shown.first);
        assertEquals(0, later.first);

        // Shown, hidden, shown: the first show is the first-visible call, then one invisible and
        // one ordinary visible call follow.
        later.setUserVisibleHint(true);
        later.setUserVisibleHint(false);
        later.setUserVisibleHint(true);
        assertEquals(1, later.first);
        assertEquals(1, later.invisible);
        assertEquals(1, later.visible);

        // Pausing the host hides the shown page and resuming shows it again, with no second
        // first-visible call.
        host.pause().resume();
        assertEquals(1, shown.first);
        assertEquals(1, shown.invisible);
        assertEquals(1, shown.visible);
    }

    @Test
    public void aPageClosesTheLoadingDialogItsScreenOpened() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Page page = new Page();
        screen.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        // The screen opens the dialog, and the page's two upload messages reuse it rather than add
        // more, as the single shown dialog checks.
        screen.showDialogLoading();
        page.showBlackLoading("正在上传10%,请稍等");
        page.showBlackLoading("正在上传20%,请稍等");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialog.isShowing());

        // The page's hide closes the dialog its screen opened, so one dialog is shared by both.
        page.hideProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mainActivityStateFollowsTheScreenInFront() {
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        // After setup the screen is resumed and the state is true; pausing the screen turns it
        // false.
        assertTrue(MyApp.getMainActivityState());
        screen.pause();
        assertFalse(MyApp.getMainActivityState());
    }
}
