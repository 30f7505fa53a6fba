/*
 * Pluggable transport for upload requests, plus a callback that receives JSON records.
 */
package com.renvozo.library.optimus.apm.upload;

import java.io.IOException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;

import java.util.List;

import org.json.JSONObject;

public interface Uploader {
    /**
     * 发送数据
     */
    HttpResponse send(HttpRequest request) throws IOException;

    void onRecords(List<JSONObject> records);
}
