/*
 * Bridges a PendingResult to the Task API: toTask registers a ResultTask as the status listener,
 * and the task records a converted value or an exception once the status arrives. toResponseTask
 * and toVoidTask are toTask with fixed converters. Until the listener fires, the task reports
 * itself incomplete and getResult throws.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;

/**
 * Turns a PendingResult into a Task: a successful Status completes the task with the converted
 * result, any other fails it with the exception that Status stands for.
 */
public final class PendingResultUtil {

    private PendingResultUtil() {
    }

    /** Converts a successful result into the value of the task. */
    public interface ResultConverter<R extends Result, T> {
        T convert(R result);
    }

    public static <R extends Result, T> Task<T> toTask(PendingResult<R> pendingResult, ResultConverter<R, T> converter) {
        ResultTask<R, T> task = new ResultTask<>(pendingResult, converter);
        // The task completes only through this listener, so it must be registered before the task
        // is handed out.
        pendingResult.addStatusListener(task);
        return task;
    }

    public static <R extends Result, T extends Response<R>> Task<T> toResponseTask(PendingResult<R> pendingResult, final T response) {
        return toTask(pendingResult, new ResultConverter<R, T>() {
            @Override
            public T convert(R result) {
                // The same response object is filled in and returned, so the task result is the
                // instance the caller passed.
                response.setResult(result);
                return response;
            }
        });
    }

    public static <R extends Result> Task<Void> toVoidTask(PendingResult<R> pendingResult) {
        return toTask(pendingResult, new ResultConverter<R, Void>() {
            @Override
            public Void convert(R result) {
                return null;
            }
        });
    }

    private static final class ResultTask<R extends Result, T> extends Task<T> implements PendingResult.StatusListener {
        private final PendingResult<R> pendingResult;
        private final ResultConverter<R, T> converter;
        /**
         * Written last in onComplete; since it is volatile, a thread that reads it as true also
         * sees value and exception.
         */
        private volatile boolean complete;
        private T value;
        private Exception exception;

        ResultTask(PendingResult<R> pendingResult, ResultConverter<R, T> converter) {
            this.pendingResult = pendingResult;
            this.converter = converter;
        }

        @Override
        public void onComplete(Status status) {
            if (status.isSuccess()) {
                // The zero timeout fetches the result without waiting; only the success path
                // converts it.
                value = converter.convert(pendingResult.await(0L, TimeUnit.MILLISECONDS));
            } else {
                exception = ApiExceptionFactory.fromStatus(status);
            }
            complete = true;
        }

        @Override
        public boolean isComplete() {
            return complete;
        }

        @Override
        public boolean isSuccessful() {
            // False both before completion and after a failed status.
            return complete && exception == null;
        }

        @Override
        public T getResult() {
            // Called before completion, or after a failure with the exception as cause, this
            // throws IllegalStateException rather than returning.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return value;
        }

        @Override
        public Exception getException() {
            return exception;
        }
    }
}
