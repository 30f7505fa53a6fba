/*
 * Holds the flattened result of one HTTP request, as filled by RequestMetrics.buildRecord, and
 * renders it in two forms. toJsonPair writes the fields into a JSONObject under fixed keys through
 * HubbleUtils.putValue. It adds some keys only when they carry information, and adds the error
 * details only for failed requests. toString produces a multi-line text summary with one aligned
 * row per timing. Durations and byte counts default to -1, meaning not measured, and toString
 * handles positive, zero and negative durations differently.
 */
package com.renvozo.hubble.request;

import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.hubble.model.NetInfo;
import com.renvozo.hubble.util.HubbleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.internal.Version;

import org.json.JSONObject;

/**
 * 单个请求数据
 */
public class RequestRecord {

    public String url;

    public String ip;

    public String protocol;
    public String tlsVersion;
    public String cipherSuite;

    /**
     * Set to OkHttp's user-agent string even before buildRecord assigns it again.
     */
    public String httpLib = Version.userAgent();

    public String method;

    public String[] requestParams;
    public String[] requestHeaderLines;
    public String[] responseHeaderLines;
    public String[] hostAddresses;

    /**
     * toString reads this as milliseconds since the epoch, unlike the durations; -1 means it was
     * never set.
     */
    public long requestDate = -1;

    // 耗费时长, 单位毫秒
    public long awaitTime = -1;
    /**
     * Stays -1 unless the request was retried; toJsonPair and toString include it only when it is
     * positive.
     */
    public long tryTime = -1;

    /**
     * 0 means the phase was reused rather than measured, and -1 means it was not measured; tcpTime
     * and sslTime follow the same convention.
     */
    public long dnsTime = -1;
    public int dnsCache;
    public long tcpTime = -1;
    public long sslTime = -1;

    public long sendTime = -1;
    public long firstPacketTime = -1;
    public long remainPacketTime = -1;

    // 请求总耗时
    public long requestTime = -1;

    // 上次http请求的code, 有可能没有
    public int httpCode;

    public String cdn;

    public String connectionType;
    public String contentType;
    public long sendBytes = -1;
    public long receiveBytes = -1;
    /**
     * 0 means success; any other value makes toJsonPair add the request details and the exception
     * fields.
     */
    public int errorCode = 0;
    public String exceptionName;
    public String exceptionDetail;
    public String stackTrace;
    public String location = null;
    public int tryNum = 1;
    public int connType = 0;
    public boolean proxy;

    public NetInfo netInfo;

    public boolean isHttpUrlConnection = false;

    private static final String KEY_URL = "url";
    private static final String KEY_REQUEST_PARAMS = "requestParams";
    private static final String KEY_REQUEST_HEADERS = "requestHeaders";
    private static final String KEY_RESPONSE_HEADERS = "responseHeaders";
    private static final String KEY_IP = "ip";

    /**
     * 协议名
     */
    private static final String KEY_PROTOCOL = "protocol";

    /**
     * http 方法
     */
    private static final String KEY_METHOD = "method";

    /**
     * The key written to JSON is spelled "tslVersion", so readers of the output must look for that
     * spelling rather than the field name.
     */
    private static final String KEY_TSL_VERSION = "tslVersion";
    private static final String KEY_CIPHER_SUITE = "cipherSuite";


    private static final String KEY_HTTP_LIB = "httpLib";

    private static final String KEY_REQUEST_DATE = "requestDate";

    private static final String KEY_AWAIT_TIME = "awaitTime";
    private static final String KEY_TRY_TIME = "tryTime";
    private static final String KEY_DNS_TIME = "dnsTime";
    private static final String KEY_TCP_TIME = "tcpTime";

    private static final String KEY_SSL_TIME = "sslTime";

    private static final String KEY_SEND_TIME = "sendTime";
    private static final String KEY_FIRST_PACKAGE_TIME = "firstPacketTime";
    private static final String KEY_REMAIN_PACKAGE_TIME = "remainPacketTime";

    private static final String KEY_REQUEST_TIME = "requestTime";

    private static final String KEY_DNS_RESULT = "dnsResult";

    private static final String KEY_HTTP_CODE = "httpCode";

    private static final String KEY_CDN = "cdn";
    private static final String KEY_PROXY = "proxy";

    private static final String KEY_CONNECTION_TYPE = "connectionType";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_SEND_BYTES = "sendBytes";
    private static final String KEY_RECEIVE_BYTES = "receiveBytes";

    private static final String KEY_ERROR_CODE = "errorCode";

