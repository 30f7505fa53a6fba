/*
 * Sends measurement calls across a binder: each method takes a parcel from obtainParcel, appends
 * its arguments with Parcel writers or RpcParcels helpers, and passes the parcel to transact with
 * its own code. The 38 methods use codes 1 through 38, each exactly once, so a new method needs a
 * new code rather than a reused one. Every method returns void, so nothing comes back as a return
 * value; methods that take an IBundleReceiver give the service an object to answer through. The
 * class declares no fields, and the constructor hands the binder and descriptor to
 * MeasurementProxy.
 */
package com.google.android.gms.internal.measurement;

import app.common.rpc.RpcParcels;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.WrappedObject;

import java.util.Map;

/**
 * This is the client-side binder proxy. Each method marshals its arguments in a fixed order and
 * sends them with a fixed transaction code. The service side must read the arguments in the same
 * order and the same code, so neither the order nor the number may change unilaterally.
 */
public final class AppMeasurementDynamiteProxy extends MeasurementProxy implements IAppMeasurementDynamiteService {
    /**
     * Package-private, so only code in this package can wrap a binder in this proxy; the binder is
     * passed straight to MeasurementProxy.
     */
    AppMeasurementDynamiteProxy(IBinder iBinder) {
        // The interface descriptor is written as the interface token, and the remote side checks
        // it before handling a transaction.
        super(iBinder, "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }

    /**
     * Code 1 carries three values in this order: an interface reference, a parcelable and a long.
     * The reader must take them in the same sequence, or every later value is misread.
     */
    @Override
    public final void onActivityCreated(WrappedObject activity, EventParcelable dropEvent, long initiateServerSession) throws RemoteException {
        // obtainParcel supplies a parcel that already carries the interface token, so arguments
        // are appended after that token.
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, activity);
        // WrappedObject and receiver arguments go through writeInterface, while Bundle and
        // EventParcelable go through writeParcelable; switching the helper for an argument changes
        // its wire form and breaks the matching reader.
        RpcParcels.writeParcelable(obtainAndWriteInterfaceToken, dropEvent);
        obtainAndWriteInterfaceToken.writeLong(initiateServerSession);
        // Transaction codes are not contiguous with the method order in this file. Each method's
        // number must match its counterpart in the stub exactly.
        transact(1, obtainAndWriteInterfaceToken);
    }

    /**
     * endSession and beginSession send an identical single-long payload under codes 14 and 13, so
     * nothing in the data tells them apart and the code alone decides which operation runs.
     */
    @Override
    public final void endSession(long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(14, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void beginSession(long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(13, obtainAndWriteInterfaceToken);
    }

    /**
     * Six methods send only one IBundleReceiver: getAppInstanceId 22, getGmpAppId 19,
     * getCurrentScreenName 16, removeEventListener 17, getSessionId 21 and getCachedAppInstanceId
     * 20. Their payloads are identical, so only the code distinguishes these requests.
     */
    @Override
    public final void getAppInstanceId(IBundleReceiver getKeyRequest) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, getKeyRequest);
        transact(22, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void getGmpAppId(IBundleReceiver getKeyRequest) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, getKeyRequest);
        transact(19, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void getCurrentScreenName(IBundleReceiver getKeyRequest) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, getKeyRequest);
        transact(16, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void removeEventListener(IBundleReceiver getKeyRequest) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, getKeyRequest);
        transact(17, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void getSessionId(IBundleReceiver getKeyRequest) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, getKeyRequest);
        transact(21, obtainAndWriteInterfaceToken);
    }

    /**
     * The lifecycle calls onActivityStarted, Resumed, Paused, Destroyed and Stopped all write an
     * interface reference and then a long, under codes 26, 25, 28, 29 and 30. The codes do not
     * follow lifecycle order, so look each one up rather than inferring it.
     */
    @Override
    public final void onActivityDestroyed(WrappedObject eventData, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, eventData);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(29, obtainAndWriteInterfaceToken);
    }

