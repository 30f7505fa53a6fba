/*
 * Operations that build up a request (URL, files, form parameters, raw bytes, headers, query
 * parameters) and cancel it.
 */
package com.renvozo.grace.http.callback2;

import java.io.File;

public interface RequestHandle {

    void setUrl(String url);

    void addFile(String key, File value);

    void addParam(String key, String value);

    void addBytes(String key, byte[] bytes);

    void addHeader(String key, String value);

    void setHeader(String key, String value);

    void addQuery(String key, String value);

    void cancel();
}
