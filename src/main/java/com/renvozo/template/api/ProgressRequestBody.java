/*
 * Wraps another request body and reports upload progress while it is written. The content type and
 * length come from the wrapped body. writeTo sends the wrapped body's bytes through a counting
 * sink, which adds up each chunk and calls the listener with the running total.
 */
package com.renvozo.template.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports how many of its bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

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
        // The length is read once, before any bytes are written; when OkHttp reports it as unknown
        // (-1), every progress call gets -1 as the total.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The chunk is counted only after the write returns, so a chunk whose write throws
                // is never reported.
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // Pushes the bytes still held in the buffer through the counting sink, so the last
        // progress calls happen here; without the flush those bytes would not reach the real sink.
        buffered.flush();
    }
}
