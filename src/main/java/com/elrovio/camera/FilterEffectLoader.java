package com.elrovio.camera;

/**
 * Loading of a filter effect for the beauty panels; its callers hear the load through LoadCallback.
 */
public final class FilterEffectLoader {

    private FilterEffectLoader() {
    }

    /** Told how loading an effect goes. */
    public interface LoadCallback {
        /** The effect is loaded; isCustom is true for a custom (user) effect. */
        void onLoadFinished(boolean isCustom);

        /** The loader became busy (show) or idle. */
        void onLoadingChanged(boolean show);

        void onLoadCancelled();
    }
}
