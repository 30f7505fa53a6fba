/*
 * Top-banner ad that adds a pin flag, an ad type, two alternate pictures with their text blocks,
 * and two traffic weights, each bound from a payload key through Gson's SerializedName. getBgColor
 * turns the B block's color string into an Android color int, and isTop turns the numeric topping
 * value into a boolean.
 */
package com.drarerix.came.backend.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TopBannerAd extends BaseOperationAd {

    /**
     * Read through isTop, which is true only for 1; 0 and every other number mean not pinned.
     */
    @SerializedName("topping")
    private int isTop = 0;

    @SerializedName("ad_type")
    public int adType;

    @SerializedName("picture_b")
    public String pictureB;

    /**
     * Created up front so getBgColor has an object to read when nothing else is assigned;
     * DataTestC has no such default and stays null until set.
     */
    @SerializedName("test_b")
    public TestBInfo DataTestB = new TestBInfo();

    @SerializedName("picture_c")
    public String pictureC;

    @SerializedName("test_c")
    public TestCInfo DataTestC;

    /**
     * The keys weight_traffic_a and weight_traffic_b map to weightBefore and weightAfter, so match
     * by key when renaming.
     */
    @SerializedName("weight_traffic_a")
    private int weightBefore;
    @SerializedName("weight_traffic_b")
    private int weightAfter;

    public class TestBInfo {
        @SerializedName("title_1")
        public String title1;

        @SerializedName("title_2")
        public String title2;

        @SerializedName("color_value")
        public String colorValue;

        @SerializedName("typesetting")
        public int typesetting;

        @SerializedName("content")
        public String content;
    }

    public class TestCInfo {
        @SerializedName("title_1")
        public String title1;

        @SerializedName("title_2")
        public String title2;

        @SerializedName("color_value")
        public String colorValue;

        @SerializedName("content")
        public String content;
    }

    private int getIsTop() {
        return isTop;
    }

    /**
     * Falls back to 0 when the string is null or empty and when parsing fails; Color.parseColor
     * throws on an unknown color. For example "#FF0000" gives 0xFFFF0000, while "red2" gives 0. A
     * null DataTestB also ends at 0 through the Throwable catch.
     */
    public int getBgColor() {
        int colorInt = 0;

        try {
            if (!TextUtils.isEmpty(DataTestB.colorValue))
                colorInt = Color.parseColor(DataTestB.colorValue);
        } catch (Throwable e) {

        }

        return colorInt;
    }

    public int getWeightAfter() {
        return weightAfter;
    }

    public int getWeightBefore() {
        return weightBefore;
    }

    public boolean isTop() {
        return getIsTop() == 1;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setWeightAfter(int weightAfter) {
        this.weightAfter = weightAfter;
    }

    public void setWeightBefore(int weightBefore) {
        this.weightBefore = weightBefore;
    }
}
