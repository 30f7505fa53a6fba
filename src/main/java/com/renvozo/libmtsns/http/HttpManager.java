/*
 * Sends batches of Payload requests through one shared HttpClientManager and reports each
 * request's start, progress, response or error to an SnsHttpCallback. post hands a batch to a
 * fixed thread pool, while get runs it on the caller's thread; both end in executeRequests, which
 * sends the payloads one at a time. Each in-flight request is recorded in the static tasks list
 * under its start time and URL so HttpCancelThread can remove and cancel it, and every access to
 * that list synchronizes on the list itself.
 */
package com.renvozo.libmtsns.http;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpParams;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.model.ErrorInfo;
import com.renvozo.libmtsns.model.Payload;
import com.renvozo.libmtsns.net.params.SnsHttpApi;
import com.renvozo.libmtsns.net.params.SnsHttpCallback;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class HttpManager implements SnsHttpApi {

    private static volatile HttpManager instance;
    private HttpClientManager httpClient;
    /**
     * An entry is added just before its request is sent and removed when it completes, fails or is
     * cancelled, so a task absent after a failure was cancelled.
     */
    static ArrayList<ErrorInfo> tasks = new ArrayList<ErrorInfo>();
    private ExecutorService executor;

    private HttpManager() {
        httpClient = new HttpClientManager();
        HttpParams httpParams = new HttpParams();
        httpParams.setWriteTimeout(60 * 1000L);
        httpParams.setReadTimeout(20 * 1000L);
        httpClient.updateClient(httpParams);
        int cpuNums = Runtime.getRuntime().availableProcessors();
        SNSLog.debug("cpuNums:" + cpuNums);
        // One worker per available processor, at least one, so that many posted batches can run at
        // once while others queue.
        executor = Executors.newFixedThreadPool(Math.max(cpuNums, 1));
    }

    @Override
    public void post(SnsHttpCallback callback, Payload... requests) {
        executor.execute(new HttpRequestRunnable(this, callback, requests));
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void get(SnsHttpCallback callback, Payload... requests) {
        // Runs the whole batch on the calling thread, blocking through every request and the
        // one-second pauses between them.
        executeRequests(callback, requests);
    }

    /**
     * Payloads are sent strictly in order, each after the previous one returns; onFinish is
     * reached only if the loop runs to its end.
     */
    final void executeRequests(SnsHttpCallback callback, Payload... requests) {
        int length;
        if ((length = requests.length) <= 0) {
            SNSLog.error("Http Params error!");
            return;
        }
        for (int i = 0; i < length; i++) {
            Payload request = requests[i];
            if (TextUtils.isEmpty(request.name)) {
                SNSLog.error("request url is empty!");
                continue;
            }
            SNSLog.debug("request url=" + request.name);
            // The start time in milliseconds serves as the task's id for callbacks and for
            // cancelling by timestamp.
            long code = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setUrl(request.name);
            // Only payloads with extras get a progress listener and params; others are sent with
            // just their URL.
            if (request.extras != null) {
                httpRequest.setProgressListener(new HttpProgressListener(this, length, i, callback, request, code));
                attachParams(httpRequest, request, callback);
            }
            final ErrorInfo task = new ErrorInfo(code, request.name, httpRequest);
            if (tasks == null) {
                tasks = new ArrayList<ErrorInfo>();
            }
            // onStart runs while the lock is held, so no cancel thread can remove the task before
            // the callback learns its id.
            synchronized (tasks) {
                tasks.add(task);
                if (callback != null) {
                    callback.onStart(request.name, code);
                }
            }
            HttpResult httpResult = sendRequest(httpRequest);
            // A thrown exception leaves statusCode 0 and body "" and so lands here, while a
            // non-200 reply that has a body is handled as a response.
            if (httpResult.statusCode != HttpURLConnection.HTTP_OK && TextUtils.isEmpty(httpResult.body)) {
                if (tasks != null)
                    synchronized (tasks) {
                        // A task missing here was already removed by HttpCancelThread, so the
                        // cancelled request ends without onError.
                        if (tasks.contains(task)) {
                            SNSLog.debug("httpTasks.contains(task)");
                            tasks.remove(task);
                            if (callback != null) {
                                callback.onError(request.name, code, httpResult.statusCode, httpResult.error);
                            }
                        } else {
                            SNSLog.debug("httpTasks no contains(task)");
                        }
                    }
                // Stops the batch: later payloads are not sent and onFinish is not called.
                return;
            }
            if (tasks != null)
                synchronized (tasks) {
                    tasks.remove(task);
                }
            if (callback != null) {
                // A false return from onResponse likewise ends the batch without onFinish.
                if (!callback.onResponse(request.name, code, httpResult.body)) {
                    return;
                }
            }
            if (length > 1) {
                try {
                    // Pauses after every accepted response in a multi-payload batch, including
                    // after the last one.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    SNSLog.error(e.toString());
                }
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void setTimeout(long timeMillis) {
        // With a null url, only the task whose start time equals timeMillis is cancelled.
        cancelTasks(timeMillis, null);
    }

    @Override
    public void setUrl(String apiUrl) {
        // Start times come from the clock and are not 0, so only URL matching can cancel here.
        cancelTasks(0, apiUrl);
    }

    public void cancelTasks(long timstamp, String url) {
        // Runs on a new thread, so tasks may still be listed when this returns.
        new HttpCancelThread(this, timstamp, url).start();

    }

    private class HttpResult {
        public int statusCode;
        public String body = "";
        public Exception error;
    }

    private HttpResult sendRequest(HttpRequest httpRequest) {
        HttpResult result = new HttpResult();
        try {
            // Exceptions from sending or reading are stored in the result instead of being thrown
            // to executeRequests.
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            result.statusCode = httpResponse.getStatusCode();
            result.body = httpResponse.getString();
        } catch (Exception e) {
            result.error = e;
            SNSLog.error(e.toString());
        }
        return result;
    }

    /**
     * With any File value, Files become file parts, String values become params and other types
     * are left out; without one, every value is sent as a param via toString.
     */
    private HttpRequest attachParams(HttpRequest request, final Payload requestData, SnsHttpCallback httpCallback) {
        HashMap<String, Object> mParams = requestData.extras;
        if (mParams != null) {
            if (hasFileParam(mParams)) {
                for (String key : requestData.extras.keySet()) {
                    Object o = requestData.extras.get(key);
                    if (o != null) {
                        if (o instanceof File) {
                            request.addFile(key, (File) o);
                        } else {
                            if (o instanceof String) {
                                request.addParam(key, (String) o);
                            }
                        }
                    }
                }
            } else {
                for (String key : mParams.keySet()) {
                    request.addParam(key, mParams.get(key).toString());
                }
            }
        }
        return request;
    }

    private boolean hasFileParam(HashMap<String, Object> params) {
        for (String key : params.keySet()) {
            if (params.get(key) instanceof File) {
                return true;
            }
        }
        return false;
    }
}
