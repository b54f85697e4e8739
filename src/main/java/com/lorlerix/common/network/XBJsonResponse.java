/*
 * NoHttp listener that routes a JSON reply to onMySuccess or onMyFailure. A reply with code -1
 * toasts a re-login prompt, clears the token through PrefsUtil.setToken and posts a login event,
 * calling neither hook. Other codes reach onMySuccess. Transport failures toast by exception type,
 * then call onMyFailure with -10.
 */
package com.lorlerix.common.network;

import android.content.Context;

import com.lorlerix.bst.event.UserEvent;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class XBJsonResponse<T> implements OnResponseListener {
    Context context;

    public XBJsonResponse(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response response) {

        JSONObject json = (JSONObject) response.get();
        try {
            // There is no key scan here: a reply without code throws, and only the exception text
            // is toasted.
            int code = json.getInt("code");
            if (code == -1) {
                MyToast.showToast(context, "请重新登录");
                PrefsUtil.setToken(context, null);
                EventBus.getDefault().post(new UserEvent.loginEvent());
            } else {
                onMySuccess(json, code);
            }
        } catch (JSONException e) {
            MyToast.showToast(context, e.getMessage());
        }

    }

    @Override
    public void onFailed(int what, Response response) {
        // The body may be null and is forwarded to onMyFailure as is.
        JSONObject json = (JSONObject) response.get();
        Exception ex = response.getException();

        if (ex instanceof URLError) {
            MyToast.showToast(context, "URL有误");
        } else if (ex instanceof NetworkError) {
            MyToast.showToast(context, "网络异常,请检查您的网络是否通畅");
        } else if (ex instanceof TimeoutError) {
            MyToast.showToast(context, "请求超时,请检查您的网络是否通畅");
        } else if (ex instanceof UnKnownHostError) {
            MyToast.showToast(context, "找不到服务器");
        } else if (ex instanceof NotFoundCacheError) {
            // Unmatched exception types show no toast, unlike MyJsonResponse's unknown-error
            // fallback.
            MyToast.showToast(context, "没有找到缓存");
        }
        onMyFailure(json, -10);
    }

    @Override
    public void onFinish(int what) {

    }

    public abstract void onMySuccess(JSONObject json, int code);

    public abstract void onMyFailure(JSONObject json, int code);


    public static void showMsg(Context context, JSONObject response) {
        // Null replies are ignored; any exception, not only JSONException, is caught and its
        // message toasted.
        if (response != null)
            try {
                MyToast.showToast(context, response.getString("msg"));
            } catch (Exception e) {
                MyToast.showToast(context, e.getMessage());
            }
    }
}
