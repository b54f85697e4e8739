/*
 * Shows the enterprise whose id arrives as an intent extra. init loads it through
 * enterprise_data_detail behind a loading dialog. On success the name, business range, contact and
 * address views are filled, and the telephone number is kept in phone. The phone row opens a
 * custom dialog with that number. Confirming calls at once, or first asks for CALL_PHONE on API 23
 * and above, and onRequestPermissionsResult places the call once it is granted.
 */
package com.lorlerix.bst.activity.search;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.EnterpriseDetailModel;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_commany)
public class CommanyDetailActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_name, tv_lxsj, tv_jyfw, tv_sjdz;
    /**
     * Stays null until the detail request succeeds; initView only runs from that success callback.
     */
    EnterpriseDetailModel commpanyModel;
    @Extra
    String id;
    /**
     * Set only in initView; the dialog and the permission callback both dial this value.
     */
    private String phone;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("企业详情");
        getData();
    }

    private void getData() {
        showDialogLoading();
        APIManager.getInstance().enterprise_data_detail(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                commpanyModel = (EnterpriseDetailModel) model;
                initView();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the dialog is hidden and the detail views stay unfilled.
                hideProgressDialog();
            }
        });
    }

    private void initView() {
        phone = commpanyModel.getTelphone();
        tv_name.setText(commpanyModel.getName());
        tv_jyfw.setText(commpanyModel.getRange());
        tv_lxsj.setText(commpanyModel.getLink());
        tv_sjdz.setText(commpanyModel.getAddress());
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void ll_address() {
        // The address row closes the screen, the same as the back button.
        finish();
    }

    @Click
    void ll_tel() {
        setDialog();
    }

    void setDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes first so the dialog has built its own content. setContentView on its window
        // then replaces that content with the play_phone layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.play_phone);
        final TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_play = (TextView) window.findViewById(R.id.tv_play);
        TextView tv_num = (TextView) window.findViewById(R.id.tv_num);
        tv_num.setText(phone);
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Runtime permission checks apply only from Android M; on older versions the call
                // goes ahead directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(CommanyDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // The outcome arrives in onRequestPermissionsResult with CALL_CODE, and
                        // doNext dials from there.
                        CommanyDetailActivity.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                        shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                    } else {
                        // Permission has already been granted
                        callPhone(phone);
                    }
                } else {
                    callPhone(phone);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private static final int CALL_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CALL_CODE) {
            // Only one permission is requested, so only the first result is checked. An empty
            // array, as when the request is interrupted, places no call.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                callPhone(phone);
            }
        }
    }
}
