package com.drarerix.came.billing.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to a restore request: the skus it holds as bought for this user.
 */
public class RestoreInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("purchase_list")
        private List<String> purchaseList;

        public List<String> getPurchaseList() {
            return purchaseList;
        }
    }
}
