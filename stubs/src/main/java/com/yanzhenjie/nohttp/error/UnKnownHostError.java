// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.UnKnownHostError (NoHttp is not served here); written from
// the app's callers, which tell failures apart by this class: the server's host name is unknown.
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
