/*
 * Wraps one base OkHttpClient and runs HttpRequest objects on it, either on the calling thread
 * (execute, executeSync) or through OkHttp's dispatcher (enqueue). The constructor sets up that
 * client with the HttpParams default timeouts, redirects, retries and three interceptors. The
 * WithParams variants derive a one-off client from the base with newBuilder, so it keeps the same
 * interceptors, dispatcher and connection pool; updateClient replaces the base client for all
 * later calls. Before a call with a callback, prepareRequest ties the callback to the request and
 * registers download paths. getInstance lazily creates a shared instance, but the public
 * constructor also allows separate ones.
 */
package com.renvozo.grace.http;

import android.text.TextUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.renvozo.grace.http.callback.FileDownloadCallback;
import com.renvozo.grace.http.callback2.AsyncCallback;
import com.renvozo.grace.http.callback2.NetworkListener;
import com.renvozo.grace.http.download.LogHelper;
import com.renvozo.grace.http.interceptor.BreakpointResumeInterceptor;
import com.renvozo.grace.http.interceptor.NetworkStatInterceptor;
import com.renvozo.grace.http.interceptor.TimingInterceptor;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HttpClient 包装类
 */
public class HttpClientManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HttpClientManager instance;

    private static final String TAG = "e";
    // 每个 HttpClientManager 实例维护自己的 client
    private OkHttpClient client;
    /**
     * The three interceptors are kept as fields so notifyInterceptors and prepareRequest can reach
     * them after the client is built.
     */
    private TimingInterceptor headerInterceptor;
    private BreakpointResumeInterceptor logInterceptor;
    private NetworkStatInterceptor networkInterceptor;

    public HttpClientManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The defaults are read from the mutable statics in HttpParams at this point, so changing
        // those statics later affects only managers built afterwards.
        builder.connectTimeout(HttpParams.DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(HttpParams.DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(HttpParams.DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.retryOnConnectionFailure(true);

        headerInterceptor = new TimingInterceptor();
        logInterceptor = new BreakpointResumeInterceptor();
        networkInterceptor = new NetworkStatInterceptor();
        // Application interceptors run once per call in the order added; the network interceptor
        // runs for each network request, including redirects and retries.
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(logInterceptor);
        builder.addNetworkInterceptor(networkInterceptor);

        client = builder.build();
    }

    /**
     * Getter method for property <tt>TAG</tt>.
     *
     * @return property value of TAG
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Derives a per-call client from the current base client: newBuilder copies its interceptors,
     * dispatcher and connection pool, then the timeouts, DNS and optionally the TLS settings from
     * parameters replace the base values. A null DNS falls back to Dns.SYSTEM.
     */
    private OkHttpClient buildClient(final HttpParams parameters) {
        if (client == null) {
            throw new NullPointerException("okhttpclient instance is null.");
        }

        OkHttpClient.Builder builder = client.newBuilder();

        builder.connectTimeout(parameters.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.readTimeout(parameters.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(parameters.getWriteTimeout(), TimeUnit.MILLISECONDS);

        Dns dns = parameters.getDns();

        if (dns == null) {
            dns = Dns.SYSTEM;
        }

        builder.dns(dns);

        // 使用系统默认的证书校验与主机名校验
        if (parameters.isTrustAll()) {
            X509TrustManager trustManager;
            SSLSocketFactory socketFactory;
            try {
                trustManager = defaultTrustManager();
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                socketFactory = sslContext.getSocketFactory();
                if (socketFactory != null) {
                    builder.sslSocketFactory(socketFactory, trustManager);
                    builder.hostnameVerifier(new HostnameVerifierImpl(this));
                }
            } catch (NoSuchAlgorithmException e) {
                LogHelper.logger.logException(e);
            } catch (KeyManagementException e) {
                LogHelper.logger.logException(e);
            } catch (KeyStoreException e) {
                LogHelper.logger.logException(e);
            }
        }

        return builder.build();
    }

    /**
     * Passing a null KeyStore makes the factory load the platform's default trust store. The first
     * X509TrustManager it offers is returned, and a KeyStoreException is thrown when there is
     * none.
     */
    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("no default X509TrustManager");
    }

    /**
     * Double-checked locking: the outer check skips the class lock once the instance exists. The
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }


    /**
     * Sets the listener on the timing and network-stat interceptors only, not on the resume
     * interceptor. Clients from buildClient reuse these interceptor objects, so the listener
     * applies to every request of this manager, and a later call replaces it.
     */
    public void notifyInterceptors(final NetworkListener listener) {
        if (headerInterceptor != null) {
            headerInterceptor.setListener(listener);
        }
        if (networkInterceptor != null) {
            networkInterceptor.setListener(listener);
        }
    }

    /**
     * 可以重新设置各种参数到设个client,比如 timeout、SSL校验等
     */
    public void updateClient(final HttpParams parameters) {
        if (client == null) {
            throw new NullPointerException("okhttpclient instance is null.");
        }
        if (parameters == null) {
            throw new NullPointerException("parameters is null.");
        }

        // The derived client shares the old client's dispatcher and pool, so cancelByTag and
        // cancelAll still reach calls started before the update; calls already running keep the
        // client they started on.
        client = buildClient(parameters);
    }

    /**
     * A null request or callback skips all preparation. Otherwise the callback is bound to the
     * request. For a FileDownloadCallback whose request has a context and a non-empty file path,
     * the request and that path are also registered with logInterceptor via putTask.
     */
    private void prepareRequest(final HttpRequest request, final AsyncCallback callback) {
        if (request == null || callback == null) {
            return;
        }

        callback.setTask(request);

        // add params for download
        if (callback instanceof FileDownloadCallback) {
            FileDownloadCallback fc = (FileDownloadCallback) callback;
            if (request.getContext() != null && !TextUtils.isEmpty(fc.getFilePath())) {
                if (networkInterceptor != null) {
                    logInterceptor.putTask(request, fc.getFilePath());
                }
            }
        }
    }

    /**
     * 执行一个请求,原始的方法
     */
    private final Response executeCall(HttpRequest request, OkHttpClient thisClient) throws IOException {
        // The call is stored on the request before execute blocks, so HttpRequest.cancel from
        // another thread can stop it while it runs. Any IOException reaches the caller, who owns
        // the returned Response and must close it.
        Call call = thisClient.newCall(request.createRequest());
        request.setCall(call);
        return call.execute();
    }

    /**
     * 执行一个异步请求
     */
    private final void enqueueCall(HttpRequest request, AsyncCallback callback, OkHttpClient thisClient) {
        Request req;
        try {
            // createRequest can throw, for example when setUrl got an unparsable URL and left url
            // empty, which OkHttp's Request.Builder rejects. The failure is reported on the
            // calling thread as an IOException with a null Call, and nothing is enqueued.
            req = request.createRequest();
        } catch (Exception e) {
            if (callback == null) {
                LogHelper.logger.error(TAG, "not set callback . use default callback onFailure " + e.getMessage());
            } else {
                callback.getCallback().onFailure(null, new IOException(e.getMessage()));
            }
            return;
        }

        Call call = thisClient.newCall(req);

        // Stored before enqueue so HttpRequest.cancel and isCanceled work while the call waits in
        // the dispatcher queue.
        request.setCall(call);

        if (callback == null) {
            // Without a callback, DefaultCallback logs failures and closes any response.
            call.enqueue(new DefaultCallback(this));
        } else {
            call.enqueue(callback.getCallback());
        }

    }

    /**
     * 执行一个同步请求，结果通过 callback 的 onResponse 或 onFailure 返回
     */
    public void executeSync(HttpRequest request, AsyncCallback callback) {
        // Everything, including the network round trip, runs on the calling thread. A failure
        // while building or executing goes to callback.onFailure with the request; on success the
        // callback receives the open response and must close it.
        try {
            prepareRequest(request, callback);
            Response response = executeCall(request, client);
            callback.onResponse(new HttpResponse(request, response));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(request, e);
        }
    }

    /**
     * 执行一个同步请求
     */
    public HttpResponse execute(HttpRequest request) throws IOException {
        // No callback is bound and prepareRequest is skipped, so no download path is registered.
        // IOExceptions propagate, and the caller must close the returned HttpResponse.
        Response response = executeCall(request, client);
        return new HttpResponse(request, response);
    }

    /**
     * 设置额外参数到call进行请求
     */
    public HttpResponse executeWithParams(HttpRequest request, HttpParams params) throws IOException {
        Response response;
        // Null params uses the base client; otherwise a fresh client is built for this call alone,
        // sharing the base client's pool and dispatcher.
        response = executeCall(request, params == null ? client : buildClient(params));
        return new HttpResponse(request, response);
    }

    /**
     * 执行一个异步请求
     * 设置Callback会回调onFailure或onResponse
     */
    public void enqueue(HttpRequest request, AsyncCallback callback) {
        // Preparation runs first so the callback and any download path are registered before the
        // dispatcher can start the call.
        prepareRequest(request, callback);
        enqueueCall(request, callback, client);
    }

    /**
     * 执行一个带参数的同步请求
     */
    public void executeSyncWithParams(HttpRequest request, AsyncCallback callback, HttpParams params) {
        try {
            prepareRequest(request, callback);
            // Same flow as executeSync, with the client chosen as in executeWithParams.
            Response response = executeCall(request, params == null ? client : buildClient(params));
            callback.onResponse(new HttpResponse(request, response));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(request, e);
        }
    }

    /**
     * 执行一个带参数的异步请求
     */
    public void enqueueWithParams(HttpRequest request, AsyncCallback callback, HttpParams params) {
        prepareRequest(request, callback);
        // Same as enqueue, but uses a client derived from params when params is non-null.
        enqueueCall(request, callback, params == null ? client : buildClient(params));
    }


    /**
     * 根据指定tag取消请求
     */
    public synchronized void cancelByTag(Object tag) {
        // Matches calls whose OkHttp request tag equals the given one, which HttpRequest.setTag
        // places on the request. Queued and running calls are both scanned, synchronous ones
        // included. Derived clients share this dispatcher, so their calls are covered too. A null
        // tag cancels nothing.
        for (Call call : client.dispatcher().queuedCalls()) {
            Object t = call.request().tag();
            if (t != null && t.equals(tag)) {
                LogHelper.logger.debug(TAG, "cancelByTag in queuedCalls: " + call.request().url().toString());
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            Object t = call.request().tag();
            if (t != null && t.equals(tag)) {
                LogHelper.logger.debug(TAG, "cancelByTag in runningCalls: " + call.request().url().toString());
                call.cancel();
            }
        }

    }

    /**
     * 取消所有请求
     */
    public synchronized void cancelAll() {
        // Cancels every queued and running call on the shared dispatcher, including calls made
        // through clients built from HttpParams.
        client.dispatcher().cancelAll();

    }
}
