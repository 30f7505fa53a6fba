package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

/**
 * The camera's filter state as the makeup panel reads it.
 */
public interface FilterListData extends MakeupFilterState {
    boolean isMakeupSupported();
}
