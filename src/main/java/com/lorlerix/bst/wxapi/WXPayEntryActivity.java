/*
 * WeChat starts this screen with a result intent, and the SDK's handleIntent turns that intent
 * into an onResp call. onResp posts a PayEvent for a paid result and shows a toast for a cancel or
 * a failure, then closes the screen. onNewIntent repeats the same handling when an existing
 * instance is reused.
 */
package com.lorlerix.bst.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorlerix.bst.R;
import com.lorlerix.bst.event.PayEvent;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.WxPayUtils;
import com.lorlerix.common.util.EventBusUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen (its name and wxapi package are the SDK's convention) when a payment
 * that WxPayUtils.wxPay started ends: a paid result reaches the waiting screen as a PayEvent of the
 * type wxPay kept.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPayUtils.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest result intent on a reused instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // payType is a static field read at this moment, so it must still hold the value
                // wxPay stored when the payment began.
                EventBusUtil.post(new PayEvent(WxPayUtils.payType));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                MyToast.showToast(this, getString(R.string.pay_cancelled));
            } else {
                MyToast.showToast(this, getString(R.string.pay_failed));
            }
        }
        // The screen closes after any response it is handed, including responses that are not pay
        // results.
        finish();
    }
}
