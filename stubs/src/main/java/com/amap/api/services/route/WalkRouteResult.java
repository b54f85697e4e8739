package com.amap.api.services.route;

/**
 * Stand-in for AMap's walking route answer (com.amap.api.services.route.WalkRouteResult), only the parameter type
 * of a RouteSearch.OnRouteSearchListener method that EntLibFragment and EntLibFragment1 leave
 * empty; they ask for driving routes only, so none is ever made.
 */
public class WalkRouteResult {
}