    private static final String KEY_EXCEPTION_NAME = "exceptionName";
    private static final String KEY_EXCEPTION_DETAIL = "exceptionDetail";
    /**
     * The stack trace is written under the all-lowercase key "stacktrace".
     */
    private static final String KEY_EXCEPTION_STACKTRACE = "stacktrace";

    private static final String KEY_NET = "net";

    private static final String KEY_LOCATION = "location";
    private static final String KEY_TRY_NUM = "tryNum";
    private static final String KEY_CON_TYPE = "conType";
    private static final String KEY_DNS_CACHE = "dnsCache";

    private static final String KEY_IS_HTTP_URL_CONNECTION = "isHttpUrlConnection";

    public RequestRecord() {
    }

    /**
     * 转化成json结构
     */
    public Pair<Long, JSONObject> toJsonPair() {
        // Accumulates the value returned by each putValue call; the total becomes the first
        // element of the returned pair.
        long totalBits = 0;
        JSONObject json = new JSONObject();

        totalBits += HubbleUtils.putValue(json, KEY_URL, url);
        totalBits += HubbleUtils.putValue(json, KEY_REQUEST_DATE, requestDate);
        totalBits += HubbleUtils.putValue(json, KEY_IP, ip);
        totalBits += HubbleUtils.putValue(json, KEY_HTTP_CODE, httpCode);
        totalBits += HubbleUtils.putValue(json, KEY_CDN, cdn);
        totalBits += HubbleUtils.putValue(json, KEY_PROXY, proxy);
        totalBits += HubbleUtils.putValue(json, KEY_NET, this.netInfo);
        totalBits += HubbleUtils.putValue(json, KEY_METHOD, method);
        totalBits += HubbleUtils.putValue(json, KEY_HTTP_LIB, httpLib);
        totalBits += HubbleUtils.putValue(json, KEY_PROTOCOL, protocol);
        totalBits += HubbleUtils.putValue(json, KEY_TSL_VERSION, tlsVersion);
        totalBits += HubbleUtils.putValue(json, KEY_CIPHER_SUITE, cipherSuite);
        // Written only when true, so an absent key means false.
        if (isHttpUrlConnection) {
            totalBits += HubbleUtils.putValue(json, KEY_IS_HTTP_URL_CONNECTION, true);
        }
        totalBits += HubbleUtils.putValue(json, KEY_TRY_NUM, tryNum);
        totalBits += HubbleUtils.putValue(json, KEY_CON_TYPE, connType);

        totalBits += HubbleUtils.putValue(json, KEY_AWAIT_TIME, awaitTime);
        // tryTime is written only when positive, and dnsCache further down only when nonzero; the
        // other timings are always written, -1 included.
        if (tryTime > 0) {
            totalBits += HubbleUtils.putValue(json, KEY_TRY_TIME, tryTime);
        }
        totalBits += HubbleUtils.putValue(json, KEY_DNS_TIME, dnsTime);
        if (dnsCache != 0) {
            totalBits += HubbleUtils.putValue(json, KEY_DNS_CACHE, dnsCache);
        }
        totalBits += HubbleUtils.putValue(json, KEY_TCP_TIME, tcpTime);
        totalBits += HubbleUtils.putValue(json, KEY_SSL_TIME, sslTime);

        totalBits += HubbleUtils.putValue(json, KEY_SEND_TIME, sendTime);
        totalBits += HubbleUtils.putValue(json, KEY_FIRST_PACKAGE_TIME, firstPacketTime);
        totalBits += HubbleUtils.putValue(json, KEY_REMAIN_PACKAGE_TIME, remainPacketTime);

        totalBits += HubbleUtils.putValue(json, KEY_REQUEST_TIME, requestTime);

        totalBits += HubbleUtils.putValue(json, KEY_CONNECTION_TYPE, connectionType);
        totalBits += HubbleUtils.putValue(json, KEY_CONTENT_TYPE, contentType);
        totalBits += HubbleUtils.putValue(json, KEY_SEND_BYTES, sendBytes);
        totalBits += HubbleUtils.putValue(json, KEY_RECEIVE_BYTES, receiveBytes);
        totalBits += HubbleUtils.putValue(json, KEY_LOCATION, location);
        // The resolved host addresses go under the key "dnsResult".
        totalBits += HubbleUtils.putValue(json, KEY_DNS_RESULT, hostAddresses);
        // Request parameters, headers and exception data are written only for failed records, so a
        // successful record carries none of them.
        if (errorCode != 0) {
            totalBits += HubbleUtils.putValue(json, KEY_ERROR_CODE, errorCode);
            totalBits += HubbleUtils.putValue(json, KEY_REQUEST_PARAMS, requestParams);
            totalBits += HubbleUtils.putValue(json, KEY_REQUEST_HEADERS, requestHeaderLines);
            totalBits += HubbleUtils.putValue(json, KEY_RESPONSE_HEADERS, responseHeaderLines);
            totalBits += HubbleUtils.putValue(json, KEY_EXCEPTION_NAME, exceptionName);
            totalBits += HubbleUtils.putValue(json, KEY_EXCEPTION_DETAIL, exceptionDetail);
            totalBits += HubbleUtils.putValue(json, KEY_EXCEPTION_STACKTRACE, stackTrace);
        }

        // A fixed 2 is added once per object, on top of the per-field values.
        totalBits += 2;
        return new Pair<>(totalBits, json);
    }

