package com.google.android.gms.internal.ads;

import android.support.annotation.Nullable;

import com.google.android.gms.ads.internal.a_2;
import com.google.android.gms.ads.internal.OptionsAdManager;
import com.google.android.gms.ads.internal.m;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@Kh
final class Ic {
    @Nullable yG a;
    @Nullable OG b;
    @Nullable RG c;
    @Nullable uG e;
    @Nullable I d;
    @Nullable wj f;

    /** Passes every listener that is set on to the given ad manager. */
    final void a(m adManager) {
        if (a != null) {
            ((a_2) adManager).b(new Jc(a));
        }
        if (b != null) {
            ((a_2) adManager).a(b);
        }
        if (c != null) {
            ((a_2) adManager).a(c);
        }
        if (d != null) {
            ((OptionsAdManager) adManager).a(d);
        }
        if (e != null) {
            ((a_2) adManager).a(e);
        }
        if (f != null) {
            ((a_2) adManager).a(f);
        }
    }
}
