package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's navigation page (com.amap.api.navi.AmapNaviPage), which EntLibFragment opens
 * from a marker's route button (MapEvent type 1) to drive from the current position to the company.
 * Turn-by-turn navigation needs AMap's native navigation engine and road data, which this machine
 * does not have: the page cannot start, and says so through the callback's onInitNaviFailure on
 * the main looper.
 */
public class AmapNaviPage {
    private static final AmapNaviPage instance = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInitNaviFailure();
                }
            }
        });
    }
}
