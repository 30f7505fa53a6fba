/*
 * Wraps a HandlerThread and its handler; the call order is createThread, then start, then
 * getHandler, post or sendEmptyMessage. Before start the handler is null and posts are silently
 * dropped. Messages reach the onMessage hook, which does nothing here.
 */
package com.renvozo.library.gl.engine.lifecycle;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class LooperThread {
    private MessageHandler handler;
    private HandlerThread thread = null;
    private final String threadName;

    public LooperThread(String name) {
        threadName = name;
    }

    public MessageHandler getHandler() {
        return handler;
    }

    public void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void onMessage(Message msg) {

    }

    public void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public boolean isCurrentThread() {
        // False before createThread and after quit, since the thread field is then null.
        return Thread.currentThread() == thread;
    }

    public void createThread() {
        thread = new HandlerThread(threadName, -2);
    }

    public void quit() {
        // Pending tasks are dropped first. A prior start is required, because the handler is
        // dereferenced here.
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely lets messages that are already due finish; older platforms only offer
            // quit.
            thread.quitSafely();
        } else {
            thread.quit();
        }
        handler = null;
        thread = null;
    }

    public void start() {
        thread.start();
        // getLooper waits until the new thread has prepared its looper, so the handler is bound to
        // that thread.
        handler = new MessageHandler(thread.getLooper());
    }

    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onMessage(msg);
        }
    }
}
