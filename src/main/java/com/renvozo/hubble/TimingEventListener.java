/*
 * Times each phase of an OkHttp call into a RequestMetrics, forwards every event to an optional
 * wrapped listener, and hands the finished metrics to HubbleCore.collect. Each phase callback
 * stamps SystemClock.elapsedRealtime into a metrics field and moves stage to a later state. When a
 * start event arrives after stage has already passed that phase, it is counted as another try and
 * cancelIfSlow may cancel the call. A redirect found in responseBodyEnd collects the current
 * metrics and starts a fresh RequestMetrics for the Location target. The call ends through callEnd
 * or callFailed, which collect the metrics and set stage to Integer.MAX_VALUE.
 */
package com.renvozo.hubble;

import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.renvozo.dns.MTFastdns;
import com.renvozo.dns.MTFastdnsFactory;
import com.renvozo.hubble.request.RequestMetrics;
import com.renvozo.hubble.core.ErrorClassifier;
import com.renvozo.hubble.core.HostWhitelist;
import com.renvozo.hubble.util.HubbleLogger;
import com.renvozo.hubble.util.HubbleUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.ConnectionBuilder;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * create builds a new instance each time it is called, so stage, reuseState and metrics are kept
 * per call.
 */
public class TimingEventListener extends EventListener {
    /* 0 */public static final int STATE_NONE = 0;
    /* 1 */public static final int STATE_CALL_START = STATE_NONE + 1;
    /* 2 */public static final int STATE_DNS_START = STATE_CALL_START + 1;
    /* 3 */public static final int STATE_DNS_END = STATE_DNS_START + 1;
    /* 4 */public static final int STATE_CONNECT_START = STATE_DNS_END + 1;
    /* 5 */public static final int STATE_SECURE_CONNECT_START = STATE_CONNECT_START + 1;
    /* 6 */public static final int STATE_SECURE_CONNECT_END = STATE_SECURE_CONNECT_START + 1;
    /* 7 */public static final int STATE_CONNECT_END = STATE_SECURE_CONNECT_END + 1;
    /* 8 */public static final int STATE_CONNECTION_ACQUIRED = STATE_CONNECT_END + 1;
    /* 9 */public static final int STATE_REQUEST_HEADERS_START = STATE_CONNECTION_ACQUIRED + 1;
    /* 10 */public static final int STATE_REQUEST_HEADERS_END = STATE_REQUEST_HEADERS_START + 1;
    /* 11 */public static final int STATE_REQUEST_BODY_START = STATE_REQUEST_HEADERS_END + 1;
    /* 12 */public static final int STATE_REQUEST_BODY_END = STATE_REQUEST_BODY_START + 1;
    /* 13 */public static final int STATE_RESPONSE_HEADERS_START = STATE_REQUEST_BODY_END + 1;
    /* 14 */public static final int STATE_RESPONSE_HEADERS_END = STATE_RESPONSE_HEADERS_START + 1;
    /* 15 */public static final int STATE_RESPONSE_BODY_START = STATE_RESPONSE_HEADERS_END + 1;
    /* 16 */public static final int STATE_RESPONSE_BODY_END = STATE_RESPONSE_BODY_START + 1;
    /* 17 */public static final int STATE_CONNECTION_RELEASED = STATE_RESPONSE_BODY_END + 1;
    /* 18 */public static final int STATE_RESERVED_18 = STATE_CONNECTION_RELEASED + 1;
    /* 19 */public static final int STATE_RESERVED_19 = STATE_RESERVED_18 + 1;
    /**
     * Makes the log line in create appear only once per process.
     */
    private static volatile boolean listenerLogged = Boolean.FALSE;
    /**
     * -1 means no cached value; fastDnsState sets it only when its check throws.
     */
    private static volatile int dnsCacheState = -1;
    /**
     * Holds the last phase reached. Only the order of the state constants matters, because the
     * start callbacks compare with > to detect a phase starting again.
     */
    private int stage = STATE_NONE;
    /**
     * Set in responseBodyEnd after a redirect and cleared by the next dnsStart,
     * requestHeadersStart, connectionAcquired or connectionReleased.
     */
    private boolean redirecting = false;
    private boolean reusedConnection = false;
    /**
     * 0 new connection, 1 reused, 2 reused then new. It is copied into metrics.connType when
     * metrics are collected.
     */
    private int reuseState = 0;
    private EventListener delegate;
    private RequestMetrics metrics;

