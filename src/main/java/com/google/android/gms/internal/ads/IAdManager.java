/*
 * Binder interface for the ads of one slot. loadAd, showInterstitial, pause, resume, stopLoading
 * and destroy drive the slot, while setAdListener and the a(...) and b(...) overloads hand it
 * listeners, options and values. Every method can throw RemoteException, since an implementation
 * may sit in another process.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.WrappedObject;

/**
 * Loads and shows the ads of one slot.
 */
public interface IAdManager extends IInterface {
    boolean loadAd(LoadRequestParcel adRequest) throws RemoteException;

    /**
     * na returns a listener of the same type that this method takes.
     */
    void setAdListener(AdManagerListener adListener) throws RemoteException;

    Bundle t() throws RemoteException;

    zzwf Ha() throws RemoteException;

    WrappedObject Oa() throws RemoteException;

    boolean S() throws RemoteException;

    String T() throws RemoteException;

    String X() throws RemoteException;

    void a(Cg slotProvider, String tag) throws RemoteException;

    void a(I optionsParcel) throws RemoteException;

    void a(OG responseListener) throws RemoteException;

    void a(RG appEventListener) throws RemoteException;

    void a(XG value) throws RemoteException;

    void a(uG paidEventListener) throws RemoteException;

    void a(vg value) throws RemoteException;

    void a(wj rewardedCallback) throws RemoteException;

    /**
     * Ha returns a value of the same zzwf type that this overload takes.
     */
    void a(zzwf adSize) throws RemoteException;

    void a(zzyv value) throws RemoteException;

    void a(zzzw value) throws RemoteException;

    void b(String value) throws RemoteException;

    void b(boolean enabled) throws RemoteException;

    void destroy() throws RemoteException;

    String g() throws RemoteException;

    IVideoController getVideoController() throws RemoteException;

    boolean isReady() throws RemoteException;

    void l(boolean enabled) throws RemoteException;

    AdManagerListener na() throws RemoteException;

    void pause() throws RemoteException;

    void r(String value) throws RemoteException;

    void resume() throws RemoteException;

    void showInterstitial() throws RemoteException;

    void stopLoading() throws RemoteException;

    /**
     * Returns a value of the RG type that one of the a(...) overloads takes.
     */
    RG xa() throws RemoteException;

    void za() throws RemoteException;
}
