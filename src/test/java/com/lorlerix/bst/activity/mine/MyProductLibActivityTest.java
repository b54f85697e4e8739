/*
 * Drives adding a product to the user's product library from start to finish. The test opens
 * MyProductLibActivity_, follows its add button into AddProductActivity_, fills the form and picks
 * a picture through the album popup. It then checks that a missing name is refused and that the
 * picture is uploaded. The add screen's result is handed back to the library by hand, the library
 * reloads its list, and manage mode deletes the product while the backend store is polled for its
 * removal.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyProductLibActivityTest {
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
     * Sets the text directly on the view, without simulated key presses.
     */
    private static void type(AddProductActivity_ screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * A product without a name is refused; with a name and a picture it is added to my library,
     * listed there, and deleted in manage mode.
     */
    @Test
    public void aProductWithAPictureIsAddedListedAndDeleted() throws Exception {
        String me = Calls.signIn("13800000001");
        // Camera and storage permissions are granted before any screen opens, so the picture path
        // does not stop at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyProductLibActivity_ library = Calls.open(MyProductLibActivity_.class, MyProductLibActivity_.intent(ctx).get());
        RecyclerView list = (RecyclerView) library.findViewById(R.id.recycler);
        Calls.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // my library, empty, has loaded
        library.findViewById(R.id.btn_add).performClick();
        // The add screen is built from the intent the library started, so its result can later be
        // delivered against that same intent.
        Intent add = shadowOf(library).getNextStartedActivity();
        AddProductActivity_ screen = Calls.open(AddProductActivity_.class, add);

        // tv_pz opens a menu dialog, and the second entry of its list is picked.
        screen.findViewById(R.id.tv_pz).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bases_menu_list)).getChildAt(1).performClick();
        type(screen, R.id.et_cs, "中石化");
        type(screen, R.id.et_ph, "T30S");
        type(screen, R.id.et_lxdh, "13800000009");
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_ph)); // the user typed there
        screen.findViewById(R.id.iv_add).performClick();
        // The latest popup is the one iv_add just showed; tv_xiangce in it starts the picking path
        // that pickPictures then answers.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_xiangce).performClick();
        Calls.pickPictures(screen, Calls.picture(Uri.fromFile(new File(ctx.getCacheDir(), "pp.png"))));
        // One picture was given, so the photo list holds exactly one item.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_photo)).getAdapter().getItemCount());
        screen.findViewById(R.id.tv_send).performClick();
        // With a picture but no name, the send is refused with a toast and the screen stays open.
        assertEquals("品名不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_pm, "PP");
        screen.findViewById(R.id.tv_send).performClick();
        // Finishing is the sign that the send reached the backend and succeeded.
        Calls.idleUntil(screen::isFinishing);
        assertEquals(MyProductLibActivity.EDIT_CODE, shadowOf(screen).getResultCode());
        String picture = Backend.store().first("product", p -> me.equals(p.getString("userId"))).getString("imageJson");
        assertTrue(picture, picture.matches("http://127\\.0\\.0\\.1:\\d+/file/[^,]+"));

        // The add screen's result is delivered to the library by hand, which makes the library
        // reload its list.
        shadowOf(library).receiveResult(add, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Calls.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The adapter already counts one item, but getChildAt(0) only exists after a layout pass.
        Calls.layout(list);
        // The name joins the picked category, the product name and grade (PP from et_pm, T30S from
        // et_ph) and the maker from et_cs.
        assertEquals("塑料原料/PP T30S/中石化", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        library.findViewById(R.id.tv_right).performClick();
        // Entering manage mode shows the bottom bar that holds the delete button.
        assertEquals(View.VISIBLE, library.findViewById(R.id.ll_bottom).getVisibility());
        list.getChildAt(0).performClick();
        library.findViewById(R.id.tv_delete).performClick();
        Calls.idleUntil(() -> Backend.store().first("product", p -> me.equals(p.getString("userId"))) == null);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
