/*
 * Mutable description of one HTTP call, which HttpClientManager turns into an OkHttp Request
 * through createRequest. Callers set a URL, a method, headers, query values and body parts, each
 * kept in its own map: form values, multipart values, files and byte arrays. createRequest adds
 * the query to the URL and then picks GET or a POST body from which maps are filled. The Call
 * created for it is stored back with setCall, so cancel and isCanceled can act on it. One
 * Request.Builder is reused for every createRequest, and setTag writes to it directly.
 */
package com.renvozo.grace.http;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.renvozo.grace.http.callback.progress.ProgressRequestBody;
import com.renvozo.grace.http.download.LogHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * create networkClient request.
 */
public class HttpRequest implements com.renvozo.grace.http.callback2.HttpRequest {
    private static final String TAG = "g";

    private String method = null;
    private String url = "";
    /**
     * ConcurrentHashMap keeps no insertion order, so query values, headers and body parts are
     * emitted in iteration order rather than the order they were added; a null key or value makes
     * put throw NullPointerException.
     */
    private ConcurrentHashMap<String, String> queryParams = new ConcurrentHashMap<String, String>();
    private ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<String, String>();
    private ConcurrentHashMap<String, String> formParams = new ConcurrentHashMap<String, String>();//表单的参数
    private ConcurrentHashMap<String, String> multipartParams = new ConcurrentHashMap<String, String>();//MultipartBody的参数
    private ConcurrentHashMap<String, File> fileParams = new ConcurrentHashMap<String, File>();
    private ConcurrentHashMap<String, byte[]> byteParams = new ConcurrentHashMap<String, byte[]>();

    private Call call = null;
    private Object tag = null;
    private Context context;
    /**
     * Set through setProgressListener and handed to every body wrapped by wrapWithProgress, so it
     * must be set before createRequest runs.
     */
    private ProgressRequestBody.ProgressListener progressListener;

    public HttpRequest() {
    }

    public HttpRequest(String method) {
        this(method, null);
    }

    public HttpRequest(String method, String url) {
        this(method, url, null);
    }

    public HttpRequest(String method, String url, Map<String, String> headers) {
        this(method, url, headers, null);
    }

