/*
 * Sends form and multipart POST requests through one shared OkHttp client, either blocking or
 * queued with callbacks. Each post method checks the URL, buildRequest assembles headers and body,
 * createCall or createLongTimeoutCall wraps the request in a Call, and enqueue hands queued calls
 * to a ResponseCallback that relays status and body to an HttpCallback. Upload progress for file
 * parts goes through a ProgressAdapter to that same callback. The singleton's client owns the
 * dispatcher that cancelAll empties.
 */
package com.renvozo.template.api.http;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.ProgressRequestBody;
import com.renvozo.template.api.http.base.HttpCallback;
import com.renvozo.template.api.http.base.HttpRequester;
import com.drarerix.came.util.CommonParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The implementation of HttpRequester with OKHTTP client.
 */
public class OkHttpRequester implements HttpRequester {

    private static final String TAG = "okHttp";

    /**
     * The unique instance
     */
    private static OkHttpRequester instance;

    /**
     * The okhttp client
     */
    private OkHttpClient client;

    /**
     * Get an instance of OkHttp requester
     */
    public static OkHttpRequester getInstance() {
        // Created on the first call and reused afterwards, so callers share one client, one
        // connection pool and one dispatcher.
        if (null == instance)
            instance = new OkHttpRequester();

        return instance;
    }

