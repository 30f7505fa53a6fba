package com.google.android.gms.internal.ads;

/**
 * Work a JobRunnable runs.
 */
interface Job {
    void execute();
}
