/*
 * Signs a user in, publishes two crowd-funding listings through APIManager in cities 11 and 22,
 * then checks that the listing screen shows both. Choosing city 22 by feeding the area filter's
 * result back must narrow the list to the ABS listing. That row's title and detail intent are then
 * checked.
 */
package com.lorlerix.bst.activity.home.discounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.SelectAreaActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountsBuyActivityTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /**
     * Publishes one listing with a single price tier (price 9000, count 10) that ends a day from
     * now, 86,400,000 ms, and returns the id Backend reports.
     */
    private int publish(String productName, String cityId) throws Exception {
        JSONArray tiers = new JSONArray();
        tiers.add(new com.alibaba.fastjson.JSONObject(true).fluentPut("price", "9000").fluentPut("count", "10"));
        Calls.Answer published = new Calls.Answer();
        APIManager.getInstance().publishCrowdFunding(ctx, null, PrefsUtil.getUserId(ctx), "0", "塑料原料", productName, "示例石化", "T30S",
                "", "", "1", cityId, "", "示例路1号", "0571-00000001", String.valueOf(System.currentTimeMillis() + 86_400_000L),
                tiers, "", "", "", "", "", "", "", "", "", published);
        org.json.JSONObject answer = published.get();
        // data arrives as a string holding JSON, so it is parsed again to reach id.
        return Integer.parseInt(new org.json.JSONObject(answer.getString("data")).getString("id"));
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    /** What was published is listed; a city picked in the area filter narrows the list to it; a row opens it. */
    @Test
    public void theListShowsWhatWasPublishedAndFiltersByTheChosenCity() throws Exception {
        // publish() takes the user id from PrefsUtil, so signing in comes first.
        Calls.signIn("13800000001");
        publish("PP", "11");
        int abs = publish("ABS", "22");

        DiscountsBuyActivity_ screen = Calls.open(DiscountsBuyActivity_.class,
                DiscountsBuyActivity_.intent(ctx).get());
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.tv_address).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectAreaActivity_.class.getName(), picker.getComponent().getClassName());
        AreaModel.CityListBean.CityBean city = new AreaModel.CityListBean.CityBean();
        city.setId("22");
        city.setName("深圳市");
        // Delivers what the area filter returns for a chosen city, code 1 and a CityBean under
        // "areaModel", without running the filter.
        shadowOf(screen).receiveResult(picker, 1, new Intent().putExtra("areaModel", city));
        Calls.idleUntil(() -> recycler.getAdapter().getItemCount() == 1);
        assertEquals("深圳市", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        // Rows become child views only after measure and layout.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        // The title is the category, a newline, then product, model and maker as published.
        assertEquals("塑料原料\nABS T30S/示例石化",
                ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        recycler.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiscountsBuyDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The row opens the detail by the id publish() returned for ABS.
        assertEquals(abs, detail.getIntExtra("id", 0));
    }
}
