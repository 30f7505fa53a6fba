package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

/**
 * What the current camera filter allows for makeup.
 */
public interface MakeupFilterState {
    boolean isMakeupFilter();

    boolean isMakeupLocked();

    boolean isHairConflict();
}
