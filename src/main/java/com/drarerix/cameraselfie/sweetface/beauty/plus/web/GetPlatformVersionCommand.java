package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.T;

import app.beauty.pref.ActivityTracker;

public class GetPlatformVersionCommand extends T {

    public GetPlatformVersionCommand(Activity activity, CommonWebView commonWebView, Uri uri) {
        super(activity, commonWebView, uri);
    }

    @Override
    public boolean a() {
        int version = ActivityTracker.getAppVersionCode(BaseApplication.getApplication());
        String command = buildScript(d(), version);
        if (!TextUtils.isEmpty(command)) {
            a(command);
        }
        return true;
    }

    @Override
    public boolean n() {
        return false;
    }

    /**
     * The version code is sent as a string under result, not data, with the platform fixed to
     * 'android'.
     */
    private String buildScript(String callBackName, int result) {
        return "javascript:MTJs.postMessage({handler:" + callBackName + ",result: {" +
                "platform: 'android'," +
                "version: '" + result + "'" +
                "}});";
    }
}
