package com.lorlerix.common.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：网络请求相应方法抽取，提供一个接口供各页面实现获取网络请求数据
 */
public interface NetworkCallback {
    /** 获取网络请求数据
     * @param what 网络请求唯一标识
     * @param response  jsonObject请求响应数据
     * @param msg   服务器返回的message
     * @param code  服务器返回的code
     *
     *  @param object  用户要用的参数
     */
    void parseJson(int what, JSONObject response, String msg, int code, Object object) throws JSONException;
    /** 获取网络请求数据失败
     * @param code 错误码
     * @param msg 错误信息
     */
    void getNetwork(String code, String msg);
}
