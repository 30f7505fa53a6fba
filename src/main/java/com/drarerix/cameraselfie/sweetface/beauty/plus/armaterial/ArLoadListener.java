/*
 * Callbacks a loader uses to retry, show or hide loading, and deliver integer item lists.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import java.util.List;

public interface ArLoadListener {
    void onRetry();

    void showItems(List<Integer> list);

    void showLoading();

    void hideLoading();
}
