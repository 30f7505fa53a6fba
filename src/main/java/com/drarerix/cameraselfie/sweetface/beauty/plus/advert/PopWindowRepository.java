/*
 * Declares the pop-up store: look up a window by material number, replace the whole collection, or
 * remove one window.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data.ArPopWindowCollection;

public interface PopWindowRepository {
    ArPopWindowBean findByMaterialNumber(int materialId);
    void setCollection(ArPopWindowCollection newCollection);
    void removePopWindow(ArPopWindowBean popWindow);
}
