/*
 * Collects request timing statistics for one host. recordRequest is the entry point: it keeps the
 * newest body start time, remembers the first client and URL, and adds the request to the
 * inherited counters. For hosts that HubbleUtils.isTrustedHost rejects, it also checks that every
 * request uses one OkHttpClient and that no http URL redirects to its https twin. Warnings are
 * logged and shown as a toast through warnOnce, whose host list is static and shared by every
 * instance.
 */
package com.renvozo.hubble.model;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import com.renvozo.hubble.request.RequestMetrics;
import com.renvozo.hubble.request.RequestRecord;
import com.renvozo.hubble.util.HubbleLogger;
import com.renvozo.hubble.util.HubbleUtils;

/**
 * 按照 host 进行数据统计。
 */
public class HostRequestStat extends RequestStatBase {
    private String host;
    private String label; // 统计报告中显示的标签

    private String lastUrl;
    /**
     * Largest bodyStartTime seen so far; it stays 0 until a request has a positive start time.
     */
    private long lastUpdate = 0;

    /**
     * A weak reference, so this stat does not keep the client alive. It is null until the first
     * recordRequest, and buildReport dereferences it, so buildReport must not run before then.
     */
    private WeakReference<OkHttpClient> clientRef;

    private String clientDesc;

    public HostRequestStat(String host, String label) {
        this.host = host;
        this.label = label;
    }

    public static final int MAX_WARNED_HOSTS = 10;
    /**
     * Hosts already warned, shared across all instances and capped at MAX_WARNED_HOSTS by
     * warnOnce.
     */
    private static List<String> warnedHosts = new LinkedList<>();

    /**
     * 检查同一 host 是否一直使用同一个 OkHttpClient 请求。
     */
    private void checkClient(RequestMetrics metrics) {
        // Runs only after recordRequest has set clientRef, so clientRef itself is non-null here.
        OkHttpClient previousClient = clientRef.get();
        // Once the old client has been collected, the current request's reference is adopted; a
        // warning is given only if an earlier client had been described.
        if (previousClient == null) {
            // 之前的client已经被gc
            clientRef = metrics.clientRef;
            OkHttpClient client = clientRef.get();
            if (!TextUtils.isEmpty(clientDesc)) {
                String msg = "The previous OkHttpClient has been GC. \nhost[" + host + "]. \nOkHttpClient \nprevious:" + clientDesc + ". \nnow:" + HubbleUtils.describeClient(client);
                String previousUrlPath = this.lastUrl;
                String nowUrlPath = metrics.urlPath();
                String logMsg = msg.replace("\n", "") + " url[pre=" + previousUrlPath + ", now=" + nowUrlPath + "]";
                HubbleLogger.getLogger().logError(logMsg);
                warnOnce(host, msg);
            }
            // clientDesc and lastUrl change only when the newly adopted client is still reachable.
            if (client != null) {
                clientDesc = HubbleUtils.describeClient(client);
                this.lastUrl = metrics.urlPath();
            }
            return;
        }
        OkHttpClient client = metrics.clientRef.get();
        // If the current request's client is already collected, there is nothing left to compare.
        if (client == null) {
            return;
        }
        // This compares identity, so even a client built with the same settings counts as a
        // different one.
        boolean match = previousClient == client;
        if (!match) {
            String msg = "Please use the same OkHttpClient to request the url which has the same host[" + host + "]. \nOkHttpClient \nprevious:" + clientDesc + ". \nnow:" + HubbleUtils.describeClient(client);
            String urlPath = metrics.urlPath();
            String logMsg = msg.replace("\n", "") + " url[previous=" + lastUrl + ", now=" + urlPath + "]";
            HubbleLogger.getLogger().logError(logMsg);
            warnOnce(host, msg);
        }
    }

    public void recordRequest(RequestMetrics metrics, RequestRecord record) {
        long newUpdate = metrics.bodyStartTime;
        lastUpdate = newUpdate > lastUpdate ? newUpdate : lastUpdate;
        // Only the first request sets the reference, description and URL; later clients are
        // compared in checkClient.
        if (clientRef == null) {
            clientRef = metrics.clientRef;
            OkHttpClient client = clientRef.get();
            if (client != null) {
                this.clientDesc = HubbleUtils.describeClient(client);
            }
            this.lastUrl = metrics.url;
        }
        // Counting happens before the checks, so every request is counted whether or not it
        // triggers a warning.
        accumulate(metrics, record);
        if (!HubbleUtils.isTrustedHost(host)) {
            checkClient(metrics);
            checkHttps(metrics);
        }
    }

    @Override
    public String buildReport() {
        OkHttpClient client = clientRef.get();
        // If the client has been collected, the header reads okHttpClient@0.
        int hashCode = client == null ? 0 : client.hashCode();
        return label + " all request stat :  okHttpClient@" + Integer.toHexString(hashCode) + "\n" + super.buildReport();
    }

    public String getLabel() {
        return label;
    }

    public OkHttpClient getClient() {
        if (clientRef == null) {
            return null;
        }
        Object client = clientRef.get();
        // The instanceof check also returns null when the referent is gone.
        if (client instanceof OkHttpClient) {
            return (OkHttpClient) client;
        }
        return null;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    private void checkHttps(RequestMetrics metrics) {
        // Only an absolute http or https location is checked; a relative or empty one skips the
        // check.
        if (!URLUtil.isNetworkUrl(metrics.location)) {
            return;
        }
        Pair<String, String[]> baseUrlQuery = HubbleUtils.splitUrlQuery(metrics.location);
        String requestUrl = metrics.url;
        // The query is split off with splitUrlQuery before parsing, so the query string plays no
        // part in the comparison.
        String redirectUrl = HttpUrl.parse(baseUrlQuery.first).url().toString();
        boolean isHttpUrl = URLUtil.isHttpUrl(requestUrl);
        boolean isHttpsUrl = URLUtil.isHttpsUrl(redirectUrl);
        if (isHttpUrl && isHttpsUrl) {
            // 与请求地址结尾的 "/" 保持一致
            if (requestUrl.endsWith("/") && !redirectUrl.endsWith("/")) {
                redirectUrl = redirectUrl + "/";
            }
            if (requestUrl.replace("http://", "https://").equals(redirectUrl)) {
                String msg = "Please request HTTPS url. " + requestUrl;
                // 一个Host只显示一次即可。
                warnOnce(host, msg);
                String urlMsg = msg + " 302-> " + redirectUrl + " OkHttpClient " + clientDesc;
                HubbleLogger.getLogger().logError(urlMsg);
            }
        }
    }

    /**
     * A host gets one toast while it stays in the list. Adding an eleventh host evicts the oldest,
     * so that host can be warned again later.
     */
    public static void warnOnce(String host, String msg) {
        if (warnedHosts.contains(host)) {
            return;
        }
        HubbleUtils.showToast(msg);
        warnedHosts.add(host);
        if (warnedHosts.size() > MAX_WARNED_HOSTS) {
            warnedHosts.remove(0);
        }
    }

}
