/*
 * Runs a batch of tasks at the same time on CoreExecutor and blocks the caller until every one has
 * finished. runAll gives all tasks one shared CountDownLatch sized to the task count, submits
 * them, and waits on the latch. It then reads each future's value in the order the tasks were
 * added. A task that threw is skipped, so the result list can be shorter than the task list and
 * its indexes need not match.
 */
package com.drarerix.came.puzzle.patchedworld.f.parallel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drarerix.came.puzzle.patchedworld.warehouse.CoreExecutor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * <p> 并行运行任务，可以理解为:async-wait </p>
*/
public class ParallelRunner<T> {
    private final List<Task> tasks = new LinkedList<>();
    private final List<Future<?>> futures = new LinkedList<>();
    private final List<T> results = new LinkedList<>();

    public ParallelRunner addTask(@NonNull Task task) {
        tasks.add(task);
        return this;
    }

    @NonNull
    public List<T> runAll() {
        int size = tasks.size();
        // With no tasks the latch starts at zero, so await returns at once and an empty list comes
        // back.
        CountDownLatch latch = new CountDownLatch(size);
        // Every latch is assigned before any submission, so no running task can reach countDown
        // before its latch is set.
        for (Task task : tasks) {
            task.setLatch(latch);
        }
        for (Task task : tasks) {
            Future<?> future = CoreExecutor.getInstance().submit(task);
            futures.add(future);
        }
        try {
            latch.await();
            for (Future<?> future : futures) {
                try {
                    T result = (T) future.get();
                    results.add(result);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // runAll appends to futures and results without clearing them, so call clear() before
        // running the same runner again. After an interrupt, whatever was collected so far is
        // returned.
        return results;
    }

    public void clear() {
        tasks.clear();
        futures.clear();
        futures.clear();
        results.clear();
    }

    public static abstract class Task<Result, Argument> implements Callable<Result> {
        private Argument argument;
        private CountDownLatch latch;

        public Task(@Nullable Argument argument) {
            this.argument = argument;
        }

        @Override
        public Result call() {
            Result result;
            try {
                // setLatch is private, so in the code shown only runAll assigns the latch this
                // finally block counts down.
                result = process(argument);
            } finally {
                // release the waiting runner even when the task fails
                latch.countDown();
            }
            return result;
        }

        private void setLatch(@NonNull CountDownLatch latch) {
            this.latch = latch;
        }

        public abstract Result process(@NonNull Argument argument);
    }
}
