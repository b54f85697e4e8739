package com.amap.api.services.core;

/**
 * Stand-in for AMap's search error (com.amap.api.services.core.AMapException), whose codes the
 * search listeners receive: EntLibFragment, EntLibFragment1 and JoinEntLibActivity go on only with
 * CODE_AMAP_SUCCESS. The stand-in route search answers CODE_AMAP_INVALID_USER_PARAMS when the query
 * lacks its start or end.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_INVALID_USER_PARAMS = 1901;
}
