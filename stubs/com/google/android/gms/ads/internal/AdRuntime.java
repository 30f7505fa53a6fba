// Stand-in for the runtime of the ads service: no ads SDK is loaded, so no view is tracked and no ads resources are there.
package com.google.android.gms.ads.internal;

import android.content.res.Resources;

import com.google.android.gms.dynamic.WrappedObject;

public final class AdRuntime {
    private static final ViewReleaser VIEW_RELEASER = new ViewReleaser();
    private static final ResourceProvider RESOURCE_PROVIDER = new ResourceProvider();

    private AdRuntime() {
    }

    public static ViewReleaser getViewReleaser() {
        return VIEW_RELEASER;
    }

    public static ResourceProvider getResourceProvider() {
        return RESOURCE_PROVIDER;
    }

    public static final class ViewReleaser {
        /** Nothing tracks the view, so there is nothing to release. */
        public void release(WrappedObject view) {
        }
    }

    public static final class ResourceProvider {
        /** The resources of the ads SDK; null, as none is loaded. */
        public Resources getResources() {
            return null;
        }
    }
}
