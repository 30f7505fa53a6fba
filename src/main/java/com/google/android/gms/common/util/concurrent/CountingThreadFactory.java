/*
 * Thread factory that wraps each task in PriorityRunnable so it runs at priority 0. It lets the
 * platform default factory build the thread, then names it with the base name plus a running
 * index, e.g. "io[0]", "io[1]".
 */
package com.google.android.gms.common.util.concurrent;

import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@SdkVisibleMarker
public class CountingThreadFactory implements ThreadFactory {
  /**
   * Atomic, so concurrent newThread calls each receive a distinct index.
   */
  private final AtomicInteger counter = new AtomicInteger();
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String name;
  private final int priority = 0;

  private CountingThreadFactory(String name, int threadPriority) {
    Preconditions.checkNotNull(name, "Name must not be null");
    this.name = name;
  }

  @SdkVisibleMarker
  public CountingThreadFactory(String name) {
    this(name, 0);
  }

  public Thread newThread(Runnable runnable) {
    Thread thread = this.defaultFactory.newThread(new PriorityRunnable(runnable, priority));
    // getAndIncrement returns the value before incrementing, so the first thread gets index 0.
    int threadNumber = this.counter.getAndIncrement();
    thread.setName(name + "[" + threadNumber + "]");
    return thread;
  }
}
