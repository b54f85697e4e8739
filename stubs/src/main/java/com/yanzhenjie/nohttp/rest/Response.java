// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Response (NoHttp is not served here); written
// from the app's callers: the parsed answer (null when there is none) and, on failure, why.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T result;
    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
