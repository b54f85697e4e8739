/*
 * Drives the post-publishing screen under Robolectric, reaching it the way a user would. A bare
 * host activity builds the publish menu, and that menu's entry starts SendPostsActivity_; the
 * intent it started is then opened as a live screen. The first test fills in the text and picks
 * two pictures. It also abandons a video pick, sends, and follows the started intent into the
 * plastics list, checking the post there. The second test leaves the user signed out and checks
 * that the same entry leads to the login screen instead, while the menu stays open.
 */
package com.lorlerix.bst.activity.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsListActivity_;
import com.lorlerix.bst.view.CenterPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SendPostsActivityTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        // Runs before every test, so each test talks to a backend that has just been started and
        // reset.
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** From the publish menu: two pictures picked for a post go up with it, a video pick given up on leaving them pictures; the plastic-life list opens on the post and its two pictures. */
    @Test
    public void aPostWithPicturesIsPublishedAndListed() throws Exception {
        Calls.signIn("13800000001");
        // Granted on the application before any screen opens, so a permission check made while
        // picking finds both already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Calls.open(Activity.class, new Intent(ctx, Activity.class));
        // The menu is built but never shown here. Clicking tv_tz still starts an activity from
        // host, which the next line reads back.
        new CenterPop(View.inflate(host, R.layout.pop_center, null), host).getContentView().findViewById(R.id.tv_tz).performClick();
        SendPostsActivity_ screen = Calls.open(SendPostsActivity_.class, shadowOf(host).getNextStartedActivity());
        EditText content = (EditText) screen.findViewById(R.id.et_content);
        shadowOf(screen).setCurrentFocus(content); // the user taps into the field
        content.setText("今天试模顺利");
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler);
        // A RecyclerView has no child views until it is laid out, so getChildAt would return null
        // without this.
        Calls.layout(grid);
        grid.getChildAt(0).performClick();
        // The latest popup is the one the grid tile just opened. Its tv_xiangce entry is chosen,
        // and the pick is answered by Calls.pickPictures with two cache-dir file URIs.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_xiangce).performClick();
        Calls.pickPictures(screen, Calls.picture(Uri.fromFile(new File(ctx.getCacheDir(), "a.png"))),
                Calls.picture(Uri.fromFile(new File(ctx.getCacheDir(), "b.png"))));
        Calls.layout(grid);
        // The two picked pictures plus one more tile give 3 items. The extra tile sits last, at
        // index 2, and is clicked next to open the popup again.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(2).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shipin).performClick();
        // The tv_shipin pick is answered with RESULT_CANCELED and no data, so the grid must keep
        // its two pictures and the post carries only those.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        screen.findViewById(R.id.tv_send).performClick();
        // The screen finishes only after sending, so waiting for isFinishing makes sure the list
        // intent has been started before it is read.
        Calls.idleUntil(screen::isFinishing);
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlasticsListActivity_.class.getName(), list.getComponent().getClassName());

        PlasticsListActivity_ life = Calls.open(PlasticsListActivity_.class, list);
        RecyclerView rows = (RecyclerView) life.findViewById(R.id.recycler);
        // Rows load after the list opens. Waiting for exactly one row both confirms the single
        // post and avoids reading an empty adapter.
        Calls.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        Calls.layout(rows);
        assertEquals("今天试模顺利", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        RecyclerView pictures = (RecyclerView) rows.getChildAt(0).findViewById(R.id.recycler);
        // Each row holds its own nested recycler. Two items means both pictures went up with the
        // post and the cancelled video added nothing.
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    /** Logged out, an entry of the publish menu opens the login screen instead. */
    @Test
    public void thePublishMenuAsksForALogin() {
        // No signIn call here, so the menu is used while logged out.
        Activity host = Calls.open(Activity.class, new Intent(ctx, Activity.class));
        CenterPop menu = new CenterPop(View.inflate(host, R.layout.pop_center, null), host);
        // Shown this time, unlike in the first test, so isShowing below can prove the menu stays
        // open after redirecting to login.
        menu.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        menu.getContentView().findViewById(R.id.tv_tz).performClick();
        assertEquals(PasswordLoginActivity_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isShowing());
    }
}
