/*
 * Collects the timestamps, connection details and outcome of one HTTP request while it runs, then
 * turns them into a RequestRecord. Callers set the public fields directly, call markStart when the
 * request begins and bindCall to attach the client and the network state, and markPhase closes the
 * earliest unfinished phase with bodyEndTime. buildRecord turns timestamp pairs into durations
 * through durationBetween, maps the exception to an error code, flattens the headers and copies
 * the remaining fields. Timestamps are compared with each other and with
 * SystemClock.elapsedRealtime, so all of them must come from that clock.
 */
package com.renvozo.hubble.request;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import com.renvozo.hubble.model.NetInfo;
import com.renvozo.hubble.util.HubbleLogger;
import com.renvozo.hubble.util.HubbleUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.Version;

public class RequestMetrics {

    public String url;
    public String method;

    public Headers requestHeaders;
    public Headers responseHeaders;

    public long requestDate;

    public String contentType;
    public String cdn;

    public String location = null;
    public int connType = 0;
    /**
     * Stays -1 until a response code is stored; errorCode and isRedirect both read it.
     */
    public int responseCode = -1;

    /**
     * Held weakly so these metrics do not keep the client from being garbage-collected.
     */
    public WeakReference<OkHttpClient> clientRef;

    public long awaitStartTime;
    private long requestStartTime;

    /**
     * When true, which is the default, buildRecord reports dnsTime as 0, which RequestRecord
     * prints as reused, instead of a measured span; tcpEnabled and sslEnabled work the same way
     * for their phases.
     */
    public boolean dnsResolved = true;
    public long dnsStartTime;
    public long dnsEndTime;
    public int dnsCache;

    public boolean tcpEnabled = true;
    public long tcpStartTime;
    public long tcpEndTime;
    public long connectEndTime;

    public boolean sslEnabled = true;
    public long sslStartTime;
    public long sslEndTime;

    public long sendStartTime;
    public long sendEndTime;
    public boolean fullStackTrace = false;

    public long firstPacketStartTime;
    public long firstPacketEndTime;

    public long remainPacketStartTime;
    public long remainPacketEndTime;

    public long responseStartTime;
    public long responseEndTime;

    public long firstByteTime;
    public long lastByteTime;
    public long bodyStartTime;
    public long bodyEndTime;

    public InetSocketAddress socketAddress;
    public List<InetAddress> addresses;

    public Protocol protocol;
    public Handshake handshake;

    public String connectionType;
    public long sendBytes;
    public long receiveBytes;
    public NetInfo netInfo;

    /**
     * Attempt count; computeRequestTime produces a try time only when it is above 1.
     */
    public int tryNum = 1;

    public IOException exception;

    public boolean isHttpUrlConnection = false;

    public Proxy proxy;

    /**
     * When set, an exception that HubbleUtils maps to 1004 is reported as 446 by errorCode.
     */
    public boolean retried = false;

    /**
     * Taken at construction from the same monotonic clock that markStart uses.
     */
    public long createTime = SystemClock.elapsedRealtime();
    public int retryCount;
    public String stackTrace;

    /**
     * Returns end minus start, or -1 if either value is unset (zero or negative) or the two are
     * reversed. For example, 100 and 250 give 150, while 0 and 250, or 300 and 250, give -1, so a
     * missing timestamp marks a phase as unmeasured instead of producing a huge or negative span.
     */
    private static long durationBetween(long start, long end) {
        if (start <= 0 || end <= 0 || start > end) {
            return -1;
        }

        return end - start;
    }

    /**
     * Converts the resolved addresses into their textual IP forms in list order; a null or empty
     * list yields an empty array, never null.
     */
    private String[] hostAddresses() {
        String[] result;
        if (this.addresses == null || this.addresses.size() == 0) {
            result = new String[0];

        } else {
            int count = addresses.size();
            result = new String[count];
            for (int i = 0; i < count; i++) {
                result[i] = addresses.get(i).getHostAddress();
            }
        }

        return result;
    }

    /**
     * Response codes 444 and 445 pass through unchanged and take priority over any exception.
     * Otherwise the stored exception is mapped by HubbleUtils, and with no exception the result is
     * 0, which RequestRecord treats as success.
     */
    private int errorCode() {

        int errorCode;
        if (responseCode == 444) {
            errorCode = 444;

        } else if (responseCode == 445) {
            errorCode = 445;

        } else {
            if (exception != null) {
                errorCode = HubbleUtils.getErrorCode(exception);
                if (retried && errorCode == 1004) {
                    errorCode = 446;
                }
            } else {
                errorCode = 0;
            }
        }

        return errorCode;
    }

