/*
 * Drives the search tab's enterprise screens under Robolectric, with the backend started and reset
 * before each test. Two tests host the map fragment in a SearchLibraryActivity and wait until the
 * map shows two markers; one of them follows a marker's popup card to the detail screen's intent.
 * Another opens the detail screen by id and follows the phone row through a dialog, a CALL_PHONE
 * request and a granted result to a call intent. The join tests sign in and save an enterprise, by
 * the form or by a direct API call, then check the stored record or the marker count.
 */
package com.lorlerix.bst.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.lorlerix.backend.Backend;
import com.lorlerix.bst.Calls;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.search.EntLibFragment_;
import com.lorlerix.bst.model.EntLibsModel;
import com.lorlerix.bst.model.PcdModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The search tab's enterprise library: the map, an enterprise's detail, and joining the library. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseLibraryTest {

    @Before
    public void setUp() {
        // Runs before every test, so the marker counts and the ids 401 and 402 asserted below
        // depend on what the reset leaves, not on records saved by earlier tests.
        Backend.start();
        Backend.reset();
    }

    /** The enterprise map on the search tab, located (the user allowed it). */
    private static EntLibFragment_ openMap(ActivityController<SearchLibraryActivity> host) {
        // Coarse location is granted before the fragment is created, so the permission is already
        // held when the fragment starts.
        shadowOf((Application) Calls.context()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        EntLibFragment_ page = new EntLibFragment_();
        // setup() takes the host through create, start and resume, and commitNow adds the fragment
        // synchronously, so getView() is non-null when openMap returns.
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even one that fails before its own
        // host.pause().stop().destroy() is reached.
        Calls.closeAll();
    }

    /** Once located, the map marks the enterprises; a tapped marker's card opens its detail. */
    @Test
    public void theMapMarksTheEnterprisesAndAMarkerOpensItsDetail() {
        ActivityController<SearchLibraryActivity> host = Robolectric.buildActivity(SearchLibraryActivity.class);
        AMap map = ((MapView) openMap(host).getView().findViewById(R.id.map)).getMap();
        // Markers appear only after the location and a backend answer arrive, so the test idles
        // until exactly two are on screen instead of asserting at once.
        Calls.idleUntil(() -> map.getMapScreenMarkers().size() == 2);

        Marker marker = map.getMapScreenMarkers().get(0);
        // A marker's attached object is the EntLibsModel it was built from, so the name can be
        // read without opening anything.
        assertEquals("示例改性塑料厂", ((EntLibsModel) marker.getObject()).getName());
        map.performMarkerClick(marker);
        // The card is a PopupWindow, so it is found through the application shadow's latest popup
        // and not among the activity's views.
        PopupWindow card = shadowOf((Application) Calls.context()).getLatestPopupWindow();
        assertEquals("示例改性塑料厂", ((TextView) card.getContentView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("西湖区示例路1号", ((TextView) card.getContentView().findViewById(R.id.tv_address)).getText().toString());

        // Tapping the card's company row starts the detail screen; the id extra, 401, is the
        // tapped enterprise's id as a string.
        card.getContentView().findViewById(R.id.rl_company).performClick();
        Intent detail = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CommanyDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("401", detail.getStringExtra("id"));
        // Drives the host down through pause, stop and destroy so the map view is torn down inside
        // the test.
        host.pause().stop().destroy();
    }

    /** An enterprise's detail shows its data; its phone row asks to call, and once allowed, calls. */
    @Test
    public void anEnterpriseIsCalledFromItsDetail() {
        // Opens the detail screen straight from its intent builder with id 402, without going
        // through the map.
        CommanyDetailActivity_ screen = Calls.open(CommanyDetailActivity_.class,
                CommanyDetailActivity_.intent(Calls.context()).id("402").get());
        TextView name = (TextView) screen.findViewById(R.id.tv_name);
        // Detail fields are filled after the backend answers, so the test waits for a non-empty
        // name before reading any field.
        Calls.idleUntil(() -> name.getText().length() > 0);
        assertEquals("示例再生塑料厂", name.getText().toString());
        assertEquals("林经理", ((TextView) screen.findViewById(R.id.tv_lxsj)).getText().toString());

        // The phone row shows a dialog holding the number rather than calling; the number in
        // tv_num is the one the call intent later carries.
        screen.findViewById(R.id.ll_tel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0755-00000002", ((TextView) dialog.getWindow().findViewById(R.id.tv_num)).getText().toString());
        dialog.getWindow().findViewById(R.id.tv_play).performClick();
        // Tapping the dialog's call button only requests CALL_PHONE; no call is started until the
        // result comes back.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the test passes
        // onRequestPermissionsResult the request code the screen used, with CALL_PHONE granted.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The granted result starts an ACTION_CALL intent whose data is the tel: URI of the
        // dialog's number, tel:0755-00000002.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-00000002", call.getDataString());
    }

    /** A filled form's address is looked up; the enterprise is stored with that point. */
    @Test
    public void anEnterpriseJoinsTheLibraryWithItsAddressLocated() {
        // signIn returns the user's id, which must equal the stored record's userId at the end.
        String me = Calls.signIn("13800000001");
        JoinEntLibActivity_ form = Calls.open(JoinEntLibActivity_.class,
                JoinEntLibActivity_.intent(Calls.context()).get());
        ((EditText) form.findViewById(R.id.et_name)).setText("新建改性厂");
        // Sending with only the name filled is refused with the area toast.
        form.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        // The area row starts the province picker as a separate activity, which answers with a
        // result.
        form.findViewById(R.id.tv_area).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectProvinceActivity_.class.getName(), picker.getComponent().getClassName());
        PcdModel area = new PcdModel();
        area.setProvinceId("1");
        area.setProvinceName("浙江省");
        area.setCityId("11");
        area.setCityName("杭州市");
        area.setDistrictId("112");
        area.setDistrictName("上城区");
        // Hands the picked area back as the picker would, under request code 1 with an area extra;
        // the stored areaId comes out as the district id, 112.
        shadowOf(form).receiveResult(picker, 1, new Intent().putExtra("area", area));
        ((EditText) form.findViewById(R.id.et_address)).setText("示例路9号");
        ((EditText) form.findViewById(R.id.tv_tel)).setText("0571-00000009");
        ((EditText) form.findViewById(R.id.tv_contact)).setText("周经理");
        ((EditText) form.findViewById(R.id.et_jyfw)).setText("改性PC");
        // Registers a point for the full address string: province, city and district names
        // followed by the street, 浙江省 + 杭州市 + 上城区 + 示例路9号. The stored latitude 30.24 and longitude
        // 120.17 asserted below come from this point.
        GeocodeSearch.setStandInPoint("浙江省杭州市上城区示例路9号", new LatLonPoint(30.24, 120.17));
        form.findViewById(R.id.tv_send).performClick();

        // The lookup and the save complete asynchronously, so the test waits for the form to
        // finish before checking the next screen and the store.
        Calls.idleUntil(form::isFinishing);
        assertEquals(SubmitSuccessActivity_.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        List<JSONObject> added = Backend.store().find("enterprise", x -> "新建改性厂".equals(x.getString("name")));
        // Exactly one record with this name must exist, so a duplicate save also fails here.
        assertEquals(1, added.size());
        assertEquals(me, added.get(0).getString("userId"));
        // Joining three fields into one string checks them in one assertion: 30.24/120.17/112 is
        // latitude, longitude and the picked district id.
        assertEquals("30.24/120.17/112", added.get(0).getString("latitude") + "/" + added.get(0).getString("longitude")
                + "/" + added.get(0).getString("areaId"));
    }

    /** An enterprise whose address was not found is saved without a point, and the map marks the others. */
    @Test
    public void anEnterpriseWithoutAPointIsLeftOffTheMap() {
        Calls.signIn("13800000001");
        // Saves the enterprise through the API with no point, bypassing the form and address
        // lookup; saved.get() blocks until the call answers, so the map opens only after the save.
        Calls.Answer saved = new Calls.Answer();
        APIManager.getInstance().addEnterprise(Calls.context(), "无坐标厂", "1", "11", "111", "", "", "赵经理",
                "无名路1号", "0571-00000003", "改性PE", saved);
        saved.get();

        ActivityController<SearchLibraryActivity> host = Robolectric.buildActivity(SearchLibraryActivity.class);
        AMap map = ((MapView) openMap(host).getView().findViewById(R.id.map)).getMap();
        // Still exactly two markers after the extra enterprise, so the one without a point adds
        // none.
        Calls.idleUntil(() -> map.getMapScreenMarkers().size() == 2);
        host.pause().stop().destroy();
    }
}
