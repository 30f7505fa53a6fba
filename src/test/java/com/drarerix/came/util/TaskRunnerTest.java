/*
 * Checks TaskRunner's fast pool and its hand-off of results to the main thread, and checks the
 * parallel pool of TaskExecutor. NamedTask subclasses record their thread's name from inside
 * execute(). Callbacks record each value they receive together with whether they ran on the main
 * looper. Latches and a barrier let the test thread wait on worker threads with timeouts, so a
 * stalled task fails the test instead of hanging it.
 */
package com.drarerix.came.util;

import android.app.Application;
import android.os.Looper;

import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.renvozo.library.camera.util.threads.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskRunnerTest {

    @Test
    public void namedTaskRunsOnTheFastPoolUnderItsNameAndGivesTheThreadItsNameBack() throws Exception {
        AtomicReference<String> threadName = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(new NamedTask("load-filters") {
            @Override
            public void execute() {
                threadName.set(Thread.currentThread().getName());
                done.countDown();
            }
        });
        // The latch wait limits the test to five seconds, and the name is read only after the task
        // has run.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The worker thread's name joins the fast pool's prefix with the task's name as a suffix.
        assertTrue(threadName.get(), threadName.get().startsWith("Beautyplus-fast-"));
        assertTrue(threadName.get(), threadName.get().endsWith("-load-filters"));

        String before = Thread.currentThread().getName();
        // Calling run() directly executes the task on the test thread; that thread's name must be
        // unchanged afterwards, so the task puts back the name it found.
        new NamedTask("inline") {
        }.run();
        assertEquals(before, Thread.currentThread().getName());
    }

    @Test
    public void resultAndErrorReachTheCallbackOnTheMainThread() throws Exception {
        List<Object> delivered = new ArrayList<>();
        BaseTask.TaskCallback<BaseTask.TaskResult> callback = new BaseTask.TaskCallback<BaseTask.TaskResult>() {
            @Override
            public void onError(Integer errorCode) {
                delivered.add(errorCode);
                delivered.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onSuccess(BaseTask.TaskResult result) {
                delivered.add(result);
                delivered.add(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        BaseTask.TaskResult result = new BaseTask.TaskResult() {
        };
        TaskRunner runner = new TaskRunner();
        // Posting from a separate thread shows that the callbacks are handed off rather than
        // called on the posting thread: after join, nothing has arrived yet.
        Thread worker = new Thread(() -> {
            runner.postResponse(result, callback);
            runner.postError(-6, callback);
        });
        worker.start();
        worker.join();
        assertTrue(delivered.isEmpty());

        // Running the main looper's queue delivers both results in the order they were posted,
        // each paired with true because it ran on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(result, true, -6, true), delivered);
    }

    @Test
    public void parallelTasksThatWaitForEachOtherAllRun() throws Exception {
        // Each task waits at the barrier until all three are inside it. The test therefore passes
        // only if the parallel pool runs three tasks at once; otherwise the barrier times out
        // after five seconds, the task throws, and the ten-second latch wait fails.
        CyclicBarrier meet = new CyclicBarrier(3);
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            TaskExecutor.executeParallel(new com.renvozo.library.camera.util.threads.NamedTask("node-" + i) {
                @Override
                public void execute() {
                    try {
                        meet.await(5, TimeUnit.SECONDS);
                        done.countDown();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
