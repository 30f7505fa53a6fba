/*
 * Binder interface that maps a mediation network's app install ad onto native ad fields. Getters
 * return the ad's text, store, rating, images, icon, media and AdChoices content. trackView,
 * untrackView, trackViews and setClickConfirmingView pass views to the mapper as WrappedObjects.
 * The two override getters return booleans about impression recording and click handling. Every
 * method can throw RemoteException.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.WrappedObject;
import java.util.List;

/**
 * Maps an app install ad of a mediation network to the fields of a native ad, and tracks its views.
 */
public interface NativeAppInstallAdMapper extends IInterface {
    String getAdvertiser() throws RemoteException;

    List getImages() throws RemoteException;

    String getBody() throws RemoteException;

    NativeImageInterface getIcon() throws RemoteException;

    String getHeadline() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getStore() throws RemoteException;

    void destroy() throws RemoteException;

    void trackView(WrappedObject view) throws RemoteException;

    void untrackView(WrappedObject view) throws RemoteException;

    boolean getOverrideImpressionRecording() throws RemoteException;

    boolean getOverrideClickHandling() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    void setClickConfirmingView(WrappedObject view) throws RemoteException;

    NativeVideoController getVideoController() throws RemoteException;

    WrappedObject getMediaView() throws RemoteException;

    AdChoicesInfoInterface getAdChoicesInfo() throws RemoteException;

    WrappedObject getAdChoicesContent() throws RemoteException;

    WrappedObject getMediaContainer() throws RemoteException;

    /**
     * Takes the container view and both view groups as WrappedObjects in one call, rather than as
     * single views the way trackView does.
     */
    void trackViews(WrappedObject containerView, WrappedObject clickableViews, WrappedObject nonClickableViews) throws RemoteException;
}
