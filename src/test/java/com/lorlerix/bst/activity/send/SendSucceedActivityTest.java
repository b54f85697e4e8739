package com.lorlerix.bst.activity.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandListActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No screen of the app opens the success screen; it is started here as a publish screen would. */
@RunWith(RobolectricTestRunner.class)
public class SendSucceedActivityTest {
    private final Context ctx = Calls.context();

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** After a purchase: it can be shared, and "view" opens the purchase list and closes the screen. */
    @Test
    public void afterAPurchaseItIsSharedAndThePurchaseListOpens() {
        SendSucceedActivity_ screen = Calls.open(SendSucceedActivity_.class,
                SendSucceedActivity_.intent(ctx).from(1).id("7").title("求购ABS").get());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv1).getVisibility());
        // The id 7 fills both purDet and look in the shared link.
        assertEquals("http://share.example/purchaseListDetail?purDet=7&look=7", screen.url);
        // Only checks that sharing does not throw; nothing is asserted about it.
        screen.findViewById(R.id.tv_wx).performClick();

        screen.findViewById(R.id.tv_ck).performClick();
        assertTrue(screen.isFinishing());
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupplyDemandListActivity_.class.getName(), list.getComponent().getClassName());
        // The list is told which tab to open through "tabIndex".
        assertEquals(1, list.getIntExtra("tabIndex", -1));
    }
}
