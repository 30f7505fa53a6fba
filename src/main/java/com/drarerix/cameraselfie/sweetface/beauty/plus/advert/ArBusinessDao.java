/*
 * Declares storage operations for materials and pop-up windows: insert, find, and delete by object
 * or by int id, plus an image path lookup from a window id and URL.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

public interface ArBusinessDao {

    void insertBusiness(ArBusinessBean business);
    void insertPopWindow(ArPopWindowBean popWindow);
    ArBusinessBean findBusinessById(int businessId);
    void deleteBusiness(ArBusinessBean business);
    void deleteBusinessById(int businessId);
    void deletePopWindow(ArPopWindowBean popWindow);
    ArPopWindowBean findPopWindowById(int popWindowId);
    void deletePopWindowById(int popWindowId);
    String getImagePath(int windowId, String url);
}
