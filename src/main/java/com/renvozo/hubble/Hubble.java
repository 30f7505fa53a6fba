/*
 * Exposes the network-monitoring library as static calls over one lazily created HubbleCore, which
 * getInstance builds on first use. init checks that the options carry a host, keeps the
 * application context for TimingEventListener, and passes the options to the core. Host lists,
 * upload rates, the listener and filters are forwarded to HubbleCore, HostWhitelist or
 * HubbleUtils. replaceUrlConnection and replaceDns use reflection to route URL connections through
 * OkHttp and to put a HubbleDns into the first public Dns-typed field of okhttp3.Dns. Any call
 * that reaches getInstance before init works on an unconfigured core.
 */
package com.renvozo.hubble;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.webkit.URLUtil;

import com.renvozo.hubble.request.RequestMetrics;
import com.renvozo.hubble.core.ErrorClassifier;
import com.renvozo.hubble.core.HostWhitelist;
import com.renvozo.hubble.core.UploadRate;
import com.renvozo.hubble.handler.RegExpFilter;
import com.renvozo.hubble.util.HubbleLogger;
import com.renvozo.hubble.util.HubbleUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

public class Hubble {

    /**
     * Read by TimingEventListener.callStart: while false, every new call is cancelled and its
     * metrics get a fixed response code.
     */
    public static volatile boolean enabled = true;

    public static boolean debug;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built core to
     * other threads.
     */
    private static volatile HubbleCore instance;
    /**
     * Null until init runs; TimingEventListener passes it to RequestMetrics.bindCall.
     */
    private static Context appContext;

    /**
     * 收集 OkHttp 联网交互行为，放在应用入口程序处初始化。
     *
     * @param context 当前应用上下文
     * @param config  初始化配置
     */
    public static void init(@NonNull Context context, @NonNull HubbleOptions config) {
        HubbleCore ins = null;
        // The check runs before initWithContext, so an empty host leaves no context stored and no
        // core created.
        if (TextUtils.isEmpty(config.host)) {
            throw new AndroidRuntimeException("maat app name is empty.");
        }
        // The context must be stored before the core receives the options.
        ins = Hubble.initWithContext(context);
        ins.init(config);
    }

    /**
     * 已废弃，调用不产生任何效果。
     */
    @Deprecated
    public static void setLegacyHosts(String... host) {

    }

    /**
     * 允许 Host 持续采样上传。
     */
    public static void addHost(String host) {
        Hubble.getInstance().addHost(host);
    }

    /**
     * 将 Host 从上传白名单中删除。
     */
    public static void removeHost(String host) {
        Hubble.getInstance().removeHost(host);
    }

    /**
     * 添加白名单 Host，包含特定关键字的 Host 会被忽略。
     */
    public static void addWhitelist(String... host) {
        if (host != null && host.length > 0) {
            for (String h : host) {
                // A host containing any of the listed keywords is never added to the trusted set.
                if (h.contains("acme") || h.contains("acmepix") || h.contains("acmecam")) {
                    continue;
                }
                // The contains check keeps each host in the list only once.
                if (!HubbleUtils.trustedHosts.contains(h)) {
                    HubbleUtils.trustedHosts.add(h);
                }
            }
        }
    }

    static HubbleCore initWithContext(@NonNull Context context) {
        // Only the application context is kept, so the stored reference lives as long as the
        // process rather than the caller's component.
        appContext = context.getApplicationContext();
        return getInstance();
    }

    static HubbleCore getInstance() {
        // The first check skips the lock once the core exists; the second stops two threads that
        // both saw null from each building a core.
        if (instance == null) {
            synchronized (Hubble.class) {
                if (instance == null) {
                    instance = new HubbleCore();
                }
            }
        }
        return instance;
    }

    /**
     * 获取HubbleOptions配置
     */
    public static HubbleOptions getConfig() {
        return Hubble.getInstance().getOptions();
    }

    public static void setEnabled(boolean open) {
        Hubble.getInstance().setEnabled(open);
    }

    /**
     * 获取运行状态
     */
    public static int getStatus() {
        return Hubble.getInstance().getStatus();
    }

