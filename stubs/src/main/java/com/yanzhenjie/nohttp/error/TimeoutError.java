// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.TimeoutError (NoHttp is not served here); written from
// the app's callers, which tell failures apart by this class: the server did not answer in time.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
