/*
 * Hosts the technology library fragment in a SearchLibraryActivity, waits for its list to show
 * both items from the reset backend, then taps a category tab and waits for the list to narrow to
 * one item. It lays that list out, opens the row's detail screen from the intent the host started,
 * and checks that the detail's WebView was given HTML containing the item's text.
 */
package com.lorlerix.bst.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.fragment.search.SearchLibraryFragment_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search tab's technology library and an item of it. */
@RunWith(RobolectricTestRunner.class)
public class TechnologyLibraryTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** The library lists every item; a category tab narrows it, and an item opens with its content. */
    @Test
    public void theLibraryIsNarrowedByCategoryAndAnItemOpens() {
        SearchLibraryActivity host = Robolectric.buildActivity(SearchLibraryActivity.class).setup().get();
        SearchLibraryFragment_ library = new SearchLibraryFragment_();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        RecyclerView recycler = (RecyclerView) library.getView().findViewById(R.id.recycler);
        // The unfiltered list holds two items; the wait lets the backend answer fill the adapter
        // first.
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 2);

        // The tv_cxqx tab narrows the list to one item; the test waits on the count because the
        // list changes asynchronously.
        library.getView().findViewById(R.id.tv_cxqx).performClick();
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 1);
        // Manual measure and layout, so the RecyclerView creates its first row view.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        View row = recycler.getChildAt(0);
        assertEquals("注塑缩痕的成因", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // The fragment lives in the host activity, so the detail intent is read from the host's
        // shadow.
        row.performClick();
        LibraryDetailActivity_ detail = Calls.open(LibraryDetailActivity_.class,
                shadowOf(host).getNextStartedActivity());
        WebView web = (WebView) detail.findViewById(R.id.webView);
        // The content reaches the WebView through loadDataWithBaseURL, so the test waits for the
        // shadow to record that call and then searches its data for the item's text.
        Calls.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("壁厚不均与保压不足是缩痕的常见原因。"));
    }
}
