/*
 * Wraps a Runnable so that the thread executing it first sets its own Android thread priority,
 * then runs the task.
 */
package com.google.android.gms.common.util.concurrent;

import android.os.Process;

final class PriorityRunnable implements Runnable {
  private final Runnable runnable;
  private final int priority;

  public PriorityRunnable(Runnable runnable, int priority) {
    this.runnable = runnable;
    this.priority = priority;
  }

  public final void run() {
    // This runs on the executing thread itself, so the wrapped task runs at this priority.
    Process.setThreadPriority(priority);
    runnable.run();
  }
}
