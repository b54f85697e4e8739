package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for Umeng's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity),
 * the base of the app's wxapi/WXEntryActivity, which WeChat opens to report a share or sign-in.
 * The stand-in share reaches no WeChat app, so nothing opens it; it is a plain Activity.
 */
public class WXCallbackActivity extends Activity {
}
