/*
 * Collects the display prices of the subscription page for one SubUserType. The Builder sets each
 * price string on a single instance and build hands that instance out. The two empty checks tell
 * callers whether both offer prices, or both full prices, are present.
 */
package com.drarerix.came.billing.bean;

import android.text.TextUtils;

import com.drarerix.came.billing.SubUserType;

/**
 * The prices shown on the subscription page for one user type, built once the store's product
 * details are in.
 */
public class SubPriceInfo {

    private SubUserType userType;
    private String monthlyPrice;
    private String yearlyPrice;
    private String monthlyFullPrice;
    private String yearlyFullPrice;
    private String monthlyDiscount;
    private String yearlyDiscount;

    public SubUserType getUserType() {
        return userType;
    }

    public String getMonthlyPrice() {
        return monthlyPrice;
    }

    public String getYearlyPrice() {
        return yearlyPrice;
    }

    public String getMonthlyFullPrice() {
        return monthlyFullPrice;
    }

    public String getYearlyFullPrice() {
        return yearlyFullPrice;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public String getYearlyDiscount() {
        return yearlyDiscount;
    }

    /**
     * True while either offer price is missing.
     */
    public boolean isPriceEmpty() {
        // One missing price is enough to return true, and TextUtils treats null and the empty
        // string alike. Example: a monthly price of "$4.99" with a null yearly price gives true.
        return TextUtils.isEmpty(monthlyPrice) || TextUtils.isEmpty(yearlyPrice);
    }

    /**
     * Same rule as isPriceEmpty, applied to the full, undiscounted prices.
     */
    public boolean isFullPriceEmpty() {
        return TextUtils.isEmpty(monthlyFullPrice) || TextUtils.isEmpty(yearlyFullPrice);
    }

    public static class Builder {
        /**
         * build returns this same object, so setters called after build still change a result
         * already handed out; use one Builder per SubPriceInfo.
         */
        private final SubPriceInfo info = new SubPriceInfo();

        public Builder setUserType(SubUserType userType) {
            info.userType = userType;
            return this;
        }

        public Builder setMonthlyPrice(String price) {
            info.monthlyPrice = price;
            return this;
        }

        public Builder setYearlyPrice(String price) {
            info.yearlyPrice = price;
            return this;
        }

        public Builder setMonthlyFullPrice(String price) {
            info.monthlyFullPrice = price;
            return this;
        }

        public Builder setYearlyFullPrice(String price) {
            info.yearlyFullPrice = price;
            return this;
        }

        public Builder setMonthlyDiscount(String discount) {
            info.monthlyDiscount = discount;
            return this;
        }

        public Builder setYearlyDiscount(String discount) {
            info.yearlyDiscount = discount;
            return this;
        }

        public SubPriceInfo build() {
            return info;
        }
    }
}
