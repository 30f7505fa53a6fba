/*
 * A pool thread made by NamedThreadFactory; it keeps a reference to its factory and adjusts its
 * own priority before running the task.
 */
package com.renvozo.library.account.util;

import android.os.Process;

class NamedThread extends Thread {
    final NamedThreadFactory factory;

    NamedThread(NamedThreadFactory factory, Runnable runnable, String name) {
        super(runnable, name);
        this.factory = factory;
    }

    //以后台线程优先级运行
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
