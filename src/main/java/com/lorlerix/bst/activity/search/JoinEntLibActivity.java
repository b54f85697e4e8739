/*
 * A form for adding a company to the enterprise library. The area is picked in
 * SelectProvinceActivity and returned as a PcdModel in onActivityResult. tv_send checks the fields
 * in a fixed order and toasts about the first empty one. When all are filled, it geocodes
 * province, city, district and street address through AMap asynchronously. The geocode listener
 * stores coordinates only on exactly one match, but always calls addEnterpriseData. That method
 * posts the form, opens the success screen and closes this one.
 */
package com.lorlerix.bst.activity.search;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_join_entlib)
public class JoinEntLibActivity extends BaseActivity {
    @ViewById
    EditText et_name, et_address, tv_contact, tv_tel, et_jyfw;
    @ViewById
    TextView tv_title, tv_send, tv_area;
    @ViewById
    ImageView iv_back;

    /**
     * Starts as an empty PcdModel and is replaced by the selection returned from
     * SelectProvinceActivity; its ids and names feed both the geocode query and the submission.
     */
    PcdModel model = new PcdModel();
    private GeocodeSearch geocoderSearch;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("加入企业库");
        et_jyfw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only acts when the view id is et_jyfw. For the multi-line field it stops the
                // parent from stealing the scroll until the finger lifts.
                switch (v.getId()) {
                    case R.id.et_jyfw:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });
        // One geocoder is created here and reused for every submit; its listener is the only
        // caller of addEnterpriseData.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // If the code is not success, or the match count is not exactly one, longitude and
                // latitude keep their earlier values, which start as empty strings.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult.getGeocodeAddressList().size() == 1) {
                        longitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude() + "";
                        latitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude() + "";
                    }
                }
                // Runs whatever the geocode outcome, so a submission goes ahead even without
                // coordinates.
                addEnterpriseData();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void tv_area() {
        // Request code 0; onActivityResult checks the result code 1, not the request code.
        SelectProvinceActivity_.intent(this).startForResult(0);
    }

    @Click
    void tv_send() {
        if (et_name.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入公司名称");
        } else if (tv_area.getText().toString().equals("")) {
            MyToast.showToast(this, "请选择所在地区");
        } else if (et_address.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入公司地址");
        } else if (tv_tel.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入联系电话");
        } else if (tv_contact.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入联系人");
        } else if (et_jyfw.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入公司经营范围");
        } else {
            // For example, province "A", city "B", district "C" and address "D" give the query
            // text "ABCD", with city "B" narrowing the search.
            GeocodeQuery query = new GeocodeQuery(model.getProvinceName() + model.getCityName() + model.getDistrictName() + et_address.getText().toString(), model.getCityName());
            geocoderSearch.getFromLocationNameAsyn(query);
        }
    }

    /**
     * These are fields, not locals, so they persist across submits; a later failed geocode would
     * send the coordinates from an earlier success.
     */
    String longitude = "";
    String latitude = "";

    void addEnterpriseData() {
        showDialogLoading();
        // The texts are read when the geocode reply arrives, not when send was tapped.
        APIManager.getInstance().addEnterprise(this, et_name.getText().toString(), model.getProvinceId(), model.getCityId(), model.getDistrictId(), longitude, latitude, tv_contact.getText().toString(), et_address.getText().toString(), tv_tel.getText().toString(), et_jyfw.getText().toString(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                SubmitSuccessActivity_.intent(JoinEntLibActivity.this).start();
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Acts only when data is present and the result code is 1; the chosen area comes back
            // as the "area" parcelable extra.
            if (resultCode == 1) {
                model = data.getParcelableExtra("area");
                tv_area.setText(model.getProvinceName() + model.getCityName() + model.getDistrictName());
            }
        }
    }
}
