// Stand-in for the work library's WorkManager: runs enqueued unique periodic work in this process, on a worker thread's Handler, after its initial delay and then once every interval.
package androidx.work;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class WorkManager {
    private static final String TAG = "WorkManager";
    private static WorkManager instance;

    private final Context context;
    private final Handler handler;
    /**
     * Enqueued work lives only in this map, so it is gone when the process ends, whereas the
     * library stores it and keeps it across restarts.
     */
    private final Map<String, Runnable> uniqueWork = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
        // This stub runs every worker on this one thread, one at a time, whereas the library runs
        // workers on a thread pool.
        HandlerThread thread = new HandlerThread("WorkManager");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** The instance for the running application, as the library's own start-up provider would make it. */
    public static synchronized WorkManager getInstance() {
        if (instance == null) {
            instance = new WorkManager(currentApplication());
        }
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy,
            PeriodicWorkRequest request) {
        Runnable existing = uniqueWork.get(uniqueWorkName);
        if (existing != null) {
            if (policy == ExistingPeriodicWorkPolicy.KEEP) {
                return;
            }
            handler.removeCallbacks(existing);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                runOnce(request);
                handler.postDelayed(this, request.intervalMillis);
            }
        };
        uniqueWork.put(uniqueWorkName, run);
        handler.postDelayed(run, request.initialDelayMillis);
    }

    private void runOnce(PeriodicWorkRequest request) {
        try {
            ListenableWorker worker = request.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.id, request.tags));
            Log.d(TAG, request.workerClass.getName() + ": " + worker.runWork());
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Could not create " + request.workerClass.getName(), e);
        }
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("WorkManager is not initialized", e);
        }
    }
}
