/*
 * Thread factory that gives every thread it creates the same fixed name. It wraps each task in
 * PriorityRunnable so the thread sets priority 0 before running it, and leaves thread construction
 * to the platform default factory.
 */
package com.google.android.gms.common.util.concurrent;

import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@SdkVisibleMarker
public class NamedThreadFactory implements ThreadFactory {
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String name;
  private final int priority = 0;

  private NamedThreadFactory(String name, int threadPriority) {
    Preconditions.checkNotNull(name, "Name must not be null");
    this.name = name;
  }

  @SdkVisibleMarker
  public NamedThreadFactory(String name) {
    this(name, 0);
  }

  public Thread newThread(Runnable runnable) {
    Thread thread = this.defaultFactory.newThread(new PriorityRunnable(runnable, priority));
    // All threads from one factory share this exact name, with no index, so names alone cannot
    // tell them apart.
    thread.setName(name);
    return thread;
  }
}
