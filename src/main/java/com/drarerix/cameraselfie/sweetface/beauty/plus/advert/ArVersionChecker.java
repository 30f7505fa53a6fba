package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import com.renvozo.library.h.app.AppUtils;

/**
 * A version-controlled pop-up (version control 1) needs at least its minimum app version.
 */
class ArVersionChecker {
    static boolean isVersionValid(int versionControl, int minVersion) {
        return versionControl != 1 || AppUtils.getVersionCode() >= minVersion;
    }
}
