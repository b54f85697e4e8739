/*
 * Lets a caller launch a screen from an Intent with a request code.
 */
package com.lorlerix.common;

import android.content.Intent;

/**
 * 进入某页面同时获得返回数据
 */

public interface StartActivity {

    void startActivityForResult(Intent intent, int requestCode);

}
