package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The listeners of a future, each with its executor, run once when the future is done.
 */
final class ExecutionList {
    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Executor> executors = new ArrayList<>();
    private boolean executed;

    /** Runs the listener at once when the list has already been executed. */
    final void add(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!executed) {
                listeners.add(listener);
                executors.add(executor);
                return;
            }
        }
        executor.execute(listener);
    }

    final void execute() {
        synchronized (this) {
            if (executed) {
                return;
            }
            executed = true;
        }
        for (int i = 0; i < listeners.size(); i++) {
            executors.get(i).execute(listeners.get(i));
        }
        listeners.clear();
        executors.clear();
    }
}
