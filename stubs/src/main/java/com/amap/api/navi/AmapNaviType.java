package com.amap.api.navi;

/**
 * Stand-in for AMap's navigation kinds (com.amap.api.navi.AmapNaviType): EntLibFragment asks for
 * driving directions.
 */
public enum AmapNaviType {
    DRIVER
}
