/*
 * Holds up to six optional listeners and hands each one that is set to an ad manager in applyTo.
 * Unset ones are skipped, so the manager keeps what it had for those.
 */
package com.google.android.gms.internal.ads;

import android.support.annotation.Nullable;

import com.google.android.gms.ads.internal.BaseAdManager;
import com.google.android.gms.ads.internal.OptionsAdManager;
import com.google.android.gms.ads.internal.AdManager;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@Kh
final class AdManagerListeners {
    @Nullable AdManagerListener adListener;
    @Nullable OG b;
    @Nullable RG c;
    @Nullable uG e;
    @Nullable I d;
    @Nullable wj f;

    /** Passes every listener that is set on to the given ad manager. */
    final void applyTo(AdManager adManager) {
        if (adListener != null) {
            ((BaseAdManager) adManager).setAdListener(new ForwardingAdManagerListener(adListener));
        }
        if (b != null) {
            ((BaseAdManager) adManager).a(b);
        }
        if (c != null) {
            ((BaseAdManager) adManager).a(c);
        }
        if (d != null) {
            ((OptionsAdManager) adManager).a(d);
        }
        if (e != null) {
            ((BaseAdManager) adManager).a(e);
        }
        if (f != null) {
            ((BaseAdManager) adManager).a(f);
        }
    }
}
