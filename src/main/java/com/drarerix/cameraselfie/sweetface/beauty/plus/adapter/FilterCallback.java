/*
 * Callback with start and stop hooks, plus reports of a filter added, updated with a value,
 * selected or removed at a sticker position.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import com.renvozo.template.bean.Filter;

public interface FilterCallback {
    void onStart();

    void onStop();

    void onFilterAdded(int stickerPosition, Filter filter);

    void onFilterUpdated(int stickerPosition, Filter filter, int value, boolean finish);

    void onFilterSelected(int stickerPosition, Filter filter);

    void onFilterRemoved(int stickerPosition, Filter filter);
}
