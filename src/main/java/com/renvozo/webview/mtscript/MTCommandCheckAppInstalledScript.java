/*
 * Handles the isappinstalled command: CheckAppInstalledCallback is passed to parseParams with the
 * Model class. queryInstalledFlags turns package names into 1/0 flags, and buildResultScript wraps
 * those flags in a javascript: URL that posts them to MTJs.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.h.app.AppUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MTCommandCheckAppInstalledScript extends BaseScript {

    public static final String COMMAND_NAME = "isappinstalled";

    public MTCommandCheckAppInstalledScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean execute() {
        parseParams(new CheckAppInstalledCallback(this, Model.class));
        return true;
    }

    /**
     * 根据包名数组查询app安装情况
     *
     * @return 返回结果数组<br>
     * 1代表安装<br>
     * 0代表未安装
     */
    ArrayList<Integer> queryInstalledFlags(List<String> packages) {
        // Gives one flag per package in the same order. An empty list gives an empty result, and a
        // null list throws NullPointerException.
        ArrayList<Integer> flags = new ArrayList<Integer>();
        for (String p : packages) {
            int installed = AppUtils.isInstalled(p) ? 1 : 0;
            flags.add(installed);
        }
        return flags;
    }

    /**
     * 给web返回的数据
     */
    final String buildResultScript(String callbackId, ArrayList<Integer> flags) {
        StringBuilder script = new StringBuilder();

        // For callbackId "7" and flags [1, 0] this builds
        // javascript:MTJs.postMessage({handler:7,result:{platform:'android',apps:[1, 0]}}); the id
        // is inserted as-is, without quotes.
        script.append("javascript:");
        script.append("MTJs");
        script.append(".");
        script.append("postMessage");
        script.append("({");
        script.append("handler");
        script.append(":");
        script.append(callbackId);
        script.append(",");
        script.append("result");
        script.append(":");
        script.append("{");
        script.append("platform:'android',");
        script.append("apps:");
        script.append(Arrays.toString(flags.toArray()));
        script.append("}});");


        return script.toString();
    }

    public static class Model implements UnProguard {
        public List<String> packages;
        public List<String> schemes;
    }
}
