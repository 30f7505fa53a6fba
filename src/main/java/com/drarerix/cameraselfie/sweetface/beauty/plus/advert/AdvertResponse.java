/*
 * Maps three advert lists, promotion, home big picture and filter operation, onto HomeAdvert lists
 * through the JSON names that Gson's SerializedName gives.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertResponse {

    @SerializedName("promotion_ad")
    public List<HomeAdvert> promotionAd;
    @SerializedName("home_big_picture_ad")
    public List<HomeAdvert> homeBigPictureAd;
    @SerializedName("filter_operation")
    public List<HomeAdvert> filterOperation;
}
