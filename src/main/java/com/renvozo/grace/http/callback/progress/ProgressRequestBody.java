/*
 * Wraps another RequestBody so that its bytes pass through a ProgressSink on the way out, which
 * reports each write to the listener. Length and content type come straight from the wrapped body,
 * so the listener's total matches what the wrapped body declares.
 */
package com.renvozo.grace.http.callback.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

	private static final String TAG = "b";

	private final RequestBody body;
	/**
	 * Package-visible so ProgressSink can read it; it may be null, and ProgressSink checks for
	 * that before each call.
	 */
	final ProgressListener listener;

	/**
	 * Replaced on every writeTo call, so it only refers to the most recent write.
	 */
	private BufferedSink sink;

	public ProgressRequestBody(RequestBody body, ProgressListener listener) {
		this.body = body;
		this.listener = listener;
	}

	static String getTag() {
		return TAG;
	}

	@Override
	public long contentLength() throws IOException {
		return body.contentLength();
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// 包装一次输出流，写入时统计进度
		this.sink = Okio.buffer(wrapSink(sink));
		body.writeTo(this.sink);
		// The buffer holds bytes until it is flushed; without this the tail of the body would
		// reach neither the outer sink nor the progress count.
		this.sink.flush();
	}

	private Sink wrapSink(Sink sink) {
		return new ProgressSink(this, sink);
	}

	public interface ProgressListener {
		void onProgress(long progress, long total);
	}
}
