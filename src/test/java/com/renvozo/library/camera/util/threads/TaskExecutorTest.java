/*
 * Checks the camera task executor. A task must run on another thread whose name is the task's name
 * while it runs, and calling run directly must leave the caller's thread name as it was. Parallel
 * tasks that block until all of them have started must still all finish, which needs them to run
 * at once.
 */
package com.renvozo.library.camera.util.threads;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Camera tasks run off the caller's thread under their own name; parallel tasks that wait for each other all run. */
public class TaskExecutorTest {

    @Test
    public void taskRunsElsewhereUnderItsNameAndTheThreadGetsItsNameBack() throws Exception {
        // Written from worker threads and read on the test thread, hence a thread-safe list.
        List<String> names = new CopyOnWriteArrayList<>();
        // The latch counts both tasks, so the assertions wait until both have run.
        CountDownLatch done = new CountDownLatch(2);
        NamedTask task = new NamedTask("detect-face") {
            @Override
            public void execute() {
                names.add(Thread.currentThread().getName());
                done.countDown();
            }
        };
        TaskExecutor.execute(task);
        TaskExecutor.execute(new NamedTask("after") {
            @Override
            public void execute() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The worker thread carried the task's name while execute ran.
        assertEquals("detect-face", names.get(0));

        Thread caller = Thread.currentThread();
        String callerName = caller.getName();
        // Running the task on this thread must hand back the caller's original name afterwards.
        task.run();
        assertEquals(callerName, caller.getName());
        // The recorded name differs from the caller's, so the first task did not run on the test
        // thread.
        assertNotEquals(callerName, names.get(0));
    }

    @Test
    public void parallelTasksWaitingForEachOtherAllFinish() throws Exception {
        // One task per processor plus two, and at least four; for example, 4 processors give 6
        // tasks, more than a pool sized to the processor count could run at once.
        int count = Math.max(2, Runtime.getRuntime().availableProcessors()) + 2;
        CountDownLatch started = new CountDownLatch(count);
        CountDownLatch finished = new CountDownLatch(count);
        for (int i = 0; i < count; i++) {
            TaskExecutor.executeParallel(new NamedTask("node-" + i) {
                @Override
                public void execute() {
                    started.countDown();
                    try {
                        // Each task counts down only after every task has started, so a task left
                        // queued behind busy threads keeps finished from reaching zero and the 10
                        // s wait fails.
                        if (started.await(5, TimeUnit.SECONDS)) {
                            finished.countDown();
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }
        assertTrue(finished.await(10, TimeUnit.SECONDS));
    }
}