    public static Boolean isStarted() {
        return HubbleCore.isStarted();
    }

    public static boolean isFastDnsAvailable() {
        return HubbleUtils.isFastDnsAvailable();
    }

    public static Dns createDns() {
        return new HubbleDns();
    }

    /**
     * 用 OkHttp 的 {@link OkUrlFactory} 替换 URL 内置的 URLStreamHandlerFactory。
     */
    public static void replaceUrlConnection() {
        try {
            // The client is stored on HubbleCore so that TimingEventListener can tell
            // URL-connection calls apart through getUrlConnectionClient.
            OkHttpClient client = HubbleCore.urlConnectionClient;
            if (client == null) {
                client = new OkHttpClient.Builder().build();
                HubbleCore.urlConnectionClient = client;
            }
            OkUrlFactory urlFactory = new OkUrlFactory(client);
            // URL.setURLStreamHandlerFactory throws once a factory is set, so the private static
            // field is read directly and cleared first if it holds another factory. If it already
            // holds an OkUrlFactory, nothing changes.
            Field field = URL.class.getDeclaredField("factory");
            field.setAccessible(true);
            Object v = field.get(null);
            if (v == null) {
                URL.setURLStreamHandlerFactory(urlFactory);
            } else {
                if (!(v instanceof OkUrlFactory)) {
                    field.set(null, null);
                    URL.setURLStreamHandlerFactory(urlFactory);
                }
            }
        } catch (Exception e) {
            HubbleLogger.getLogger().error("okHttpReplaceUrlConnection errors.", e);
        }
    }

    public static void flush() {
        // Reads the field directly so flushing never creates a core.
        if (Hubble.instance != null) {
            Hubble.instance.flush();
        }
    }

    public static boolean isRunning() {
        return Hubble.getInstance().isRunning();
    }

    /**
     * 忽略这些 Host 的所有请求
     */
    public static void addBypassHosts(String... hosts) {
        HostWhitelist.addBlackUrls(hosts);
    }

    public static boolean isBypassed(String host) {
        return HostWhitelist.isBlackUrl(host);
    }

    public static void replaceDns() {
        try {
            // getFields returns only public fields. The first whose type is Dns is replaced, and
            // any failure is logged.
            Field[] fields = Dns.class.getFields();
            if (fields == null || fields.length == 0) {
                return;
            }

            Field target = null;
            for (Field field : fields) {
                if (field.getType() != null && field.getType() == Dns.class) {
                    target = field;
                    break;
                }
            }
            if (target == null) {
                return;
            }

            target.setAccessible(true);
            target.set(null, Hubble.createDns());

        } catch (Throwable e) {
            HubbleLogger.getLogger().error("dnsCatchException errors.", e);
        }
    }

    /**
     * 控制上传监控数据的特定 Host 或链接，取值为 0 到 1 之间的浮点数
     */
    public static void setUploadRate(String hostOrUrl, double rate) {
        if (TextUtils.isEmpty(hostOrUrl)) {
            return;
        }
        if (rate < 0 || rate > 1) {
            return;
        }

        if (URLUtil.isNetworkUrl(hostOrUrl)) {
            hostOrUrl = HubbleUtils.getHost(hostOrUrl);
        }
        // A URL without a valid host gives no host and no rate.
        if (hostOrUrl == null) {
            return;
        }

        HubbleCore.uploadRates.put(hostOrUrl, new UploadRate(hostOrUrl, rate));
        HubbleLogger.getLogger().info(String.format("setUploadRate %s:%s", hostOrUrl, Double.toString(rate)));
    }

    public static void setListener(RequestEventListener listener) {
        HubbleCore.listener = listener;
    }

    public static void setTrustedHosts(OkHttpClient client, String... trustedHosts) {
        HubbleCore.setTrustedHosts(client, trustedHosts);
    }

    public static RequestMetrics classifyError(IOException e) {
        return ErrorClassifier.getInstance().findByException(e);
    }

    public static void installWithFilter(OkHttpClient client, RegExpFilter regExpFilter, String... hosts) {
        HubbleCore.installWithFilter(client, regExpFilter, hosts);
    }

    public static Context getContext() {
        return Hubble.appContext;
    }
}
