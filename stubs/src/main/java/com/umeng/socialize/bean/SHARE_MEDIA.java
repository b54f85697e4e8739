package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share platform list (com.umeng.socialize.bean.SHARE_MEDIA): the platforms
 * SendSucceedActivity names (WeChat moments, WeChat, QQ, Qzone).
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
