package com.renvozo.library.camera.util.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs named tasks off the calling thread: {@link #execute} on a shared pool for one-off work,
 * {@link #executeParallel} on a pool that starts a thread for each task that finds none idle, so tasks
 * that wait for each other (such as the detector's parallel nodes) all run at once.
 */
public final class TaskExecutor {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), new Factory("TaskExecutor"));

    private static final ExecutorService PARALLEL_POOL = Executors.newCachedThreadPool(new Factory("TaskExecutor3"));

    private TaskExecutor() {
    }

    public static void execute(NamedTask task) {
        POOL.execute(task);
    }

    public static void executeParallel(NamedTask task) {
        PARALLEL_POOL.execute(task);
    }

    private static final class Factory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        Factory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
