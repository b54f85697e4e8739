// Stand-in for NoHttp's com.yanzhenjie.nohttp.Binary (NoHttp is not served here); written from the
// app's callers: a file part of a multipart request, added with Request.add(key, binary).
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.InputStream;

public interface Binary {

    String getFileName();

    InputStream getInputStream() throws IOException;
}
