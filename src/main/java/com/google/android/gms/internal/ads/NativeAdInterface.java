/*
 * Binder interface to a native app install ad. Getters return its text, price, store, star rating,
 * images, icon and extras. recordImpression, performClick and reportTouch each pass a Bundle of
 * extras to the ad, and destroy releases it. Every method can throw RemoteException, because the
 * ad may live in another process.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.WrappedObject;
import java.util.List;

/**
 * A native app install ad loaded by the ads service.
 */
public interface NativeAdInterface extends IInterface {
    List getImages() throws RemoteException;

    NativeImageInterface getIcon() throws RemoteException;

    AdChoicesInfoInterface getAdChoicesInfo() throws RemoteException;

    /**
     * Returns the ad's delegate as a WrappedObject.
     */
    WrappedObject getWrappedDelegate() throws RemoteException;

    void recordImpression(Bundle extras) throws RemoteException;

    boolean performClick(Bundle extras) throws RemoteException;

    void reportTouch(Bundle extras) throws RemoteException;

    String getBody() throws RemoteException;

    String getHeadline() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    String getPrice() throws RemoteException;

    String getStore() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getCallToAction() throws RemoteException;

    VideoControllerInterface getVideoController() throws RemoteException;

    void destroy() throws RemoteException;
}
