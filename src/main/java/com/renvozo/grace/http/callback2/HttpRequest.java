package com.renvozo.grace.http.callback2;

import java.io.File;

/**
 * A request that the http client sends: its url, headers, query, form and file parts.
 */
public interface HttpRequest {

    void setUrl(String url);

    void addHeader(String key, String value);

    void setHeader(String key, String header);

    void addQuery(String key, String value);

    void addParam(String key, String value);

    void addFile(String key, File file);

    void addBytes(String key, byte[] bytes);

    void cancel();
}
