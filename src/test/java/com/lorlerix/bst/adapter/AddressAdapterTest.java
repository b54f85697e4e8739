/*
 * Binds two AddressModel rows through AddressAdapter inside a RecyclerView on a bare activity,
 * then checks what each row shows and what its buttons do. The test class itself subscribes to the
 * EventBus. Its two handlers collect the default-change and delete events into one list in the
 * order they arrive, so index 0 belongs to the first click and index 1 to the second. The edit
 * button is checked through the activity it starts for a result.
 */
package com.lorlerix.bst.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.EditAddressActivity_;
import com.lorlerix.bst.event.AddDefaultAddressEvent;
import com.lorlerix.bst.event.DeleteAddressEvent;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.common.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The address rows bound through the all-base-adapter stand-in, and what their buttons report. */
@RunWith(RobolectricTestRunner.class)
public class AddressAdapterTest {
    /**
     * Filled by both subscriber methods in posting order, and read back by index.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onDefault(AddDefaultAddressEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onDelete(DeleteAddressEvent e) {
        events.add(e);
    }

    @After
    public void unregister() {
        Calls.closeAll();
        // Runs after each test, so a finished test instance is not left subscribed to later posts.
        EventBusUtil.unregister(this);
    }

    /**
     * Builds an address with a fixed phone, province, city and street. Only the name, the area and
     * the isDefault flag vary, and "1" marks the default.
     */
    private static AddressModel address(String name, String area, String isDefault) {
        AddressModel m = new AddressModel();
        m.setName(name);
        m.setTelphone("13800000002");
        m.setProvince("浙江省");
        m.setCity("杭州市");
        m.setArea(area);
        m.setAddress("示例路1号");
        m.setIsDefault(isDefault);
        return m;
    }

    @Test
    public void rowsShowTheAddressesAndReportTheirButtons() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AddressAdapter(host, Arrays.asList(address("张三", "西湖区", "0"), address("李四", "上城区", "1")), R.layout.item_address));
        host.setContentView(list);
        // Idling the main looper runs the pending layout, so both rows exist as children.
        shadowOf(getMainLooper()).idle();
        // Registered only after binding, so nothing posted during setup lands in events.
        EventBusUtil.register(this);

        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("张三", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000002", ((TextView) first.findViewById(R.id.tv_tel)).getText().toString());
        // The address line joins province, city, area and street with no separator.
        assertEquals("浙江省杭州市西湖区示例路1号", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
        assertFalse(((CheckBox) first.findViewById(R.id.cb_default)).isChecked());
        assertTrue(((CheckBox) second.findViewById(R.id.cb_default)).isChecked());

        // Row 0's checkbox reports the default moving from position 1, the current default, to
        // position 0.
        first.findViewById(R.id.cb_default).performClick();
        AddDefaultAddressEvent moved = (AddDefaultAddressEvent) events.get(0);
        assertEquals(1, moved.lastPos);
        assertEquals(0, moved.nowPos);
        second.findViewById(R.id.tv_delete).performClick();
        // Delete reports the row's position: 1 for the second row.
        assertEquals(1, ((DeleteAddressEvent) events.get(1)).pos);

        second.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(EditAddressActivity_.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the whole model as a serializable extra under addressModel.
        assertEquals("李四", ((AddressModel) edit.getSerializableExtra("addressModel")).getName());
    }
}
