/*
 * Gathers metrics of finished HTTP requests and uploads them in batches. init stores the options,
 * builds the upload client and fetches the remote configuration once; parseConfig and
 * parseExtraConfig apply such JSON as an interval, upload hosts and per-key upload rates. collect
 * records each request and caches the ones isSelected picks. flush drains the cache and the error
 * reports into one JSON post; it runs from the fixed-rate task that startReport schedules, or from
 * collect once the cache reaches MAX_BATCH_SIZE while reporting runs. The cache, hosts, rates and
 * errors are static, so every instance and thread shares them.
 */
package com.renvozo.hubble;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.hubble.core.HostWhitelist;
import com.renvozo.hubble.core.PayloadCache;
import com.renvozo.hubble.core.PoolConnectionTask;
import com.renvozo.hubble.core.RequestStatBox;
import com.renvozo.hubble.core.UploadItem;
import com.renvozo.hubble.core.UploadRate;
import com.renvozo.hubble.handler.RegExpFilter;
import com.renvozo.hubble.model.ErrorReport;
import com.renvozo.hubble.model.HostList;
import com.renvozo.hubble.request.RequestMetrics;
import com.renvozo.hubble.request.RequestRecord;
import com.renvozo.hubble.util.HubbleLogger;
import com.renvozo.hubble.util.HubbleUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hubble's state: options, the remote configuration, the collected request records and their
 * periodic upload.
 */
public class HubbleCore {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Addresses of the configuration and report services; none is built in, so nothing is fetched
     * or sent until they are set.
     */
    static volatile String configUrl;
    static volatile String reportUrl;

    /**
     * Read by isSelected; when false no record is cached for upload, though statistics and the
     * listener still receive every record.
     */
    static volatile boolean switchOn;
    static volatile OkHttpClient urlConnectionClient;
    /**
     * isSelected walks these in the map's iteration order, which is unspecified; the first rate
     * that matches a request decides it.
     */
    static final Map<String, UploadRate> uploadRates = new ConcurrentHashMap<>();
    static volatile RequestEventListener listener;

    /**
     * Set by init; until then collect drops every request.
     */
    private static volatile boolean started;
    private static final RequestStatBox statBox = new RequestStatBox();
    private static final PayloadCache cache = new PayloadCache(PayloadCache.DEFAULT_MAX_SIZE);
    /**
     * Hosts whose requests are uploaded even without an error; addHost keeps out empty and
     * duplicate names.
     */
    private static final List<String> uploadHosts = Collections.synchronizedList(new LinkedList<String>());
    private static final List<JSONObject> errorReports = Collections.synchronizedList(new LinkedList<JSONObject>());
    /**
     * One thread, so pool connection tasks run one at a time in the order they were submitted.
     */
    private static final ExecutorService connectExecutor = Executors.newSingleThreadExecutor();

    /**
     * requestConfig moves this from STATE_NONE to STATE_RUNNING, and while it is not STATE_NONE no
     * further fetch starts.
     */
    volatile int state = HubbleConstants.StateCode.STATE_NONE;
    private volatile boolean enabled = true;
    private HubbleOptions options = new HubbleOptions();
    private OkHttpClient client;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> reportTask;