    /**
     * Only GET or POST, in any letter case and with surrounding spaces, is kept. Any other method
     * leaves method null, and createRequest then sends GET when no body parameters exist and POST
     * otherwise; for example "put" with one form value goes out as a POST form. The formParams map
     * feeds the form body, not the query string.
     */
    public HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> formParams) {
        if (method != null && method.length() > 0) {
            if (method.trim().equalsIgnoreCase("GET") ||
                method.trim().equalsIgnoreCase("POST")) {
                // The untrimmed string is stored; createRequest trims again before comparing.
                this.method = method;
            }
        }

        if (url != null && url.length() > 0) {
            setUrl(url);
        }

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                addHeader(e.getKey(), e.getValue());
            }
        }

        if (formParams != null && !formParams.isEmpty()) {
            for (Map.Entry<String, String> e : formParams.entrySet()) {
                addParam(e.getKey(), e.getValue());
            }
        }
    }


    @Override
    public void setUrl(String url) {
        HttpUrl parsedUrl = null;

        try {
            parsedUrl = HttpUrl.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (parsedUrl == null) {
            this.url = "";
        } else {
            this.url = parsedUrl.toString();
        }

    }

    /**
     * Headers.of copies the map into an immutable Headers, so each createRequest replaces every
     * header on the reused builder.
     */
    private Headers buildHeaders() {
        return Headers.of(this.headers);
    }

    private Request buildGetRequest() {
        return requestBuilder.build();
    }

    /**
     * Chooses the body from which of the four parameter maps are non-empty. None gives an empty
     * octet-stream body, and exactly one kind gives a body of that kind. Two or more kinds fall
     * through to one multipart/form-data body holding every part. Every non-empty body is wrapped
     * for the progress listener.
     */
    private Request buildPostRequest() {
        if (hasNoParams()) {
            requestBuilder.post(
                    RequestBody.create(MediaType.parse("application/octet-stream"), "")
            );
        } else if (!formParams.isEmpty() &&
                   multipartParams.isEmpty() &&
                   fileParams.isEmpty() &&
                   byteParams.isEmpty()) {
            //只有表单参数
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> map : formParams.entrySet()) {
                builder.add(map.getKey(), map.getValue());
            }
            requestBuilder.post(wrapWithProgress(builder.build()));
        } else if (formParams.isEmpty() &&
                   !multipartParams.isEmpty() &&
                   fileParams.isEmpty() &&
                   byteParams.isEmpty()) {

            //只有多表参数
            if (multipartParams.size() > 1) {
                // With several multipart values and no setType, the builder keeps MultipartBody's
                // default multipart/mixed type; each entry becomes a form-data part.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                for (Map.Entry<String, String> map : multipartParams.entrySet()) {
                    builder.addFormDataPart(map.getKey(), map.getValue());
                }
                requestBuilder.post(wrapWithProgress(builder.build()));
            } else {
                // With a single multipart value, the key is parsed as the media type and the value
                // is the whole body: key "application/json" with value "{}" posts {} as JSON. The
                // loop takes only the first entry.
                for (Map.Entry<String, String> map : multipartParams.entrySet()) {
                    requestBuilder.post(wrapWithProgress(
                            RequestBody.create(MediaType.parse(map.getKey()), map.getValue())
                    ));
                    break;
                }
            }
        } else if (formParams.isEmpty() &&
                   multipartParams.isEmpty() &&
                   !fileParams.isEmpty() &&
                   byteParams.isEmpty()) {

            //只有文件参数
            if (fileParams.size() > 1) {
                // Several files become parts named by their keys, each using the file's own name
                // as filename and octet-stream content.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                for (Map.Entry<String, File> map : fileParams.entrySet()) {
                    File file = map.getValue();
                    builder.addFormDataPart(map.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                requestBuilder.post(wrapWithProgress(builder.build()));
            } else {
                // A single file is posted as the raw body; neither its key nor its file name is
                // sent.
                for (Map.Entry<String, File> map : fileParams.entrySet()) {
                    requestBuilder.post(
                            wrapWithProgress(RequestBody.create(MediaType.parse("application/octet-stream"), map.getValue())));
                    break;
                }
            }
        } else if (formParams.isEmpty() &&
                   multipartParams.isEmpty() &&
                   fileParams.isEmpty() &&
                   !byteParams.isEmpty()) {
            //只有二进制参数
            if (byteParams.size() > 1) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                for (Map.Entry<String, byte[]> map : byteParams.entrySet()) {
                    String name = map.getKey();
                    byte[] bytes = map.getValue();
                    // For byte parts, the key serves both as the part name and as the filename.
                    builder.addFormDataPart(map.getKey(), name,
                            RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
                }
                requestBuilder.post(wrapWithProgress(builder.build()));
            } else {
                // A single byte array is posted raw as octet-stream, and its key is dropped.
                for (Map.Entry<String, byte[]> map : byteParams.entrySet()) {
                    requestBuilder.post(
                            wrapWithProgress(RequestBody.create(MediaType.parse("application/octet-stream"), map.getValue())));
                    break;
                }
            }
        } else {
            /**
             * 混合任意的，暂不处理重复
             */
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // Only this mixed branch sets multipart/form-data explicitly. The same key in two maps
            // is added as two separate parts.
            builder.setType(MultipartBody.FORM);

            if (!formParams.isEmpty()) {
                for (Map.Entry<String, String> map : formParams.entrySet()) {
                    builder.addFormDataPart(map.getKey(), map.getValue());
                }
            }
            if (!multipartParams.isEmpty()) {
                for (Map.Entry<String, String> map : multipartParams.entrySet()) {
                    builder.addFormDataPart(map.getKey(), map.getValue());
                }
            }
            if (!fileParams.isEmpty()) {
                for (Map.Entry<String, File> map : fileParams.entrySet()) {
                    String key = map.getKey();
                    File file = map.getValue();
                    builder.addFormDataPart(key, file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            if (!byteParams.isEmpty()) {
                for (Map.Entry<String, byte[]> map : byteParams.entrySet()) {
                    String key = map.getKey();
                    byte[] bytes = map.getValue();
                    builder.addFormDataPart(key, key,
                            RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
                }
            }

            requestBuilder.post(wrapWithProgress(builder.build()));
        }

        return requestBuilder.build();
    }

    private String buildUrlWithQuery() {
        if (queryParams != null && !queryParams.isEmpty()) {
            HttpUrl parsedUrl = HttpUrl.parse(url);
            if (parsedUrl == null) {
                return url;
            }

            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();

            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            return urlBuilder.build().toString();
        }

        return url;
    }

    /**
     * Only the four body maps count; query values and headers never make a request a POST.
     */
    private boolean hasNoParams() {
        return (formParams.isEmpty() &&
                multipartParams.isEmpty() &&
                fileParams.isEmpty() &&
                byteParams.isEmpty()
        );
    }

    public void setContext(Context context) {
        // A context also adds the RFBP header. HttpClientManager.prepareRequest needs a non-null
        // context before it registers a download file path.
        addHeader("RFBP", "enable");
        this.context = context;
    }


    @Override
    public void addHeader(String key, String value) {
        // A later value for the same key replaces the earlier one, so each header name carries one
        // value.
        headers.put(key, value);
    }


    /**
     * Getter method for property <tt>context</tt>.
     *
     * @return property value of context
     */
    public Context getContext() {
        return context;
    }

    @Override
    public void addParam(String key, String value) {
        // Form values become a url-encoded form when they are the only body data, or form-data
        // parts when mixed with other kinds.
        formParams.put(key, value);
    }

    @Override
    public void addQuery(String key, String value) {
        queryParams.put(key, value);
    }

    @Override
    public void addFile(String key, File file) {
        fileParams.put(key, file);
    }

    @Override
    public void addBytes(String key, byte[] bytes) {
        byteParams.put(key, bytes);
    }

    @Override
    public void cancel() {
        // Before HttpClientManager has attached a Call this does nothing, so a request cancelled
        // that early still runs.
        if (call != null) {
            LogHelper.logger.debug(TAG, "cancel in httprequest.");
            call.cancel();
        }
    }


    /**
     * Getter method for property <tt>url</tt>.
     *
     * @return property value of url
     */
    public String getUrl() {
        return this.url;
    }


    public boolean isCanceled() {
        // False until a Call has been attached.
        return (this.call != null) ? this.call.isCanceled() : false;
    }


    /**
     * Getter method for property <tt>byteParams</tt>.
     *
     * @return property value of byteParams
     */
    public ConcurrentHashMap getByteParams() {
        // Returns the live map, so changes made through it alter what createRequest sends; the
        // other map getters below behave the same.
        return byteParams;
    }

    /**
     * Getter method for property <tt>fileParams</tt>.
     *
     * @return property value of fileParams
     */
    public ConcurrentHashMap getFileParams() {
        return fileParams;
    }

    /**
     * Getter method for property <tt>formParams</tt>.
     *
     * @return property value of formParams
     */
    public ConcurrentHashMap getFormParams() {
        return formParams;
    }

    /**
     * Getter method for property <tt>headers</tt>.
     *
     * @return property value of headers
     */
    public ConcurrentHashMap getHeaders() {
        return headers;
    }

    /**
     * Getter method for property <tt>multipartParams</tt>.
     *
     * @return property value of multipartParams
     */
    public ConcurrentHashMap getMultipartParams() {
        return multipartParams;
    }

    public ConcurrentHashMap getQueryParams() {
        return queryParams;
    }

    /**
     * 添加一个 multipart 参数
     */
    @Override
    public void setHeader(String key, String header) {
        // Stores into multipartParams, not headers; buildPostRequest shows how a single such entry
        // is sent.
        this.multipartParams.put(key, header);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
        // The tag goes straight onto the reused builder, so it applies to every Request built
        // afterwards, and it is what HttpClientManager.cancelByTag compares against.
        this.requestBuilder.tag(tag);
    }


    //新建一个builder
    private Request.Builder requestBuilder = new Request.Builder();

    /**
     * Called each time HttpClientManager makes a call. The URL and headers are reset on the shared
     * builder, then an explicit GET or POST decides the form; with no method, the presence of body
     * parameters decides. The GET path adds nothing from the parameter maps.
     */
    protected Request createRequest() {

        requestBuilder.url(buildUrlWithQuery());
        requestBuilder.headers(buildHeaders());

        if (method != null) {
            if (method.trim().equalsIgnoreCase("GET")) {
                return buildGetRequest();
            }
            if (method.trim().equalsIgnoreCase("POST")) {
                return buildPostRequest();
            }
        }

        if (hasNoParams()) {
            return buildGetRequest();
        }
        return buildPostRequest();

    }

    public void setCall(Call call) {
        // HttpClientManager sets this before executing or enqueuing; cancel and isCanceled read
        // it.
        this.call = call;
    }

    public void setProgressListener(ProgressRequestBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private RequestBody wrapWithProgress(RequestBody requestBody) {
        // Each wrap creates a new ProgressRequestBody around the given body with the listener
        // current at that moment.
        return new ProgressRequestBody(requestBody, progressListener);
    }

}
