/*
 * Receives binder transactions for the measurement service interface and turns each one into a
 * call on an abstract method that a subclass implements. Callers obtain the service through
 * asInterface, which returns the same-process implementation or a proxy around a remote binder. On
 * the receiving side, dispatchTransaction switches on the transaction code and reads the arguments
 * from the parcel in the order the sender wrote them. It rebuilds any callback binder as a local
 * object or a proxy, makes the call, and then writes an empty success reply. No result values go
 * into the reply; methods that produce data receive a receiver, event handler or string provider
 * to call back.
 */
package com.google.android.gms.internal.measurement;

import app.common.rpc.RpcParcels;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.WrappedObject;

/**
 * Abstract because it supplies only the receiving side of the contract; a subclass implements
 * every interface method, and dispatchTransaction calls those methods on this same object.
 */
public abstract class AppMeasurementDynamiteServiceStub extends DescriptorBinder implements IAppMeasurementDynamiteService {
    public AppMeasurementDynamiteServiceStub() {
        // The descriptor must match on both sides of the binder, or transactions are rejected.
        super("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }

    /**
     * A null binder gives null. A binder in the same process returns its local object so calls
     * stay direct; any other binder is wrapped in a proxy that marshals calls.
     */
    public static IAppMeasurementDynamiteService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // For a binder owned by this process, queryLocalInterface returns the object registered
        // under this descriptor; for a remote binder it returns null, so execution falls through
        // to building the proxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        // The instanceof test, rather than a plain null check, means a local object that does not
        // implement this interface still gets a proxy instead of causing a failed cast.
        if (localInterface instanceof IAppMeasurementDynamiteService) {
            return (IAppMeasurementDynamiteService) localInterface;
        }
        return new AppMeasurementDynamiteProxy(iBinder);
    }

    /**
     * Each case must read exactly the values the sender wrote, in the same order and with the same
     * types, because a parcel is a flat sequence; one read out of place shifts every later value.
     * For example, code 7 reads one string and one long and then calls beginAdUnitExposure.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // These start as null, and each stays null when the caller passed a null binder, so the
        // implementation can receive a null callback.
        IStringProvider stringProvider = null;
        // Sharing these variables across cases is harmless, because exactly one case runs for each
        // transaction.
        IEventHandlerProxy eventHandler = null;
        IBundleReceiver receiver = null;
        // Each code from 1 to 38 is tied to one method, so renumbering a case breaks every caller
        // that still sends the old code.
        switch (code) {
            case 1:
                // The timestamp is the last value in the parcel and is read after the object
                // arguments, following Java left-to-right argument evaluation.
                onActivityCreated(WrappedObject.Stub.asInterface(parcel.readStrongBinder()), RpcParcels.readParcelable(parcel, EventParcelable.CREATOR), parcel.readLong());
                break;
            case 2:
                // The arguments are read in call order: two strings, the parameter Bundle, two
                // booleans through RpcParcels.readBoolean, and then the timestamp.
                logEventInternalWithFlags(parcel.readString(), parcel.readString(), RpcParcels.readParcelable(parcel, Bundle.CREATOR), RpcParcels.readBoolean(parcel), RpcParcels.readBoolean(parcel), parcel.readLong());
                break;
            case 3: {
                // The values are read into locals before the receiver is decoded, because decoding
                // takes several statements and the parcel must still be consumed strictly in write
                // order.
                String origin = parcel.readString();
                String name = parcel.readString();
                // RpcParcels.readParcelable with Bundle.CREATOR rebuilds the Bundle. It sits
                // between the name and the receiver binder because that is where the sender wrote
                // it.
                Bundle bundle = RpcParcels.readParcelable(parcel, Bundle.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                // A null binder gives a null receiver instead of a proxy wrapped around nothing.
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    // A receiver in the same process is used directly; otherwise calls to it go
                    // over binder through BundleReceiverProxy.
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                // The timestamp is read after the receiver binder because the caller wrote it
                // last.
                logEventAndBundle(origin, name, bundle, receiver, parcel.readLong());
                break;
            }
            case 4:
                // The wrapped object's binder lies between the two strings and the flag, matching
                // the order of the interface parameters.
                setUserPropertyForObject(parcel.readString(), parcel.readString(), WrappedObject.Stub.asInterface(parcel.readStrongBinder()), RpcParcels.readBoolean(parcel), parcel.readLong());
                break;
            case 5: {
                String origin = parcel.readString();
                String name = parcel.readString();
                // The flag comes before the receiver binder in this transaction, unlike its
                // position among the interface parameters.
                boolean flag = RpcParcels.readBoolean(parcel);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                getUserPropertiesWithFlags(origin, name, flag, receiver);
                break;
            }
            case 6: {
                // Only a name string precedes the receiver here; unlike cases 3, 5 and 10, there
                // is no origin string to read first.
                String name = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                getConditionalUserProperties(name, receiver);
                break;
            }
            case 7:
                // Cases 7 and 23 mirror each other, each reading an ad unit id string followed by
                // a timestamp.
                beginAdUnitExposure(parcel.readString(), parcel.readLong());
                break;
            case 8:
                // The whole property travels inside the Bundle, so only a timestamp follows it.
                setConditionalUserProperty(RpcParcels.readParcelable(parcel, Bundle.CREATOR), parcel.readLong());
                break;
            case 9:
                // This is the only logging call with no flags and no timestamp; it reads two
                // strings and a Bundle and nothing more.
                logEventInternal(parcel.readString(), parcel.readString(), RpcParcels.readParcelable(parcel, Bundle.CREATOR));
                break;
            case 10: {
                String origin = parcel.readString();
                String name = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                getUserProperties(origin, name, receiver);
                break;
            }
            case 11:
                // The boolean comes before the timestamp, so a sender must write the flag first.
                setDataCollectionEnabled(RpcParcels.readBoolean(parcel), parcel.readLong());
                break;
            case 12:
                // Cases 12, 13 and 14 each read a single long and nothing else.
                setMinimumSessionDuration(parcel.readLong());
                break;
            case 13:
                beginSession(parcel.readLong());
                break;
            case 14:
                endSession(parcel.readLong());
                break;
            case 15:
                // The wrapped object comes first, then the screen name and the screen class
                // strings, then the timestamp.
                setCurrentScreen(WrappedObject.Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readString(), parcel.readLong());
                break;
            case 16: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                // Cases 16, 17 and 19 through 22 carry only the receiver binder, so nothing else
                // in the parcel is read for them.
                getCurrentScreenName(receiver);
                break;
            }
            case 17: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                removeEventListener(receiver);
                break;
            }
            case 18: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    // This case looks up the IStringProvider descriptor; using the receiver
                    // descriptor here would always fall through to the proxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IStringProvider");
                    // A remote provider is wrapped in StringProviderProxy, so calls the
                    // implementation makes on it travel back over binder to the sender.
                    stringProvider = localInterface instanceof IStringProvider ? (IStringProvider) localInterface : new StringProviderProxy(binder);
                }
                setStringProvider(stringProvider);
                break;
            }
            case 19: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                getGmpAppId(receiver);
                break;
            }
            case 20: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                getCachedAppInstanceId(receiver);
                break;
            }
            case 21: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                getSessionId(receiver);
                break;
            }
            case 22: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                getAppInstanceId(receiver);
                break;
            }
            case 23:
                endAdUnitExposure(parcel.readString(), parcel.readLong());
                break;
            case 24:
                setUserId(parcel.readString(), parcel.readLong());
                break;
            case 25:
                // Cases 25, 26 and 28 to 30 share one layout: the wrapped activity object, then
                // the timestamp. Case 27 adds a Bundle between those two values.
                onActivityResumed(WrappedObject.Stub.asInterface(parcel.readStrongBinder()), parcel.readLong());
                break;
            case 26:
                onActivityStarted(WrappedObject.Stub.asInterface(parcel.readStrongBinder()), parcel.readLong());
                break;
            case 27:
                onActivitySaveInstanceState(WrappedObject.Stub.asInterface(parcel.readStrongBinder()), RpcParcels.readParcelable(parcel, Bundle.CREATOR), parcel.readLong());
                break;
            case 28:
                onActivityPaused(WrappedObject.Stub.asInterface(parcel.readStrongBinder()), parcel.readLong());
                break;
            case 29:
                onActivityDestroyed(WrappedObject.Stub.asInterface(parcel.readStrongBinder()), parcel.readLong());
                break;
            case 30:
                onActivityStopped(WrappedObject.Stub.asInterface(parcel.readStrongBinder()), parcel.readLong());
                break;
            case 31: {
                // The wrapped object is taken into a local first so it leaves the parcel before
                // the receiver binder, which the sender wrote second.
                WrappedObject wrappedObject = WrappedObject.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                getCurrentScreenCallback(wrappedObject, receiver, parcel.readLong());
                break;
            }
            case 32: {
                // The Bundle is read before the binder and the timestamp last, matching
                // performAction's parameter order.
                Bundle bundle = RpcParcels.readParcelable(parcel, Bundle.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                performAction(bundle, receiver, parcel.readLong());
                break;
            }
            case 33:
                // The three binders are read in argument order, which matches the order of first,
                // second and third in the interface.
                logHealthData(parcel.readInt(), parcel.readString(), WrappedObject.Stub.asInterface(parcel.readStrongBinder()), WrappedObject.Stub.asInterface(parcel.readStrongBinder()), WrappedObject.Stub.asInterface(parcel.readStrongBinder()));
                break;
            case 34: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    // Set, register and unset all decode the handler the same way, but each passes
                    // it to a different method.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
                    eventHandler = localInterface instanceof IEventHandlerProxy ? (IEventHandlerProxy) localInterface : new EventHandlerProxy(binder);
                }
                // A null handler binder reaches setEventHandler as null rather than as a proxy.
                setEventHandler(eventHandler);
                break;
            }
            case 35: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
                    eventHandler = localInterface instanceof IEventHandlerProxy ? (IEventHandlerProxy) localInterface : new EventHandlerProxy(binder);
                }
                registerEventHandler(eventHandler);
                break;
            }
            case 36: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
                    eventHandler = localInterface instanceof IEventHandlerProxy ? (IEventHandlerProxy) localInterface : new EventHandlerProxy(binder);
                }
                unsetEventHandler(eventHandler);
                break;
            }
            case 37:
                // The map is decoded with the class loader of the concrete subclass, which
                // resolves any custom class stored as a key or value. The implementation receives
                // an untyped map holding whatever types the sender wrote.
                setEventParameters(parcel.readHashMap(getClass().getClassLoader()));
                break;
            case 38: {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                    receiver = localInterface instanceof IBundleReceiver ? (IBundleReceiver) localInterface : new BundleReceiverProxy(binder);
                }
                // The priority int follows the receiver binder in the parcel.
                setEventHandlerPriority(receiver, parcel.readInt());
                break;
            }
            default:
                // An unknown code returns false so the Binder base class can handle it, including
                // system transactions.
                return false;
        }
        // Every handled call writes the no-exception header, even for void methods, so the
        // caller's readException succeeds.
        reply.writeNoException();
        // Returning true marks the code as handled, so the Binder base class does not treat it as
        // unknown.
        return true;
    }
}
