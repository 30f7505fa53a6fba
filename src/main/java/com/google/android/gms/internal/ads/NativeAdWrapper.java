/*
 * Adapts a remote native app install ad to the public NativeAppInstallAd API. The constructor
 * reads the images, icon and AdChoices info once and keeps them. Text fields, star rating, extras
 * and the video controller are read from the delegate on every call. Impression, click, touch and
 * destroy calls are passed straight through.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.dynamic.WrappedObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a remote NativeAdInterface to the public NativeAppInstallAd. Each RemoteException is
 * logged and turned into null, false or no action.
 */
@PublicApi
public final class NativeAdWrapper extends NativeAppInstallAd {

    /**
     * Every remote call goes through this delegate, which is never replaced after construction.
     */
    private final NativeAdInterface delegate;
    /**
     * Filled only in the constructor. getImages returns this same list object, not a copy.
     */
    private final List<NativeAd.Image> images;
    /**
     * Null when the remote side has no icon or the icon call failed.
     */
    private final NativeImageWrapper icon;
    /**
     * Null when the remote side has no AdChoices info or the call failed.
     */
    private final NativeAdOptions adChoicesInfo;
    /**
     * Created once and returned by every getVideoController call.
     */
    private final VideoController videoController;

    /**
     * Images, icon and AdChoices info are fetched once here, so later changes on the remote side
     * are not seen.
     */
    public NativeAdWrapper(NativeAdInterface adInterface) {
        // The list is created before any remote call, so getImages returns an empty list rather
        // than null when fetching fails.
        this.images = new ArrayList<>();
        this.videoController = new VideoController();
        this.delegate = adInterface;

        AdChoicesInfoWrapper options = null;
        try {
            // A null list from the remote side is treated as no images.
            List images = this.delegate.getImages();

            if (images != null) {
                // Entries that are not IBinder are dropped silently. A failure partway keeps the
                // images already added.
                for (Object imageBinder : images) {
                    NativeImageInterface internalImage;

                    if (imageBinder instanceof IBinder) {
                        IBinder binder = (IBinder) imageBinder;
                        if (binder != null) {
                            // An in-process implementation is used directly. Otherwise calls go
                            // through a binder proxy.
                            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (iInterface instanceof NativeImageInterface) {
                                internalImage = (NativeImageInterface) iInterface;
                            } else {
                                internalImage = new NativeImageProxy(binder);
                            }
                        } else {
                            internalImage = null;
                        }
                    } else {
                        internalImage = null;
                    }

                    if (internalImage != null) {
                        this.images.add(new NativeImageWrapper(internalImage));
                    }
                }
            }
        } catch (RemoteException e) {
            // Each of the images, icon and AdChoices fetches has its own try block, so a failure
            // here does not stop the next two.
            Logger.logError("", e);
        }

        NativeImageWrapper iconWrapper;
        try {
            NativeImageInterface imageInterface = this.delegate.getIcon();
            // A null icon from the remote side stays null instead of being wrapped.
            iconWrapper = imageInterface != null ? new NativeImageWrapper(imageInterface) : null;
        } catch (RemoteException e) {
            Logger.logError("", e);
            iconWrapper = null;
        }
        this.icon = iconWrapper;

        try {
            // getAdChoicesInfo is called twice on the remote side: once to test for null and once
            // to wrap the result.
            if (this.delegate.getAdChoicesInfo() != null) {
                options = new AdChoicesInfoWrapper(this.delegate.getAdChoicesInfo());
            }
        } catch (RemoteException e) {
            Logger.logError("", e);
        }

        // options stays null if the check or the wrapping failed.
        this.adChoicesInfo = options;
    }

    /**
     * Returns null when the remote call fails. getInternalDelegate passes that null on.
     */
    private final WrappedObject getWrappedDelegate() {
        try {
            return this.delegate.getWrappedDelegate();
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    /**
     * A failure is logged and swallowed, so the caller cannot tell whether the impression was
     * recorded.
     */
    public final void recordImpression(Bundle extras) {
        try {
            this.delegate.recordImpression(extras);
        } catch (RemoteException e) {
            Logger.logError("", e);
        }
    }

    /**
     * false means either that the remote side declined the click or that the call failed.
     */
    public final boolean performClick(Bundle extras) {
        try {
            return this.delegate.performClick(extras);
        } catch (RemoteException e) {
            Logger.logError("", e);
            return false;
        }
    }

    public final void reportTouch(Bundle extras) {
        try {
            this.delegate.reportTouch(extras);
        } catch (RemoteException e) {
            Logger.logError("", e);
        }
    }

    /**
     * Text getters like this one make a fresh remote call each time. Null can mean the field is
     * empty or the call failed.
     */
    public final CharSequence getBody() {
        try {
            return this.delegate.getBody();
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    public final CharSequence getHeadline() {
        try {
            return this.delegate.getHeadline();
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    public final Bundle getExtras() {
        try {
            return this.delegate.getExtras();
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    public final CharSequence getAdvertiser() {
        try {
            return this.delegate.getAdvertiser();
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    /**
     * Returns the icon kept at construction. No remote call is made.
     */
    public final NativeAd.Image getIcon() {
        return this.icon;
    }

    public final List<NativeAd.Image> getImages() {
        return this.images;
    }

    public final CharSequence getPrice() {
        try {
            return this.delegate.getPrice();
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    public final CharSequence getStore() {
        try {
            return this.delegate.getStore();
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    /**
     * The remote side reports a missing rating as -1.0, which is turned into null here.
     */
    public final Double getStarRating() {
        try {
            double starRating = this.delegate.getStarRating();
            // For example 4.5 is returned as 4.5, while exactly -1.0 gives null. Any other
            // negative value passes through unchanged.
            return starRating == -1.0d ? null : Double.valueOf(starRating);
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    public final CharSequence getCallToAction() {
        try {
            return this.delegate.getCallToAction();
        } catch (RemoteException e) {
            Logger.logError("", e);
            return null;
        }
    }

    /**
     * The same VideoController is always returned. It is given a delegate only when the remote
     * side supplies one.
     */
    public final VideoController getVideoController() {
        try {
            if (this.delegate.getVideoController() != null) {
                // The remote getter runs twice. If the second call throws, the controller keeps
                // whatever delegate it had before.
                this.videoController.setDelegate(this.delegate.getVideoController());
            }
        } catch (RemoteException e) {
            // Even on failure the shared controller is returned, possibly with no delegate set.
            Logger.logError("Exception occurred while getting video controller", e);
        }

        return this.videoController;
    }

    /**
     * Exposes the wrapped remote object to the base class. It is null when the remote call failed.
     */
    protected final Object getInternalDelegate() {
        return this.getWrappedDelegate();
    }

    /**
     * After destroy, the images, icon and AdChoices kept at construction are still returned by
     * their getters.
     */
    public final void destroy() {
        try {
            this.delegate.destroy();
        } catch (RemoteException e) {
            Logger.logError("", e);
        }
    }

    public final NativeAdOptions getAdChoicesInfo() {
        return this.adChoicesInfo;
    }
}
