package com.renvozo.webview.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.mtscript.ScriptFlags;
import com.renvozo.webview.mtscript.ScriptRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The default command listener of a web page: proxy requests and file downloads go out over
 * http, pages open in the browser, and the commands a host screen must handle itself (album,
 * camera, share, loading) are left to the scripts' own fallbacks. Screens extend it and override
 * what they handle.
 */
public class DefaultWebViewBridge implements CommonWebViewBridge {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static Request.Builder newRequest(String url, HashMap<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private static String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A proxy GET request; returns the response body, or null when it fails. */
    @Override
    public String execCommand(Context ctx, String command, HashMap<String, String> params, ScriptRequest request) {
        return execute(newRequest(command, params).build());
    }

    /** A proxy POST request with form parameters; returns the response body, or null when it fails. */
    @Override
    public String execCommandWithParams(Context ctx, String command, HashMap<String, String> params,
                                        HashMap<String, String> paramS, ScriptRequest request) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return execute(newRequest(command, paramS).post(form.build()).build());
    }

    @Override
    public void openWebPage(Context ctx, String url, HashMap<String, String> params) {
    }

    /** Album picking is not handled here: the script opens the system picker. */
    @Override
    public boolean isAllowedUrl(Context ctx, String url) {
        return false;
    }

    /** Downloads url to the file at path on a worker thread and reports the result. */
    @Override
    public void saveImage(Context ctx, final String text, final String code, final ErrorCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                File file = new File(code);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (Response response = CLIENT.newCall(new Request.Builder().url(text).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        ok = true;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    file.delete();
                }
                if (callback != null) {
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onError();
                    }
                }
            }
        }, "WebDownload").start();
    }

    @Override
    public void shareImage(Context ctx, String logo, String title, String subtitle, String url, ResultCallback resultCallback) {
    }

    @Override
    public void setCacheEnabled(Context ctx, boolean enabled) {
    }

    @Override
    public void setDebugMode(Context ctx, boolean isDebug) {
    }

    /** Opens a page that is not local in the browser. */
    @Override
    public void openCameraForResult(Context ctx, boolean isFront, String logo, String title, ScriptFlags scriptFlags) {
        if (!isFront && logo != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(logo));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /** Camera capture is not handled here: the script opens the system camera. */
    @Override
    public boolean hasPermission(Context ctx, String permission) {
        return false;
    }

    @Override
    public void requestPermission(Context ctx, String logo, String title, int requestCode, ResultCallback resultCallback) {
    }
}
