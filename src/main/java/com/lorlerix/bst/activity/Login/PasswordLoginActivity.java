package com.lorlerix.bst.activity.Login;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.UserEvent;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.hx.DemoHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Login with phone and password. The user is kept in PrefsUtil and the screen goes back to the
 * one that sent the user here, and the user is logged into chat, so that the message badge and
 * MyMessageActivity count and list this user's conversations. It leads to the forgotten-password
 * screen and to registration.
 */
@EActivity(R.layout.activity_password_login)
public class PasswordLoginActivity extends BaseActivity {

    /** The login kind a password login sends (a code login sends a verification code instead). */
    private static final int TYPE_PASSWORD = 1;

    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_phone, et_password;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("登录");
    }

    @Click
    void tv_login() {
        String phone = et_phone.getText().toString().trim();
        if (phone.isEmpty()) {
            MyToast.showToast(this, "请输入手机号");
            return;
        }
        showDialogLoading();
        // The last argument is the verification code, empty for a password login. The password is
        // sent untrimmed.
        APIManager.getInstance().login(this, phone, TYPE_PASSWORD, et_password.getText().toString(), "", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                UserModel user = (UserModel) model;
                // The user is stored before the chat login starts, so the user is kept whether or
                // not the chat login succeeds.
                PrefsUtil.setUser(context, user);
                // The chat login reports later through the callback; this screen shows its toast
                // and finishes without waiting for it.
                DemoHelper.getInstance().login(context, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String error) {
                        // ChatActivity logs in again when it opens with the chat logged out.
                    }
                });
                MyToast.showToast(context, "登录成功");
                // Screens that show the user learn of the login through this event.
                EventBusUtil.post(new UserEvent.updateUserInfoEvent(user));
                // Goes back to the screen that sent the user here.
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void tv_forget() {
        ForgetPasswordActivity_.intent(this).start();
    }

    @Click
    void tv_register() {
        RegisterActivity_.intent(this).start();
    }

    @Click
    void iv_back() {
        finish();
    }
}
