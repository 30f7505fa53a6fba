/*
 * Process-wide uncaught-exception handler that swallows three known background-thread crashes and
 * forwards every other crash to the handler that was the default before it. install must run on
 * the main thread, because it records that thread's id and every filter excludes that id. Each
 * crash first goes to CrashFingerprint and is then tested by isIgnorable; a matching
 * finalizer-watchdog timeout also finishes all activities and kills the process.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.renvozo.crash.fingerprint.CrashFingerprint;
import com.renvozo.library.application.BaseApplication;

public class CrashFilterHandler implements Thread.UncaughtExceptionHandler {

    private static final String FINALIZER_THREAD = "FinalizerWatchdogDaemon";
    private static final String GOOGLE_API_THREAD = "GoogleApiHandler";
    private static final String GOOGLE_CONVERSION_THREAD = "Google Conversion SDK";

    private Thread.UncaughtExceptionHandler defaultHandler;
    private long mainThreadId;

    private static volatile CrashFilterHandler instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static CrashFilterHandler getInstance() {
        if(instance == null) {
            synchronized (CrashFilterHandler.class) {
                if(instance == null) {
                    instance = new CrashFilterHandler();
                }
            }
        }
        return instance;
    }

    private static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    private boolean isFinalizerTimeout(Thread thread, Throwable throwable) {
        boolean timeout = false;
        // All conditions must hold: a non-null throwable, a thread other than the one that called
        // install, the exact thread name, and a message containing the timeout exception's class
        // name.
        if (throwable != null && thread.getId() != mainThreadId
            && FINALIZER_THREAD.equals(thread.getName())
            && !TextUtils.isEmpty(throwable.getMessage())
            && throwable.getMessage().contains("java.util.concurrent.TimeoutException")) {
            timeout = true;
        }
        if (timeout) {
            restartProcess();
        }
        return timeout;
    }

    public void install() {
        ensureMainThread();
        // Call install only once: a second call would store this handler as its own delegate.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mainThreadId = Thread.currentThread().getId();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CrashFingerprint.fingerprintUncaught(this, e);

        // Ignored crashes return without delegating, so the thread ends but the previous default
        // handler never sees them.
        if (isIgnorable(t, e)) {
            return;
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private boolean isConversionCrash(Thread thread, Throwable throwable) {
        boolean conversionCrash = false;
        if (throwable != null && thread.getId() != mainThreadId
            && GOOGLE_CONVERSION_THREAD.equals(thread.getName())
            && !TextUtils.isEmpty(throwable.getMessage())
            && throwable.getMessage()
            .contains("Attempt to invoke interface method 'java.util.Iterator java.util.List.iterator()' on a null object reference")) {
            conversionCrash = true;
        }
        return conversionCrash;
    }

    private boolean isGoogleApiCrash(Thread thread, Throwable throwable) {
        boolean googleApiCrash = false;
        if (throwable != null && thread.getId() != mainThreadId
            && GOOGLE_API_THREAD.equals(thread.getName())
            && !TextUtils.isEmpty(throwable.getMessage())
            && throwable.getMessage().contains("Results have already been set")) {
            googleApiCrash = true;
        }
        return googleApiCrash;
    }

    private void restartProcess() {
        Application application = BaseApplication.getApplication();
        // Nothing is killed unless the application is a SweetCamApplication; in that case
        // activities are finished before the process is killed.
        if (application instanceof SweetCamApplication) {
            ((SweetCamApplication)application).finishAllActivities();
            Process.killProcess(Process.myPid());
        }
    }

    private boolean isIgnorable(Thread thread, Throwable throwable) {
        // The non-short-circuit | always runs all three checks; the thread names differ, so at
        // most one can match, and isFinalizerTimeout kills the process when it matches.
        return isGoogleApiCrash(thread, throwable) | isConversionCrash(thread, throwable)
            | isFinalizerTimeout(thread, throwable);
    }

}
