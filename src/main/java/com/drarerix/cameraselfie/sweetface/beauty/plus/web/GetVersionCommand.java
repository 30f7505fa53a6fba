/*
 * Script command that sends the version name from CommonParams back to the page through an
 * MTJs.postMessage call evaluated in the web view, and reports the command as handled.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;
import com.drarerix.came.util.CommonParams;

/**
 * Description:获取版本号
 */

public class GetVersionCommand extends BaseScript {

    public GetVersionCommand(Activity activity, CommonWebView commonWebView, Uri uri) {
        super(activity, commonWebView, uri);
    }

    @Override
    public boolean execute() {
        String appversion = getVersion();
        final String command = buildScript(this.getHandler(), appversion);
        if (!TextUtils.isEmpty(command)) {
            this.evaluateJs(command);
        }

        return true;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    private String getVersion() {
        return CommonParams.getVersionName();
    }

    private String buildScript(String callBackName, String result) {
        // A null or empty version name is sent as '0'. Name 2.1 with handler h1 yields
        // javascript:MTJs.postMessage({handler:h1,data: '2.1'}).
        String params = TextUtils.isEmpty(result) ? "0" : result;
        return "javascript:MTJs.postMessage({handler:" + callBackName + ",data: '" + params + "'});";
    }
}
