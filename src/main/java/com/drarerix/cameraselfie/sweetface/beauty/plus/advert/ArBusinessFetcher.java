/*
 * Declares one entry point that loads pop-up data for a material id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.content.Context;

public interface ArBusinessFetcher {
    void load(Context context, int materialId);
}
