/*
 * Creates a new address, or edits the one passed as the addressModel extra, depending on whether
 * that extra is null. initView copies an existing address into the fields and into model, which
 * holds the region ids sent to the server. ll_area opens the region picker, and onActivityResult
 * replaces model with the chosen region. tv_save validates four inputs and calls addAddress or
 * updateAddress, and both set result code 5522 and finish on success.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.SelectProvinceActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_edit_address)
public class EditAddressActivity extends BaseActivity {

    @Extra
    AddressModel addressModel;
    @ViewById
    EditText et_name, et_tel, et_address;
    @ViewById
    TextView tv_area, tv_title;
    /**
     * Empty for a new address, so the region ids stay unset until a region is picked;
     * onActivityResult replaces the whole object rather than updating it.
     */
    PcdModel model = new PcdModel();
    @ViewById
    Switch st_default;

    @AfterViews
    void init() {

        hideState();

        initView();
    }

    private void initView() {

        if (null != addressModel) {

            tv_area.setText(addressModel.getProvince() + addressModel.getCity() + addressModel.getArea());
            et_name.setText(addressModel.getName());
            et_tel.setText(addressModel.getTelphone());
            et_address.setText(addressModel.getAddress());
            // Only ids are copied into model; the area text above is built from the address's own
            // names.
            model.setProvinceId(addressModel.getProvinceId());
            model.setCityId(addressModel.getCityId());
            model.setDistrictId(addressModel.getAreaId());

            // Any isDefault value other than "0" turns the switch on.
            if (addressModel.getIsDefault().equals("0")) {
                st_default.setChecked(false);
            } else {
                st_default.setChecked(true);
            }
            tv_title.setText("编辑地址");
        } else {
            tv_title.setText("添加新地址");
        }
    }

    @Click
    void tv_save() {

        if (et_name.getText().toString().isEmpty()) {
            MyToast.showToast(EditAddressActivity.this, "请填写联系人");
        } else if (et_tel.getText().toString().isEmpty()) {
            MyToast.showToast(EditAddressActivity.this, "请填写联系电话");
        } else if (tv_area.getText().toString().isEmpty()) {
            // This check relies on tv_area staying empty until initView or a region pick fills it.
            MyToast.showToast(EditAddressActivity.this, "请选择地区");
        } else if (et_address.getText().toString().isEmpty()) {
            MyToast.showToast(EditAddressActivity.this, "请填写详细地址");
        } else if (null == addressModel) {
            addAddress();
        } else {
            updateAddress();
        }

    }

    //保存编辑的地址
    void updateAddress() {

        showDialogLoading();
        // The switch is sent as "1" or "0", the same encoding initView reads back from isDefault.
        APIManager.getInstance().updateAddress(
                EditAddressActivity.this,
                addressModel.getId(),
                et_name.getText().toString(),
                et_tel.getText().toString(),
                model.getProvinceId(),
                model.getCityId(),
                model.getDistrictId(),
                et_address.getText().toString(),
                st_default.isChecked() ? "1" : "0",
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {

                        hideProgressDialog();
                        // Both save paths return result code 5522 on success; a failed save leaves
                        // the screen open with its inputs intact.
                        setResult(5522);
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {

                        hideProgressDialog();
                    }
                }
        );
    }

    //添加地址
    void addAddress() {

        showDialogLoading();
        APIManager.getInstance().addAddress(
                EditAddressActivity.this,
                et_name.getText().toString(),
                et_tel.getText().toString(),
                model.getProvinceId(),
                model.getCityId(),
                model.getDistrictId(),
                et_address.getText().toString(),
                st_default.isChecked() ? "1" : "0",
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {

                        hideProgressDialog();
                        setResult(5522);
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {

                        hideProgressDialog();
                    }
                }
        );
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void ll_area() {

        Intent intent = new Intent(EditAddressActivity.this, SelectProvinceActivity_.class);

        startActivityForResult(intent, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 with data is accepted, so leaving the picker any other way keeps the
        // current region; the "area" parcel supplies both the ids and the names.
        if (resultCode == 1 && null != data) {

            model = data.getParcelableExtra("area");

            tv_area.setText(model.getProvinceName() + model.getCityName() + model.getDistrictName());
        }
    }
}
