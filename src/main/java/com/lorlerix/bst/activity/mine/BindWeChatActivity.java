/*
 * Lets the user bind, change or remove a payout account id kept in the "wxpay" preference. init
 * pre-fills the field from that preference and sets the button labels from the flag extra ("1" for
 * a first binding, "2" for a change). The bind button and the unbind dialog's confirm button both
 * lead to updateWxPay. On success it mirrors the id into the preference, then either opens
 * DrawCashActivity with type "2" or returns RESULT_OK, and finishes.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_bind_wechat)
public class BindWeChatActivity extends BaseActivity {

    @ViewById
    LinearLayout ll_title;
    @ViewById
    TextView tv_title;
    //1绑定、2 更改绑定
    @Extra
    String flag;
    @ViewById
    TextView tv_bind;
    @ViewById
    TextView tv_right;
    @ViewById
    EditText et_wechat_id;

    @AfterViews
    void init() {

        hideState();
        ll_title.setBackgroundColor(getResources().getColor(R.color.color_EEEEEE));
        tv_title.setText("绑定微信");
        et_wechat_id.setText(PrefsUtil.getString(BindWeChatActivity.this, "wxpay"));

        // Any flag other than "1" or "2" leaves both labels as the layout defines them.
        if (flag.equals("1")) {
            tv_bind.setText("立即绑定");
            tv_right.setText("");
        } else if (flag.equals("2")) {
            tv_bind.setText("更改绑定");
            tv_right.setText("解除绑定");
        }

    }

    @Click
    void tv_bind() {

        // The text is trimmed before both the empty check and the request, so a field of only
        // spaces is rejected and outer spaces are never sent.
        if (et_wechat_id.getText().toString().trim().isEmpty()) {

            MyToast.showToast(BindWeChatActivity.this, "请输入您要绑定的微信账号~");

        } else {

            updateWxPay(et_wechat_id.getText().toString().trim());
        }

    }

    //更改微信绑定，传空字符串即解绑
    void updateWxPay(final String wxPay) {

        showDialogLoading();
        APIManager.getInstance().updateWxPay(BindWeChatActivity.this, wxPay, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

                // The preference changes only after the server accepts the update, so it mirrors
                // the server value; an unbind stores an empty string, which init and
                // DrawCashActivity read back later.
                PrefsUtil.setString(context, "wxpay", wxPay);

                // An empty id comes only from the confirm button in setDialog, so it is reported
                // as an unbind.
                if (wxPay.equals("")) {
                    MyToast.showToast(context, "解绑成功");
                } else {
                    MyToast.showToast(context, "绑定成功");
                }

                BindWeChatActivity.this.hideProgressDialog();

                // A first binding continues straight to WeChat withdrawal (type "2"); a change
                // returns RESULT_OK, which DrawCashActivity treats as a signal to close itself too.
                if (flag.equals("1")) {
                    DrawCashActivity_.intent(context).type("2").start();
                } else {
                    BindWeChatActivity.this.setResult(RESULT_OK);
                }
                BindWeChatActivity.this.finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure only the loading dialog is hidden; the field and the stored
                // preference stay as they were, so the user can retry.
                BindWeChatActivity.this.hideProgressDialog();
            }
        });
    }

    @Click
    void tv_right() {

        setDialog();
    }

    void setDialog() {

        // The dialog is shown first and its window content then replaced by a custom layout, so
        // the views below are looked up in that window rather than in the activity.
        final AlertDialog alertDialog = new AlertDialog.Builder(BindWeChatActivity.this).create();

        alertDialog.show();

        Window window = alertDialog.getWindow();

        window.setBackgroundDrawableResource(R.color.color_000);

        window.setContentView(R.layout.activity_cache_dialog);

        Button cancel = (Button) window.findViewById(R.id.btn_cancel);

        TextView textView55 = (TextView) window.findViewById(R.id.textView55);

        Button qqBn = (Button) window.findViewById(R.id.btn_ok);

        TextView textView = (TextView) window.findViewById(R.id.tv_title);
        textView.setText("确定解绑微信");
        textView55.setText("解绑后需要重新绑定才能进行提现");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });


        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirming sends an empty id, which updateWxPay treats as unbinding.
                alertDialog.dismiss();

                updateWxPay("");
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }
}
