package com.google.android.gms.internal.ads;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Hands pending events to their sink.
 */
final class Dispatcher {
    final EventSink sink;
    private final Executor executor;
    private final Queue<Event> pending = new ConcurrentLinkedQueue<>();

    Dispatcher(EventSink sink, Executor executor) {
        this.sink = sink;
        this.executor = executor;
    }

    /** Hands each pending event to the sink on the executor. */
    final void dispatch() {
        Event event;
        while ((event = pending.poll()) != null) {
            executor.execute(new DispatchRunnable(this, event));
        }
    }

    /** Receives the dispatched events. */
    interface EventSink {
        void dispatch(Event event);
    }
}
