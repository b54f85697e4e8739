/*
 * A base activity that records in MyApp whether it is in the foreground, setting true on resume
 * and false on pause.
 */
package com.lorlerix.common.umeng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorlerix.bst.application.MyApp;

/**
 *
 * 数据统计基类
 */

public class UmengActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp application = (MyApp) getApplication();

    }

    @Override
    public void onResume() {
        super.onResume();
        // When one such activity opens another, the first one's onPause runs before the second
        // one's onResume, so the flag ends up true.
        MyApp.setMainActivityState(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApp.setMainActivityState(false);
    }

    protected void umengEvent(String item, String value){
    }
}
