/*
 * Exposes one process-wide ExecutorService whose overridden methods each forward to a single
 * static thread pool. Methods whose delegate throws checked exceptions catch everything and pass
 * it on unchanged through rethrow. Callers therefore see InterruptedException, ExecutionException
 * or TimeoutException without any throws clause. Because the pool is static, calling shutdown or
 * shutdownNow through getInstance stops it for every caller.
 */
package com.drarerix.came.puzzle.patchedworld.warehouse;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

//任务帮助类 新启线程runnable
public class CoreExecutor implements ExecutorService {
    private static final String TAG = "CoreExecutor";

    private static final ExecutorService executor;

    static {
        // With a core size of 0, an effectively unbounded maximum and a SynchronousQueue, no task
        // waits in a queue: each one goes to an idle thread or to a new thread, and a thread that
        // stays idle for 60 seconds ends.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory());
    }

    /**
     * The instance is created eagerly at class load, and getInstance always returns this one
     * object.
     */
    private static CoreExecutor INSTANCE = new CoreExecutor();

    private CoreExecutor() {
    }

    ;

    public static CoreExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) {
        // awaitTermination can throw InterruptedException, which is rethrown as is rather than
        // wrapped.
        try {
            return executor.awaitTermination(timeout, unit);
        } catch (Throwable t) {
            CoreExecutor.<RuntimeException>rethrow(t);
            // This line is never reached, since rethrow always throws; it only satisfies the
            // compiler's return requirement.
            return false;
        }
    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks) {
        try {
            return executor.invokeAll(tasks);
        } catch (Throwable t) {
            CoreExecutor.<RuntimeException>rethrow(t);
            return null;
        }
    }

    @NonNull
    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks) {

        try {
            return executor.invokeAny(tasks);
        } catch (Throwable t) {
            CoreExecutor.<RuntimeException>rethrow(t);
            return null;
        }
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @NonNull
    @Override
    public List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Callable<T> task) {
        return executor.submit(task);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) {

        try {
            return executor.invokeAll(tasks, timeout, unit);
        } catch (Throwable t) {
            CoreExecutor.<RuntimeException>rethrow(t);
            return null;
        }

    }

    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) {
        try {
            return executor.invokeAny(tasks, timeout, unit);
        } catch (Throwable t) {
            CoreExecutor.<RuntimeException>rethrow(t);
            return null;
        }
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Runnable task, T result) {
        return executor.submit(task, result);
    }

    @NonNull
    @Override
    public Future<?> submit(@NonNull Runnable task) {
        return executor.submit(task);
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so the checked Throwable is thrown unchanged, while
        // callers choose RuntimeException as T and need no throws clause.
        throw (T) t;
    }

    private static class NamedThread extends Thread {

        public NamedThread(Runnable runnable, String name) {
            super(runnable, name);
        }

        @Override
        public void run() {
            super.run();
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private static AtomicInteger threadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Threads are named CoreExecutor-Thread-0, CoreExecutor-Thread-1 and so on, counted by
            // a static counter shared by every factory instance.
            Thread thread = new NamedThread(r, TAG + "-Thread-" + threadCount.get());
            threadCount.getAndIncrement();
            return thread;
        }
    }
}
