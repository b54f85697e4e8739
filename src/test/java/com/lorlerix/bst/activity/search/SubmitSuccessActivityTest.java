/*
 * Checks that the submit-success screen's back button finishes it with result code 8634; no
 * backend is involved, so there is no setUp.
 */
package com.lorlerix.bst.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubmitSuccessActivityTest {

    @After
    public void tearDown() {
        // JUnit runs this after the test to close what Calls.open opened.
        Calls.closeAll();
    }

    /** The button closes the page with the result the enterprise show's join form waits for. */
    @Test
    public void theButtonClosesWithTheSubmittedResult() {
        Context ctx = RuntimeEnvironment.getApplication();
        SubmitSuccessActivity_ screen = Calls.open(SubmitSuccessActivity_.class,
                SubmitSuccessActivity_.intent(ctx).get());
        screen.findViewById(R.id.tv_back).performClick();
        assertTrue(screen.isFinishing());
        // The code is compared as the literal 8634, so changing the value the screen sets breaks
        // this test.
        assertEquals(8634, shadowOf(screen).getResultCode());
    }
}
