// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.NetworkError (NoHttp is not served here); written from
// the app's callers, which tell failures apart by this class: the connection to the server failed.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
