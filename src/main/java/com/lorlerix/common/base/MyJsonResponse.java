/*
 * Turns NoHttp callbacks into two abstract hooks, onMySuccess and onMyFailure, after sorting the
 * JSON reply. A successful reply must carry a code key: without it the Message text is toasted and
 * failure fires with -11. Code -1 logs the user out and fails with -1, and any other code goes to
 * onMySuccess. Transport failures toast a message chosen by exception type, then fail with -10.
 */
package com.lorlerix.common.base;

import android.content.Context;

import com.lorlerix.bst.event.UserEvent;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.Global;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Iterator;

import org.apache.http.HttpException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyJsonResponse<T> implements OnResponseListener {
    Context context;
    Boolean ShowErrorMsg;

    public MyJsonResponse(Context context, boolean showEerrorMsg) {
        this.context = context;
        this.ShowErrorMsg = showEerrorMsg;
    }

    public MyJsonResponse(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject json = (JSONObject) response.get();
        Logger.d(json);
        try {
            // Linear scan for the code key that stops at the first match; if the key is absent,
            // the reply takes the -11 failure path.
            Boolean hasResult = false;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                if (key.equals("code")) {
                    hasResult = true;
                    break;
                }
            }
            if (!hasResult) {
                // If Message is missing as well, getString throws and control jumps to the catch
                // below, so in that case no hook is called at all.
                MyToast.showToast(context, json.getString("Message"));
                onMyFailure(json, -11);
                return;
            }
            int code = json.getInt("code");
            // Code -1 clears the stored token, broadcasts a login event and runs Global.checkLogin
            // before the caller's failure hook receives -1.
            if (code == -1) {
                MyToast.showToast(context, "请重新登录...");
                PrefsUtil.setString(context, "token", null);
                EventBus.getDefault().post(new UserEvent.loginEvent());
                Global.checkLogin(context);
                onMyFailure(json, -1);
                return;
            }
            // Any other code, including 0 or positive values, reaches onMySuccess unchanged as the
            // second argument.
            onMySuccess(json, json.getInt("code"));

        } catch (JSONException e) {
            MyToast.showToast(context, e.getMessage());
        }


    }

    @Override
    public void onFailed(int what, Response response) {
        // The body can be null on failure, so the message lookup below is guarded. It reads
        // lowercase message, unlike the Message key read on success.
        JSONObject json = (JSONObject) response.get();
        Logger.d(json);
        Exception ex = response.getException();
        // For an HttpException the server message is toasted, and a type-based toast from the
        // chain below, the unknown-error fallback in that case, is shown as well.
        if (ex instanceof HttpException && json != null) {
            try {
                MyToast.showToast(context, json.getString("message"));
            } catch (JSONException e) {
            }
        }
        if (ex instanceof URLError) {
            MyToast.showToast(context, "链接有误");
        } else if (ex instanceof NetworkError) {
            MyToast.showToast(context, "网络异常,请检查您的网络是否通畅");
        } else if (ex instanceof TimeoutError) {
            MyToast.showToast(context, "请求超时,请检查您的网络是否通畅");
        } else if (ex instanceof UnKnownHostError) {
            MyToast.showToast(context, "找不到服务器");
        } else if (ex instanceof NotFoundCacheError) {
            MyToast.showToast(context, "没有找到缓存");
        } else {
            MyToast.showToast(context, "未知错误");
        }
        // The body passed here may be null, so implementations of onMyFailure must tolerate null.
        onMyFailure(json, -10);
    }

    @Override
    public void onFinish(int what) {

    }

    public abstract void onMySuccess(JSONObject json, int code);

    public abstract void onMyFailure(JSONObject json, int code);


    /**
     * Static helper that toasts a reply's message field, or the JSON error text if that field is
     * missing.
     */
    public static void showMsg(Context context, JSONObject response) {
        try {
            MyToast.showToast(context, response.getString("message"));
        } catch (JSONException e) {
            MyToast.showToast(context, e.getMessage());
        }
    }
}
