package com.amap.api.location;

/**
 * Stand-in for AMap's location settings (com.amap.api.location.AMapLocationClientOption):
 * EntLibFragment and EntLibFragment1 ask for high accuracy. The stand-in client has one position
 * to give, so the mode is only kept.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists here; AMap also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }
}
