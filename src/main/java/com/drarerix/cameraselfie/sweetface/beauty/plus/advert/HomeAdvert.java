/*
 * Extends BaseAdvert with a source type, a flag for showing by the after weight, an equipment
 * type, a second picture URL and an is_coml value. The no-argument constructor leaves type at
 * TYPE_NETWORK; the full constructor fills both its own fields and inherited ones directly.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

public class HomeAdvert extends BaseAdvert {
    
    private static final long serialVersionUID = 1L;
    
    public static final int TYPE_DEFAULT = 0;   // 默认广告
    public static final int TYPE_NETWORK = 1;   // 网络广告
    public static final int TYPE_FUNCTION = 2;  // 功能推荐

    /**
     * Defaults to TYPE_NETWORK, so instances built without the full constructor count as network
     * adverts.
     */
    private int type = TYPE_NETWORK;
    private boolean isAfterShowWeight = false;
    private int equipment_type = 0;

    private String picture_new;
    private int is_coml;

    public HomeAdvert() {
    }

    public int getEquipmentType() {
        return equipment_type;
    }

    public int getIsComl() {
        return is_coml;
    }

    public String getPictureNew() {
        return picture_new;
    }

    public int getType() {
        return type;
    }

    public boolean isAfterShowWeight() {
        return isAfterShowWeight;
    }

    public void setIsAfterShowWeight(boolean param) {
        this.isAfterShowWeight = param;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets ten fields at once; id, channel list and type, version type, equipment type and the
     * after-weight flag keep their defaults.
     */
    public HomeAdvert(int type,
                      int ad_version,
                      int after_action,
                      String picture,
                      String imgPath,
                      String url,
                      int ad_weight,
                      int ad_weight_after,
                      String picture_new,
                      int is_coml) {

        this.type = type;
        this.ad_version = ad_version;
        this.after_action = after_action;
        this.picture = picture;
        this.imgPath = imgPath;
        this.url = url;
        this.ad_weight = ad_weight;
        this.ad_weight_after = ad_weight_after;
        this.picture_new = picture_new;
        this.is_coml = is_coml;
    }
}
