/*
 * TypeToken subclass that records List<HomeAdvert> for Gson's generic parsing; it also holds the
 * HomeAdvertTask that created it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import com.google.gson.reflect.TypeToken;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.HomeAdvert;

import java.util.List;

class HomeAdvertTypeToken extends TypeToken<List<HomeAdvert>> {
    final HomeAdvertTask task;
    HomeAdvertTypeToken(HomeAdvertTask task) {
        super();
        this.task = task;
    }
}
