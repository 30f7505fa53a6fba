// Stand-in for the native image library's application holder: it hands out the host's application context.
package com.renvozo.core;

import android.app.ActivityThread;
import android.content.Context;

public class MteApplication {

    private static final MteApplication INSTANCE = new MteApplication();

    public static MteApplication getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ActivityThread.currentApplication();
    }
}
