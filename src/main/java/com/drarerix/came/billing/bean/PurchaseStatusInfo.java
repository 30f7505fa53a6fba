package com.drarerix.came.billing.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a purchase check: a status of 1 means the product is not bought.
 */
public class PurchaseStatusInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("purchase_status")
        private int purchaseStatus;

        public int getPurchaseStatus() {
            return purchaseStatus;
        }
    }
}
