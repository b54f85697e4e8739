package com.lorlerix.common;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps an upload's body and reports, as it is written, how many bytes have gone out of how many.
 * loading() runs on OkHttp's writing thread.
 */
public abstract class CmlRequestBody extends RequestBody {
    private final RequestBody body;

    public CmlRequestBody(RequestBody body) {
        this.body = body;
    }

    /**
     * @param current bytes written so far
     * @param total   the body's length in bytes (-1 when unknown)
     * @param done    whether the whole body has been written
     */
    public abstract void loading(long current, long total, boolean done);

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once. When it is -1, done is never true, since current only grows from 0.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long current = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                current += byteCount;
                // For a 20000-byte body, done is true only on the write that brings current to
                // 20000.
                loading(current, total, current == total);
            }
        });
        body.writeTo(counting);
        // Without this flush, bytes still held in counting's buffer never reach sink, and the last
        // progress call is never made.
        counting.flush();
    }
}
