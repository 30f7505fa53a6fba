/*
 * Provides one lazily built, process-wide executor for background work. execute, submit and remove
 * each fetch it through getExecutor and log, rather than throw, any exception the executor raises.
 * The default executor is a fixed pool of three threads whose core size is then lowered to the
 * processor count capped at three, with idle core threads timing out after ten seconds.
 * setExecutor can install a different service only while the static field is still null, and once
 * set that field is never replaced. Threads come from a private factory that names them and resets
 * them to non-daemon, normal priority.
 */
package com.renvozo.library.optimus.apm.device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ApmThreadPool {
    private static final int MAX_THREADS = 3;
    private static ExecutorService executor = null;

    /**
     * Both counters advance on every new thread, and poolId is static, so it is shared by all
     * factory instances: a first factory's first two threads are "apm-1-thread-1" and
     * "apm-2-thread-2", and a second factory's first thread is "apm-3-thread-1".
     */
    private static class ApmThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolId = new AtomicInteger(1);
        private final AtomicInteger threadCount;

        public ApmThreadFactory() {
            this.threadCount = new AtomicInteger(1);
        }

        @Override
        public Thread newThread(Runnable r) {
            StringBuffer sb = new StringBuffer();
            sb.append("apm-");
            sb.append(String.valueOf(poolId.getAndIncrement()));
            sb.append("-thread-");
            sb.append(String.valueOf(this.threadCount.getAndIncrement()));
            Thread t = new Thread(r, sb.toString());
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here; 5 is Thread.NORM_PRIORITY.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != 5) {
                t.setPriority(5);
            }
            return t;
        }
    }

    public static void execute(Runnable command) {
        if (command != null) {
            ExecutorService executorService = getExecutor();
            if (executorService != null) {
                try {
                    executorService.execute(command);
                } catch (Exception e) {
                    ApmLog.error(e);
                }
            }
        }
    }

    /**
     * Only works when the executor is a ThreadPoolExecutor, and only removes a task still waiting
     * in the queue. Tasks given to submit are wrapped in a FutureTask, so only a Runnable passed
     * to execute can match here. purge also drops cancelled Future tasks from the queue. Returns
     * false on a null task, another executor type, or an exception.
     */
    public static boolean remove(Runnable task) {
        if (task != null) {
            ExecutorService executorService = getExecutor();
            if (executorService instanceof ThreadPoolExecutor) {
                try {
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
                    boolean success = threadPoolExecutor.remove(task);
                    threadPoolExecutor.purge();
                    return success;
                } catch (Exception e) {
                    ApmLog.error(e);
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the task is null, no executor exists, or submit throws, for example on
     * rejection after shutdown.
     */
    public static Future<?> submit(Runnable task) {
        if (task != null) {
            ExecutorService executorService = getExecutor();
            if (executorService != null) {
                try {
                    return executorService.submit(task);
                } catch (Exception e) {
                    ApmLog.error(e);
                }
            }
        }
        return null;
    }

    /**
     * The lock is re-checked inside so that two first callers cannot both build a pool.
     */
    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ApmThreadPool.class) {
                if (executor == null) {
                    ThreadPoolExecutor threadPool = createThreadPool(3);
                    // On an 8-core device min(8, 3) gives 3, and on a 2-core device it gives 2.
                    // Because a fixed pool's queue is unbounded, the pool never grows past its
                    // core size, so the second device runs at most two threads.
                    threadPool.setCorePoolSize(Math.min(Runtime.getRuntime().availableProcessors(), 3));
                    // This must come before allowCoreThreadTimeOut, which throws
                    // IllegalArgumentException while the keep-alive time is zero, and zero is what
                    // newFixedThreadPool sets.
                    threadPool.setKeepAliveTime(10, TimeUnit.SECONDS);
                    threadPool.allowCoreThreadTimeOut(true);
                    executor = threadPool;
                }
            }
        }
        if (executor == null) {
            ApmLog.error("apm thread pool is null");
        }
        return executor;
    }

    /**
     * Succeeds only before any executor exists, whether built by getExecutor or set earlier. The
     * method is not synchronized with getExecutor.
     */
    public static boolean setExecutor(ExecutorService service) {
        if (service == null || executor != null) {
            return false;
        }
        executor = service;
        return true;
    }

    /**
     * The cast relies on Executors.newFixedThreadPool returning a ThreadPoolExecutor. The factory
     * can be swapped here because the pool starts threads only when tasks arrive.
     */
    public static ThreadPoolExecutor createThreadPool(int threadCount) {
        ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount);
        threadPool.setThreadFactory(new ApmThreadFactory());
        return threadPool;
    }
}
