/*
 * Opens the area picker and walks province, city and district by tapping the rows whose tv_city
 * text matches, then checks the result the picker set. A full pick must come back with result code
 * 1 and a PcdModel under "area". Backing out after only a province must leave the result cancelled
 * with no data.
 */
package com.lorlerix.bst.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.model.PcdModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The area picker as the address, enterprise and publishing screens start it
 * (SelectProvinceActivity_.intent(…).startForResult(0)), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectProvinceActivityTest {

    private SelectProvinceActivity_ picker;

    @Before
    public void start() {
        Backend.start();
        // Each test starts at the picker's first level, the provinces.
        picker = Calls.open(SelectProvinceActivity_.class,
                SelectProvinceActivity_.intent(RuntimeEnvironment.getApplication()).get());
    }

    /** Waits for the list to show name, then taps it. */
    private void pick(String name) throws InterruptedException {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler);
        // Up to 500 polls about 10 ms apart; each idles the main looper so answers get bound, and
        // only rows already laid out as children can match.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (name.equals(((TextView) list.getChildAt(c).findViewById(R.id.tv_city)).getText().toString())) {
                    list.getChildAt(c).performClick();
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError(name + " never shown");
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void aProvinceCityAndDistrictComeBackAsTheAreaWithResultCode1() throws Exception {
        pick("浙江省");
        pick("宁波市");
        pick("江北区");

        // The picker signals success with 1, not RESULT_OK.
        assertEquals(1, shadowOf(picker).getResultCode());
        PcdModel area = shadowOf(picker).getResultIntent().getParcelableExtra("area");
        assertEquals("浙江省宁波市江北区", area.getProvinceName() + area.getCityName() + area.getDistrictName());
        // Province 1, city 12 and district 122 are the ids Backend gives these three names.
        assertEquals("1/12/122", area.getProvinceId() + "/" + area.getCityId() + "/" + area.getDistrictId());
    }

    @Test
    public void leavingAfterAProvinceHandsBackNothing() throws Exception {
        pick("广东省");
        picker.findViewById(R.id.iv_back).performClick();

        // RESULT_CANCELED is what an activity reports when it never sets a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
