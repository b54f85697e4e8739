// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.RequestQueue (NoHttp is not served here);
// written from the app's callers. Requests run on OkHttp's worker threads; the listener is called
// on the Android main thread. Failures reach onFailed as: malformed URL -> URLError, unknown host ->
// UnKnownHostError, timeout -> TimeoutError, any other I/O failure (connection refused, reset,
// no route) -> NetworkError, an HTTP status outside 2xx -> org.apache.http.HttpException (with the
// body, when it parses), an answer that does not parse -> the parser's exception.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import org.apache.http.HttpException;

public class RequestQueue {
    private final OkHttpClient client = new OkHttpClient();

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        okhttp3.Request call;
        try {
            call = request.toOkHttp();
        } catch (URLError e) {
            deliver(main, what, listener, new Response<T>(null, e), false);
            return;
        }
        client.newCall(call).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, what, listener, new Response<T>(null, failure(e)), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response answer) {
                String body;
                try {
                    body = answer.body().string();
                } catch (IOException e) {
                    deliver(main, what, listener, new Response<T>(null, failure(e)), false);
                    return;
                } finally {
                    answer.close();
                }
                T result = null;
                Exception error = null;
                try {
                    result = request.parse(body);
                } catch (Exception e) {
                    error = e;
                }
                if (!answer.isSuccessful()) {
                    error = new HttpException("HTTP " + answer.code() + " " + answer.message());
                }
                deliver(main, what, listener, new Response<T>(result, error), error == null);
            }
        });
    }

    private static Exception failure(IOException e) {
        Exception error;
        if (e instanceof SocketTimeoutException) {
            error = new TimeoutError(e.toString());
        } else if (e instanceof UnknownHostException) {
            error = new UnKnownHostError(e.toString());
        } else {
            error = new NetworkError(e.toString());
        }
        error.initCause(e);
        return error;
    }

    private static <T> void deliver(Handler main, final int what, final OnResponseListener<T> listener,
                                    final Response<T> response, final boolean succeeded) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (succeeded) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            }
        });
    }
}