    /**
     * Returns null, not an empty array, when there are no headers. Each entry is "name: value" in
     * header order, so duplicate names stay as separate entries.
     */
    public static String[] headersToStrings(Headers headers) {
        if (headers == null || headers.size() == 0) {
            return null;
        }

        String[] params = new String[headers.size()];

        for (int i = 0; i < headers.size(); i++) {

            String key = headers.name(i);
            String value = headers.value(i);

            // A value longer than 80 characters keeps its first 80 and gets "..." appended, so a
            // 100-character value becomes 83 characters.
            if (value.length() > 80) {
                value = value.substring(0, 80) + "...";
            }

            params[i] = key + ": " + value;
        }

        return params;
    }

    /**
     * Yields 0 when tcpEnabled is true. Otherwise it uses tcpEndTime as the end and falls back to
     * connectEndTime; it gives -1 when tcpStartTime is unset or both ends are unset.
     */
    public long computeTcpTime() {
        if (!tcpEnabled) {
            if (tcpStartTime > 0) {
                if (tcpEndTime > 0) {
                    return tcpEndTime - tcpStartTime;
                } else if (connectEndTime > 0) {
                    return connectEndTime - tcpStartTime;
                }
            }

            return -1;
        }

        return 0;
    }

    /**
     * Gives -1 unless the request was retried. Otherwise it subtracts the await time and every
     * phase duration from the total, clamping unmeasured (negative) phases to 0. With total 500,
     * await 20, dns 30, tcp 40, ssl 50, send 10, first packet 200 and remaining 100, the result is
     * 50.
     */
    private long computeRequestTime(long awaitTime, long dnsTime, long tcpTime, long sslTime,
                                    long sendTime, long firstPacketTime, long remainPacketTime, long requestTime) {
        if (tryNum <= 1) {
            return -1;
        }

        return requestTime - awaitTime - Math.max(0, dnsTime) - Math.max(0, tcpTime) - Math.max(0, sslTime)
                - Math.max(0, sendTime) - Math.max(0, firstPacketTime) - Math.max(0, remainPacketTime);
    }

    /**
     * 绑定 okHttpClient 及网络信息
     */
    public void bindCall(Context context, Call call) {
        OkHttpClient client = HubbleUtils.getClientFromCall(call);
        // If no client can be found from the call, clientRef keeps its previous value.
        if (client != null) {
            clientRef = new WeakReference<>(client);
        }
        if (context != null) {
            // Network-state failures are logged and swallowed so that binding never throws;
            // netInfo then keeps its previous value.
            try {
                this.netInfo = HubbleUtils.getNetworkState(context);
            } catch (Throwable e) {
                HubbleLogger.getLogger().error("getNetInfo errors.", e);
            }
        }
    }

    public boolean isRedirect() {
        // A 3xx code alone is not enough: OkHttp looks up the Location header case-insensitively,
        // and the header must be non-empty.
        return (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE
                && responseCode < HttpURLConnection.HTTP_BAD_REQUEST
                && this.responseHeaders != null
                && !TextUtils.isEmpty(this.responseHeaders.get("location")));
    }

