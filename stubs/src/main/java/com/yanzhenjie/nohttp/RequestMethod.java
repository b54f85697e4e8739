// Stand-in for NoHttp's com.yanzhenjie.nohttp.RequestMethod (NoHttp is not served here);
// written from the app's callers: the HTTP methods they ask for.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
