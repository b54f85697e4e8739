package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng's share entry point (com.umeng.socialize.UMShareAPI). The detail screens call
 * UMShareAPI.get(this).onActivityResult(...) from their own onActivityResult so that a share
 * finished in another app can report back. The stand-in's ShareAction reports every share at once
 * and starts no other app, so no share is ever waiting for such a result.
 */
public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
