/*
 * Shows the "About us" screen with the app version, a link to the About APP screen and a phone
 * row. Tapping the phone row opens a custom dialog. Confirming in that dialog dials the number
 * stored in `phone`. On API 23 and above, the CALL_PHONE permission is checked first. If it is
 * missing, a request is made, and the call goes ahead only when `onRequestPermissionsResult`
 * reports the permission as granted. Both the dialog and the permission-result path read the same
 * `phone` field.
 */
package com.lorlerix.bst.activity.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.VersionUtils;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @ViewById
    TextView tv_app,tv_title;
    String phone = "0000-00000000";
    /**
     * Request code that ties the CALL_PHONE request to its result in `doNext`.
     */
    private static final int CALL_CODE = 1;


    @AfterViews
    void init(){
        hideState();
        tv_title.setText("关于我们");

        try {
            tv_app.setText("佰塑通Android版"+ VersionUtils.getVersionName(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Click
    void ll_phone(){

        setDialog();
    }

    void setDialog() {
        // `show()` comes before `setContentView` because showing builds the dialog's default
        // content. Setting the custom layout afterwards replaces that content instead of being
        // overwritten by it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.play_phone);
        TextView cancel = window.findViewById(R.id.tv_cancel);
        TextView qqBn = window.findViewById(R.id.tv_play);
        TextView tv_num = window.findViewById(R.id.tv_num);
        tv_num.setText(phone);

        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before any permission prompt, so it does not stay on
                // screen behind the system dialog.
                alertDialog.dismiss();
                // Runtime permissions exist only from API 23. Below that, the permission is
                // granted at install time and the call is made directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // The request is asynchronous. No call is made here, and the answer
                        // arrives later in `onRequestPermissionsResult` with code CALL_CODE.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                        shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                    } else {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode,  grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CALL_CODE) {
            // The length check covers a cancelled request, which can deliver an empty
            // `grantResults`. In that case, and when the permission is denied, nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);

            }
        }
    }

    @Click
    void tv_gy_app(){
        AboutAppActivity_.intent(this).start();
    }

    @Click
    void iv_back(){
        finish();
    }
}
