package com.google.android.gms.internal.ads;

public final class Id extends PendingValue<Rd> {
    private final Object e = new Object();

    final Md f;
    private boolean g;

    public Id(Md md) {
        f = md;
    }

    /** Registers the callbacks once; later calls do nothing. */
    public final void c() {
        synchronized (e) {
            if (g) {
                return;
            }
            g = true;
            a(new Jd(this), new NoOpFailureCallback());
            a(new Kd(this), new Ld(this));
        }
    }
}
