/*
 * Read access to a response's status code, to a single header, and to all headers as a map from
 * name to values.
 */
package com.renvozo.grace.http.callback2;

import java.util.List;
import java.util.Map;

public interface ResponseInfo {

    int getStatusCode();

    String getHeader(String key);

    Map<String, List<String>> getHeaders();
}
