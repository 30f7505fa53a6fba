package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.giphy.sdk.core.models.Media;

/**
 * Callbacks for progress, visibility, position and selection of AR material.
 */
public interface ArMaterialActionListener {
    void onProgress(int i);

    void onVisibilityChanged(boolean z);

    void onPositionChanged(int i);

    void onKeywordSelected(String str);

    void onMediaSelected(Media media);
}