    private TimingEventListener(EventListener listener) {
        delegate = listener;
        // EventListener.NONE is stored as null, so every forwarding branch skips it.
        if (delegate == EventListener.NONE) {
            delegate = null;
        }
        metrics = new RequestMetrics();
    }

    public static EventListener create(EventListener factory) {
        if (!listenerLogged) {
            Log.d("HLog", "okHttpPlugin listener ok");
            listenerLogged = Boolean.TRUE;
        }
        return new TimingEventListener(factory);
    }

    @Override
    public void callEnd(Call call) {
        // finishCall with redirect false also forwards callEnd to the delegate.
        metrics.markStart();
        finishCall(call, false);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Unlike finishCall, this collects even if no connection was acquired, and the metrics
        // also go to ErrorClassifier before the delegate sees the failure.
        metrics.markStart();
        metrics.bodyEndTime = SystemClock.elapsedRealtime();
        metrics.exception = ioe;
        metrics.connType = reuseState;
        metrics.bindCall(Hubble.getContext(), call);
        metrics.markPhase();
        metrics.isHttpUrlConnection = ConnectionBuilder.isHttpUrlConnection(call, HubbleCore.getUrlConnectionClient());

        ErrorClassifier.getInstance().add(metrics);

        if (delegate != null) {
            delegate.callFailed(call, ioe);
        }
        HubbleCore.collect(metrics);
        stage = Integer.MAX_VALUE;
    }

