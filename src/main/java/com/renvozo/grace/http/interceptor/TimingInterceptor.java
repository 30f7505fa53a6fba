/*
 * Measures how long the rest of the chain takes and reports it in milliseconds through onSpeed, on
 * success and on failure alike. On failure the listener gets onError first, then onSpeed, and the
 * original throwable is rethrown unchanged. The listener field is copied to a local before each
 * use, so a concurrent setListener cannot null it mid-call.
 */
package com.renvozo.grace.http.interceptor;

import com.renvozo.grace.http.callback2.NetworkListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimingInterceptor implements Interceptor {
	private NetworkListener listener;

	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final long start = System.nanoTime();
		Request request = null;
		Response response;
		try {
			// The inner catch handles Exceptions for onError; the outer catch sees those rethrown
			// exceptions and also Errors, so timing is reported for both.
			try {
				request = chain.request();
				response = chain.proceed(request);
			} catch (Exception e) {
				NetworkListener listener = this.listener;
				if (listener != null) {
					final String url = (request != null && request.url() != null) ? request.url().toString() : null;
					listener.onError(url, e);
				}
				throw e;
			}
		} catch (Throwable t) {
			// 失败时同样上报耗时
			final long end = System.nanoTime();
			NetworkListener listener = this.listener;
			if (listener != null) {
				final String url = (request != null && request.url() != null) ? request.url().toString() : null;
				// Nanoseconds divided by 1e6 give milliseconds, e.g. 2,500,000 ns becomes 2.5.
				listener.onSpeed(url, (float) ((end - start) / 1e6));
			}
			throw t;
		}
		final long end = System.nanoTime();
		NetworkListener listener = this.listener;
		if (listener != null) {
			final String url = (request != null && request.url() != null) ? request.url().toString() : null;
			listener.onSpeed(url, (float) ((end - start) / 1e6));
		}
		return response;
	}
}
