/*
 * Declares the host operations the web layer hands off: running named commands with string
 * parameter maps, opening or vetting URLs, saving and sharing images, camera and permission
 * requests, and cache and debug switches. In the shown code, ModularUncompressTask turns caching
 * on while a module is being zipped and turns it off when unpacking succeeds or fails.
 */
package com.renvozo.webview.callback;

import android.content.Context;

import com.renvozo.webview.mtscript.ScriptFlags;
import com.renvozo.webview.mtscript.ScriptRequest;

import java.util.HashMap;

public interface CommonWebViewBridge {

    String execCommand(Context ctx, String command, HashMap<String, String> params,
                       ScriptRequest request);

    String execCommandWithParams(Context ctx, String command, HashMap<String, String> params, HashMap<String, String> paramS,
                                 ScriptRequest request);

    void openWebPage(Context ctx, String url, HashMap<String, String> params);

    boolean isAllowedUrl(Context ctx, String url);

    void saveImage(Context ctx, String text, String code, ErrorCallback callback);

    void shareImage(Context ctx, String logo, String title, String subtitle, String url, ResultCallback resultCallback);

    void setCacheEnabled(Context ctx, boolean enabled);

    void setDebugMode(Context ctx, boolean isDebug);

    void openCameraForResult(Context ctx, boolean isFront, String logo, String title, ScriptFlags scriptFlags);

    boolean hasPermission(Context ctx, String permission);

    void requestPermission(Context ctx, String logo, String title, int requestCode, ResultCallback resultCallback);

    /**
     * Reports the outcome of saveImage through one of two calls that take no arguments.
     */
    interface ErrorCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Passed to shareImage and requestPermission; onResult carries the outcome as a string.
     */
    interface ResultCallback {
        void onResult(String result);

        @Deprecated
        void onCancel();

        void onComplete();
    }
}