    @Override
    public String toString() {

        // SimpleDateFormat is not thread-safe; creating one per call means concurrent toString
        // calls never share an instance.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        StringBuilder stringBuilder = new StringBuilder();


        // An unset requestDate of -1 formats as one millisecond before the epoch, in local time.
        stringBuilder.append(formatter.format(new Date(requestDate)));
        stringBuilder.append(" ").append(url).append("\n");

        stringBuilder.append(" req(byte)=").append(sendBytes);
        stringBuilder.append(" respCode=").append(httpCode);
        stringBuilder.append(" resp(byte)=").append(receiveBytes);
        if (isHttpUrlConnection) {
            stringBuilder.append(" isHttpUrlConnection=").append("true");
        }
        stringBuilder.append("\n");

        stringBuilder.append(" protocol=").append(protocol);
        stringBuilder.append(" method=").append(method);
        // The TLS version and cipher suite are printed only when a TLS version is present.
        if (!TextUtils.isEmpty(tlsVersion)) {
            stringBuilder.append(" tsl=").append(tlsVersion);
            stringBuilder.append(" cipherSuite=").append(cipherSuite);
        }

        if (!TextUtils.isEmpty(cdn)) {
            stringBuilder.append(" cdn=").append(cdn);
        }
        stringBuilder.append(" proxy=").append(proxy ? "true" : "false");
        stringBuilder.append("\n");

        // Each row right-aligns its label in 25 characters, then prints the value and a platform
        // line separator; await and all are printed even when they are -1.
        stringBuilder.append(String.format("%25s %d %n", "await", awaitTime));

        if (tryTime > 0) {
            stringBuilder.append(String.format("%25s %d %n", "try", tryTime));
        }

        // For dns, tcp and ssl, a positive value is printed as is, 0 is printed as reused, and a
        // negative value is left out.
        if (dnsTime > 0) {
            stringBuilder.append(String.format("%25s %d %n", "dns", dnsTime));
        } else if (dnsTime == 0) {
            stringBuilder.append(String.format("%25s %n", "dns reused"));
        }

        if (tcpTime > 0) {
            stringBuilder.append(String.format("%25s %d %n", "tcp", tcpTime));
        } else if (tcpTime == 0) {
            stringBuilder.append(String.format("%25s %n", "tcp reused"));
        }

        if (sslTime > 0) {
            stringBuilder.append(String.format("%25s %d %n", "ssl", sslTime));
        } else if (sslTime == 0) {
            stringBuilder.append(String.format("%25s %n", "ssl reused"));
        }

        // The send and packet timings appear only when they are positive.
        if (sendTime > 0) {
            stringBuilder.append(String.format("%25s %d %n", "send", sendTime));
        }

        if (firstPacketTime > 0) {
            stringBuilder.append(String.format("%25s %d %n", "firstPackage", firstPacketTime));
        }

        if (remainPacketTime > 0) {
            stringBuilder.append(String.format("%25s %d %n", "remainPackage", remainPacketTime));
        }

        stringBuilder.append(String.format("%25s %d %n", "all", requestTime));

        // The attempt count is printed only when above 1, while conType is always printed.
        if (tryNum > 1) {
            stringBuilder.append(String.format("%25s %d %n", "allTryNum", tryNum));
        }
        stringBuilder.append(String.format("%25s %d %n", "conType", connType));

        // The exception line appears only when an exception name was recorded.
        if (!TextUtils.isEmpty(exceptionName)) {
            stringBuilder.append(exceptionName).append(" ");
            stringBuilder.append(exceptionDetail).append("\n");
        }

        // Appends the network state in its own text form, when present.
        if (netInfo != null) {
            stringBuilder.append(netInfo.toString()).append("\n");
        }
        return stringBuilder.toString();
    }
}
