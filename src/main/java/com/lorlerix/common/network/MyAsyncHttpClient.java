/*
 * Static helpers build NoHttp JSON-object requests, enqueue them on one shared queue and deliver
 * replies to an XBJsonResponse. Uploads send a multipart POST carrying client and token fields
 * plus a file stream. Posts send the JSON object as the body. Gets pass the URL plus "?" and a
 * parameter map to StringUtils.getUrlPath to form the request URL.
 */
package com.lorlerix.common.network;

import android.content.Context;

import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.util.StringUtils;
import com.yanzhenjie.nohttp.InputStreamBinary;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyAsyncHttpClient {
    private static final String TAG = MyAsyncHttpClient.class.getSimpleName();

    /**
     * One queue, created when the class loads, shared by every request; the what value passed with
     * each request is echoed to the listener callbacks.
     */
    static RequestQueue queue = NoHttp.newRequestQueue();

    /**
     * Integer tags 0, 1 and 2; setVal changes the value on the shared enum constant for every user
     * of it.
     */
    public enum TokenType {
        TokenTypeRandom(0),
        TokenTypePublic(1),
        TokenTypePrivate(2);
        private int val;

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }

        TokenType(int val) {
            this.val = val;
        }

    }

    public static void upload(Context context, String url, String fileKey, File file, final XBJsonResponse response) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        request.add("client", "android");
        String tok = PrefsUtil.getString(context, "token");
        request.add("token", tok);
        try {
            // If the file cannot be opened, the stack trace is printed and the request is still
            // queued without the file part.
            request.add(fileKey, new InputStreamBinary(new FileInputStream(file), file.getName()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        request.setMultipartFormEnable(true);
        // Uploads are always queued with what value 1.
        queue.add(1, request, response);
    }

    public static void post(Context context, String url, JSONObject params, final XBJsonResponse response) {

        post(((int) Math.random() * 1000) + 1000, context, url, params, response);
    }



    public static void post(int what, Context context, String url, JSONObject params, final XBJsonResponse response) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        Logger.d(params);
        // The JSON object becomes the whole request body; unlike upload, no client or token fields
        // are added.
        request.setDefineRequestBodyForJson(params);
        queue.add(what, request, response);
    }

    public static void get(Context context, String url, Map map, final XBJsonResponse response) {
        get(((int) Math.random() * 1000) + 1000, context, url, map, response);
    }

    public static void get(int what, Context context, String url, Map map, final XBJsonResponse response) {

        // A null map is replaced with an empty one, and the URL returned by getUrlPath is the one
        // requested.
        if (map == null) map = new HashMap();
        String urlPath = StringUtils.getUrlPath(url + "?", map);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(urlPath, RequestMethod.GET);
        queue.add(what, request, response);
    }

}
