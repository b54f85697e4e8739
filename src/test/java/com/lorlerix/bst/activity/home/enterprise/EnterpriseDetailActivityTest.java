/*
 * Checks an enterprise show's detail screen. One user creates the show through the API, a second
 * user opens it and collects it, and the stored detail is read back to confirm the collect flag.
 * The address line is expected to join the region names for ids 1, 11 and 111 with the street
 * given at creation. The products line is compared with a product title.
 */
package com.lorlerix.bst.activity.home.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.EnterpriseDetailModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseDetailActivityTest {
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

    /** An enterprise show, as another user opens and collects it. */
    @Test
    public void anEnterpriseShowIsOpenedAndCollected() throws Exception {
        Calls.signIn("13800000001");
        Calls.Answer saved = new Calls.Answer();
        APIManager.getInstance().addEnterpriseShow(ctx, null, "", "", "示例改性厂", "1", "11", "111", "陈经理", "示例路1号",
                "0571-00000001", "改性PP", "专做改性塑料", "501", saved);
        JSONObject answer = saved.get();
        // The data field holds a JSON string, so the id is parsed from a second JSONObject.
        int id = Integer.parseInt(new JSONObject(answer.getString("data")).getString("id"));

        Calls.signIn("13800000002");
        EnterpriseDetailActivity_ screen = Calls.open(EnterpriseDetailActivity_.class,
                EnterpriseDetailActivity_.intent(ctx).id(id).get());
        TextView name = (TextView) screen.findViewById(R.id.tv_name);
        // The name appearing shows that the detail request has returned.
        Calls.idleUntil(() -> name.getText().length() > 0);
        assertEquals("示例改性厂", name.getText().toString());
        // The expected text is the names for region ids 1, 11 and 111 followed by the street
        // passed to addEnterpriseShow.
        assertEquals("浙江省杭州市西湖区示例路1号", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("塑料原料/PP T30S/示例石化", ((TextView) screen.findViewById(R.id.tv_products)).getText().toString());

        screen.findViewById(R.id.rl_collect).performClick();
        ImageView collect = (ImageView) screen.findViewById(R.id.iv_collect);
        // The icon's drawable switching to collect_lan marks the collect answer.
        Calls.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.collect_lan);
        Calls.Answer detail = new Calls.Answer();
        // Reading the detail through the API, as the second user, checks that the collect reached
        // the backend.
        APIManager.getInstance().enterprise_show_detail(ctx, id + "", detail);
        assertEquals("1", ((EnterpriseDetailModel) detail.get()).getIsCollect());
    }
}
