// Stand-in for NoHttp's JSON object request (NoHttp is not served here), made by
// NoHttp.createJsonObjectRequest: the answer's text is read as one JSON object.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    JSONObject parse(String body) throws JSONException {
        return new JSONObject(body);
    }
}
