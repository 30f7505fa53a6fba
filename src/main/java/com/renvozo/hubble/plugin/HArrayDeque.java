/*
 * An ArrayDeque subclass that wraps okhttp's ConnectionPool connection deque, and findDeque
 * reflectively finds and caches the pool's Deque-typed field. add and remove keep ArrayDeque's
 * insert and remove behaviour, then log the connection's host, port, hash, deque size and thread
 * when both strict mode and debug are enabled. remove also reports a removed RealConnection to
 * HubbleCore when the call runs on a daemon thread and connection building is enabled.
 */
package com.renvozo.hubble.plugin;

import com.renvozo.hubble.HubbleCore;
import com.renvozo.hubble.HubbleOptions;
import com.renvozo.hubble.util.HubbleLogger;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.internal.connection.RealConnection;

/**
 * ConnectionPool$deque
 */

public class HArrayDeque<E> extends ArrayDeque<E> {

    private ConnectionPool connectionPool;
    /**
     * Shared across instances; a null result is not cached, so a failed lookup scans the fields
     * again on each call.
     */
    private static Field fDeque;

    public static Field findDeque() {
        if (fDeque != null) {
            return fDeque;
        }

        Field field = null;
        Field[] fs = ConnectionPool.class.getDeclaredFields();
        for (Field f : fs) {
            Class<?> cls = f.getType();
            // Matches only a field declared exactly as Deque (a field typed ArrayDeque would not
            // match), and the first match wins.
            if (Deque.class == cls) {
                f.setAccessible(true);
                field = f;
                break;
            }
        }
        fDeque = field;
        return fDeque;
    }

    public HArrayDeque(ConnectionPool cp) {
        connectionPool = cp;
    }

    @Override
    public boolean add(E e) {
        // The element is inserted before logging, so the logged size already counts it.
        addLast(e);
        if (HubbleOptions.isStrictMode() && HubbleOptions.isDebugEnabled() && e instanceof RealConnection) {
            RealConnection connection = (RealConnection) e;
            HttpUrl httpUrl = connection.route().address().url();
            HubbleLogger.logger.debug("HDeque.add " + httpUrl.host() + ":" + httpUrl.port() +
                    "@" + Integer.toHexString(e.hashCode())
                    + " size=" + size()
                    + " thread=" + Thread.currentThread().getName() + "@" + Thread.currentThread().getId());
        }
        return true;
    }

    @Override
    public boolean remove(Object e) {
        // Same semantics as ArrayDeque.remove(Object), so the logged size is the size after
        // removal.
        boolean removed = removeFirstOccurrence(e);
        // The callback below depends on the thread and option only, not on whether the element was
        // actually found and removed.
        if (e instanceof RealConnection) {
            RealConnection connection = (RealConnection) e;
            if (HubbleOptions.isStrictMode() && HubbleOptions.isDebugEnabled()) {
                HttpUrl httpUrl = connection.route().address().url();
                HubbleLogger.logger.debug("HDeque.remove = " + httpUrl.host() + ":" + httpUrl.port()
                        + "@" + Integer.toHexString(e.hashCode())
                        + " size=" + size()
                        + " thread=" + Thread.currentThread().getName() + "@" + Long.toHexString(Thread.currentThread().getId()));
            }
            // 由daemon线程清除
            if (Thread.currentThread().isDaemon() && HubbleOptions.isBuildConnectionEnabled()) {
                HubbleCore.onConnectionRemoved(connection);
            }
        }
        return removed;
    }
}
