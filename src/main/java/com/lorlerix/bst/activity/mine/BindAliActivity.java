/*
 * Binds, changes or removes the user's Alipay account. The account field is pre-filled with the
 * locally stored "alipay" preference. The `flag` extra chooses the mode: "1" for a first binding
 * and "2" for changing an existing one, where a right-hand "解除绑定" (unbind) action appears. Binding
 * and unbinding both go through `updateAliPay`. An empty string means unbind. After the server
 * accepts the change, the new value is saved in preferences. A first binding then moves on to the
 * cash-withdrawal screen, and any other mode returns RESULT_OK to its caller.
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

@EActivity(R.layout.activity_bind_ali)
public class BindAliActivity extends BaseActivity {
    @ViewById
    TextView tv_bind,tv_title,tv_right;
    @ViewById
    EditText et_ali_id;
    @ViewById
    LinearLayout ll_title;
    /**
     * Must be supplied: `init` and the success callback call `equals` on it directly. Values other
     * than "1" and "2" leave the layout's default texts.
     */
    @Extra
    String flag;
    @AfterViews
    void init(){

        hideState();
        ll_title.setBackgroundColor(getResources().getColor(R.color.color_EEEEEE));
        tv_title.setText("绑定支付宝");
        et_ali_id.setText(PrefsUtil.getString(this,"alipay"));

        if (flag.equals("1")){
            tv_bind.setText("立即绑定");
            // In first-bind mode, the right action shows no text.
            tv_right.setText("");
        }else if (flag.equals("2")){
            tv_bind.setText("更改绑定");
            tv_right.setText("解除绑定");
        }
    }
    @Click
    void tv_bind(){
        // The input is trimmed, and blank input is rejected here. Unbinding is therefore possible
        // only through the confirmation dialog, which sends "".
        if (et_ali_id.getText().toString().trim().isEmpty()){
            MyToast.showToast(this,"请输入您要绑定的支付宝账号~");
        }else {
            updateAliPay(et_ali_id.getText().toString().trim());
        }
    }
    void updateAliPay(final String aliPay){
        showDialogLoading();
        APIManager.getInstance().updateAliPay(this, aliPay, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // The preference is updated only after the server succeeds. A failure leaves both
                // the stored value and the screen unchanged, with no message.
                PrefsUtil.setString(context,"alipay",aliPay);
                if (aliPay.equals("")){
                    MyToast.showToast(context,"解绑成功");
                }else {
                    MyToast.showToast(context, "绑定成功");
                }
                hideProgressDialog();
                // In first-bind mode, binding leads straight into withdrawal with type "1". In any
                // other mode the caller is simply told the change succeeded.
                if (flag.equals("1")){
                    DrawCashActivity_.intent(context).type("1").start();
                }else {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });

}
    @Click
    void tv_right(){
        setDialog();
    }
    /**
     * Confirmation dialog for unbinding. It warns that withdrawal needs a new binding afterwards.
     */
    void setDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);

        Button cancel = window.findViewById(R.id.btn_cancel);
        TextView textView55 = window.findViewById(R.id.textView55);
        Button qqBn = window.findViewById(R.id.btn_ok);

        TextView tv_title = window.findViewById(R.id.tv_title);
        tv_title.setText("确定解绑支付宝");
        textView55.setText("解绑后需要重新绑定才能进行提现");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Sends an empty account, which the success callback treats as an unbind, showing
                // "解绑成功" and clearing the stored value.
                updateAliPay("");
            }
        });


    }
    @Click
    void iv_back() {
        finish();
    }

}
