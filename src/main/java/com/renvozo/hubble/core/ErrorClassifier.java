/*
 * Keeps a bounded list of weak references to request metrics that carry an exception, and finds
 * the newest one holding a given exception object. Locking is on the class object, which all
 * instances share; the search scans a copy of the list taken under that lock.
 */
package com.renvozo.hubble.core;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

import com.renvozo.hubble.request.RequestMetrics;

/**
 * 关于错误码的处理
 *
 */
public class ErrorClassifier {

    public static int defaultCapacity = 100;

    /**
     * Built from defaultCapacity during class initialization, so changing defaultCapacity later
     * leaves the shared instance's capacity unchanged.
     */
    private static final ErrorClassifier INSTANCE = new ErrorClassifier(defaultCapacity);
    private LinkedList<WeakReference<RequestMetrics>> records = new LinkedList<WeakReference<RequestMetrics>>();
    private int capacity = defaultCapacity;

    public ErrorClassifier(int capacity) {
        this.capacity = capacity;
    }

    public static ErrorClassifier getInstance() {
        return INSTANCE;
    }

    public boolean add(RequestMetrics record) {

        if (record.exception == null) {
            return false;
        }

        synchronized (ErrorClassifier.class) {
            records.add(new WeakReference<RequestMetrics>(record));

            // Drops one oldest entry per add: with capacity 100, the 101st record pushes out the
            // first. Cleared references still count toward the size.
            if (records.size() > capacity) {
                records.remove(0);
            }
        }

        return true;
    }

    public RequestMetrics findByException(IOException exception) {

        LinkedList<WeakReference<RequestMetrics>> temp = new LinkedList<WeakReference<RequestMetrics>>();
        synchronized (ErrorClassifier.class) {
            int count = records.size();
            for (int ix = 0; ix < count; ix++) {
                temp.add(records.get(ix));
            }
        }

        int size = temp.size();
        if (size == 0) {
            return null;
        }

        // Walks from newest to oldest and matches by identity, so the latest record holding that
        // exact exception object wins.
        for (int ix = size - 1; ix >= 0; ix--) {
            WeakReference<RequestMetrics> wr = temp.get(ix);
            if (wr == null) {
                continue;
            }

            RequestMetrics record = wr.get();
            if (record != null && record.exception == exception) {
                return record;
            }
        }

        return null;
    }
}
