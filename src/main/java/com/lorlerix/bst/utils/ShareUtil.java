/*
 * Shares a web page through the Umeng SDK. Both public methods build the same UMWeb with web() and
 * attach the caller's listener. openWeb lets the user pick from a panel of four platforms, while
 * shareWeb sends straight to the platform given.
 */
package com.lorlerix.bst.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.lorlerix.bst.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享网页：链接、标题、描述和封面图（没有封面时用应用图标）。
 */
public class ShareUtil {

    /**
     * 打开分享面板（微信、朋友圈、QQ、QQ空间）
     */
    public static void openWeb(Activity activity, String url, String title, String description, String cover, UMShareListener listener) {
        // open() shows the panel, and the listener hears the result from whichever platform the
        // user picks.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(web(activity, url, title, description, cover))
                .setCallback(listener)
                .open();
    }

    /**
     * 直接分享到一个平台
     */
    public static void shareWeb(Activity activity, String url, String title, String description, String cover, SHARE_MEDIA platform, UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web(activity, url, title, description, cover))
                .setCallback(listener)
                .share();
    }

    private static UMWeb web(Activity activity, String url, String title, String description, String cover) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // An empty or null cover falls back to the app icon resource, so the shared card still has
        // a thumbnail.
        web.setThumb(TextUtils.isEmpty(cover) ? new UMImage(activity, R.mipmap.app_icon) : new UMImage(activity, cover));
        return web;
    }
}
