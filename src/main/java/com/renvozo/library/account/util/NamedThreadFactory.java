/*
 * Creates the pool's threads as NamedThread and numbers each name with a counter that starts at 1;
 * the atomic counter keeps numbers unique when threads are made concurrently.
 */
package com.renvozo.library.account.util;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new NamedThread(this, runnable, "MTAccount-ExecutorUtil #" + threadNumber.getAndIncrement());
    }
}
