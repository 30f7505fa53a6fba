/*
 * Reports the remote address and port of the connection that carried each request to a
 * NetworkListener, once a response has come back.
 */
package com.renvozo.grace.http.interceptor;

import com.renvozo.grace.http.callback2.NetworkListener;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkStatInterceptor implements Interceptor {
	private NetworkListener listener;

	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request request = chain.request();
		String url = (request != null && request.url() != null) ? request.url().toString() : null;
		// Read before proceeding; OkHttp supplies a connection only to network interceptors, so
		// this needs to be installed as one.
		InetSocketAddress socketAddress = chain.connection().route().socketAddress();
		Response response = chain.proceed(request);
		// The local copy keeps a concurrent setListener(null) from causing a null dereference
		// between the check and the call.
		NetworkListener listener = this.listener;
		if (listener != null) {
			// Not reached if proceed throws, so failed requests report no address.
			listener.onConnect(url, socketAddress.getAddress(), socketAddress.getPort());
		}
		return response;
	}
}
