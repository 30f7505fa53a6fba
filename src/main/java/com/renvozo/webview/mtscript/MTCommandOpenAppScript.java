/*
 * Opens another app for the page or gets it installed. openApp first asks needsInstall whether the
 * named package is missing or older than the requested version. If it is, openApp downloads an
 * APK, loads a non-APK url in this WebView or opens the market page. Otherwise it starts the given
 * scheme or launches the package. downloadApkInApp is read once from the WebView at construction
 * and decides between in-app download and market for APK urls.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewUtils;

public class MTCommandOpenAppScript extends BaseScript {
    public static final String NAME = "openapp";
    /**
     * Stays true when the constructor gets a null WebView.
     */
    private boolean downloadApkInApp = true;

    public MTCommandOpenAppScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
        if (webView != null) {
            this.downloadApkInApp = webView.isDownloadApkInApp();
        }
    }

    /**
     * Examples: an empty package gives false and an uninstalled one gives true. Installed with
     * version 0 gives false. Installed at version code 5 with version 6 gives true, and 6 with 6
     * gives false.
     */
    private boolean needsInstall(Model model) {
        if (TextUtils.isEmpty(model.packageName)) {
            return false;
        } else if (!AppUtils.isInstalled(model.packageName)) {
            return true;
        } else {
            if (model.version > 0) {
                return WebViewUtils.getVersionCode(model.packageName) < model.version;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean execute() {
        parseParams(new OpenAppCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    protected boolean openApp(Model model) {
        String packageName = model.packageName;
        String scheme = model.scheme;
        String url = model.url;
        Activity activity = getActivity();
        if (needsInstall(model)) {
            if (!TextUtils.isEmpty(url)) {
                if (WebViewUtils.isApkUrl(url)) {
                    if (downloadApkInApp) {
                        CommonWebView webView = getWebView();
                        DownloadHelper.downloadApkWithListener(url, webView != null ? webView.getDownloadApkListener() : null);
                    } else {
                        WebViewUtils.openMarket(activity, packageName);
                    }
                } else {
                    // A url that is not an APK replaces the current page in this WebView.
                    loadUrl(getWebView(), url);
                }
            } else {
                // With no url, the market page for the package is the only route to installing.
                WebViewUtils.openMarket(activity, packageName);
            }
        } else {
            // A scheme wins over launching by package name. If startActivity throws, for example
            // when no app handles the scheme, the error is printed and the method still returns
            // true.
            if (activity != null && !TextUtils.isEmpty(scheme)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(scheme));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (!TextUtils.isEmpty(packageName) && AppUtils.isInstalled(packageName)) {
                AppUtils.launchApp(activity, packageName);
            }
        }
        // Every path returns true, so callers cannot tell whether anything opened.
        return true;
    }

    protected void loadUrl(CommonWebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public static class Model implements UnProguard {
        /**
         * The JSON key is "package", a Java keyword, so it is mapped onto packageName.
         */
        @SerializedName("package")
        public String packageName;
        public String scheme;
        public String url;
        public int version;
        public String push_title;
        public String push_installed;
        public String push_not_installed;
    }
}
