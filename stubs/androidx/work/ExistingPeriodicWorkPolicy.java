// Stand-in for the work library's ExistingPeriodicWorkPolicy: what to do when unique periodic work of that name is already enqueued.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    REPLACE,
    KEEP
}
