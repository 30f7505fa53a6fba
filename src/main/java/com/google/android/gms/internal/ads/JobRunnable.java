/*
 * Wraps a Job as a Runnable. Each run calls the job's execute.
 */
package com.google.android.gms.internal.ads;

final class JobRunnable implements java.lang.Runnable {

    private final Job job;

    JobRunnable(Job job) {
        this.job = job;
    }

    @Override
    public final void run() {
        job.execute();
    }

}
