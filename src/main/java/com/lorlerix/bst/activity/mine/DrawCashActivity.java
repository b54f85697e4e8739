/*
 * Withdraws part of the stored balance to the account chosen by the type extra: "1" reads the
 * "alipay" preference and "2" the "wxpay" one. A text watcher keeps etBalance in step with the
 * typed amount and limits it to two decimals. tv_tx checks that amount, then calls the matching
 * draw method, which on success stores the balance returned by the server and finishes. tv_manage
 * opens the binding screen in change mode and closes this screen when it returns RESULT_OK.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_draw_cash)
public class DrawCashActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @Extra
    String type;//1支付宝 2微信
    @ViewById
    TextView tv_pay_type;
    @ViewById
    TextView et_draw_count;
    @ViewById
    TextView tv_now_balance;
    @ViewById
    TextView tv_all_draw;

    /**
     * balance is parsed once in init; etBalance is set only by the text watcher, so tv_tx compares
     * against whatever amount the watcher last parsed.
     */
    private Float balance, etBalance;
    @AfterViews
    void init() {
        hideState();
        tv_title.setText("余额提现");
        tv_pay_type.setText(type.equals("1") ? "支付宝：" + PrefsUtil.getString(this, "alipay") : "微信：" + PrefsUtil.getString(this, "wxpay"));
        initEvent();
        // Each successful withdrawal overwrites this preference with the server's value, so
        // reopening the screen shows the new balance.
        balance = Float.parseFloat(PrefsUtil.getString(this, "balance"));
        tv_now_balance.setText("当前余额" + balance + "，");

    }

    private void initEvent() {
        et_draw_count.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!et_draw_count.getText().toString().isEmpty()) {
                    // A leading point is cleared because isOnlyPointNumber needs a digit first;
                    // clearing re-enters the watcher with empty text, which the outer check skips.
                    if (et_draw_count.getText().toString().startsWith(".")) {
                        et_draw_count.setText("");
                    } else {
                        // This runs before afterTextChanged trims bad input: typing a third
                        // decimal into "1.23" briefly parses 1.234, then the trimmed "1.23" is
                        // parsed again.
                        etBalance = Float.parseFloat(et_draw_count.getText().toString());
                        if (balance < etBalance) {
                            tv_all_draw.setVisibility(View.GONE);
                            tv_now_balance.setText("输入金额超过账户余额");
                            tv_now_balance.setTextColor(Color.parseColor("#e94848"));
                        } else {
                            tv_all_draw.setVisibility(View.VISIBLE);
                            tv_now_balance.setText("当前余额" + String.valueOf(balance) + "，");
                            tv_now_balance.setTextColor(Color.parseColor("#999999"));
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_draw_count.getSelectionStart();
                selectionEnd = et_draw_count.getSelectionEnd();
                // The character just before the cursor is removed: for "1.234" with the cursor
                // after the 4, selectionStart is 5, so range 4 to 5 is deleted and "1.23" is
                // written back. Position 0 has no character before it, so it is skipped.
                if (selectionStart != 0 && !et_draw_count.getText().toString().isEmpty()) {
                    if (!isOnlyPointNumber(et_draw_count.getText().toString())) {
                        s.delete(selectionStart - 1, selectionEnd);
                        et_draw_count.setText(s);
                    }
                }

            }
        });
    }

    void drawCashAlipay() {

        showBlackLoading();
        APIManager.getInstance().drawCashAlipay(this,
                et_draw_count.getText().toString(),
                PrefsUtil.getString(this, "alipay"),
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        // payState is fired without waiting for its reply; the withdrawal's model
                        // is cast to String and becomes the new "balance" preference.
                        payState();
                        PrefsUtil.setString(context, "balance", (String) model);
                        hideProgressDialog();
                        MyToast.showToast(context, "恭喜您,提现成功~");
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {

                        hideProgressDialog();
                    }
                }
        );
    }

    //微信提现
    void drawCashWxPay() {
        showBlackLoading();
        APIManager.getInstance().drawCashWx(this,
                et_draw_count.getText().toString(),
                PrefsUtil.getString(this, "wxpay"),
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        payState();
                        PrefsUtil.setString(context, "balance", (String) model);
                        hideProgressDialog();
                        MyToast.showToast(context, "恭喜您,提现成功~");
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {

                        hideProgressDialog();
                    }
                }
        );
    }

    void payState() {
        // Sends the drawn amount with the fixed arguments "5" and an empty string; both callbacks
        // are empty, so the outcome never affects the screen.
        APIManager.getInstance().payStatus(this, et_draw_count.getText().toString(), "5", "", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {

            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    @Click
    void tv_tx() {
        // Checks run in order: empty, over balance, then the 0.1 minimum. With a balance of 10, an
        // input of 0.05 passes the second check and is stopped by the third.
        if (et_draw_count.getText().toString().isEmpty()) {
            MyToast.showToast(DrawCashActivity.this, "请输入提现金额");
        } else if (balance < etBalance) {
            MyToast.showToast(DrawCashActivity.this, "输入金额超过账户余额");
        } else if (etBalance < 0.1) {
            MyToast.showToast(DrawCashActivity.this, "输入金额不能小于0.1元");
        } else {
            if (type.equals("1")) {
                drawCashAlipay();
            } else if (type.equals("2")) {
                drawCashWxPay();
            }
        }
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void tv_all_draw() {

        // Setting the text fires the watcher, which sets etBalance to the full balance so that
        // tv_tx can proceed.
        et_draw_count.setText("" + balance);
    }

    @Click
    void tv_manage() {

        if (type.equals("1")) {
            startActivityForResult(BindAliActivity_.intent(DrawCashActivity.this).flag("2").get(), 0);
        } else if (type.equals("2")) {
            startActivityForResult(BindWeChatActivity_.intent(DrawCashActivity.this).flag("2").get(), 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from a changed binding closes this screen, so it is reopened with fresh
        // account data; back from the binding screen (RESULT_CANCELED) keeps it open.
        if (resultCode == RESULT_OK && requestCode == 0) {
            finish();
        }
    }


    /**
     * 是否是只有一个或零个小数点、最多两位小数的数字
     *
     * @return true yes , false no
     */
    public static boolean isOnlyPointNumber(String str) {


        // At least one leading digit, an optional point, then up to two digits: "12", "12." and
        // "12.34" match, while "12.345" and ".5" do not.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
