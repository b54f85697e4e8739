package com.lorlerix.bst.application;

import android.app.Application;

import com.lorlerix.bst.R;
import com.lorlerix.hx.DemoHelper;

import cn.jpush.android.api.JPushInterface;

public class MyApp extends Application {

    /**
     * Sizes in pixels of the inline emoji: the normal ones and the larger monkey ones.
     */
    public static int sEmojiNormal;
    public static int sEmojiMonkey;

    /**
     * Static, so it lasts as long as the process and starts out false after a restart.
     */
    private static boolean sMainActivityState;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once at start into statics, so emoji code can use the sizes without reaching for
        // resources again.
        sEmojiNormal = getResources().getDimensionPixelSize(R.dimen.bases_emoji_normal);
        sEmojiMonkey = getResources().getDimensionPixelSize(R.dimen.bases_emoji_monkey);
        DemoHelper.getInstance().init(this);
        // Push starts with the app, so that jpush/MyReceiver is sent the pushes (logging out stops it).
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    /**
     * True while one of the app's screens is in the foreground (set by UmengActivity).
     */
    public static void setMainActivityState(boolean state) {
        sMainActivityState = state;
    }

    public static boolean getMainActivityState() {
        return sMainActivityState;
    }
}
