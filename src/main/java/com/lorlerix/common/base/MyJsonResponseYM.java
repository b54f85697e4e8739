/*
 * Follows the same success flow as MyJsonResponse but reads the msg key when code is missing and
 * logs the raw reply to Logcat first. Code -1 fails with -1, and other codes go to onMySuccess.
 * Transport failures skip every toast and hand the body straight to onMyFailure with -10.
 */
package com.lorlerix.common.base;

import android.content.Context;
import android.util.Log;

import com.lorlerix.bst.event.UserEvent;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not generic, unlike MyJsonResponse; subclasses implement the same two hooks.
 */
public abstract class MyJsonResponseYM implements OnResponseListener {
    Context context;
    Boolean ShowErrorMsg;

    public MyJsonResponseYM(Context context, boolean showEerrorMsg) {
        this.context = context;
        this.ShowErrorMsg = showEerrorMsg;
    }

    public MyJsonResponseYM(Context context) {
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
            // Presence check for code; if the key is absent, the reply takes the -11 failure path.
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
                Log.e("TAG", "onSucceed: "+json.toString() );
                // If msg is also absent, getString throws and only the catch's toast runs, with no
                // hook called.
                MyToast.showToast(context, json.getString("msg"));
                onMyFailure(json, -11);
                return;
            }
            int code = json.getInt("code");
            // Clears the token and posts a login event, but does not call Global.checkLogin as
            // MyJsonResponse does.
            if (code == -1) {
                MyToast.showToast(context, "请重新登录...");
                PrefsUtil.setString(context, "token", null);
                EventBus.getDefault().post(new UserEvent.loginEvent());
                onMyFailure(json, -1);
                return;
            }
            onMySuccess(json, json.getInt("code"));

        } catch (JSONException e) {
            MyToast.showToast(context, e.getMessage());
        }


    }

    @Override
    public void onFailed(int what, Response response) {
        // No exception inspection or toast; the possibly null body goes straight to the hook, so
        // subclasses own all user feedback.
        JSONObject json = (JSONObject) response.get();
        onMyFailure(json, -10);
    }

    @Override
    public void onFinish(int what) {

    }

    public abstract void onMySuccess(JSONObject json, int code);

    public abstract void onMyFailure(JSONObject json, int code);


    /**
     * Reads message rather than msg, so it only shows text for replies carrying that key.
     */
    public static void showMsg(Context context, JSONObject response) {
        try {
            MyToast.showToast(context, response.getString("message"));
        } catch (JSONException e) {
            MyToast.showToast(context, e.getMessage());
        }
    }
}
