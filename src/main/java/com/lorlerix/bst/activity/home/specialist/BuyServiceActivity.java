/*
 * Takes payment of an expert's fee by one of three methods and, once payment succeeds, opens a
 * chat with that expert and closes. The row clicks only set `flag` and swap the check icons; the
 * buy button then sends control to aliPay, wxPay or the balance password popup. The Alipay result
 * returns from a worker thread through mHandler, while the wxPay outcome arrives as a PayEvent on
 * the EventBus. Each success path calls payState, starts ChatActivity with the expert's name,
 * avatar and user id, and finishes. EventBus registration is made in init, re-checked in onResume
 * and dropped in onDestroy.
 */
package com.lorlerix.bst.activity.home.specialist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.ForgetPasswordActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.PayEvent;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.utils.PayResult;
import com.lorlerix.bst.utils.WxPayUtils;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.hx.ui.ChatActivity;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 付款页面
 */
@EActivity(R.layout.activity_buy_service)
public class BuyServiceActivity extends BaseActivity {

    /**
     * Check icons for the ali, weixin and balance rows, in that order; clickItem keeps exactly one
     * selected, matching flag.
     */
    @ViewById
    ImageView iv_pay1, iv_pay2, iv_pay3;
    @ViewById
    RelativeLayout rl_ali, rl_weixin, rl_balance;

    /**
     * Supplies the type, name, fee, avatar, user id and id used throughout; initView and every
     * payment call read it without a null check, so the launching intent must carry it.
     */
    @Extra
    ExpertModel expertModel;

    @ViewById
    TextView tv_type_name, tv_name, tv_price, tv_price_yuan, tv_title;

    /**
     * The balance password popup; it is set to null when closed by the back arrow or a background
     * tap.
     */
    private PopupWindow popupWindow;
    /**
     * Selected payment method: 1 is ali, 2 is wx and 3 is balance. It starts at 1 to match the
     * icon initView marks as selected.
     */
    int flag = 1;

    @AfterViews
    void init() {
        hideState();
        // Needed before a wxPay can finish, because its result only reaches this screen through
        // onPayEvent.
        EventBusUtil.register(this);
        initView();
    }

    private void initView() {
        // The default highlight must agree with the initial flag of 1, or the first purchase would
        // use a method the screen does not show as chosen.
        iv_pay1.setImageResource(R.mipmap.zhifufangshi_selected);
        tv_type_name.setText(expertModel.getType());
        tv_name.setText(expertModel.getName());
        // The same fee value is later sent unchanged to every payment and status request.
        tv_price.setText("¥" + expertModel.getFee());
        tv_price_yuan.setText("¥" + expertModel.getFee());
        tv_title.setText("购买服务");
    }

    /**
     * 初始化付款方式选择图标
     */
    void reset() {
        // Called before each new selection so that only the newly chosen icon ends up highlighted.
        iv_pay1.setImageResource(R.mipmap.zhifufangshi_unselected);
        iv_pay2.setImageResource(R.mipmap.zhifufangshi_unselected);
        iv_pay3.setImageResource(R.mipmap.zhifufangshi_unselected);
    }