    /**
     * Must run before collect and flush do anything: it sets started and builds the client, and
     * flush returns early while client is null.
     */
    void init(HubbleOptions config) {
        options = config;
        switchOn = config.isSwitchOn();
        started = true;
        client = new OkHttpClient.Builder()
                .connectTimeout(HubbleConstants.CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(HubbleConstants.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build();
        requestConfig();
    }

    /**
     * Fetches the remote configuration once; ConfigCallback applies it.
     */
    private void requestConfig() {
        // No configuration address, or a fetch already started: nothing to do.
        if (TextUtils.isEmpty(configUrl) || state != HubbleConstants.StateCode.STATE_NONE) {
            return;
        }
        HttpUrl url = HttpUrl.parse(configUrl);
        // HttpUrl.parse gives null for a malformed address; state then stays STATE_NONE, so a
        // later init can try again.
        if (url == null) {
            return;
        }
        // Set before the asynchronous call, so a second call while the fetch is in flight returns
        // early.
        state = HubbleConstants.StateCode.STATE_RUNNING;
        url = url.newBuilder()
                .addQueryParameter("app", options.getHost())
                .addQueryParameter("uid", options.getUid())
                .addQueryParameter("appVersion", options.getAppVersion())
                .addQueryParameter("version", HubbleConstants.VERSION_NAME)
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new ConfigCallback(this));
    }

    void respMaatSuccess(JSONObject json) {
        HubbleLogger.getLogger().debug("respMaat success " + json);
    }

    void parseConfig(JSONObject json) {
        // optLong keeps the current interval when "interval" is missing or not a number;
        // {"interval":30000} gives 30000 ms. A task that startReport has already scheduled keeps
        // its old period.
        options.setIntervalMillis(json.optLong("interval", options.getIntervalMillis()));
        JSONArray hosts = json.optJSONArray("hosts");
        // A missing "hosts" array skips the loop; empty entries are dropped by addHost.
        for (int i = 0; hosts != null && i < hosts.length(); i++) {
            addHost(hosts.optString(i));
        }
    }

    void parseExtraConfig(JSONObject json) {
        JSONObject rates = json.optJSONObject("uploadRates");
        if (rates == null) {
            return;
        }
        // names() gives null for an empty object, hence the null check.
        // {"uploadRates":{"api":0.5}} calls setUploadRate("api", 0.5); a value that is not a
        // number falls back to 1.
        JSONArray keys = rates.names();
        for (int i = 0; keys != null && i < keys.length(); i++) {
            String key = keys.optString(i);
            Hubble.setUploadRate(key, rates.optDouble(key, 1));
        }
    }

    /**
     * Synchronized with stopReport, so two callers cannot schedule two tasks. The scheduler is
     * kept across stop and start. The first flush comes one interval after the call, and an
     * interval of zero or less makes scheduleAtFixedRate throw IllegalArgumentException.
     */
    synchronized void startReport() {
        if (reportTask != null) {
            return;
        }
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        long interval = options.getIntervalMillis();
        reportTask = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // An exception escaping run ends all later runs of this task, which is why flush
                // catches Throwable around its send.
                flush();
            }
        }, interval, interval, TimeUnit.MILLISECONDS);
    }

    synchronized void stopReport() {
        if (reportTask != null) {
            // false lets a flush that is already running finish; the next startReport schedules a
            // fresh task.
            reportTask.cancel(false);
            reportTask = null;
        }
    }

    boolean isRunning() {
        return enabled && reportTask != null;
    }

    HubbleOptions getOptions() {
        return options;
    }

    /**
     * Disabling stops the periodic task; enabling again does not restart it, so startReport must
     * be called.
     */
    void setEnabled(boolean open) {
        enabled = open;
        if (!open) {
            stopReport();
        }
    }

    int getStatus() {
        return state;
    }

    static Boolean isStarted() {
        return started;
    }

    static OkHttpClient getUrlConnectionClient() {
        return urlConnectionClient;
    }

    void addHost(String host) {
        if (!TextUtils.isEmpty(host) && !uploadHosts.contains(host)) {
            uploadHosts.add(host);
        }
    }

    void removeHost(String host) {
        uploadHosts.remove(host);
    }

    /**
     * Records one finished request: statistics, the listener, and the upload cache when it is
     * selected for upload.
     */
    static void collect(RequestMetrics metrics) {
        // Before init, or for a blacklisted URL, nothing is recorded or passed to the listener.
        if (!started || HostWhitelist.isBlackUrl(metrics.url)) {
            return;
        }
        // A request that ended in an exception is built as a failed record.
        RequestRecord record = metrics.buildRecord(metrics.exception != null);
        statBox.record(metrics, record);
        if (Hubble.debug) {
            HubbleLogger.getLogger().debug(record.toString());
        }
        // Copied to a local, so a listener cleared between the check and the call cannot cause a
        // NullPointerException.
        RequestEventListener l = listener;
        if (l != null) {
            l.onEvent(record);
        }
        if (isSelected(metrics, record)) {
            cache.add(new UploadItem(record));
        }
        HubbleCore core = Hubble.getInstance();
        // This flush runs on the thread that called collect and sends synchronously.
        if (cache.size() >= HubbleConstants.MAX_BATCH_SIZE && core.isRunning()) {
            core.flush();
        }
    }

    private static boolean isSelected(RequestMetrics metrics, RequestRecord record) {
        if (!switchOn) {
            return false;
        }
        for (UploadRate rate : uploadRates.values()) {
            int select = rate.select(metrics);
            if (select != UploadRate.NOT_MATCHED) {
                // A matching rate decides alone: SELECT gives true, and any other matched result
                // gives false without the fallback below.
                return select == UploadRate.SELECT;
            }
        }
        // String.valueOf turns a null url into "null", which HttpUrl.parse rejects, so only the
        // first two tests below can select it.
        HttpUrl url = HttpUrl.parse(String.valueOf(metrics.url));
        // Without a matching rate, a request is uploaded when it has an error code, when upload is
        // enabled globally, or when its host is in uploadHosts.
        return record.errorCode != 0 || HubbleOptions.isUploadEnabled()
                || (url != null && uploadHosts.contains(url.host()));
    }

    public static void submit(ErrorReport report) {
        JSONObject json = new JSONObject();
        HubbleUtils.putValue(json, "error", report);
        errorReports.add(json);
    }

    /**
     * Sends the cached records and error reports to the report service, then builds the pending
     * pool connections.
     */
    void flush() {
        LinkedList<UploadItem> items = cache.drain();
        List<JSONObject> errors;
        // Copying and clearing under the list's own lock means a report submitted at the same time
        // lands in this batch or the next one, and is never dropped between the two steps.
        synchronized (errorReports) {
            errors = new LinkedList<>(errorReports);
            errorReports.clear();
        }
        // Runs before the early return below, so statBox is flushed even when there is nothing to
        // upload.
        statBox.flushPending();
        // The items and errors are already drained here, so with no reportUrl or client this batch
        // is discarded.
        if ((items.isEmpty() && errors.isEmpty()) || TextUtils.isEmpty(reportUrl) || client == null) {
            return;
        }
        try {
            Context context = Hubble.getContext();
            JSONObject body = new JSONObject();
            HubbleUtils.putValue(body, "app", options.getHost());
            HubbleUtils.putValue(body, "uid", options.getUid());
            HubbleUtils.putValue(body, "appVersion", options.getAppVersion());
            HubbleUtils.putValue(body, "version", HubbleConstants.VERSION_NAME);
            HubbleUtils.putValue(body, "metric", HubbleConstants.METRIC_NAME);
            HubbleUtils.putValue(body, "removedSize", cache.takeRemovedSize());
            if (context != null) {
                HubbleUtils.putValue(body, "net", HubbleUtils.getNetworkState(context));
                HubbleUtils.putValue(body, "memory", HubbleUtils.getMemoryInfo(context));
                HubbleUtils.putValue(body, "dns", HostList.create(context));
            }
            JSONArray records = new JSONArray();
            for (UploadItem item : items) {
                records.put(item.json);
            }
            body.put("records", records);
            body.put("errors", new JSONArray(errors));
            Request request = new Request.Builder().url(reportUrl)
                    .post(RequestBody.create(JSON, body.toString())).build();
            // execute blocks the calling thread; close releases the response. The status is not
            // checked, and the drained batch is not put back.
            client.newCall(request).execute().close();
        } catch (Throwable e) {
            HubbleLogger.getLogger().error("report errors.", e);
        }
    }

    /**
     * Builds pool connections to the given URLs for the client.
     */
    public static void connect(OkHttpClient client, String[] urls) {
        for (String url : urls) {
            connectExecutor.execute(new PoolConnectionTask(client, url));
        }
    }

    /**
     * A pooled connection was evicted; its site is queued to be connected again on the next flush.
     */
    public static void onConnectionRemoved(RealConnection connection) {
        // Queues the base URL of the evicted connection's address with statBox.
        statBox.addPendingUrl(HubbleUtils.buildBaseUrl(connection.route().address().url()));
    }

    /**
     * Adds each host to HubbleUtils.trustedHosts, skipping those already there.
     */
    static void setTrustedHosts(OkHttpClient client, String... trustedHosts) {
        for (String host : trustedHosts) {
            if (!HubbleUtils.trustedHosts.contains(host)) {
                HubbleUtils.trustedHosts.add(host);
            }
        }
    }

    /**
     * Times the client's calls whose URL the filter accepts, and builds pool connections to the
     * given hosts.
     */
    static void installWithFilter(OkHttpClient client, final RegExpFilter regExpFilter, String... hosts) {
        // The client's own factory is kept, so each call still gets its original listener, either
        // alone or wrapped.
        final EventListener.Factory origin = client.eventListenerFactory();
        EventListener.Factory factory = new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                EventListener delegate = origin.create(call);
                // A null filter times every call; a URL the filter rejects keeps only the original
                // listener.
                if (regExpFilter != null && !regExpFilter.matches(call.request().url().toString())) {
                    return delegate;
                }
                return TimingEventListener.create(delegate);
            }
        };
        try {
            // OkHttpClient has no setter for its factory, so the field is written through
            // reflection. If that fails, the error is logged, calls go untimed, and connect below
            // still runs.
            Field field = OkHttpClient.class.getDeclaredField("eventListenerFactory");
            field.setAccessible(true);
            field.set(client, factory);
        } catch (Throwable e) {
            HubbleLogger.getLogger().error("installWithFilter errors.", e);
        }
        connect(client, hosts);
    }
}
