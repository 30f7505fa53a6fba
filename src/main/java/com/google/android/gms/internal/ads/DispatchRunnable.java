/*
 * Wraps one event so that any executor running this task passes that event to the dispatcher's
 * sink.
 */
package com.google.android.gms.internal.ads;

final class DispatchRunnable implements Runnable {

    private final Event event;
    private final Dispatcher dispatcher;

    DispatchRunnable(Dispatcher dispatcher, Event event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        this.dispatcher.sink.dispatch(this.event);
    }

}
