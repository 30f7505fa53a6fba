/*
 * Default transport: sends each request through the shared HttpClientManager instance and ignores
 * record callbacks.
 */
package com.renvozo.library.optimus.apm.upload;

import java.io.IOException;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;

import java.util.List;

import org.json.JSONObject;

public class DefaultUploader implements Uploader {

    @Override
    public HttpResponse send(HttpRequest request) throws IOException {
        return HttpClientManager.getInstance().execute(request);
    }

    @Override
    public void onRecords(List<JSONObject> records) {
    }
}
