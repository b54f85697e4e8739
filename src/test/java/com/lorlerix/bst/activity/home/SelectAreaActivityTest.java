/*
 * Drives the two-level city filter: one SelectAreaActivity lists groups, a tap on a group starts a
 * second instance for it, and a tap on a city there finishes that instance with code 1. Fed back
 * to the first instance, that result must finish it too and return the chosen city as a serialized
 * CityBean under "areaModel".
 */
package com.lorlerix.bst.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.model.AreaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /**
     * A fixed 1000 by 2000 layout makes the rows child views that can be read and clicked; a
     * measure spec of 0 is unspecified.
     */
    private static void layout(RecyclerView recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** A group, then a city in it: the city goes back to the filter's caller as "areaModel". */
    @Test
    public void theChosenCityIsHandedBack() {
        SelectAreaActivity_ groups = Calls.open(SelectAreaActivity_.class,
                SelectAreaActivity_.intent(ctx).get());
        RecyclerView groupList = (RecyclerView) groups.findViewById(R.id.recycler);
        // Backend answers with two groups; row 1 is the second, 广东省.
        Calls.idleUntil(() -> groupList.getAdapter().getItemCount() == 2);
        layout(groupList);
        TextView guangdong = (TextView) groupList.getChildAt(1);
        assertEquals("广东省", guangdong.getText().toString());
        guangdong.performClick();

        // Robolectric only records the started screen, so the city list is opened here from that
        // intent.
        ShadowActivity.IntentForResult opened = shadowOf(groups).getNextStartedActivityForResult();
        SelectAreaActivity_ cities = Calls.open(SelectAreaActivity_.class, opened.intent);
        assertEquals("广东省", ((TextView) cities.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView cityList = (RecyclerView) cities.findViewById(R.id.recycler);
        layout(cityList);
        cityList.getChildAt(1).performClick();
        assertEquals(true, cities.isFinishing());
        assertEquals(1, shadowOf(cities).getResultCode());

        // Hands the city screen's code and data to the group screen as the platform would on its
        // return.
        shadowOf(groups).receiveResult(opened.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(true, groups.isFinishing());
        Intent result = shadowOf(groups).getResultIntent();
        AreaModel.CityListBean.CityBean city = (AreaModel.CityListBean.CityBean) result.getSerializableExtra("areaModel");
        // Row 1 of the city list is 深圳市, id 22.
        assertEquals("22", city.getId());
        assertEquals("深圳市", city.getName());
    }
}
