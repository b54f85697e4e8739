/*
 * Runs the address screens under Robolectric and hands results between activities by hand through
 * receiveResult. The save helper opens the editor from the list's last started intent and may walk
 * SelectProvinceActivity_ through three levels with pick. It then returns the picker's and
 * editor's result codes to their callers. The first test checks both the list and the Backend
 * store after each change. The second seeds a supply and a default address through APIManager,
 * then confirms a sample request on AffirmInfoActivity_.
 */
package com.lorlerix.bst.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AddressModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The address list and its editor, and confirming an address for a sample. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private final Context ctx = Calls.context();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /** Waits for the picker's list to show name, then taps it. */
    static void pick(SelectProvinceActivity_ picker, String name) {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler);
        // A one-element array lets the lambda record the matching row, since a lambda can only
        // read effectively final locals.
        View[] row = new View[1];
        Calls.idleUntil(() -> {
            // Scans only laid-out children, retrying through Calls.idleUntil until some row's
            // tv_city equals name; a later match overwrites an earlier one.
            for (int c = 0; c < list.getChildCount(); c++)
                if (name.equals(((TextView) list.getChildAt(c).findViewById(R.id.tv_city)).getText().toString()))
                    row[0] = list.getChildAt(c);
            return row[0] != null;
        });
        row[0].performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The editor started from the list: fields typed, saved, and its result handed back. */
    static void save(AddressActivity_ list, String address, boolean pickArea) {
        // The list must have just started the editor, whether through tv_new_add or a row's
        // tv_edit.
        Intent started = shadowOf(list).getNextStartedActivity();
        EditAddressActivity_ edit = Calls.open(EditAddressActivity_.class, started);
        ((EditText) edit.findViewById(R.id.et_name)).setText("王经理");
        ((EditText) edit.findViewById(R.id.et_tel)).setText("13800000009");
        ((EditText) edit.findViewById(R.id.et_address)).setText(address);
        if (pickArea) {
            edit.findViewById(R.id.ll_area).performClick();
            Intent toPicker = shadowOf(edit).getNextStartedActivity();
            SelectProvinceActivity_ picker = Calls.open(SelectProvinceActivity_.class, toPicker);
            pick(picker, "浙江省");
            pick(picker, "宁波市");
            pick(picker, "江北区");
            // The picker's result is fed back by hand; the area text then joins the three picked
            // names.
            shadowOf(edit).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals("浙江省宁波市江北区", text(edit.getWindow().getDecorView(), R.id.tv_area));
        }
        edit.findViewById(R.id.tv_save).performClick();
        Calls.idleUntil(edit::isFinishing);
        // The editor's result code goes back with a null data intent; the test then waits for the
        // list to show the saved row.
        shadowOf(list).receiveResult(started, shadowOf(edit).getResultCode(), null);
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void anAddressIsAddedEditedMadeDefaultAndDeleted() {
        String me = Calls.signIn("13800000001");
        SettingActivity_ settings = Calls.open(SettingActivity_.class, SettingActivity_.intent(ctx).get());
        settings.findViewById(R.id.tv_shdz).performClick();
        ActivityController<AddressActivity_> screen = Calls.screen(AddressActivity_.class,
                shadowOf(settings).getNextStartedActivity());
        AddressActivity_ list = screen.get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler);

        list.findViewById(R.id.tv_new_add).performClick();
        save(list, "育才路8号", true);
        Calls.idleUntil(() -> rows.getChildCount() == 1);
        // The row joins the picked area with the typed street.
        assertEquals("浙江省宁波市江北区育才路8号", text(rows.getChildAt(0), R.id.tv_address));

        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        // Editing without the picker keeps the area saved the first time.
        save(list, "育才路10号", false);
        Calls.idleUntil(() -> text(rows.getChildAt(0), R.id.tv_address).endsWith("育才路10号"));
        JSONObject stored = Backend.store().first("address", a -> me.equals(a.getString("userId")));
        // The picked area is stored as areaId "122", the same id the second test passes to
        // addAddress, which displays as the same three names.
        assertEquals("122", stored.getString("areaId"));

        rows.getChildAt(0).findViewById(R.id.cb_default).performClick();
        // Both the store's isDefault and the row's checkbox are waited on, since each updates
        // after the tap returns.
        Calls.idleUntil(() -> "1".equals(stored.getString("isDefault")));
        Calls.idleUntil(() -> ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_default)).isChecked());

        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // The delete asks for confirmation; btn_ok on the latest dialog gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Calls.idleUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(Backend.store().find("address", a -> me.equals(a.getString("userId"))).isEmpty());
        // The list is destroyed here; tearDown's Calls.closeAll still runs afterwards.
        screen.destroy();
    }

    @Test
    public void theDefaultAddressIsConfirmedForASample() {
        Calls.signIn("13800000002");
        Calls.Answer supply = new Calls.Answer();
        // The supply belongs to the second user, so the first user requests a sample of another
        // user's post.
        APIManager.getInstance().publishSupply(ctx, null, com.lorlerix.bst.utils.PrefsUtil.getUserId(ctx), "", "0", "PP", "PP",
                "中石化", "T30S", "", "浙江省", "宁波市", "江北区", "", "", "1", "1", "本色", "9000", "10",
                "", "", "", "", "", "", "", "", supply);
        String supplyId = ((org.json.JSONObject) supply.get()).optJSONObject("data").optString("id");

        Calls.signIn("13800000001");
        Calls.Answer added = new Calls.Answer();
        // Area ids 1, 12 and 122 with default flag "1", which getDefaultAddress then returns as
        // this address.
        APIManager.getInstance().addAddress(ctx, "王经理", "13800000009", "1", "12", "122", "育才路8号", "1", added);
        added.get();
        Calls.Answer found = new Calls.Answer();
        APIManager.getInstance().getDefaultAddress(ctx, found);
        AddressModel address = found.get();

        AffirmInfoActivity_ affirm = Calls.open(AffirmInfoActivity_.class,
                AffirmInfoActivity_.intent(ctx).addressModel(address).supplyId(supplyId).get());
        assertEquals("收货地址：浙江省宁波市江北区育才路8号", text(affirm.getWindow().getDecorView(), R.id.tv_address));
        affirm.findViewById(R.id.tv_affirm).performClick();
        Calls.idleUntil(affirm::isFinishing);
        assertEquals("申请样品成功", ShadowToast.getTextOfLatestToast());
        // The confirm screen finishes with result code 111 after the request succeeds.
        assertEquals(111, shadowOf(affirm).getResultCode());
        // Exactly one sample row refers to this supply.
        List<JSONObject> samples = Backend.store().find("sample", s -> supplyId.equals(s.getString("supplyId")));
        assertEquals(1, samples.size());
    }
}
