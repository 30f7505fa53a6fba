/*
 * Gson target for the subscription page config: the top-level data key maps to ConfigData, which
 * holds the window bounds, the monthly and annual offers, and the page's picture, title and
 * countdown fields. Monthly and Annually add no fields to Product, so both offers parse the same
 * keys into different types.
 */
package com.drarerix.came.billing.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The subscription page's server config: an optional time window, the offered monthly and
 * annual products with their discounts, and the page's pictures and title.
 */
public class SubConfigInfo {

    @SerializedName("data")
    private ConfigData configData;

    public ConfigData getConfigData() {
        return configData;
    }

    public static class ConfigData {
        private int status;
        /**
         * The window bounds are kept as the raw strings from the JSON. Nothing here parses them,
         * and either is null when its key is absent.
         */
        @SerializedName("started_at")
        private String startedAt;
        @SerializedName("ended_at")
        private String endedAt;
        private Monthly monthly;
        private Annually annually;
        @SerializedName("corner_marker_circle")
        private String cornerMarkerCircle;
        @SerializedName("corner_marker_square")
        private String cornerMarkerSquare;
        @SerializedName("bg_pic")
        private String bgPic;
        @SerializedName("main_title_pic")
        private String mainTitlePic;
        private String title;
        /**
         * An int flag rather than a boolean, read from a numeric JSON value; a missing key leaves
         * it at 0.
         */
        @SerializedName("has_countdown")
        private int hasCountdown;

        public int getStatus() {
            return status;
        }

        public String getStartedAt() {
            return startedAt;
        }

        public String getEndedAt() {
            return endedAt;
        }

        public Monthly getMonthly() {
            return monthly;
        }

        public Annually getAnnually() {
            return annually;
        }

        public String getCornerMarkerCircle() {
            return cornerMarkerCircle;
        }

        public String getCornerMarkerSquare() {
            return cornerMarkerSquare;
        }

        public String getBgPic() {
            return bgPic;
        }

        public String getMainTitlePic() {
            return mainTitlePic;
        }

        public String getTitle() {
            return title;
        }

        public int getHasCountdown() {
            return hasCountdown;
        }

        /**
         * One offered product; a negative discount means none.
         */
        public static class Product {
            private int status;
            @SerializedName("product_id")
            private String productId;
            /**
             * Product has an implicit no-argument constructor, which Gson uses, so this -1
             * initializer runs. It stays when the discount key is absent, which means no discount.
             */
            private float discount = -1f;

            public int getStatus() {
                return status;
            }

            public String getProductId() {
                return productId;
            }

            public float getDiscount() {
                return discount;
            }
        }

        /**
         * Marker subtypes with the same fields as Product, one per offer key in ConfigData.
         */
        public static class Monthly extends Product {
        }

        public static class Annually extends Product {
        }
    }
}