    /**
     * Constructs a okhttp requester
     */
    private OkHttpRequester() {
        // Timeouts come from HttpRequester: 20000 ms to connect and 60000 ms to read.
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS).build();

    }

    private Call createCall(String url, HashMap<String, Object> kvs, HashMap<String, File> files, HttpCallback<String> callback) {
        Request request = buildRequest(url, kvs, files, callback);
        // An empty URL gives a null request and so a null call; both post paths check for null
        // before executing or enqueuing.
        return request == null ? null : client.newCall(request);
    }

    private Call createLongTimeoutCall(String url, HashMap<String, Object> kvs, HashMap<String, File> files, HttpCallback<String> callback) {
        Request request = buildRequest(url, kvs, files, callback);
        // newBuilder derives a client that shares this client's connection pool and dispatcher but
        // raises the connect timeout to 120 seconds, while the read timeout stays at 60 seconds.
        return request == null ? null : client.newBuilder().connectTimeout(120, TimeUnit.SECONDS)
                .build().newCall(request);
    }

    private Request buildRequest(String url, HashMap<String, Object> kvs, HashMap<String, File> files, HttpCallback<String> callback) {
        // A null or empty URL returns null instead of letting Request.Builder throw.
        if (TextUtils.isEmpty(url)) return null;

        // The common headers go on every request, whether or not it has a body.
        Request.Builder builder = new Request.Builder()
                .url(url).headers(CommonParams.getCommonOkHttpHeaders());
        // With neither files nor parameters no body is set, so the request keeps the builder's
        // default GET method. Any file makes it multipart; parameters alone make it a URL-encoded
        // form.
        if (!isEmptyMap(files) || !isEmptyMap(kvs)) {
            if (!isEmptyMap(files)) {
                MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                for (Map.Entry<String, File> file : files.entrySet()) {
                    // Entries whose file is null are skipped, so no part is added for them.
                    if (null == file || null == file.getValue())
                        continue;

                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue());
                    // Each file gets its own progress-reporting wrapper, and every wrapper reports
                    // to the same callback.
                    ProgressRequestBody body = new ProgressRequestBody(fileBody, new ProgressAdapter(this, callback));
                    // The part name is the map key and the filename sent is the file's own name.
                    multiBuilder.addFormDataPart(file.getKey(), file.getValue().getName(), body);
                }

                if (!isEmptyMap(kvs)) {
                    for (Map.Entry<String, Object> kv : kvs.entrySet()) {
                        if (null == kv) continue;
                        // Values become text by concatenation, so an Integer 5 is sent as 5 and a
                        // null value as the four letters null.
                        multiBuilder.addFormDataPart(kv.getKey(), "" + kv.getValue());
                    }
                }

                builder.post(multiBuilder.build());
            } else {
                // Reached only when files is empty and kvs is not, so kvs is non-null here.
                FormBody.Builder bodyBuilder = new FormBody.Builder();

                for (Map.Entry<String, Object> kv : kvs.entrySet()) {
                    if (null == kv) continue;
                    bodyBuilder.add(kv.getKey(), "" + kv.getValue());
                }

                builder.post(bodyBuilder.build());
            }
        }
        return builder.build();
    }

    @Override
    public String postForResult(String url, HashMap<String, Object> kvs, HashMap<String, File> files) {
        // The result is the raw body text, or null.
        return postSync(url, kvs, files);
    }

    @Override
    public void postAsyncForResult(String url, HashMap<String, Object> kvs, HashMap<String, File> files, HttpCallback<String> callback) {
        postAsync(url, kvs, files, callback);
    }

    @Override
    public boolean isUrlValid(String url) {
        return false;
    }

    /**
     * Cancels in-flight calls first, then waiting ones. Calls made by createLongTimeoutCall share
     * this dispatcher, so they are cancelled too. A cancelled queued call reaches its
     * ResponseCallback's onFailure.
     */
    public void cancelAll() {
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }

        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
    }

    /**
     * Synchronizes posting request with the arguments
     *
     * @param kv ,    key-value pairs for request arguments
     * @param files , files to be upload
     */
    @Override
    public String postSync(String url, HashMap<String, Object> kv, HashMap<String, File> files) {
        // Blocks the calling thread until the response arrives or a timeout expires. It returns
        // the body for every status code, error pages included.
        if (TextUtils.isEmpty(url)) return null;

        try {
            // No callback is passed, so any file parts report progress to a null callback, which
            // ProgressAdapter ignores.
            Call call = createCall(url, kv, files, null);
            Response response;

            String result = null;

            if (call != null && (response = call.execute()) != null) {
                // string() reads the whole body and closes it. The status code is not checked.
                result = response.body() != null ? response.body().string() : null;
            }
            return result;

        } catch (Exception e) {
            // Any network or read failure is logged and ends in the null return below.
            Debug.c(e);
        }

        return null;
    }


    /**
     * Asynchronizes post a http request with a longer connect timeout
     *
     * @param url      : post的url
     */
    public void postAsyncLongTimeout(String url, HashMap<String, Object> kv, HashMap<String, File> files, HttpCallback<String> callback) {
        if (TextUtils.isEmpty(url)) return;

        // Same flow as postAsync, only with the 120-second connect timeout.
        Call call = createLongTimeoutCall(url, kv, files, callback);
        if (call != null) enqueue(call, callback);
    }


    @Override
    public String downloadRange(String url,
                                String folder, Long downURL, Long fileName) {
        return null;
    }

    @Override
    public void downloadWithProgress(String url,
                                     String folder, long downFileTotal, long countFile, HttpCallback<String> localFileCount) {

    }


    @Override
    public void downloadFile(String url, String folder, boolean retry,
                             HttpCallback<String> localExist) {

    }

    /**
     * Asynchronizes post an http request
     */
    @Override
    public void postAsync(String url, HashMap<String, Object> kv, HashMap<String, File> files, HttpCallback<String> callback) {
        // An empty URL returns quietly, without calling the callback.
        if (TextUtils.isEmpty(url)) return;

        Call call = createCall(url, kv, files, callback);
        // The call runs on OkHttp's dispatcher threads, so the callback methods are invoked off
        // the calling thread.
        if (call != null) enqueue(call, callback);
    }

    private boolean isEmptyMap(Map map) {
        // A null map counts as empty.
        return null == map || map.isEmpty();
    }

    private void enqueue(Call call, HttpCallback<String> callback) {
        call.enqueue(new ResponseCallback(this, callback));
    }
}
