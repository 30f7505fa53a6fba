package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.AppComponents;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the advert server's home adverts: the server is out of reach, so no advert loads
 * and every index is empty.
 */
public class AdvertRepository extends AppComponents {
    private final List<HomeAdvert> adverts = new ArrayList<>();

    @Override
    public void loadAd(Context context, int type, String source) {
    }

    public HomeAdvert getAdvert(int index) {
        return index >= 0 && index < adverts.size() ? adverts.get(index) : null;
    }
}
