/*
 * Runs NamedTask work on two lazily built, process-wide thread pools and hands task results back
 * to the main thread. runTask, execute, submit, executeAsync, executeTask, post and runAsync all
 * go through executeFast. executeFast stamps a sequence number and start time and queues the task
 * in a pool that orders waiting tasks by priority, then by sequence. executeNetworkTask goes
 * through executeSlow, whose pool starts a thread whenever none is idle. Each pool is built once
 * under the class lock and names its threads through PriorityThreadFactory. postResponse and
 * postError post a callback's onSuccess or onError to the main looper.
 */
package com.drarerix.came.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

import com.drarerix.came.util.task.NamedTask;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * UI线程切换异步线程跑任务
 */
public class TaskRunner implements com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.TaskRunner {

    private static final String TAG = "Pa";

    private static String getTag() {
        return TAG;
    }

    /**
     * These pool types are passed to PriorityThreadFactory, and they only choose the thread name
     * prefix.
     */
    private static final int FAST_TYPE = 0;

    private static final int SLOW_TYPE = 1;

    private static final int URGENT_TYPE = 2;

    /**
     * One counter per pool. They are atomic because tasks may be submitted from any thread, and
     * the fast pool's comparator uses the values to keep tasks of equal priority in submission
     * order.
     */
    private static final AtomicLong fastSequence = new AtomicLong(0);

    private static final AtomicLong slowSequence = new AtomicLong(0);

    /**
     * The fields are volatile so double-checked locking publishes a fully built executor to other
     * threads.
     */
    private static volatile ThreadPoolExecutor fastExecutor;

    private static volatile ThreadPoolExecutor slowExecutor;

    /**
     * A PriorityBlockingQueue takes the smallest element first, so a lower priority value runs
     * earlier. On a tie the lower sequence wins: priority 1 with sequence 5 against priority 1
     * with sequence 3 gives 2, so sequence 3 runs first. A pair that is not both NamedTask
     * compares as equal.
     */
    private static final Comparator<Runnable> queueComparator = (r1, r2) -> {
        if (r1 instanceof NamedTask && r2 instanceof NamedTask) {
            NamedTask task1 = (NamedTask) r1;
            NamedTask task2 = (NamedTask) r2;

            int priorityDiff = task1.getPriority() - task2.getPriority();
            if (priorityDiff == 0) {
                return (int) (task1.getSequence() - task2.getSequence());
            } else {
                return priorityDiff;
            }
        }

        return 0;
    };

