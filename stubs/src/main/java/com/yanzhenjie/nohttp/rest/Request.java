// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Request (NoHttp is not served here); written
// from the app's callers: a URL and method with form fields, files, or a JSON body, turned into an
// OkHttp request by RequestQueue.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.URLError;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    /** Form fields: each value is a String or a Binary. */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean multipartFormEnable;
    private String jsonBody;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void add(String key, Binary binary) {
        params.put(key, binary);
    }

    public void setMultipartFormEnable(boolean enable) {
        multipartFormEnable = enable;
    }

    /** The JSON text becomes the whole body; form fields are then not sent. */
    public void setDefineRequestBodyForJson(JSONObject json) {
        jsonBody = json.toString();
    }

    /** Reads the answer's text into the request's result type. */
    abstract T parse(String body) throws Exception;

    okhttp3.Request toOkHttp() throws URLError {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) throw new URLError("Malformed URL: " + url);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        // GET sends no form fields or JSON body here, whereas NoHttp appends a GET request's
        // fields to the URL's query.
        if (method == RequestMethod.GET) return builder.get().build();
        return builder.post(body()).build();
    }

    private RequestBody body() {
        if (jsonBody != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        }
        // A field whose value is null is left out.
        if (multipartFormEnable) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                if (value instanceof Binary) {
                    Binary binary = (Binary) value;
                    form.addFormDataPart(param.getKey(), binary.getFileName(), binaryBody(binary));
                } else if (value != null) {
                    form.addFormDataPart(param.getKey(), (String) value);
                }
            }
            return form.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return form.build();
    }

    private static RequestBody binaryBody(final Binary binary) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream in = binary.getInputStream();
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
    }
}
