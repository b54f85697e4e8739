// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.NotFoundCacheError (NoHttp is not served here);
// written from the app's callers, which tell failures apart by this class: no cached answer was
// found. This stand-in keeps no cache, so it never raises it.
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {
}
