// Stand-in for NoHttp's com.yanzhenjie.nohttp.InputStreamBinary (NoHttp is not served here); written
// from the app's callers: a file part read from an open stream, sent under the given file name.
package com.yanzhenjie.nohttp;

import java.io.InputStream;

public class InputStreamBinary implements Binary {

    private final InputStream inputStream;
    private final String fileName;

    public InputStreamBinary(InputStream inputStream, String fileName) {
        this.inputStream = inputStream;
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }
}
