/*
 * Provides one shared background thread pool. The holder class creates it on first use, and
 * callers reach it through getExecutor or execute.
 */
package com.renvozo.library.account.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorUtil {

    public static Executor getExecutor() {
        return ExecutorHolder.executor;
    }

    static final class ExecutorHolder {
        private static final int                   CPU_COUNT       = Runtime.getRuntime().availableProcessors();
        /**
         * The core size is the CPU count minus one, clamped to 2..4, so 8 CPUs give 4 and 2 CPUs
         * give 2. With the unbounded queue, tasks beyond the core threads wait in the queue
         * instead of starting more threads.
         */
        private static final int                   CORE_POOL_SIZE  = Math.max(2, Math.min(4, CPU_COUNT - 1));
        private static final int                   MAX_POOL_SIZE   = CPU_COUNT * 2 + 1;
        private static final int                   KEEP_ALIVE_SECONDS = 30;
        private static final BlockingQueue<Runnable> workQueue    = new LinkedBlockingQueue<>();
        private static final ThreadFactory         threadFactory = new NamedThreadFactory();

        /**
         * allowCoreThreadTimeOut in the static block needs the 30-second keep-alive to stay
         * positive, or it throws.
         */
        private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory);

        static {
            // let idle core threads time out as well
            executor.allowCoreThreadTimeOut(true);
        }

        private ExecutorHolder() {}
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
