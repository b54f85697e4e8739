/*
 * Confirms a sample request before it is sent. The screen shows the contact, phone and full
 * address of the `AddressModel` extra. The user can switch address, which reopens AddressActivity
 * in picker mode, and a confirm button sends the sample application for `supplyId`. When the
 * request succeeds, the screen finishes with result 111. When a child picker returns 222, the
 * screen also finishes with result 111, so the whole stack of screens closes after one successful
 * application.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_affirm_info)
public class AffirmInfoActivity extends BaseActivity {

    @ViewById
    TextView tv_title,tv_name,tv_tel,tv_address;
    @ViewById
    LinearLayout ll_title;
    @ViewById
    ImageView iv_address;

    @Extra
    String supplyId;
    /**
     * This extra must be present, because `initView` reads it without a null check.
     */
    @Extra
    AddressModel addressModel;

    @AfterViews
    void init(){
        hideState();
        tv_title.setText("确认信息");
        ll_title.setBackgroundColor(getResources().getColor(R.color.color_EEEEEE));
        initView();

    }

    private void initView() {
        tv_name.setText("联系人："+addressModel.getName());
        tv_tel.setText(addressModel.getTelphone());
        // The full address is the province, city, area and street concatenated in that order, with
        // no separators.
        tv_address.setText("收货地址："+addressModel.getProvince()+addressModel.getCity()+addressModel.getArea()+addressModel.getAddress());
    }

    @Click
    void rl_address(){
        // A row picked in that picker opens a new confirmation screen rather than updating this
        // one. Completion comes back here as result 222.
        AddressActivity_.intent(this).supplyId(supplyId).isSubmit(true).startForResult(2);

    }

    @Click
    void tv_affirm(){
        showBlackLoading();
        // Only `supplyId` is sent. The chosen address is shown on screen but not passed in this
        // call.
        APIManager.getInstance().applySample(this, supplyId, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                MyToast.showToast(context,"申请样品成功");
                // 111 is the code AddressActivity checks to close itself as well.
                setResult(111);
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_back(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 222 is what AddressActivity returns after a nested confirmation succeeded. Passing 111
        // upward continues the chain of closing screens.
        if (resultCode == 222){
            setResult(111);
            finish();
        }
    }
}
