/*
 * Changes the logged-in user's password: tv_submit sends the old and new password exactly as typed
 * to updatePwd, with a loading dialog while it waits. Neither field is checked or trimmed before
 * sending, so empty fields are sent as empty strings. The screen closes only on success; on
 * failure it stays with both fields kept.
 */
package com.lorlerix.bst.activity.Login;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Changes the logged-in user's password (from the settings screen): the old one and the new one.
 */
@EActivity(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_old_password, et_new_password;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("修改密码");
    }

    @Click
    void tv_submit() {
        showDialogLoading();
        // No user or phone is passed; updatePwd gets only the two passwords and the callback.
        APIManager.getInstance().updatePwd(this, et_old_password.getText().toString(), et_new_password.getText().toString(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                MyToast.showToast(context, "修改成功");
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // Only the dialog is hidden on failure, and no toast of its own is shown here.
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }
}
