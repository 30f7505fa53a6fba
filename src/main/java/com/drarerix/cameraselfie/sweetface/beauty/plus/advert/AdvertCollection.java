/*
 * Holds a serializable list of share adverts under the field name share_ad, with a plain getter
 * and setter for it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertCollection implements Serializable {

    private ArrayList<ShareAdvert> share_ad;

    public ArrayList<ShareAdvert> getShareAd() {
        return share_ad;
    }

    public void setShareAd(ArrayList<ShareAdvert> share_ad) {
        this.share_ad = share_ad;
    }
}