    /**
     * 快速线程池
     * 任务按优先级队列排序，线程数达到最大且队列已满时丢弃最旧的任务
     */
    public static Executor getFastExecutor() {
        // Double-checked locking: the unlocked read skips the lock once the pool exists. The
        // second check stops two racing threads from each building a pool. Both pools share the
        // same class lock.
        if (fastExecutor == null) {
            synchronized (TaskRunner.class) {
                if (fastExecutor == null) {
                    int cpus = Runtime.getRuntime().availableProcessors();//获取CPU核心数量
                    // With 8 CPUs the core size is min(7, max(4, 7)) = 7 and the maximum is max(7,
                    // 17) = 17. With 2 CPUs the core size is min(7, max(4, 1)) = 4 and the maximum
                    // is max(4, 5) = 5.
                    int normalSize = Math.min(7, Math.max(4, cpus - 1));//核心线程数：CPU核心数减一，限制在4-7之间
                    int maxSize = Math.max(normalSize, cpus * 2 + 1);//最大线程数
                    fastExecutor = new ThreadPoolExecutor(normalSize,
                            maxSize,
                            10, TimeUnit.SECONDS,
                            new PriorityBlockingQueue<>(maxSize, queueComparator),
                            new PriorityThreadFactory(FAST_TYPE),
                            new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }

        return fastExecutor;
    }

    /**
     * 慢池线程
     * 使用没有容量的 SynchronousQueue，提交任务时若无空闲线程则新建线程执行。
     * */
    private static Executor getSlowExecutor() {
        if (slowExecutor == null) {
            synchronized (TaskRunner.class) {
                if (slowExecutor == null) {
                    // One core thread is kept alive. Every extra thread ends after being idle for
                    // 5 seconds, so bursts of tasks grow the pool only briefly.
                    slowExecutor = new ThreadPoolExecutor(1,
                            Integer.MAX_VALUE,
                            5, TimeUnit.SECONDS,
                            new SynchronousQueue<>(),
                            new PriorityThreadFactory(SLOW_TYPE),
                            new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }

        return slowExecutor;
    }


    /**
     * Default Executor -> Fast pool
     *
     * @param runnable 任务
     */
    @Override
    public void runTask(NamedTask runnable) {
        // This is the instance entry point required by the base TaskRunner interface; the static
        // methods below serve callers that have no instance.
        executeFast(runnable);
    }

    /**
     * Runs the task in the fast pool.
     */
    public static void execute(NamedTask task) {
        executeFast(task);
    }

    // The same call under the other names its callers use; network tasks wait on I/O, so they
    // take the slow pool.
    public static void submit(NamedTask task) {
        executeFast(task);
    }

    public static void executeAsync(NamedTask task) {
        executeFast(task);
    }

    public static void executeTask(NamedTask task) {
        executeFast(task);
    }

    public static void post(NamedTask task) {
        executeFast(task);
    }

    public static void runAsync(NamedTask task) {
        executeFast(task);
    }

    public static void executeNetworkTask(NamedTask task) {
        executeSlow(task);
    }

    /**
     * 发送结果到主线程
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 切回主线程（UI线程），并执行请求的响应方法
     *
     * @param response        请求返回的结果
     * @param useCaseCallback 请求的回调泛型
     * @param <V>             模型泛型
     */
    @Override
    public <V extends BaseTask.TaskResult> void postResponse(final V response,
                                                             final BaseTask.TaskCallback<V> useCaseCallback) {
        // A null callback is logged and the result is dropped, and nothing is thrown.
        if (useCaseCallback == null) {
            //当回调实例为空时报错
            Debug.c("useCaseCallback is null,Please set useCaseCallback");
            return;
        }

        // The callback runs later on the main thread, never synchronously on the calling thread.
        mainHandler.post(() -> useCaseCallback.onSuccess(response));
    }

    /**
     * 切回主线程（UI线程），并执行请求的错误方法
     *
     * @param errorCode       返回错误码
     * @param useCaseCallback 请求的回调泛型
     * @param <V>             模型泛型
     */
    @Override
    public <V extends BaseTask.TaskResult> void postError(final Integer errorCode,
                                                          final BaseTask.TaskCallback<V> useCaseCallback) {
        if (useCaseCallback == null) {
            //当回调实例为空时报错
            Debug.c("useCaseCallback is null,Please set useCaseCallback");
            return;
        }
        mainHandler.post(() -> useCaseCallback.onError(errorCode));
    }

    /**
     * 在慢池中执行异步任务
     *
     * @param task 异步任务
     */
    public static void executeSlow(NamedTask task) {
        // Stamps are set before execute, so a queued task already carries them. The start time
        // marks submission, not when a worker picks the task up.
        task.setSequence(slowSequence.getAndIncrement());
        task.setStartTime(System.currentTimeMillis());

        getSlowExecutor().execute(task);
    }

    /**
     * 在快速线程池中执行异步任务
     *
     * @param task 异步任务
     */
    public static void executeFast(NamedTask task) {
        // The sequence must be set before execute, because the queue's comparator reads it as soon
        // as the task is queued.
        task.setSequence(fastSequence.getAndIncrement());
        task.setStartTime(System.currentTimeMillis());

        getFastExecutor().execute(task);
    }

    private static final class PriorityThreadFactory implements ThreadFactory {

        private int type;
        private ThreadGroup group;
        private String namePrefix;
        private AtomicInteger poolNumber = new AtomicInteger(1);
        private AtomicInteger threadNumber = new AtomicInteger(1);

        PriorityThreadFactory(int type) {
            this.type = type;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // The thread group and name prefix are set on the first call and then reused.
            // poolNumber belongs to this factory and is read only once, so every name carries pool
            // number 1. For example, the third fast thread is "Beautyplus-fast-1-thread-3".
            if (group == null) {
                SecurityManager s = System.getSecurityManager();
                group = (s != null) ? s.getThreadGroup() :
                        Thread.currentThread().getThreadGroup();

                if (type == SLOW_TYPE) {
                    namePrefix = "Beautyplus-slow-" +
                            poolNumber.getAndIncrement() +
                            "-thread-";
                } else if (type == URGENT_TYPE) {
                    namePrefix = "Beautyplus-urgent-" +
                            poolNumber.getAndIncrement() +
                            "-thread-";
                } else {
                    namePrefix = "Beautyplus-fast-" +
                            poolNumber.getAndIncrement() +
                            "-thread-";
                }
            }

            // A stack size of 0 means the VM default is used.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // A new thread inherits daemon status and priority from the thread that creates it.
            // Resetting both gives pool threads the same settings, whoever submitted the task that
            // started them.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            // Every created thread is logged under TAG with its name.
            Debug.b(getTag(), "ThreadExecutor Thread name = " + t.getName());

            return t;
        }

    }

}
