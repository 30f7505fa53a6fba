/*
 * Listener for filter item updates: progress per tab, an applied filter with its alpha and an
 * alpha-changed flag, a reset, tab state changes and range changes.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.support.annotation.UiThread;

import com.renvozo.template.bean.Filter;

/**
 * Listener used for filter item updating.
 */
public interface FilterUpdateListener {
    @UiThread
    void onProgress(int percent, int tabIdx);

    @UiThread
    void onFilterApplied(int stickerPosition, Filter filter, int alpha, boolean alphaChanged);

    @UiThread
    void onReset();

    @UiThread
    void onStateChanged(int tabIdx);

    @UiThread
    void onRangeChanged(int curr, int max);

    /**
     * This is the only method here without the UI-thread annotation.
     */
    void onFilterChanged(Filter filter);
}
