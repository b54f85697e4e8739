/*
 * Opens an activity for a notification whose extras are a JPush bundle, choosing it by the "type"
 * field of the JSON extra with the same mapping MyReceiver.newIntent uses. When
 * AppUtils.isAppAlive returns 0, the start goes through LaunchActivity_ with a remapped type and
 * noticeId; otherwise it goes straight to the target screen. An intent without extras does
 * nothing.
 */
package com.lorlerix.bst.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lorlerix.bst.activity.LucencyActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.launch.LaunchActivity_;
import com.lorlerix.bst.activity.mine.MyPushInfoActivity_;
import com.lorlerix.bst.utils.AppUtils;
import com.lorlerix.bst.utils.PrefsUtil;

import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.e("TAG", "onReceive: "+bundle );
        if(bundle != null){

            Log.e("TAG", "onReceive: "+bundle.getString(JPushInterface.EXTRA_EXTRA));

            // Read once before parsing, so every branch below sees the same value.
            int isAppAlive = AppUtils.isAppAlive(context,"com.lorlerix.bst");

            try {
                // There is no emptiness check here: a null extra or malformed JSON throws into the
                // catch below, which only prints the stack trace, so nothing starts.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // optString gives "" for a missing type, which matches no branch, so nothing
                // starts.
                if(jsonObject.optString("type").equals("1")){

                    //程序被杀死,打开主页面LaunchActivity
                    if(isAppAlive == 0) {
                        LaunchActivity_.intent(context)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .type(jsonObject.optString("type"))
                                .noticeId(jsonObject.optString("noticeId"))
                                .start();
                    }else {
                        // noticeId becomes the detail id, with a fixed int type of 0.
                        SupplyDemandDetailActivity_.intent(context)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .id(jsonObject.optString("noticeId"))
                                .type(0)
                                .start();
                    }
                }
                else if(jsonObject.optString("type").equals("2")){
                    // Stored before the liveness check, so it is saved either way; a missing
                    // "balance" writes "".
                    PrefsUtil.setString(context,"balance",jsonObject.optString("balance"));
                    if(isAppAlive == 0) {

                        // For example, {"type":"2","noticeId":"9"} with isAppAlive 0 starts
                        // LaunchActivity_ with type "3", noticeId "9" and the full bundle under
                        // "JSON".
                        LaunchActivity_.intent(context)
                                .extra("JSON",bundle)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .type("3")
                                .noticeId(jsonObject.optString("noticeId"))
                                .start();
                    }else {
                    // Receives the whole bundle, not just the parsed JSON.
                    LucencyActivity_.intent(context)
                            .extra("JSON",bundle)
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .start();
                    }
                }
                else if(jsonObject.optString("type").equals("3")){

                    if(isAppAlive == 0) {
                        LaunchActivity_.intent(context).
                                extra("JSON", bundle)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .type("4")
                                .noticeId(jsonObject.optString("noticeId"))
                                .start();
                    }else {
                        // Types "3" and "4" both land here with type "1" when the app is running;
                        // only their LaunchActivity_ type differs.
                        MyPushInfoActivity_.intent(context)
                                .type("1")
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .start();
                    }
                }
                else if(jsonObject.optString("type").equals("4")){
                    if(isAppAlive == 0) {
                        LaunchActivity_.intent(context).
                                extra("JSON", bundle)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .type("5")
                                .noticeId(jsonObject.optString("noticeId"))
                                .start();
                    }else {
                        MyPushInfoActivity_.intent(context)
                                .type("1")
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
