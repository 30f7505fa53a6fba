/*
 * Receives events from the AR material UI: progress, visibility, position changes, a selected
 * Giphy Media item, and a keyword; ArSearchTextWatcher sends the current search text as the
 * keyword on every edit.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.giphy.sdk.core.models.Media;

public interface ArMaterialActionListener {
    void onProgress(int progress);

    void onVisibilityChanged(boolean visible);

    void onPositionChanged(int position);

    void onKeywordSelected(String keyword);

    void onMediaSelected(Media media);
}
