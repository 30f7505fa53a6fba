/*
 * Script command that reports the installed app's version code to the page. It reads the code
 * through ActivityTracker, builds an MTJs.postMessage call carrying platform 'android' and that
 * number, and evaluates it in the web view.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;

import app.beauty.pref.ActivityTracker;

public class GetPlatformVersionCommand extends BaseScript {

    public GetPlatformVersionCommand(Activity activity, CommonWebView commonWebView, Uri uri) {
        super(activity, commonWebView, uri);
    }

    @Override
    public boolean execute() {
        int version = ActivityTracker.getAppVersionCode(BaseApplication.getApplication());
        String command = buildScript(getHandler(), version);
        if (!TextUtils.isEmpty(command)) {
            evaluateJs(command);
        }
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    /**
     * This command sends a result object rather than the data field used by the other commands.
     * Version code 120 with handler h1 gives javascript:MTJs.postMessage({handler:h1,result:
     * {platform: 'android',version: '120'}}).
     */
    private String buildScript(String callBackName, int result) {
        return "javascript:MTJs.postMessage({handler:" + callBackName + ",result: {" +
                "platform: 'android'," +
                "version: '" + result + "'" +
                "}});";
    }
}
