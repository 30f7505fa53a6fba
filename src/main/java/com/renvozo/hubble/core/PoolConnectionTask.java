/*
 * Opens one connection in advance for a URL and places it in an OkHttp client's connection pool,
 * reporting the outcome to an optional callback. run renames the current thread after the URL,
 * looks up HubbleUtils.hubbleBuildField if it is still null, calls buildConnection and then
 * restores the thread name. buildConnection stops early when the pool holds 40 or more connections
 * or a proxy is detected. Otherwise it connects, passes the connection to
 * HubbleUtils.setHubbleBuildFlag, and adds it either straight into the deque located by
 * HArrayDeque or through ConnectionBuilder.
 */
package com.renvozo.hubble.core;

import com.renvozo.hubble.HubbleOptions;
import com.renvozo.hubble.plugin.HArrayDeque;
import com.renvozo.hubble.util.HubbleLogger;
import com.renvozo.hubble.util.HubbleUtils;

import java.lang.reflect.Field;
import java.util.Deque;

import okhttp3.ConnectionBuilder;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;

/**
 * 进行连接池相关操作.
 *
 */
public class PoolConnectionTask implements Runnable {

    private final OkHttpClient client;
    private final String url;
    private final HostFilter callback;

    /**
     * With no callback, outcomes are only logged.
     */
    public PoolConnectionTask(OkHttpClient client, String url) {
        this(client, null, url);
    }

    public PoolConnectionTask(OkHttpClient client, HostFilter callback, String url) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    public void buildConnection() {
        /**
         * 1. 如果链接池中连接数达到40个，放弃
         * 2. 判定是否需要使用代理，如存在代理，放弃
         * 3. 新创建链接，并执行建立
         * 4. 链接回复初始化动作
         * 5. 链接放入动作
         */
        boolean success = false;
        String tip = null;
        Throwable throwable = null;
        ConnectionPool pool = client.connectionPool();
        int count = pool.connectionCount();
        // At 40 or more pooled connections nothing is connected; the callback receives failure
        // with an exception carrying the log message.
        if (count >= 40) {
            tip = String.format("buildConnection.execute() return. connectionCount(%d) > POOL_SIZE*2(%d). %s", count, 40, url);
            HubbleLogger.getLogger().log(tip);
            if (callback != null) {
                callback.onConnectionResult(success, url, new Exception(tip));
            }
            return;
        }
        long connectConsume = 0;
        long addConsume = 0;
        long tempBegin = System.currentTimeMillis();
        Route route = ConnectionBuilder.createRoute(client, url);
        // The proxy check comes after the route is created and before any socket is opened.
        if (ConnectionBuilder.isProxy()) {
            tip = "buildConnection.execute() return. isProxy. " + url;
            HubbleLogger.getLogger().log(tip);
            if (callback != null) {
                callback.onConnectionResult(success, url, new Exception(tip));
            }
            return;
        }
        RealConnection connection = new RealConnection(pool, route);
        // Uses the client's timeouts and ping interval, with no connection retry, no call and no
        // event listener. This call sits outside the try below, so a connect failure propagates to
        // run, which reports it.
        connection.connect(client.connectTimeoutMillis(),
                client.readTimeoutMillis(),
                client.writeTimeoutMillis(),
                client.pingIntervalMillis(),
                false, null, EventListener.NONE);
        // Marks the connection as idle from now, so the pool's idle-time eviction counts from this
        // moment.
        connection.idleAtNanos = System.nanoTime();
        // connectConsume covers both route creation and the connect.
        connectConsume = System.currentTimeMillis() - tempBegin;
        HubbleUtils.setHubbleBuildFlag(connection);
        Field field = HArrayDeque.findDeque();
        // 放入连接池的起始时间，读取队列失败时保持为0
        long addBegin = 0;
        try {
            // A null field or a failed reflective read falls into the catch and is reported as
            // failure.
            Deque<RealConnection> poolConnections = (Deque<RealConnection>) field.get(pool);
            addBegin = System.currentTimeMillis();
            // Holding the pool's monitor keeps the count check and the insertion together.
            synchronized (pool) {
                // 连接数较多时直接放入队列，否则交由连接池放入
                if (pool.connectionCount() >= 20) {
                    poolConnections.add(connection);
                } else {
                    ConnectionBuilder.putConnection2Pool(pool, connection);
                }
            }
            addConsume = System.currentTimeMillis() - addBegin;
            success = true;
            if (callback != null) {
                callback.onConnectionResult(success, url, null);
            }
        } catch (Throwable thr) {
            addConsume = System.currentTimeMillis() - addBegin;
            success = false;
            tip = "buildConnection execute error.";
            HubbleLogger.logger.logError(tip, thr);
            throwable = thr;
            if (callback != null) {
                callback.onConnectionResult(success, url, throwable);
            }
        } finally {
            // Runs on success and failure alike, logging both timings in strict mode.
            if (HubbleOptions.isStrictMode()) {
                HubbleLogger.logger.log("HDeque buildConnection consume=" + connectConsume + " add=" + addConsume + " " + url);
            }
        }
    }

    @Override
    public void run() {
        String name = Thread.currentThread().getName();
        Thread.currentThread().setName("Hubble-" + url);
        try {
            if (HubbleUtils.hubbleBuildField == null) {
                HubbleUtils.hubbleBuildField = HubbleUtils.findPluginField();
            }
            buildConnection();
        } catch (Throwable thr) {
            HubbleLogger.logger.logError("buildConnection errors. " + url, thr);
            if (callback != null) {
                callback.onConnectionResult(false, url, thr);
            }
        }
        Thread.currentThread().setName(name);
    }
}