    /**
     * Shares its layout with onActivityDestroyed, and only code 30 versus 29 separates them.
     */
    @Override
    public final void onActivityStopped(WrappedObject eventData, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, eventData);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(30, obtainAndWriteInterfaceToken);
    }

    /**
     * Booleans go through RpcParcels.writeBoolean rather than Parcel, so the encoding of the boolean is
     * whatever that helper defines. The receiver must decode with the matching reader.
     */
    @Override
    public final void logEventInternalWithFlags(String category, String action, Bundle _eventParameters, boolean eventID, boolean service, long eventDuration) throws RemoteException {
        // Code 2 sends two strings, the bundle, two booleans and a long. logEventInternal under
        // code 9 sends just the first three, so the shared prefix does not make the calls
        // interchangeable.
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(category);
        obtainAndWriteInterfaceToken.writeString(action);
        RpcParcels.writeParcelable(obtainAndWriteInterfaceToken, _eventParameters);
        // Both booleans share one encoding, so swapping eventID and service here would still parse
        // on the other side, but with their meanings exchanged.
        RpcParcels.writeBoolean(obtainAndWriteInterfaceToken, eventID);
        RpcParcels.writeBoolean(obtainAndWriteInterfaceToken, service);
        obtainAndWriteInterfaceToken.writeLong(eventDuration);
        transact(2, obtainAndWriteInterfaceToken);
    }

    /**
     * endAdUnitExposure, setUserId and beginAdUnitExposure all send a string then a long, under
     * codes 23, 24 and 7.
     */
    @Override
    public final void endAdUnitExposure(String name, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(name);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(23, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setUserId(String userId, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(userId);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(24, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onActivityPaused(WrappedObject eventData, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, eventData);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(28, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onActivityResumed(WrappedObject eventData, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, eventData);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(25, obtainAndWriteInterfaceToken);
    }

    /**
     * The cb receiver is passed as a binder, and the reply arrives later through that callback
     * rather than in this transaction.
     */
    @Override
    public final void logEventAndBundle(String panelId, String action, Bundle _eventParameters, IBundleReceiver cb, long cookie) throws RemoteException {
        // Unlike logEventInternalWithFlags, a receiver sits between the bundle and the long, so
        // the reader must unpack the interface reference before it reaches the long.
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(panelId);
        obtainAndWriteInterfaceToken.writeString(action);
        RpcParcels.writeParcelable(obtainAndWriteInterfaceToken, _eventParameters);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, cb);
        obtainAndWriteInterfaceToken.writeLong(cookie);
        transact(3, obtainAndWriteInterfaceToken);
    }

    /**
     * unsetEventHandler 36, registerEventHandler 35 and setEventHandler 34 each send a single
     * IEventHandlerProxy reference, so the code alone tells the service which operation is meant.
     */
    @Override
    public final void unsetEventHandler(IEventHandlerProxy caller) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, caller);
        transact(36, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void registerEventHandler(IEventHandlerProxy handler) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, handler);
        transact(35, obtainAndWriteInterfaceToken);
    }

    /**
     * In this call, the strings are written first, then the wrapped object, then the boolean, then
     * the long. The receiver reads them in this order.
     */
    @Override
    public final void setUserPropertyForObject(String origin, String value, WrappedObject valueType, boolean key, long id) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(origin);
        obtainAndWriteInterfaceToken.writeString(value);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, valueType);
        RpcParcels.writeBoolean(obtainAndWriteInterfaceToken, key);
        obtainAndWriteInterfaceToken.writeLong(id);
        transact(4, obtainAndWriteInterfaceToken);
    }

    /**
     * Matches getUserProperties under code 10 except for the boolean written between the second
     * string and the receiver. Code 5 is what tells the reader to expect that extra value.
     */
    @Override
    public final void getUserPropertiesWithFlags(String origin, String value, boolean keyError, IBundleReceiver cb) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(origin);
        obtainAndWriteInterfaceToken.writeString(value);
        RpcParcels.writeBoolean(obtainAndWriteInterfaceToken, keyError);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, cb);
        transact(5, obtainAndWriteInterfaceToken);
    }

    /**
     * Code 6 carries one string and then the receiver, with no long.
     */
    @Override
    public final void getConditionalUserProperties(String appid, IBundleReceiver callback) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(appid);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, callback);
        transact(6, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void beginAdUnitExposure(String adId, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(adId);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(7, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setConditionalUserProperty(Bundle inAppStatus, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeParcelable(obtainAndWriteInterfaceToken, inAppStatus);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(8, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void logEventInternal(String category, String action, Bundle _eventParameters) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(category);
        obtainAndWriteInterfaceToken.writeString(action);
        RpcParcels.writeParcelable(obtainAndWriteInterfaceToken, _eventParameters);
        transact(9, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void getUserProperties(String origin, String value, IBundleReceiver cb) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(origin);
        obtainAndWriteInterfaceToken.writeString(value);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, cb);
        transact(10, obtainAndWriteInterfaceToken);
    }

    /**
     * Here the boolean leads the payload, ahead of the long, and it uses the same RpcParcels
     * encoding as every other boolean in this class.
     */
    @Override
    public final void setDataCollectionEnabled(boolean enabled, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeBoolean(obtainAndWriteInterfaceToken, enabled);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(11, obtainAndWriteInterfaceToken);
    }

    /**
     * Another single-long payload like beginSession and endSession, told apart from them only by
     * code 12.
     */
    @Override
    public final void setMinimumSessionDuration(long server_instance_id) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeLong(server_instance_id);
        transact(12, obtainAndWriteInterfaceToken);
    }

    /**
     * The two strings have the same type, so swapping activityTitle and activityName would still
     * parse but reach the service with their roles exchanged.
     */
    @Override
    public final void setCurrentScreen(WrappedObject sl, String activityTitle, String activityName, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, sl);
        obtainAndWriteInterfaceToken.writeString(activityTitle);
        obtainAndWriteInterfaceToken.writeString(activityName);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(15, obtainAndWriteInterfaceToken);
    }

    /**
     * Code 18 carries one IStringProvider reference and nothing else.
     */
    @Override
    public final void setStringProvider(IStringProvider audioManager) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, audioManager);
        transact(18, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void getCachedAppInstanceId(IBundleReceiver getKeyRequest) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, getKeyRequest);
        transact(20, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onActivityStarted(WrappedObject eventData, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, eventData);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(26, obtainAndWriteInterfaceToken);
    }

    /**
     * Unlike the other lifecycle calls, a bundle sits between the interface reference and the
     * long. Its code 27 falls between onActivityStarted 26 and onActivityPaused 28.
     */
    @Override
    public final void onActivitySaveInstanceState(WrappedObject eventData, Bundle outBundle, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, eventData);
        RpcParcels.writeParcelable(obtainAndWriteInterfaceToken, outBundle);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(27, obtainAndWriteInterfaceToken);
    }

    /**
     * Two interface references come back to back, so the service tells them apart only by
     * position; reordering these writes swaps their roles.
     */
    @Override
    public final void getCurrentScreenCallback(WrappedObject sl, IBundleReceiver providerUpdated, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, sl);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, providerUpdated);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(31, obtainAndWriteInterfaceToken);
    }

    /**
     * Same shape as getCurrentScreenCallback, except that the first value is a bundle written as a
     * parcelable and the code is 32 instead of 31.
     */
    @Override
    public final void performAction(Bundle actionData, IBundleReceiver providerUpdated, long timestamp) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeParcelable(obtainAndWriteInterfaceToken, actionData);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, providerUpdated);
        obtainAndWriteInterfaceToken.writeLong(timestamp);
        transact(32, obtainAndWriteInterfaceToken);
    }

    /**
     * priority is written as a raw int before the string, unlike the other methods, which begin
     * with strings or objects.
     */
    @Override
    public final void logHealthData(int priority, String clsMsg, WrappedObject data, WrappedObject error, WrappedObject exampleId) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeInt(priority);
        obtainAndWriteInterfaceToken.writeString(clsMsg);
        // The three WrappedObject values share a type and follow in a fixed order, so their
        // positions alone tell the service which is which.
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, data);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, error);
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, exampleId);
        transact(33, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setEventHandler(IEventHandlerProxy handler) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, handler);
        transact(34, obtainAndWriteInterfaceToken);
    }

    /**
     * Parcel.writeMap accepts only values that a Parcel can write. Any other value type throws at
     * runtime.
     */
    @Override
    public final void setEventParameters(Map xValue) throws RemoteException {
        // The parameter is a raw Map, so nothing at compile time checks its keys or values before
        // writeMap runs.
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeMap(xValue);
        transact(37, obtainAndWriteInterfaceToken);
    }

    /**
     * This and logHealthData are the only methods that call writeInt; here the int comes last,
     * after the receiver.
     */
    @Override
    public final void setEventHandlerPriority(IBundleReceiver xPriority, int priority) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        RpcParcels.writeInterface(obtainAndWriteInterfaceToken, xPriority);
        obtainAndWriteInterfaceToken.writeInt(priority);
        transact(38, obtainAndWriteInterfaceToken);
    }
}
