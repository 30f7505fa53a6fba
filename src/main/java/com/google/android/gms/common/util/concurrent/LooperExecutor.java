/*
 * Executor that runs each submitted Runnable on the given Looper's thread by posting it to a
 * Handler bound to that Looper.
 */
package com.google.android.gms.common.util.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.common.annotation.SdkVisibleMarker;

import app.common.rpc.CallbackHandler;

import java.util.concurrent.Executor;

@SdkVisibleMarker
public class LooperExecutor implements Executor {

  private final Handler handler;

  @SdkVisibleMarker
  public LooperExecutor(Looper looper) {
    handler = new CallbackHandler(looper);
  }

  public void execute(@NonNull Runnable runnable) {
    // post queues the task and returns at once; execute never waits for the task to run.
    handler.post(runnable);
  }
}
