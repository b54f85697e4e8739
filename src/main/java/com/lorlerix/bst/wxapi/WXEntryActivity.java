/*
 * Adds nothing of its own; all of its behaviour comes from the inherited WeChat callback activity.
 */
package com.lorlerix.bst.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;


public class WXEntryActivity extends WXCallbackActivity {
}
