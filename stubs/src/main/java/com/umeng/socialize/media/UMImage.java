package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share picture (com.umeng.socialize.media.UMImage), the cover of a UMWeb
 * that the app's bst.utils.ShareUtil builds: from a picture URL (the callers' shareCover, which
 * may be null) or from a drawable resource (a default cover).
 */
public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
