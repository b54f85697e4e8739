/*
 * Walks the expert picker opened with type 5: its list loads three experts, the test finds 李工 by
 * name, taps the row and opens the detail page the tap starts. Confirming on that page finishes it
 * with a result, which the test hands back to the picker itself; the picker then finishes with the
 * chosen ExpertModel, id 202, in its own result.
 */
package com.lorlerix.bst.activity.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.specialist.SpecialistDetailActivity_;
import com.lorlerix.bst.model.ExpertModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectSpecialistActivityTest {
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

    /** The expert picked from the list and confirmed on his page comes back to the asking screen. */
    @Test
    public void theExpertPickedToAskIsHandedBack() {
        Calls.signIn("13800000001");
        SelectSpecialistActivity_ screen = Calls.open(SelectSpecialistActivity_.class, SelectSpecialistActivity_.intent(ctx).type(5).get());
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The three experts arrive in an order the test does not rely on, so the loop below
        // searches by name for the row's position.
        Calls.idleUntil(() -> list.getAdapter().getCount() == 3);
        int pos = 0;
        while (!"李工".equals(((ExpertModel) list.getAdapter().getItem(pos)).getName())) pos++;
        // The row view is built straight from the adapter because the ListView has not been laid
        // out; it serves for the name check and as the clicked view.
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals("李工", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // performItemClick is given pos as both position and id.
        list.performItemClick(row, pos, pos);

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpecialistDetailActivity_.class.getName(), detail.getComponent().getClassName());
        SpecialistDetailActivity_ page = Calls.open(SpecialistDetailActivity_.class, detail);
        Calls.idleUntil(() -> ((TextView) page.findViewById(R.id.tv_name)).getText().length() > 0);
        // tv_fee confirms the expert and finishes the page at once.
        page.findViewById(R.id.tv_fee).performClick();
        assertTrue(page.isFinishing());

        // Robolectric does not deliver results between activities, so the page's result code and
        // intent are passed to the picker as the answer to the detail request.
        shadowOf(screen).receiveResult(detail, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(screen.isFinishing());
        // The chosen expert travels back as a Parcelable under the ExpertModel key.
        ExpertModel chosen = shadowOf(screen).getResultIntent().getParcelableExtra("ExpertModel");
        assertEquals("202", chosen.getId());
        assertEquals("李工", chosen.getName());
    }
}
