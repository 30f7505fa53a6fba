// Stand-in for the segment detector's listener (segmentation is a host): a renderer says which masks it needs and gets them as textures.
package com.renvozo.library.component.segmentdetector;

public interface SegmentDetectionListener {

    boolean isHairSegmentEnabled();

    boolean isBodySegmentEnabled();

    boolean isSkySegmentEnabled();

    /** The hair mask texture. */
    void onTextureChanged(int texture, int width, int height);

    void onBodyTextureChanged(int texture, int width, int height);

    void onSkyTextureChanged(int texture, int width, int height);

    void onSegmentAvailable(boolean available);
}
