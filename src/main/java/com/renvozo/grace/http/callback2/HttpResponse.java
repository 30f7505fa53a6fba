package com.renvozo.grace.http.callback2;

import java.util.List;
import java.util.Map;

/**
 * The status and headers of a response of the http client.
 */
public interface HttpResponse {

    int getStatusCode();

    Map<String, List<String>> getHeaders();

    String getHeader(String key);
}
