/*
 * Shows the stored balance and routes withdrawal to an Alipay or a WeChat path. The balance text
 * is read again from PrefsUtil in every onResume, so coming back from a withdrawal or binding
 * screen shows whatever value was stored meanwhile. The Alipay path decides from the stored alipay
 * value alone; the WeChat path first calls drawCashWx and checks the stored wxpay value only when
 * that call succeeds.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_balance)
public class MyBalanceActivity extends BaseActivity {
    @ViewById
    TextView tv_title,tv_right,tv_balance;
    @AfterViews
    void init(){
        hideState();
        tv_title.setText("余额");
        tv_right.setText("明细");
    }
    @Click
    void tv_right(){
        BalanceDetailActivity_.intent(this).start();
    }
    @Click
    void iv_back(){
        finish();
    }
    @Click
    void tv_zfb(){
        // A non-empty stored alipay value opens DrawCashActivity with type "1"; an empty one opens
        // BindAliActivity with flag "1" instead.
        if (!PrefsUtil.getString(this,"alipay").equals(""))
            DrawCashActivity_.intent(this).type("1").start();
        else
            BindAliActivity_.intent(this).flag("1").start();
    }
    @Click
    void tv_wx(){
        toWx();

    }
    void toWx(){
        APIManager.getInstance().drawCashWx(this,"-1", PrefsUtil.getString(this,"alipay"),
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        // Runs only after drawCashWx succeeds; a non-empty wxpay value opens
                        // DrawCashActivity with type "2", an empty one opens BindWeChatActivity
                        // with flag "1", and a failure opens nothing.
                        if (!PrefsUtil.getString(MyBalanceActivity.this,"wxpay").equals(""))
                            DrawCashActivity_.intent(MyBalanceActivity.this).type("2").start();
                        else
                            BindWeChatActivity_.intent(MyBalanceActivity.this).flag("1").start();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {

                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        tv_balance.setText("¥ "+PrefsUtil.getString(this,"balance"));
    }
}
