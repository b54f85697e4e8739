/*
 * Receives JPush broadcasts and branches on the intent action. Registration IDs, rich-push
 * callbacks, connection changes and unknown actions reach only Logger calls. Custom messages and
 * arriving notifications are re-broadcast in-process under one shared local action. Opened
 * notifications are routed to an activity chosen by the "type" field of the JSON extra and by
 * AppUtils.isAppAlive. For an arriving notification, set runs first, then processMessage
 * broadcasts, and when isAppAlive returns 1 the tray is cleared and a type "2" payload opens
 * LucencyActivity_ at once. All of onReceive runs in one try block, so a failure in any branch
 * ends that broadcast with a log line.
 */
package com.lorlerix.bst.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.LucencyActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandDetailActivity_;
import com.lorlerix.bst.activity.launch.LaunchActivity_;
import com.lorlerix.bst.activity.mine.MyPushInfoActivity_;
import com.lorlerix.bst.utils.AppUtils;
import com.lorlerix.bst.utils.PrefsUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "TAG";
    private JSONObject jsonObject;

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                // Intent.getExtras can return null; a null bundle throws in whichever branch reads
                // it first, and the outer catch logs it.
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

                Logger.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // A null or non-JSON EXTRA_EXTRA is treated as an empty object, so a broadcast is
                // still sent.
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                } catch (Exception e) {
                    jsonObject = new JSONObject();
                }
                // optString returns "" for a missing type, so only an explicit "0" goes to
                // processCustomMessage, which puts the extra under "extras". Every other payload,
                // including the empty fallback object, goes to processMessage with type 0, so
                // listeners can tell it from a notification's type 1.
                if(jsonObject.optString("type").equals("0")) {
                    processCustomMessage(context, bundle);
                }else {
                    processMessage(context, bundle, 0);
                }

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

                set(context,bundle);
                // set has already run for this bundle. This broadcast happens before the extra is
                // parsed below, so it is sent even when that parse fails.
                processMessage(context, bundle, 1);

                printBundle(bundle);
                // Unlike the custom-message branch there is no fallback here. A null or malformed
                // extra throws into the outer catch, which skips both clearing notifications and
                // the LucencyActivity_ start.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

                // Only a result of exactly 1 from isAppAlive clears all JPush notifications. For
                // type "2", the whole bundle is then handed to LucencyActivity_ under "JSON"
                // without waiting for a tap.
                if(AppUtils.isAppAlive(context,"com.lorlerix.bst") == 1){
                    JPushInterface.clearAllNotifications(context);
                    if(jsonObject.optString("type").equals("2")) {
                        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not
                        // an Activity and cannot start one into an existing task.
                        LucencyActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                Intent.FLAG_ACTIVITY_CLEAR_TOP).extra("JSON",bundle).start();
                    }
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                // Tapped notifications are routed by newIntent, which keeps its own JSONException
                // handling.
                newIntent(context,bundle);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            // Only the exception message is logged, so the stack trace of a failed branch is lost.
            Log.e(TAG, "onReceive: "+e.getMessage() );
        }
    }
    /**
     * Routes a tapped notification by the extra's "type": each of "1" to "4" picks one activity.
     * When isAppAlive returns 0, the start goes through LaunchActivity_ with a remapped type ("1"
     * stays "1", "2" becomes "3", "3" becomes "4", "4" becomes "5") plus noticeId. Any other
     * result opens the target screen directly, and unknown types start nothing. For example,
     * {"type":"3","noticeId":"42"} with isAppAlive 0 starts LaunchActivity_ with type "4",
     * noticeId "42" and the bundle under "JSON".
     */
    void newIntent(Context context, Bundle bundle){

        int isAppAlive = AppUtils.isAppAlive(context,"com.lorlerix.bst");

        // TextUtils.isEmpty covers both null and "", so the parse below never sees null. Malformed
        // JSON ends in the JSONException catch and only prints a trace.
        if(!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))){
            try {
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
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
                        // The extra's noticeId becomes the detail id, paired with a fixed int type
                        // of 0 rather than the string type LaunchActivity_ takes.
                        SupplyDemandDetailActivity_.intent(context)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .id(jsonObject.optString("noticeId"))
                                .type(0)
                                .start();
                    }
                }
                else if(jsonObject.optString("type").equals("2")){
                    // Stored before the liveness check, so it is saved whether or not the app is
                    // running. A payload without "balance" writes "".
                    PrefsUtil.setString(context,"balance",jsonObject.optString("balance"));
                    if(isAppAlive == 0) {

                        LaunchActivity_.intent(context)
                                .extra("JSON",bundle)
                                .flags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .type("3")
                                .noticeId(jsonObject.optString("noticeId"))
                                .start();
                    }else {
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
                        // Types "3" and "4" both open MyPushInfoActivity_ with type "1" when the
                        // app is running; they differ only in the type passed to LaunchActivity_.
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
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter matching its expected type: notification id as int,
        // connection change as boolean, the extra expanded into one line per JSON key, and
        // everything else through the generic get. For example, an extra
        // {"type":"2","noticeId":"7"} adds the lines "[type - 2]" and "[noticeId - 7]", in the
        // order JSONObject.keys yields them.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if(key.equals(JPushInterface.EXTRA_EXTRA)){
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.e(TAG, "This message has no Extra data");
                    // An empty extra adds nothing to the result, only a log line.
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A non-JSON extra adds nothing and lets the loop continue with the remaining
                    // keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Sends through LocalBroadcastManager, so only receivers registered in this process get it.
     * "message" is always set. "extras" is added only when ExampleUtil.isEmpty returns false, the
     * text parses as JSON and it has at least one key, so "{}" or malformed text leaves it out.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        if (!ExampleUtil.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    /**
     * Uses the same action as processCustomMessage, but puts the extra under "extras_push" and
     * adds an int "type": 0 from the custom-message path, 1 from the notification path.
     */
    private void processMessage(Context context, Bundle bundle,int type) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Catching Exception rather than JSONException lets a null extra fall through, still
        // sending "type" and "message".
        try {
            JSONObject extraJson = new JSONObject(extras);
            if (extraJson.length() > 0) {
                msgIntent.putExtra("extras_push", extras);
            }
        } catch (Exception e) {
        }
        msgIntent.putExtra("type",type);
        msgIntent.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    void set(Context context,Bundle bundle){
        NotificationCompat.Builder builder;
        // Only on API 26 and above does anything happen. A high-importance channel keyed by the
        // package name is registered, and a builder is filled from the bundle's alert and title
        // with a content intent carrying that bundle. Below API 26 the method returns without
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = context.getPackageName();
            final String CHANNEL_NAME = "消息通知";
            final int IMPORTANCE = NotificationManager.IMPORTANCE_HIGH;

            final NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, IMPORTANCE);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);

            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            builder = new NotificationCompat.Builder(context);
            String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE);
            Intent notificationClickIntent = new Intent(context, NotificationClickReceiver.class);
            notificationClickIntent.putExtras(bundle);
            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent,
            // whose extras are replaced by the latest bundle.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle(title)
                    //设置通知内容
                    .setContentText(alert)
                    //设置通知时间，默认为系统发出通知的时间，通常不用设置
                    .setWhen(System.currentTimeMillis())
                    //设置通知小ICON(通知栏内)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setChannelId(CHANNEL_ID)
                    .setContentIntent(pendingIntent);

        }
    }
}
