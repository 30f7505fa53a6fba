/*
 * Declares the calls a client can make on a measurement service across a Binder connection, since
 * the interface extends IInterface. The calls cover logging events, setting user properties and
 * the user id, reporting activity lifecycle and screen changes, session timing, data collection,
 * and registering event handlers and listeners. Every method declares RemoteException, which
 * Binder raises when the remote call fails. Queries return void; their answers come back through
 * the IBundleReceiver that the caller passes in. Objects that cannot cross the process boundary
 * directly are passed as WrappedObject.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.WrappedObject;

import java.util.Map;

public interface IAppMeasurementDynamiteService extends IInterface {
    void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void beginSession(long timestamp) throws RemoteException;

    void endAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void endSession(long timestamp) throws RemoteException;

    /**
     * The id is not returned directly. Like every getter here that takes an IBundleReceiver, it is
     * delivered to that receiver.
     */
    void getAppInstanceId(IBundleReceiver receiver) throws RemoteException;

    void getCachedAppInstanceId(IBundleReceiver receiver) throws RemoteException;

    void getConditionalUserProperties(String name, IBundleReceiver receiver) throws RemoteException;

    void getCurrentScreenCallback(WrappedObject wrappedObject, IBundleReceiver receiver, long timestamp) throws RemoteException;

    void getCurrentScreenName(IBundleReceiver receiver) throws RemoteException;

    void getGmpAppId(IBundleReceiver receiver) throws RemoteException;

    void getSessionId(IBundleReceiver receiver) throws RemoteException;

    void getUserProperties(String origin, String name, IBundleReceiver receiver) throws RemoteException;

    void getUserPropertiesWithFlags(String origin, String name, boolean flag, IBundleReceiver receiver) throws RemoteException;

    /**
     * Unlike logEventInternal, this variant also passes a receiver and an explicit timestamp.
     */
    void logEventAndBundle(String origin, String name, Bundle params, IBundleReceiver receiver, long timestamp) throws RemoteException;

    void logEventInternal(String origin, String name, Bundle params) throws RemoteException;

    /**
     * The two boolean arguments have no names beyond their order, so callers must pass them in the
     * order the stub expects.
     */
    void logEventInternalWithFlags(String origin, String name, Bundle params, boolean firstFlag, boolean secondFlag, long timestamp) throws RemoteException;

    void logHealthData(int level, String message, WrappedObject first, WrappedObject second, WrappedObject third) throws RemoteException;

    /**
     * Each lifecycle callback receives its object as a WrappedObject. onActivityCreated and
     * onActivitySaveInstanceState also carry extra state, an EventParcelable or a Bundle.
     */
    void onActivityCreated(WrappedObject wrappedObject, EventParcelable eventParcelable, long timestamp) throws RemoteException;

    void onActivityDestroyed(WrappedObject wrappedObject, long timestamp) throws RemoteException;

    void onActivityPaused(WrappedObject wrappedObject, long timestamp) throws RemoteException;

    void onActivityResumed(WrappedObject wrappedObject, long timestamp) throws RemoteException;

    void onActivitySaveInstanceState(WrappedObject wrappedObject, Bundle bundle, long timestamp) throws RemoteException;

    void onActivityStarted(WrappedObject wrappedObject, long timestamp) throws RemoteException;

    void onActivityStopped(WrappedObject wrappedObject, long timestamp) throws RemoteException;

    void performAction(Bundle bundle, IBundleReceiver receiver, long timestamp) throws RemoteException;

    /**
     * The handler is registered, set and unset as an IEventHandlerProxy. Listener removal instead
     * works through an IBundleReceiver.
     */
    void registerEventHandler(IEventHandlerProxy handler) throws RemoteException;

    void removeEventListener(IBundleReceiver receiver) throws RemoteException;

    void setConditionalUserProperty(Bundle bundle, long timestamp) throws RemoteException;

    void setCurrentScreen(WrappedObject wrappedObject, String screenName, String screenClass, long timestamp) throws RemoteException;

    void setDataCollectionEnabled(boolean enabled, long timestamp) throws RemoteException;

    void setEventHandler(IEventHandlerProxy handler) throws RemoteException;

    void setEventHandlerPriority(IBundleReceiver receiver, int priority) throws RemoteException;

    /**
     * Raw Map, because the stub fills it from Parcel.readHashMap with no type information.
     */
    void setEventParameters(Map eventParameters) throws RemoteException;

    void setMinimumSessionDuration(long timestamp) throws RemoteException;

    void setStringProvider(IStringProvider provider) throws RemoteException;

    void setUserId(String userId, long timestamp) throws RemoteException;

    void setUserPropertyForObject(String origin, String name, WrappedObject wrappedObject, boolean flag, long timestamp) throws RemoteException;

    void unsetEventHandler(IEventHandlerProxy handler) throws RemoteException;

}