    @Override
    public void callStart(Call call) {
        // The host goes into metrics.stackTrace and the port into retryCount. awaitStartTime is
        // the reference that cancelIfSlow measures from.
        HttpUrl url = call.request().url();
        metrics.url = url.toString();
        metrics.stackTrace = url.host();
        metrics.retryCount = url.port();
        metrics.requestDate = System.currentTimeMillis();
        metrics.awaitStartTime = SystemClock.elapsedRealtime();

        if (delegate != null) {
            delegate.callStart(call);
        }

        // The delegate has already seen callStart. The cancelled call then fails with an
        // IOException, so it is reported through callFailed with the fixed code set here.
        if (!Hubble.enabled) {
            call.cancel();
            //fake response code
            metrics.responseCode = 0x1BC;
            metrics.sslEnabled = false;
            metrics.tcpEnabled = false;
            metrics.dnsResolved = false;
        }

        stage = STATE_CALL_START;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        metrics.connectEndTime = SystemClock.elapsedRealtime();

        if (delegate != null) {
            delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
        // Jumps straight to CONNECTION_ACQUIRED, so the following connectionAcquired does not
        // count as a retry.
        stage = STATE_CONNECTION_ACQUIRED;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
        // stage is left unchanged, so the next connectStart for another route finds stage past
        // DNS_END and counts a try.
        metrics.markStart();
        metrics.sendStartTime = SystemClock.elapsedRealtime();

        if (delegate != null) {
            delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        metrics.tcpStartTime = SystemClock.elapsedRealtime();
        metrics.socketAddress = inetSocketAddress;
        metrics.proxy = proxy;
        metrics.sslEnabled = false;
        metrics.tcpEnabled = false;
        if (delegate != null) {
            delegate.connectStart(call, inetSocketAddress, proxy);
        }

        // Example: after dnsEnd the stage is 3, so the first attempt is not counted. A second
        // attempt finds 4 or 7 and increments tryNum.
        if (stage > STATE_DNS_END) {
            metrics.tryNum++;
            cancelIfSlow(metrics, call);
        }

        // Plain HTTP skips the TLS states. HTTPS stops at 4, so the first secureConnectStart
        // (which checks > 4) is not a retry.
        if (URLUtil.isHttpsUrl(metrics.url)) {
            stage = STATE_CONNECT_START;
        } else {
            stage = STATE_CONNECT_END;
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // A URL matched by HostWhitelist is cancelled here and in dnsStart. Whichever runs first
        // sets the fixed response code.
        if (HostWhitelist.isBlackUrl(metrics.url)) {
            call.cancel();
            metrics.responseCode = 0x1BD;
        }

        metrics.sslStartTime = SystemClock.elapsedRealtime();
        metrics.markStart();
        metrics.protocol = connection.protocol();
        metrics.handshake = connection.handshake();
        metrics.proxy = connection.route().proxy();
        metrics.socketAddress = connection.route().socketAddress();

        if (delegate != null) {
            delegate.connectionAcquired(call, connection);
        }

        reusedConnection = HubbleUtils.isHubbleBuild(connection);

        // reuseState：0 新建连接，1 复用连接，2 复用后又新建连接
        if (redirecting) {
            redirecting = false;
            reuseState = reusedConnection ? 1 : 0;
        } else if (reuseState == 1 && !reusedConnection) {
            reuseState = 2;
        } else if (reuseState != 2) {
            reuseState = reusedConnection ? 1 : 0;
        }

        // A stage past CONNECTION_ACQUIRED means a connection is being acquired again in the same
        // call.
        if (stage > STATE_CONNECTION_ACQUIRED) {
            metrics.tryNum++;
        }

        stage = STATE_REQUEST_HEADERS_START;
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        metrics.lastByteTime = SystemClock.elapsedRealtime();

        if (delegate != null) {
            delegate.connectionReleased(call, connection);
        }
        // If a redirect is still pending, stage returns to CALL_START so the follow-up dnsStart
        // (which checks > CALL_START) is not counted as a retry. Otherwise the stage goes to the
        // last state, 19.
        if (redirecting) {
            reuseState = 0;
            stage = STATE_CALL_START;
            redirecting = false;
        } else {
            stage = STATE_RESERVED_19;
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        metrics.dnsEndTime = SystemClock.elapsedRealtime();
        metrics.addresses = inetAddressList;

        if (delegate != null) {
            delegate.dnsEnd(call, domainName, inetAddressList);
        }
        stage = STATE_DNS_END;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (HostWhitelist.isBlackUrl(metrics.url)) {
            call.cancel();
            metrics.responseCode = 0x1BD;
        }

        metrics.markStart();
        metrics.dnsStartTime = SystemClock.elapsedRealtime();

        // Records a state code from the FastDNS lookup for this host.
        metrics.dnsCache = fastDnsState(domainName);
        metrics.sslEnabled = false;
        metrics.tcpEnabled = false;
        metrics.dnsResolved = false;

        if (delegate != null) {
            delegate.dnsStart(call, domainName);
        }

        // DNS starting again after the call has progressed counts as a try and may cancel a slow
        // call.
        if (stage > STATE_CALL_START) {
            metrics.tryNum++;
            cancelIfSlow(metrics, call);
        }
        // Clearing the flag here makes the next connectionAcquired use its default branch rather
        // than the redirect branch.
        if (redirecting) {
            redirecting = false;
        }
        stage = STATE_DNS_START;
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        metrics.remainPacketStartTime = SystemClock.elapsedRealtime();
        metrics.sendBytes = byteCount;
        if (delegate != null) {
            delegate.requestBodyEnd(call, byteCount);
        }
        stage = STATE_RESPONSE_HEADERS_START;
    }

    @Override
    public void requestBodyStart(Call call) {
        metrics.firstPacketEndTime = SystemClock.elapsedRealtime();
        if (delegate != null) {
            delegate.requestBodyStart(call);
        }
        stage = STATE_REQUEST_BODY_END;
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        metrics.firstPacketStartTime = SystemClock.elapsedRealtime();
        metrics.requestHeaders = request.headers();

        // Overwrites the URL stored in callStart with the request actually being sent, and records
        // its method.
        metrics.url = request.url().toString();
        metrics.method = request.method();

        if (delegate != null) {
            delegate.requestHeadersEnd(call, request);
        }
        stage = STATE_REQUEST_BODY_START;
    }

    @Override
    public void requestHeadersStart(Call call) {
        metrics.sendEndTime = SystemClock.elapsedRealtime();
        // Gives sslStartTime a value when connectionAcquired has not set it, so finishCall's
        // sslStartTime != 0 check passes.
        if (metrics.sslStartTime == 0L) {
            metrics.sslStartTime = metrics.sendEndTime;
        }
        if (delegate != null) {
            delegate.requestHeadersStart(call);
        }

        if (redirecting) {
            redirecting = false;
        }

        stage = STATE_REQUEST_HEADERS_END;
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        metrics.firstByteTime = SystemClock.elapsedRealtime();
        metrics.receiveBytes = byteCount;
        if (delegate != null) {
            delegate.responseBodyEnd(call, byteCount);
        }


        // A relative Location such as "/login" is prefixed with metrics.safeUrl(). A missing or
        // empty header is recorded as "emptyUrl".
        if (metrics.isRedirect()) {
            String location = null;
            if (metrics != null && metrics.responseHeaders != null) {
                String header = metrics.responseHeaders.get("location");
                location = header != null ? header.trim() : null;
                if (location != null && location.startsWith("/")) {
                    location = metrics.safeUrl() + location;
                }
            }

            metrics.location = TextUtils.isEmpty(location) ? "emptyUrl" : location;
            String host = null;
            int port = -1;

            if (URLUtil.isNetworkUrl(location)) {
                final Uri service_uri = Uri.parse(location);
                host = service_uri.getHost();
                String scheme = service_uri.getScheme();
                port = service_uri.getPort();
                if (port == -1) {
                    if (URLUtil.isHttpsUrl(location)) {
                        port = 443;
                    } else {
                        port = 80;
                    }
                }
                if (host == null || scheme == null) {
                    HubbleLogger.getLogger().warn("invalid host[" + host + "] and scheme[" + scheme + "] name from 302 url[" + location + "]");
                }
                metrics.location = TextUtils.isEmpty(location) ? "emptyUrl" : location;
            } else {
                HubbleLogger.getLogger().warn("invalid 302 url : " + location);
            }

            // With redirect true, finishCall collects this hop but does not forward callEnd. The
            // metrics are then replaced by a fresh object seeded with the target URL, host and
            // port.
            finishCall(call, true);

            metrics = null;
            redirecting = true;
            metrics = new RequestMetrics();
            metrics.url = location;
            metrics.stackTrace = host;
            metrics.retryCount = port;
            metrics.awaitStartTime = SystemClock.elapsedRealtime();
            metrics.requestDate = System.currentTimeMillis();

            metrics.markStart();

        }
        // 19 - 2 is 17 (CONNECTION_RELEASED). A pending redirect resets the stage to CALL_START
        // instead.
        stage = redirecting ? STATE_CALL_START : STATE_RESERVED_19 - 2;
    }

    @Override
    public void responseBodyStart(Call call) {
        metrics.responseEndTime = SystemClock.elapsedRealtime();
        if (delegate != null) {
            delegate.responseBodyStart(call);
        }
        // 17 - 1 gives 16 (RESPONSE_BODY_END).
        stage = STATE_CONNECTION_RELEASED - 1;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        metrics.responseStartTime = SystemClock.elapsedRealtime();
        metrics.responseCode = response.code();
        metrics.responseHeaders = response.headers();

        // Each header falls back to its lower-case name when the first lookup is empty.
        metrics.cdn = response.header("CDN");
        if (TextUtils.isEmpty(metrics.cdn)) {
            metrics.cdn = response.header("cdn");
        }
        metrics.contentType = response.header("Content-Type");
        if (TextUtils.isEmpty(metrics.contentType)) {
            metrics.contentType = response.header("content-type");
        }
        metrics.connectionType = response.header("Connection");
        if (TextUtils.isEmpty(metrics.connectionType)) {
            metrics.connectionType = response.header("connection");
        }
        if (delegate != null) {
            delegate.responseHeadersEnd(call, response);
        }
        stage = STATE_RESPONSE_BODY_START;
    }

    @Override
    public void responseHeadersStart(Call call) {
        metrics.remainPacketEndTime = SystemClock.elapsedRealtime();
        if (delegate != null) {
            delegate.responseHeadersStart(call);
        }

        // 16 - 2 gives 14 (RESPONSE_HEADERS_END).
        stage = STATE_RESPONSE_BODY_END - 2;
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        metrics.sslEndTime = SystemClock.elapsedRealtime();
        if (delegate != null) {
            delegate.secureConnectEnd(call, handshake);
        }
        stage = STATE_CONNECT_END;
    }

    @Override
    public void secureConnectStart(Call call) {
        metrics.tcpEndTime = SystemClock.elapsedRealtime();
        metrics.sslEnabled = false;
        if (delegate != null) {
            delegate.secureConnectStart(call);
        }

        // A TLS handshake starting again after stage 4 counts as a try and may cancel a slow call.
        if (stage > STATE_CONNECT_START) {
            metrics.tryNum++;
            cancelIfSlow(metrics, call);
        }

        stage = STATE_SECURE_CONNECT_START;
    }

    /**
     * Does nothing when uploads are disabled or when responseStartTime is later than
     * remainPacketEndTime. Otherwise, once the time since awaitStartTime reaches
     * DEFAULT_WINDOW_MILLIS, it marks the metrics retried and cancels the call.
     */
    private void cancelIfSlow(RequestMetrics metrics, Call call) {
        if (!HubbleOptions.uploadEnabled) {
            return;
        }

        if (metrics.remainPacketEndTime > 0 && metrics.responseStartTime > metrics.remainPacketEndTime) {
            //已开始接收数据
            return;
        }

        long duration = SystemClock.elapsedRealtime() - metrics.awaitStartTime;
        if (duration >= HubbleOptions.DEFAULT_WINDOW_MILLIS) {
            metrics.retried = true;
            call.cancel();
        }
    }

    // 仅在检查出现异常时缓存结果
    private static int fastDnsState(String host) {
        if (dnsCacheState != -1) {
            return dnsCacheState;
        }
        int state;
        try {
            MTFastdns mt = MTFastdnsFactory.getMTFastdnsInstance();
            if (mt == null) {
                state = 10;
            } else {
                if (mt.isHostCached(host)) {
                    state = 1;
                } else {
                    state = 11;
                }
            }
        } catch (Throwable e) {
            Log.d("HLog", "FastDNS check dnsCache exception." + e.toString());
            if ((e instanceof NoClassDefFoundError) || (e instanceof ClassNotFoundException)) {
                state = 0;
            } else {
                state = 12;
            }
            dnsCacheState = state;
        }
        return state;

    }


    /**
     * Collects only when sslStartTime is set, which connectionAcquired or requestHeadersStart
     * does. A call that ends before either is therefore not collected here. Setting stage to
     * Integer.MAX_VALUE makes every later start event count as a retry.
     */
    public void finishCall(Call call, boolean redirect) {
        if (metrics.sslStartTime != 0) {
            metrics.bodyStartTime = SystemClock.elapsedRealtime();
            metrics.bindCall(Hubble.getContext(), call);
            metrics.connType = reuseState;
            metrics.isHttpUrlConnection = ConnectionBuilder.isHttpUrlConnection(call, HubbleCore.getUrlConnectionClient());
            HubbleCore.collect(metrics);
        }
        if (!redirect) {
            if (delegate != null) {
                delegate.callEnd(call);
            }
        }

        stage = Integer.MAX_VALUE;

    }
}
