package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient), which
 * EntLibFragment and EntLibFragment1 create when the map activates their location source, and
 * stop and destroy when it deactivates or the view goes.
 *
 * This machine has no location device: the client's position is the stand-in provider's, a fixed
 * default. startLocation delivers that one fix (error code 0) to the listener on the main looper, unless the client is stopped or destroyed first.
 */
public class AMapLocationClient {
    private static final String PROVIDER = "stand-in";

    private static final double LATITUDE = 31.230416;
    private static final double LONGITUDE = 121.473701;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    /**
     * The context is ignored here; AMap's client uses it to reach the device's location services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = new AMapLocation(PROVIDER, LATITUDE, LONGITUDE, 0, "success");
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
