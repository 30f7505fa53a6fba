/*
 * No-op AdCallbackBase: every callback ignores its arguments, destroy does nothing, and
 * getCachedAsset returns null for any key, so callers must cope with a null asset.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.WrappedObject;

public final class EmptyCallbackStub extends AdCallbackBase {
    @Override
    public final void onFrameReady(final WrappedObject wrappedObject) {}

    @Override
    public final void onLoadUrl(final String s, final WrappedObject wrappedObject) {}

    @Override
    public final void onDetach(final WrappedObject wrappedObject) {}

    @Override
    public final void onDetachWithCode(final WrappedObject wrappedObject, final int n) {}

    @Override
    public final void destroy() {
    }

    @Override
    public final WrappedObject getCachedAsset(final String s) {
        return null;
    }
}