    public boolean isReusable() {
        // All of DNS and TCP must have been flagged as reused, and for https URLs TLS as well.
        boolean result = this.dnsResolved && this.tcpEnabled;
        if (URLUtil.isHttpsUrl(url)) {
            return result && this.sslEnabled;
        } else {
            return result;
        }
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void markStart() {
        // Only the first call records a time, so later attempts keep the original start, and
        // awaitTime spans from awaitStartTime to the first attempt.
        if (requestStartTime == 0) {
            requestStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Uses bodyEndTime to close the earliest phase left open, checked in the order DNS, connect,
     * TLS, send, first packet, remaining packet, response. Only one branch runs per call: with
     * dnsStartTime set and dnsEndTime 0, only dnsEndTime is filled. Does nothing until bodyEndTime
     * is positive.
     */
    public void markPhase() {
        if (bodyEndTime <= 0) {
            return;
        }
        if (dnsStartTime > 0 && dnsEndTime == 0) {
            dnsEndTime = bodyEndTime;

        } else if (tcpStartTime > 0 && connectEndTime == 0) {
            connectEndTime = bodyEndTime;

            // If TCP had already ended but TLS had not, TLS is closed together with the
            // connection.
            if (tcpEndTime > 0 && sslEndTime == 0) {
                sslEndTime = bodyEndTime;
            }
        } else if (tcpEndTime > 0 && sslEndTime == 0) {
            sslEndTime = bodyEndTime;

        } else if (sendEndTime > 0 && firstPacketStartTime == 0) {
            firstPacketStartTime = bodyEndTime;

        } else if (firstPacketEndTime > 0 && remainPacketStartTime == 0) {
            remainPacketStartTime = bodyEndTime;

        } else if (remainPacketEndTime > 0 && responseStartTime == 0) {
            responseStartTime = bodyEndTime;

        } else if (responseEndTime > 0 && firstByteTime == 0) {
            firstByteTime = bodyEndTime;
        }
    }

    /**
     * Durations come from durationBetween, so any unset end gives -1. Send runs from sslStartTime
     * to the later of firstPacketStartTime and remainPacketStartTime, and the first packet from
     * there to responseStartTime. The remaining packets run from responseStartTime to the later of
     * bodyStartTime and bodyEndTime, and the total runs from awaitStartTime to that same end. TLS
     * is measured only for https URLs with sslEnabled false, and is 0 otherwise. The stack trace
     * is attached only when requestFaile or fullStackTrace is set.
     */
    public RequestRecord buildRecord(boolean requestFaile) {

        RequestRecord record = new RequestRecord();
        record.errorCode = errorCode();

        Pair<String, String[]> pathPair = HubbleUtils.splitUrlQuery(url);
        record.url = pathPair.first;
        record.requestParams = pathPair.second;

        // 请求时间
        record.requestDate = this.requestDate;

        // 行信息
        record.requestHeaderLines = headersToStrings(requestHeaders);
        record.responseHeaderLines = headersToStrings(responseHeaders);

        // ip
        record.ip = (socketAddress == null ? "" :
                socketAddress.getAddress().getHostAddress());

        record.method = TextUtils.isEmpty(method) ? "" : method;

        // 请求协议
        record.protocol = (protocol == null ? "" : protocol.toString());

        // Any proxy type other than DIRECT counts as proxied, and a null proxy counts as none.
        record.proxy = (proxy != null && proxy.type() != Proxy.Type.DIRECT);

        // https 信息
        record.tlsVersion = (handshake == null ? "" :
                handshake.tlsVersion().javaName());

        record.cipherSuite = (handshake == null ? "" :
                handshake.cipherSuite().javaName());

        // http 库
        record.httpLib = Version.userAgent();

        // await耗时
        record.awaitTime = durationBetween(awaitStartTime, requestStartTime);

        // dns耗时
        record.dnsTime = dnsResolved ? 0
                : durationBetween(dnsStartTime, dnsEndTime);

        // dns 缓存
        record.dnsCache = dnsCache;

        // TCP 耗时
        record.tcpTime = computeTcpTime();

        //https 耗时
        record.sslTime = !sslEnabled && URLUtil.isHttpsUrl(url)
                ? durationBetween(tcpEndTime, sslEndTime) : 0;

        //send 耗时
        record.sendTime = durationBetween(sslStartTime,
                Math.max(firstPacketStartTime, remainPacketStartTime));

        //第一包耗时
        record.firstPacketTime = durationBetween(Math.max(firstPacketStartTime, remainPacketStartTime),
                this.responseStartTime);

        // 剩余包耗时
        record.remainPacketTime = durationBetween(responseStartTime,
                Math.max(bodyStartTime, bodyEndTime));

        // 总耗时
        record.requestTime = durationBetween(awaitStartTime,
                Math.max(bodyStartTime, bodyEndTime));

        // Try 耗时
        record.tryTime = computeRequestTime(record.awaitTime, record.dnsTime, record.tcpTime, record.sslTime,
                record.sendTime, record.firstPacketTime, record.remainPacketTime, record.requestTime);

        // 状态码
        record.httpCode = responseCode;

        // cdn
        record.cdn = TextUtils.isEmpty(cdn) ? "" : cdn;

        // Null or empty text is replaced with an empty string, so these record fields are never
        // null.
        record.connectionType = TextUtils.isEmpty(connectionType) ? "" : connectionType;
        record.contentType = TextUtils.isEmpty(contentType) ? "" : contentType;

        record.sendBytes = sendBytes;
        record.receiveBytes = receiveBytes;
        record.location = location;
        record.tryNum = tryNum;

        record.connType = connType;
        record.isHttpUrlConnection = isHttpUrlConnection;

        // 域名解析结果
        record.hostAddresses = hostAddresses();

        // 最后一次异常
        record.exceptionName = exception == null ? "" : exception.getClass().getSimpleName();
        // getMessage can return null, so exceptionDetail may be null even when an exception is
        // present.
        record.exceptionDetail = exception == null ? "" : exception.getMessage();
        if (requestFaile || fullStackTrace) {
            record.stackTrace = HubbleUtils.getStackTraceString(exception);
        }

        record.netInfo = this.netInfo;
        return record;

    }

    public String safeUrl() {
        return HubbleUtils.getBaseUrl(url);
    }

    public String urlPath() {

        if (TextUtils.isEmpty(this.url)) {
            return "";
        }

        int pathEnd = url.indexOf("?");
        return (pathEnd == -1 ? this.url : url.substring(0, pathEnd));
    }
}
