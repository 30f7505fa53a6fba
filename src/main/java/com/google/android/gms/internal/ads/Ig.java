package com.google.android.gms.internal.ads;

final class Ig implements java.lang.Runnable {

    private final Hg a;

    Ig(Hg hg) {
        a = hg;
    }

    @Override
    public final void run() {
        a.b();
    }

}
