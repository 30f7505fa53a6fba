/*
 * Server side of the INativeAppInstallAdMapper binder interface. dispatchTransaction maps each
 * transaction code to one abstract mapper method. It reads any binder arguments from data, calls
 * the method, then writes the no-exception marker and the result into reply. Subclasses supply the
 * ad fields and the view tracking.
 */
package com.google.android.gms.internal.ads;

import app.common.rpc.RpcParcels;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.WrappedObject;

import java.util.List;

/**
 * Unpacks binder calls for INativeAppInstallAdMapper. The code numbers are part of the wire
 * contract with the caller, so they must not be renumbered.
 */
public abstract class NativeAppInstallAdMapperStub extends RemoteStubBase implements NativeAppInstallAdMapper {

    public NativeAppInstallAdMapperStub() {
        super("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    /**
     * Returns true once a known code has been handled and its reply written.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        // Each of these holders is set only by its own case below. The others stay null.
        NativeVideoController internalController = null;
        WrappedObject wrappedObject = null;
        AdChoicesInfoInterface adChoicesInfo = null;
        WrappedObject adChoicesContent = null;
        WrappedObject mediaContainer = null;

        switch (code) {
            // Code 1 has no case, so it falls through to default and returns false.
            case 2: {
                String advertiser = this.getAdvertiser();
                // Every handled case writes writeNoException before any result, so the reply
                // always starts with the exception header.
                reply.writeNoException();
                reply.writeString(advertiser);
                break;
            }
            case 3: {
                List images = this.getImages();
                reply.writeNoException();
                // The image list goes through Parcel.writeList, so the reader gets back the same
                // entries in the same order.
                reply.writeList(images);
                break;
            }
            case 4: {
                String body = this.getBody();
                reply.writeNoException();
                reply.writeString(body);
                break;
            }
            case 5: {
                NativeImageInterface icon = this.getIcon();
                reply.writeNoException();
                // Interface results such as the icon are written with RpcParcels.writeInterface
                // rather than writeString or writeList.
                RpcParcels.writeInterface(reply, icon);
                break;
            }
            case 6: {
                String headline = this.getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                break;
            }
            case 7: {
                // The rating is sent as a raw double. The client side reads -1.0 as no rating.
                double starRating = this.getStarRating();
                reply.writeNoException();
                reply.writeDouble(starRating);
                break;
            }
            case 8: {
                String callToAction = this.getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                break;
            }
            case 9: {
                String store = this.getStore();
                reply.writeNoException();
                reply.writeString(store);
                break;
            }
            case 10: {
                // destroy takes no arguments, and its reply holds only the no-exception marker.
                this.destroy();
                reply.writeNoException();
                break;
            }
            case 11: {
                // The view arrives as a strong binder and is turned back into a WrappedObject
                // before trackView receives it.
                this.trackView(WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }
            case 12: {
                // untrackView reads one binder in the same way as code 11.
                this.untrackView(WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }
            case 13: {
                boolean overrideImpressionRecording = this.getOverrideImpressionRecording();
                reply.writeNoException();
                // Booleans are written through RpcParcels.writeBoolean, so the reader has to use
                // the matching layout.
                RpcParcels.writeBoolean(reply, overrideImpressionRecording);
                break;
            }
            case 14: {
                boolean overrideClickHandling = this.getOverrideClickHandling();
                reply.writeNoException();
                RpcParcels.writeBoolean(reply, overrideClickHandling);
                break;
            }
            case 15: {
                Bundle extras = this.getExtras();
                reply.writeNoException();
                // The extras Bundle is written with writeReplyParcelable, and a null Bundle is
                // passed to that helper unchanged.
                RpcParcels.writeReplyParcelable(reply, extras);
                break;
            }
            case 16: {
                // Reads one binder argument, in the same way as codes 11 and 12.
                this.setClickConfirmingView(WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }
            case 17: {
                // Codes 17 to 21 each return one interface reference through writeInterface. Only
                // the mapper method called differs.
                internalController = this.getVideoController();
                reply.writeNoException();
                RpcParcels.writeInterface(reply, internalController);
                break;
            }
            case 18: {
                wrappedObject = this.getMediaView();
                reply.writeNoException();
                RpcParcels.writeInterface(reply, wrappedObject);
                break;
            }
            case 19: {
                adChoicesInfo = this.getAdChoicesInfo();
                reply.writeNoException();
                RpcParcels.writeInterface(reply, adChoicesInfo);
                break;
            }
            case 20: {
                adChoicesContent = this.getAdChoicesContent();
                reply.writeNoException();
                RpcParcels.writeInterface(reply, adChoicesContent);
                break;
            }
            case 21: {
                mediaContainer = this.getMediaContainer();
                reply.writeNoException();
                RpcParcels.writeInterface(reply, mediaContainer);
                break;
            }
            case 22: {
                // The three binders are read in argument order. The sender must write them in the
                // same order.
                this.trackViews(WrappedObject.Stub.asInterface(data.readStrongBinder()), WrappedObject.Stub.asInterface(data.readStrongBinder()), WrappedObject.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }
            default: {
                // Unknown codes return false and leave reply untouched.
                return false;
            }
        }
        return true;
    }
}
