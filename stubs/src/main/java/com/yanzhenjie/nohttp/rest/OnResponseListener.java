// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.OnResponseListener (NoHttp is not served here);
// written from the app's callers. RequestQueue calls these on the main thread: onStart, then
// onSucceed or onFailed, then onFinish; what is the number the request was queued with.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
