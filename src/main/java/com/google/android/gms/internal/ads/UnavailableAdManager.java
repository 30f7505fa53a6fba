/*
 * Stands in as an ad manager that never loads anything: loadAd logs an error, queues a failure
 * notice on the main handler and returns false. Every other method does nothing or returns an
 * empty Bundle, false or null. The only state is the listener handed to setAdListener, kept in a
 * package-visible field, and the queued task is given this manager.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.dynamic.WrappedObject;

/**
 * Ad manager that loads no ads; a load request only reports that Google Play services is
 * missing or out of date.
 */
public final class UnavailableAdManager extends AdManagerStub {
    /**
     * Package-visible and null until setAdListener runs; each call replaces the previous listener.
     */
    AdManagerListener adListener;

    @Override
    public final boolean loadAd(LoadRequestParcel adRequest) {
        final String message = "This app is using a lightweight version of the Google Mobile Ads SDK that requires " +
                "the latest Google Play services to be installed, but Google Play services is either missing or " +
                "out of date.";
        Logger.logError(message);
        // The failure is queued on the main handler rather than reported inside loadAd.
        MainThreadUtils.mainHandler.post(new NotifyAdFailedToLoadTask(this));
        // Returns false for every request, whatever its parameters.
        return false;
    }

    @Override
    public final void setAdListener(AdManagerListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final Bundle t() {
        // A new empty Bundle on each call rather than null.
        return new Bundle();
    }

    @Override
    public final zzwf Ha() {
        return null;
    }

    @Override
    public final WrappedObject Oa() {
        return null;
    }

    @Override
    public final boolean S() {
        return false;
    }

    @Override
    public final String T() {
        return null;
    }

    @Override
    public final String X() {
        return null;
    }

    @Override
    public final void a(Cg slotProvider, String tag) { }

    @Override
    public final void a(I optionsParcel) { }

    @Override
    public final void a(OG responseListener) { }

    @Override
    public final void a(RG appEventListener) { }

    @Override
    public final void a(XG value) { }

    @Override
    public final void a(uG paidEventListener) { }

    @Override
    public final void a(vg value) { }

    @Override
    public final void a(wj rewardedCallback) { }

    @Override
    public final void a(zzwf adSize) { }

    @Override
    public final void a(zzyv value) { }

    @Override
    public final void a(zzzw value) { }

    @Override
    public final void b(String value) { }

    @Override
    public final void b(boolean enabled) { }

    @Override
    public final void destroy() { }

    @Override
    public final String g() {
        return null;
    }

    @Override
    public final IVideoController getVideoController() {
        return null;
    }

    @Override
    public final boolean isReady() {
        // Always false, since loadAd never loads an ad.
        return false;
    }

    @Override
    public final void l(boolean enabled) { }

    @Override
    public final AdManagerListener na() {
        return null;
    }

    @Override
    public final void pause() { }

    @Override
    public final void r(String value) { }

    @Override
    public final void resume() { }

    @Override
    public final void showInterstitial() { }

    @Override
    public final void stopLoading() {}

    @Override
    public final RG xa() {
        return null;
    }

    @Override
    public final void za() {}

}