    @Click({R.id.rl_ali, R.id.rl_weixin, R.id.rl_balance, R.id.tv_buy, R.id.iv_back})
    void clickItem(View v) {
        // The three rows only record a choice; nothing is charged until tv_buy calls toPay.
        switch (v.getId()) {
            case R.id.rl_ali:
                reset();
                iv_pay1.setImageResource(R.mipmap.zhifufangshi_selected);
                flag = 1;
                break;
            case R.id.rl_weixin:
                reset();
                iv_pay2.setImageResource(R.mipmap.zhifufangshi_selected);
                flag = 2;
                break;
            case R.id.rl_balance:
                reset();
                iv_pay3.setImageResource(R.mipmap.zhifufangshi_selected);
                flag = 3;
                break;
            case R.id.tv_buy:
                toPay();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //微信支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // payState runs for every PayEvent, while only type "1" opens the chat and leaves the
        // page.
        payState();
        if (event.type.equals("1")) {
            // Same three extras, with the same keys, as the balance and Alipay success paths.
            startActivity(new Intent(BuyServiceActivity.this, ChatActivity.class).putExtra("nickName", expertModel.getName()).putExtra("pic", expertModel.getAvatar()).putExtra("userId", expertModel.getUserId()));
            finish();
        }
    }

    /**
     * 确认付款，跳转到相应支付页面
     */
    private void toPay() {
        // flag is only ever set to 1, 2 or 3 by clickItem, so one branch always runs.
        if (flag == 1) {
            aliPay();
        } else if (flag == 2) {
            wxPay();
        } else if (flag == 3) {
            showPay();
        }
    }

    /**
     * 支付宝支付
     */
    void aliPay() {
        // The server first returns an order string for the fee; the SDK payment starts only on
        // Success, and a failed request does nothing visible.
        APIManager.getInstance().aliPay(this, expertModel.getFee(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                // PayTask.payV2 blocks until the user finishes paying, so it runs on a new thread
                // and hands its result map to the main thread through mHandler.
                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(BuyServiceActivity.this);
                        // object is cast to String, so the aliPay Success callback must deliver
                        // the order string.
                        Map<String, String> result = alipay.payV2((String) object, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Requests payment parameters for the fee and passes them on; no result is handled here, and
     * the screen reacts only when a PayEvent reaches onPayEvent.
     */
    void wxPay() {
        APIManager.getInstance().wxPay(this, expertModel.getFee(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                // object is cast to a map of strings, which the wxPay Success callback must
                // supply.
                WxPayUtils.wxPay(context, (Map<String, String>) object, "1");
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * 余额支付
     */
    void balancePay(String pwd) {
        // The loading dialog is hidden in both callbacks, so it never outlives the request.
        showDialogLoading("正在支付");
        // pwd is sent exactly as typed in the popup, untrimmed.
        APIManager.getInstance().balancePay(this, expertModel.getFee(), pwd, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
                hideProgressDialog();
                payState();
                startActivity(new Intent(BuyServiceActivity.this, ChatActivity.class).putExtra("nickName", expertModel.getName()).putExtra("pic", expertModel.getAvatar()).putExtra("userId", expertModel.getUserId()));
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // Failure only hides the dialog; the popup stays open so the password can be
                // entered again.
                hideProgressDialog();
            }
        });
    }

    //同步支付状态接口
    void payState() {
        // Reports the fee, the fixed "2" and the expert's id. Both callbacks are empty, so the
        // callers move on to the chat whatever this request returns.
        APIManager.getInstance().payStatus(this, expertModel.getFee(), "2", expertModel.getId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * 余额支付确认弹窗
     */
    private void showPay() {
        //切换输入键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Dims the window while the popup is open; the dismiss listener restores full opacity.
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_pay, null, false);
        // Full-screen size lets the popup's root view catch taps anywhere, and focusable true lets
        // the password field receive typing.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置popupwindow显示的动画
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        //设置popupWindow获取焦点(可触摸Popup内部元素)
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        final LinearLayout ll_sel_pay_type = popupWindow_view.findViewById(R.id.ll_sel_pay_type);
        final LinearLayout ll_input_psd = popupWindow_view.findViewById(R.id.ll_input_psd);
        ImageView iv_go_left = popupWindow_view.findViewById(R.id.iv_go_left);
        TextView tv_wjmm = popupWindow_view.findViewById(R.id.tv_wjmm);
        final TextView tv_zf = popupWindow_view.findViewById(R.id.tv_zf);
        final EditText et_psd = popupWindow_view.findViewById(R.id.et_psd);
        // The popup layout holds both a method picker and a password step; only the password step
        // is used because the method is already chosen.
        ll_sel_pay_type.setVisibility(View.GONE);
        ll_input_psd.setVisibility(View.VISIBLE);
        //支付
        tv_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                balancePay(et_psd.getText().toString());
            }
        });
        tv_wjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the popup open under the new screen, so it is still there on return.
                ForgetPasswordActivity_.intent(BuyServiceActivity.this).start();
            }
        });
        iv_go_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal fires the dismiss listener, which restores the alpha and hides the
                // keyboard; nulling the field makes the background tap handler skip a second
                // dismiss.
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        et_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluated on every edit: an empty field greys out and disables the pay
                // button, and any text enables it.
                if (et_psd.getText().toString().equals("")) {
                    tv_zf.setTextColor(getResources().getColor(R.color.cecece));
                    tv_zf.setEnabled(false);
                } else {
                    tv_zf.setTextColor(getResources().getColor(R.color.main_color));
                    tv_zf.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A tap on the full-screen root closes the popup; the null and isShowing checks stop a
        // repeat tap from touching a cleared field.
        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Hides the keyboard that showPay toggled open.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_psd.getWindowToken(), 0);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alters the alpha of the whole activity window, not of a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Tags the messages that the Alipay thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built on the main thread with the activity, so handleMessage runs on the UI thread, where
     * toasts and startActivity are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payState();
                        startActivity(new Intent(BuyServiceActivity.this, ChatActivity.class).putExtra("nickName", expertModel.getName()).putExtra("pic", expertModel.getAvatar()).putExtra("userId", expertModel.getUserId()));
                        Toast.makeText(BuyServiceActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Any other status shows the SDK's memo text and keeps the page open, so
                        // another method can be tried.
                        Toast.makeText(BuyServiceActivity.this, payResult.getMemo(),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in init and the one in onResume.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after init on the first start, so this check avoids registering
        // the same subscriber twice.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }
}
