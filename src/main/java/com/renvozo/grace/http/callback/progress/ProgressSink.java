/*
 * Passes each write on to the delegate sink, then adds its byte count to a running total and
 * reports it to the listener of the owning ProgressRequestBody.
 */
package com.renvozo.grace.http.callback.progress;

import com.renvozo.grace.http.download.LogHelper;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class ProgressSink extends ForwardingSink {

	long bytesWritten = 0;
	long totalBytes = 0;

	final ProgressRequestBody body;

	ProgressSink(ProgressRequestBody body, Sink delegate) {
		super(delegate);
		this.body = body;
	}

	@Override
	public void write(Buffer source, long byteCount) throws IOException {
		try {
			super.write(source, byteCount);

			// The total is read on the first write. A body of unknown length reports -1, which is
			// kept because only 0 triggers a re-read.
			if (totalBytes == 0) {
				totalBytes = body.contentLength();
			}
			// Counted only after super.write returns, so a write that throws is not counted.
			bytesWritten += byteCount;
			LogHelper.logger.debug(ProgressRequestBody.getTag(), "sink : " + bytesWritten + "/" + totalBytes);
			if (body.listener != null) body.listener.onProgress(bytesWritten, totalBytes);
		} catch (IllegalStateException e) {
			throw new IOException(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
