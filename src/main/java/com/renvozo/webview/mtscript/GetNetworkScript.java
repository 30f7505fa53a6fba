/*
 * Answers the page's network query. getNetworkType reads the active network from the application's
 * ConnectivityManager and maps it to a label, and execute posts that label to the page under the
 * request's handler. Labels are "wifi", "2g", "3g", "4g", the raw subtype name for unmatched
 * mobile subtypes, or "0".
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.WebViewUtils;

/**
 * H5 获取网络状态类
 * h5获取native网络连接状态
 */
public class GetNetworkScript extends BaseScript {

    public GetNetworkScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    public static final String NAME = "getNetwork";
    private static final String MODULE_NAME = "MTScript";

    @Override
    public boolean execute() {

        final String network = getNetworkType();
        final String javaScript = buildNetworkJs(getHandler(), network);
        if (!TextUtils.isEmpty(javaScript)) {
            evaluateJs(javaScript);
        }

        return true;
    }

    public String getNetworkType() {
        // "0" is returned when nothing is connected, and also for connected networks that are
        // neither Wi-Fi nor mobile.
        String type = "0";

        final ConnectivityManager conn = (ConnectivityManager) BaseApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = conn.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "wifi";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                String strSub = activeNetwork.getSubtypeName();
                // 未识别的网络类型时返回子类型名称
                type = strSub;
                WebViewUtils.logInfo(MODULE_NAME, "Network getSubtypeName : " + strSub);

                //获取具体网络状态
                int networkType = activeNetwork.getSubtype();
                // Known subtype constants map to fixed labels: five to "2g", LTE to "4g", and nine
                // HSPA/UMTS/EVDO/EHRPD variants to "3g".
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = "3g";
                        break;
                    default:
                        // Unmatched subtypes still count as "3g" when their name equals one of
                        // these three, compared case-insensitively.
                        if (strSub.equalsIgnoreCase("TD-SCDMA") || strSub.equalsIgnoreCase("WCDMA")
                                || strSub.equalsIgnoreCase("CDMA2000")) {
                            type = "3g";
                        }

                        break;
                }

                WebViewUtils.logInfo(MODULE_NAME, "Network getSubtype : " + Integer.valueOf(networkType).toString());
            }
        }

        WebViewUtils.logInfo(MODULE_NAME, "Network Type : " + type);

        return type;
    }


    private String buildNetworkJs(String handler, String type) {
        // Example: handler "3" and type "wifi" give
        // javascript:MTJs.postMessage({handler:3,result:{platform:'android',type:'wifi'}}). A null
        // or empty type is sent as '0'.
        return "javascript:MTJs.postMessage({handler:" + handler
               + ",result:{platform:'android',type:'" + (TextUtils.isEmpty(type) ? "0" : type) + "'}});";
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

}
