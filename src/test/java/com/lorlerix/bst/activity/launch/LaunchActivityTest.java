package com.lorlerix.bst.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start from the launcher: the splash, the guide pages on the first start only, then
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void theFirstStartShowsTheGuidePagesThenTheMainScreenLaterStartsGoStraightThere() {
        GuidePageActivity guide = (GuidePageActivity) Calls.launch();
        ViewPager pages = Calls.pagerIn(guide.findViewById(R.id.bannerView));
        assertEquals(4, pages.getAdapter().getCount());
        View tryIt = guide.findViewById(R.id.iv_tiyan);
        assertEquals(View.GONE, tryIt.getVisibility());
        pages.setCurrentItem(3);
        assertEquals(View.VISIBLE, tryIt.getVisibility());
        tryIt.performClick();
        MainActivity main = Calls.open(shadowOf(guide).getNextStartedActivity());
        Calls.homeShown(main);

        Activity again = Calls.launch();
        assertTrue(again instanceof MainActivity);
        Calls.homeShown(again);
    }
}
