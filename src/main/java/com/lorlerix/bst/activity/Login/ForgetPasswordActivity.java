/*
 * Resets a forgotten password in two steps: tv_get_code asks the server to text a code of kind
 * CODE_FORGET to the typed phone, then tv_submit sends the phone, the new password and that code
 * to forgetPwd. Each step stops with a toast, before any request, when the phone field is empty
 * after trimming; no other field is checked here. On success the screen closes; on failure it
 * stays with the fields as typed, so the user can try again.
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
 * A new password for a forgotten one, with the verification code sent to the phone.
 */
@EActivity(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {

    /** The kind of verification code asked for: a forgotten password. */
    static final String CODE_FORGET = "2";

    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_phone, et_code, et_password;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("忘记密码");
    }

    @Click
    void tv_get_code() {
        String phone = et_phone.getText().toString().trim();
        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机号");
            return;
        }
        // Kind "2" is what sets this request apart from registration's "1"; a failed request shows
        // no toast of its own here.
        APIManager.getInstance().getVericode(this, phone, CODE_FORGET, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                MyToast.showToast(context, "验证码已发送");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
    }

    @Click
    void tv_submit() {
        String phone = et_phone.getText().toString().trim();
        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机号");
            return;
        }
        showDialogLoading();
        // The password is sent untrimmed, so leading or trailing spaces become part of it, while
        // the code is trimmed.
        APIManager.getInstance().forgetPwd(this, phone, et_password.getText().toString(), et_code.getText().toString().trim(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                MyToast.showToast(context, "密码已重置");
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // The loading dialog is hidden on failure too, so a rejected code does not leave
                // it on screen.
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }
}
