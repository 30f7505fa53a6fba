package com.google.android.gms.internal.ads;

final class JobRunnable implements java.lang.Runnable {

    private final Job a;

    JobRunnable(Job hg) {
        a = hg;
    }

    @Override
    public final void run() {
        a.b();
    }

}
