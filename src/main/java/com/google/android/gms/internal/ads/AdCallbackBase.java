package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.WrappedObject;

/**
 * Callbacks of an ad frame: ready, url loads, detach, destroy, and the assets it cached.
 */
public abstract class AdCallbackBase {

    public abstract void onFrameReady(WrappedObject frame);

    public abstract void onLoadUrl(String url, WrappedObject frame);

    public abstract void onDetach(WrappedObject frame);

    public abstract void onDetachWithCode(WrappedObject frame, int code);

    public abstract void destroy();

    /** The asset cached under the name, or null. */
    public abstract WrappedObject getCachedAsset(String name);
}
