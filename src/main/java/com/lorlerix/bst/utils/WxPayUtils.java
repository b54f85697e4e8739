/*
 * Starts a WeChat app payment by copying server-supplied fields from map into a PayReq and sending
 * it through the WeChat open SDK. WX_APP_ID and payType are static, so other classes can read them
 * after this call returns.
 */
package com.lorlerix.bst.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WxPayUtils {
    public static String WX_APP_ID;
    public static String payType;
    public static void wxPay(Context context, Map map, String type) {
        // Appending "" turns each value into text; a missing key becomes "null".
        WX_APP_ID = map.get("appid") + "";
        payType = type;
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID");
        mWxApi.registerApp(WX_APP_ID);
        PayReq request = new PayReq();
        request.appId = map.get("appid") + "";
        request.partnerId = map.get("partnerid") + "";
        request.prepayId = map.get("prepayid") + "";
        request.packageValue = map.get("package") + "";
        request.nonceStr = map.get("noncestr") + "";
        request.timeStamp = (map.get("timestamp") + "").trim();
        request.sign = map.get("sign") + "";
        mWxApi.sendReq(request);
    }
}
