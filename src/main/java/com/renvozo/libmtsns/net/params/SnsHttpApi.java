/*
 * Declares an HTTP client contract: set a URL and a timeout, then send Payload values by post or
 * get with a callback. It also holds shared constants for the charset, three timeouts, a
 * connection limit, a retry limit and the success status 200.
 */
package com.renvozo.libmtsns.net.params;

import com.renvozo.libmtsns.model.Payload;

public interface SnsHttpApi {
	public final static String CLIENT_NAME = "HttpClient";

	public final static String CHARSET = "UTF-8";

	public final static int CONNECT_TIMEOUT = 1000 * 6;

	public final static int READ_TIMEOUT = 1000 * 20;

	public final static int LONG_TIMEOUT = 1000 * 60;

	public final static int MAX_CONNECTIONS = 20;

	public final static int MAX_RETRIES = 10;

	public final static int SUCCESS_CODE = 200;

	public void setUrl(String url);

	public void setTimeout(long timeout);

	public void post(SnsHttpCallback request, Payload... payloads);

	public void get(SnsHttpCallback request, Payload... payloads);
}
