/*
 * Exposes a Handler and ways to run tasks on the main thread or the render thread.
 */
package com.renvozo.library.render.engine;

import android.os.Handler;

public interface HandlerHost {

    Handler getHandler();

    void runOnMainThread(Runnable task);

    void runOnRenderThread(Runnable task);

    boolean isRunning();
}
