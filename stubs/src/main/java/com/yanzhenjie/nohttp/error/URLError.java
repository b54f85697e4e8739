// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.URLError (NoHttp is not served here); written from
// the app's callers, which tell failures apart by this class: the URL is malformed.
package com.yanzhenjie.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
